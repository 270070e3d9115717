package history;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import ru.ixderex.donotforget.fragment.tasks.TasksFragment;
import ru.ixderex.donotforget.repository.Repository;

/** OK of the delete and restore prompts: from Tasks the note goes to history, from History back. */
public class DeleteDialogListener implements View.OnClickListener {

    private final Fragment fragment;
    private final long id;
    private final Dialog dialog;

    public DeleteDialogListener(Fragment fragment, long id, Dialog dialog) {
        this.fragment = fragment;
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The target state depends on the host. A TasksFragment sends the note to history, and any
        // other fragment takes it out again.
        Repository.getInstance(view.getContext()).localStore.setHistory(id, fragment instanceof TasksFragment);
        // The store has already emitted its new lists before the prompt closes.
        dialog.dismiss();
    }
}
