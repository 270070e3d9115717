package ru.ixderex.donotforget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.ixderex.donotforget.fragment.tasks.TasksFragment;

/** Starts the app: MainActivity shows the Tasks screen with its toolbar as the action bar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityShowsTheTasksScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(screen instanceof TasksFragment);
        assertTrue(((TasksFragment) screen).binding.d.isShown());
        // The options menu is inflated into the toolbar, so the toolbar is the support action bar.
        assertNotNull(((TasksFragment) screen).binding.toolbar.getMenu().findItem(R.id.onSort));
    }
}
