/*
 * Base class for screen tests. It seeds rows straight into the app's database, launches
 * MainActivity, finds the fragment the navigation host is showing, and pumps background threads
 * and the main looper until a condition holds.
 */
package ru.ixderex.donotforget;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.ixderex.donotforget.repository.Repository;
import ru.ixderex.donotforget.repository.local_store.LocalStore;

/** Runs the app from MainActivity, with notes put straight into its store. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> controller;

    /**
     * This is the same store the app uses, because Repository keeps one instance per application
     * context.
     */
    protected LocalStore store() {
        return Repository.getInstance(App.instance).localStore;
    }

    protected long addNote(String text, long date, boolean history) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("date", date);
        values.put("history", history ? 1 : 0);
        // Inserting with raw SQL skips LocalStore's change signal, so lists that are already
        // subscribed do not emit again; seed notes before start. Returns the new row id, or -1 if
        // the insert fails.
        return store().getWritableDatabase().insert("notes", null, values);
    }

    protected MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T screen() {
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // The nav host's primary navigation fragment is the screen on top; the unchecked cast
        // relies on the caller asking for the right type.
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lets the store's threads and the main looper run until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        // At most 500 rounds, each sleeping 10 ms and idling the looper for 20 ms, so a condition
        // that never holds fails after at least 5 seconds of real sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected void settle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
