/*
 * Exercises the tasks screen: the list of active notes, opening a note by tap or a new note by the
 * add button, and moving a note to history by long press. It also covers the first-launch dialog
 * shown once, opening a note from the noteID extra, and hiding the banner once the full version is
 * found bought. startWithNotes seeds two active notes and one history note before start, so the
 * list must settle at two rows.
 */
package ru.ixderex.donotforget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import common.Prefs;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.ixderex.donotforget.fragment.edit.EditFragment;
import ru.ixderex.donotforget.fragment.tasks.TasksFragment;

public class TasksTest extends AppTest {

    private TasksFragment startWithNotes() {
        // The second argument runs against insertion order, so "first" above "second" shows the
        // list follows id order rather than that argument.
        addNote("first", 2, false);
        addNote("second", 1, false);
        addNote("old", 3, true);
        start(new Intent());
        TasksFragment tasks = screen();
        waitFor(() -> tasks.binding.recyclerView.getChildCount() == 2);
        return tasks;
    }

    @Test
    public void listsActiveNotesById() {
        assertEquals(Arrays.asList("first", "second"), rows(startWithNotes().binding.recyclerView));
    }

    @Test
    public void tapOpensTheNoteAndAddOpensANewOne() {
        TasksFragment tasks = startWithNotes();
        row(tasks.binding.recyclerView, 1).performClick();
        settle();
        // Row 1 is "second", the second note added, which the test expects to carry id 2.
        assertEquals(2L, this.<EditFragment>screen().noteId);
        controller.get().onBackPressed();
        settle();
        ((TasksFragment) screen()).binding.d.findViewById(R.id.add).performClick();
        settle();
        // -1 is the id the editor holds when it is opened for a new note.
        assertEquals(-1L, this.<EditFragment>screen().noteId);
    }

    @Test
    public void longPressMovesTheNoteToHistoryOnlyOnOk() {
        TasksFragment tasks = startWithNotes();
        // Row 0 is "first"; after cancel it must remain in the active list.
        row(tasks.binding.recyclerView, 0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(controller.get().getString(R.string.question_delete),
                ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        row(tasks.binding.recyclerView, 0).performLongClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // After OK, "first" leaves the active list and becomes the first entry of the store's
        // history.
        waitFor(() -> rows(tasks.binding.recyclerView).equals(Arrays.asList("second")));
        assertEquals("first", store().getHistory().blockingFirst().get(0).getText());
    }

    @Test
    public void firstLaunchDialogShowsOnce() {
        start(new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // Clears the remembered dialog, so a null result after the second start means no dialog
        // was shown.
        ShadowDialog.reset();
        start(new Intent());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noteIdExtraOpensTheNoteOnce() {
        long id = addNote("from a notification", 1, false);
        MainActivity activity = start(new Intent().putExtra("noteID", id));
        assertEquals(id, this.<EditFragment>screen().noteId);
        // The extra is removed once it has been read, so the same intent does not open the note
        // again.
        assertFalse(activity.getIntent().hasExtra("noteID"));
    }

    @Test
    public void purchaseFoundAtStartHidesTheBanner() {
        start(new Intent());
        TasksFragment tasks = screen();
        assertEquals(View.VISIBLE, tasks.binding.adView.getVisibility());
        // The banner reads "Ad" only after loadAd, so a banner was requested while the app is
        // unpaid.
        assertEquals("Ad", tasks.binding.adView.getText().toString());
        // Marks the product bought in the billing preferences. The restart must find it, store the
        // full-version flag and hide the banner.
        BillingProcessor.purchaseForTest(App.instance, App.instance.getString(R.string.billing_product_id));
        start(new Intent());
        assertTrue(Prefs.getInstance(App.instance).isFullVersion());
        assertEquals(View.GONE, ((TasksFragment) screen()).binding.adView.getVisibility());
    }
}
