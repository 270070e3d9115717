/*
 * Looks up the History screen's toolbar, list and banner, and holds the banner rule that the Tasks
 * and Edit bindings reuse.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import history.HistoryViewModel;

import ru.ixderex.donotforget.R;

/** Binds fragment_history. */
public class HistoryFragmentBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final AdView adView;

    public HistoryFragmentBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        adView = root.findViewById(R.id.adView);
    }

    public void setViewModel(HistoryViewModel viewModel) {
        hideInFullVersion(adView, viewModel.fullVersion);
    }

    /** The banner shows only while this is not the full version. */
    static void hideInFullVersion(View banner, ObservableField<Boolean> fullVersion) {
        // Only Boolean.TRUE hides the banner: TRUE gives GONE, while FALSE or a field that is
        // still empty gives VISIBLE.
        Runnable update = () -> banner.setVisibility(Boolean.TRUE.equals(fullVersion.a) ? View.GONE : View.VISIBLE);
        fullVersion.addOnPropertyChangedCallback(update);
        // Applied once right away as well as on each later change, so the banner is correct before
        // the flag is first set.
        update.run();
    }
}
