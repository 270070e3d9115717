/*
 * Drives the history screen through the app's UI. Each test seeds two history notes and one active
 * note, starts MainActivity, opens history from the tasks toolbar menu and waits for the list to
 * show only the two history rows. The tests then check the row order and the banner, that a tap
 * opens the note's editor, and that a long press restores a note only after the dialog's OK.
 */
package ru.ixderex.donotforget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import common.Prefs;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.ixderex.donotforget.fragment.edit.EditFragment;
import ru.ixderex.donotforget.fragment.history.HistoryFragment;
import ru.ixderex.donotforget.fragment.tasks.TasksFragment;

public class HistoryTest extends AppTest {

    /**
     * Id of the first history note, set by openHistory and compared with the editor's id and the
     * store's id.
     */
    private long older;

    private HistoryFragment openHistory() {
        // Notes are stored before start, so the first load of the list sees them; the two flagged
        // true are the ones the history list is expected to show.
        older = addNote("moved first", 1, true);
        addNote("moved last", 2, true);
        addNote("active", 3, false);
        start(new Intent());
        this.<TasksFragment>screen().binding.toolbar.getMenu()
                .performIdentifierAction(R.id.historyFragment, 0);
        settle();
        HistoryFragment history = screen();
        // Two rows, not three, because the active note is not listed.
        waitFor(() -> history.binding.recyclerView.getChildCount() == 2);
        return history;
    }

    @Test
    public void listsHistoryLatestFirstWithoutBannerInFullVersion() {
        // Set before the screen opens, so the banner is expected to be hidden from the start; the
        // assertion below checks it is GONE.
        Prefs.getInstance(App.instance).preferences.edit().putBoolean("FULL_VERSION", true).apply();
        HistoryFragment history = openHistory();
        // "moved last" was added with 2 and "moved first" with 1, so the expected order puts the
        // higher value first.
        assertEquals(Arrays.asList("moved last", "moved first"), rows(history.binding.recyclerView));
        assertEquals(Boolean.TRUE, history.viewModel.updateFlag.a);
        assertEquals(View.GONE, history.binding.adView.getVisibility());
    }

    @Test
    public void tapOpensTheNote() {
        row(openHistory().binding.recyclerView, 1).performClick();
        settle();
        assertEquals(older, this.<EditFragment>screen().noteId);
    }

    @Test
    public void longPressRestoresTheNoteOnlyOnOk() {
        HistoryFragment history = openHistory();
        // Row 1 is "moved first", whose id is older; after cancel it must still be listed.
        row(history.binding.recyclerView, 1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(App.instance.getString(R.string.restore),
                ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        row(history.binding.recyclerView, 1).performLongClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // After OK the restored note leaves history, which keeps only "moved last", and the store
        // is expected to list it first among getNotes(true).
        waitFor(() -> rows(history.binding.recyclerView).equals(Arrays.asList("moved last")));
        assertEquals(older, store().getNotes(true).blockingFirst().get(0).getId());
    }
}
