package ru.ixderex.donotforget.repository;

import android.content.Context;

import ru.ixderex.donotforget.repository.local_store.LocalStore;

/** The app's data; one per application, so every screen sees the same store and its changes. */
public class Repository {

    private static Repository instance;

    private final Context context;
    public final LocalStore localStore;

    private Repository(Context context) {
        this.context = context;
        this.localStore = new LocalStore(context);
    }

    public static synchronized Repository getInstance(Context context) {
        // Keeping the application context means no Activity is held by the singleton.
        Context application = context.getApplicationContext();
        // A different application context replaces the instance, and with it the LocalStore and
        // its change stream.
        if (instance == null || instance.context != application) {
            instance = new Repository(application);
        }
        return instance;
    }
}
