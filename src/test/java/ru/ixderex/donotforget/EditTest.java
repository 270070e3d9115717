/*
 * Drives the Edit screen end to end: loading a stored note, surviving recreation, unknown and new
 * notes, the colour palette, and how the full-version setting controls the banner and the Done
 * interstitial.
 */
package ru.ixderex.donotforget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import common.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ru.ixderex.donotforget.fragment.edit.EditFragment;
import ru.ixderex.donotforget.repository.local_store.Note;

public class EditTest extends AppTest {

    private EditFragment open(long id) {
        // The id goes in as the "noteID" extra, and the screen shown is cast to EditFragment.
        start(new Intent().putExtra("noteID", id));
        return screen();
    }

    private static String text(EditFragment edit) {
        return ((TextView) edit.binding.d.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void loadsTheNoteAndKeepsItWhenTheViewIsRebuilt() {
        EditFragment edit = open(addNote("buy milk", 1, false));
        // The test polls until the note's text appears instead of settling just once.
        waitFor(() -> text(edit).equals("buy milk"));
        Note note = edit.viewModel.note.a;
        controller.recreate();
        settle();
        EditFragment rebuilt = screen();
        // Getting the same Note instance after recreate shows the view model outlived the rebuilt
        // fragment and view.
        assertSame(note, rebuilt.viewModel.note.a);
        assertEquals("buy milk", text(rebuilt));
    }

    @Test
    public void unknownIdLoadsNothingAndNoIdMakesABlankNote() {
        EditFragment edit = open(42);
        settle();
        // Id 42 is not in the empty store, so no note arrives and the binding's null branch leaves
        // the text empty.
        assertNull(edit.viewModel.note.a);
        assertEquals("", text(edit));
        // Going back to Tasks and pressing add opens a screen holding -1 and a note with empty
        // text.
        controller.get().onBackPressed();
        settle();
        controller.get().findViewById(R.id.add).performClick();
        settle();
        EditFragment blank = screen();
        assertEquals(-1L, blank.noteId);
        assertEquals("", blank.viewModel.note.a.getText());
    }

    @Test
    public void readsThePalette() {
        EditFragment edit = open(1);
        // The palette holds 20 entries; only the first and last are checked.
        assertEquals(20, edit.colors.length);
        assertEquals(0xFFFAFAFA, edit.colors[0]);
        assertEquals(0xFFCFD8DC, edit.colors[19]);
    }

    @Test
    public void doneShowsTheLoadedInterstitial() {
        EditFragment edit = open(1);
        assertNotNull(edit.interstitialAd);
        // FULL_VERSION defaults to false, so the banner shows and Done opens the loaded ad as a
        // dialog.
        assertEquals(View.VISIBLE, edit.binding.adView.getVisibility());
        edit.binding.d.findViewById(R.id.btn_done).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals(true, ad.isShowing());
    }

    @Test
    public void fullVersionShowsNoAds() {
        // The setting is saved before start, so the screen sees the full version when it opens.
        Prefs.getInstance(App.instance).preferences.edit().putBoolean("FULL_VERSION", true).apply();
        EditFragment edit = open(1);
        assertEquals(View.GONE, edit.binding.adView.getVisibility());
        ShadowDialog.reset();
        edit.binding.d.findViewById(R.id.btn_done).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // No dialog opens, and the first log line under the tag says the ad wasn't ready.
        assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("acmedev_tag").get(0).msg);
    }
}
