/*
 * Wires fragment_edit's views to the Edit screen. The text view follows the view model's note and
 * the banner follows the full-version flag, while the Done button calls the fragment's
 * showInterstitialAd.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

import edit.EditViewModel;

import ru.ixderex.donotforget.R;
import ru.ixderex.donotforget.fragment.edit.EditFragment;

/** Binds fragment_edit: the note's text, and the Done control that shows the interstitial. */
public class FragmentEditBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final AdView adView;
    private final TextView text;

    public FragmentEditBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        adView = root.findViewById(R.id.adView);
        text = root.findViewById(R.id.text);
    }

    public void setFragment(EditFragment fragment) {
        d.findViewById(R.id.btn_done).setOnClickListener(view -> fragment.showInterstitialAd());
    }

    public void setViewModel(EditViewModel viewModel) {
        // When a is null the text is set to an empty string instead of calling getText on null.
        Runnable update = () -> text.setText(viewModel.note.a == null ? "" : viewModel.note.a.getText());
        viewModel.note.addOnPropertyChangedCallback(update);
        // Runs once right away, so the view is filled before the first change arrives.
        update.run();
        HistoryFragmentBinding.hideInFullVersion(adView, viewModel.fullVersion);
    }
}
