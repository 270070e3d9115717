package history;

import android.app.Dialog;
import android.view.View;

import common.Prefs;

/** Closes a dialog; kind 2, the first launch dialog's OK, also records that it was seen. */
public class DeleteDialogCancelListener implements View.OnClickListener {

    private final Dialog dialog;
    private final int kind;

    public DeleteDialogCancelListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every other kind only dismisses.
        if (kind == 2) {
            // apply writes in the background. The dialog closes without waiting for the write to
            // finish.
            Prefs.getInstance(view.getContext()).preferences.edit().putBoolean("FIRST_LAUNCH", false).apply();
        }
        dialog.dismiss();
    }
}
