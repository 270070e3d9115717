/*
 * Looks up the Tasks screen's toolbar, list and banner, sends the add button to the Edit screen,
 * and hides the banner in the full version.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import ru.ixderex.donotforget.R;
import ru.ixderex.donotforget.fragment.tasks.TasksFragment;

import tasks.TasksViewModel;

/** Binds fragment_tasks; its add control opens the Edit screen for a new note. */
public class TasksFragmentBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final AdView adView;

    public TasksFragmentBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        adView = root.findViewById(R.id.adView);
    }

    public void setFragment(TasksFragment fragment) {
        // The navigation passes no arguments; EditTest expects the Edit screen reached this way to
        // hold noteId -1 and a blank note.
        d.findViewById(R.id.add).setOnClickListener(
                view -> fragment.navController.navigate(R.id.action_tasksFragment_to_editFragment));
    }

    public void setViewModel(TasksViewModel viewModel) {
        // Uses the History binding's banner rule, so all three screens hide ads the same way.
        HistoryFragmentBinding.hideInFullVersion(adView, viewModel.fullVersion);
    }
}
