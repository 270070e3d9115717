package ru.ixderex.donotforget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import ru.ixderex.donotforget.fragment.tasks.TasksFragment;

/** Starts the app: MainActivity shows the Tasks screen with its toolbar as the action bar. */
public class StartTest extends AppTest {

    @Test
    public void mainActivityShowsTheTasksScreen() {
        start(new Intent());
        TasksFragment tasks = screen();
        // d is the binding's root view, so the whole Tasks layout must be on screen.
        assertTrue(tasks.binding.d.isShown());
        // The options menu is inflated into the toolbar, so the toolbar is the support action bar.
        assertNotNull(tasks.binding.toolbar.getMenu().findItem(R.id.onSort));
    }
}
