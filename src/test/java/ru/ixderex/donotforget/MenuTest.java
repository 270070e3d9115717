/*
 * Exercises the tasks toolbar menu: sorting, switching the theme, the buy action and opening
 * history. Each test starts MainActivity and picks items through choose, which runs the item and
 * settles the UI. Results are read from the shared preferences, the list rows, the snackbar, the
 * night mode and the billing processor's fields.
 */
package ru.ixderex.donotforget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.anjlab.android.iab.v3.BillingProcessor;

import common.Prefs;

import java.util.Arrays;

import org.junit.Test;

import ru.ixderex.donotforget.fragment.history.HistoryFragment;
import ru.ixderex.donotforget.fragment.tasks.TasksFragment;

public class MenuTest extends AppTest {

    /**
     * Assigned only by menu(), so a test must call menu() or choose() before reading it.
     */
    private TasksFragment tasks;

    private Menu menu() {
        tasks = screen();
        return tasks.binding.toolbar.getMenu();
    }

    private void choose(int item) {
        menu().performIdentifierAction(item, 0);
        settle();
    }

    private String snackbar() {
        // Takes the first snackbar text view in the activity's view tree, so it returns the
        // message of the snackbar on screen.
        return ((TextView) controller.get().findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void sortSwitchesBetweenIdAndRelevance() {
        // The test expects relevance order to put "newer" (2) above "older" (1) after the first
        // switch, and id order, "older" then "newer", after the second switch.
        addNote("older", 1, false);
        addNote("newer", 2, false);
        start(new Intent());
        choose(R.id.onSort);
        waitFor(() -> rows(tasks.binding.recyclerView).equals(Arrays.asList("newer", "older")));
        // The default is true, so this passes only if false was actually stored.
        assertFalse(Prefs.getInstance(App.instance).preferences.getBoolean("ORDER_BY_ID", true));
        assertEquals(App.instance.getString(R.string.snackbar_order_by_relevance), snackbar());
        choose(R.id.onSort);
        waitFor(() -> rows(tasks.binding.recyclerView).equals(Arrays.asList("older", "newer")));
        assertEquals(App.instance.getString(R.string.snackbar_order_by_id), snackbar());
    }

    @Test
    public void themeSwitchesToDarkAndOffersLight() {
        start(new Intent());
        assertEquals(App.instance.getString(R.string.dark_theme), menu().findItem(R.id.onChangeTheme).getTitle());
        choose(R.id.onChangeTheme);
        // As with ORDER_BY_ID, the default true means only a stored false passes.
        assertFalse(Prefs.getInstance(App.instance).preferences.getBoolean("LIGHT_THEME", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(App.instance.getString(R.string.light_theme), menu().findItem(R.id.onChangeTheme).getTitle());
    }

    @Test
    public void buyFindsNothingToBuyAndStartsSetupWhenNotReady() {
        start(new Intent());
        choose(R.id.onBuy);
        // The payload shows the first choice began a full-version purchase. The product lookup
        // answers ITEM_UNAVAILABLE, which is only logged, so the app stays unpaid and buy stays
        // visible.
        assertTrue(tasks.billingProcessor.purchasePayload.startsWith("inapp:full_version:"));
        assertFalse(Prefs.getInstance(App.instance).isFullVersion());
        assertTrue(menu().findItem(R.id.onBuy).isVisible());

        tasks.billingProcessor.purchasePayload = null;
        // c.b() clears the client's ready flag. The next buy is expected to reconnect (k() true)
        // without starting a purchase (the payload stays null).
        tasks.billingProcessor.c.b();
        choose(R.id.onBuy);
        assertTrue(tasks.billingProcessor.k());
        assertNull(tasks.billingProcessor.purchasePayload);
    }

    @Test
    public void buyIsHiddenOnceBought() {
        start(new Intent());
        // This only writes the bought flag into the billing preferences that l() reads, so the
        // menu is rebuilt to evaluate buy's visibility again.
        BillingProcessor.purchaseForTest(App.instance, App.instance.getString(R.string.billing_product_id));
        controller.get().invalidateOptionsMenu();
        settle();
        assertFalse(menu().findItem(R.id.onBuy).isVisible());
    }

    @Test
    public void historyItemOpensHistoryAboveTasks() {
        start(new Intent());
        choose(R.id.historyFragment);
        assertTrue(screen() instanceof HistoryFragment);
        // Back leads to tasks, which shows history was opened on top of it.
        controller.get().onBackPressed();
        settle();
        assertTrue(screen() instanceof TasksFragment);
    }
}
