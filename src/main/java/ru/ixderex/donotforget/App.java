/*
 * Stores the application object in a static field for the view models that build the repository
 * from it, then applies the saved theme.
 */
package ru.ixderex.donotforget;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import common.Prefs;

public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applyTheme();
    }

    /** Applies the saved theme: light unless LIGHT_THEME was turned off. */
    public void applyTheme() {
        // A missing key counts as true, so a first launch gets MODE_NIGHT_NO.
        AppCompatDelegate.setDefaultNightMode(Prefs.getInstance(this).preferences.getBoolean("LIGHT_THEME", true)
                ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }
}
