package common;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings: FULL_VERSION, ORDER_BY_ID, LIGHT_THEME and FIRST_LAUNCH. */
public class Prefs {

    public final SharedPreferences preferences;

    private Prefs(Context context) {
        // Every Prefs object opens the same private "prefs" file, so a write through one is read
        // by all.
        this.preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** A light wrapper: the framework itself keeps one preferences object per name. */
    public static Prefs getInstance(Context context) {
        return new Prefs(context);
    }

    public boolean isFullVersion() {
        // A missing key reads as false, so the banners show until FULL_VERSION is set true.
        return preferences.getBoolean("FULL_VERSION", false);
    }
}
