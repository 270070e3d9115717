/*
 * Shows the note history as a list: a RecyclerView whose NoteAdapter is fed by the local store's
 * getHistory stream. A tap opens the note in the editor, and a long press asks whether to restore
 * it. onViewCreated builds the view model, ties the toolbar to navigation, sets up the adapter and
 * subscribes. The subscription lives in disposables, which is cleared when the view goes and
 * disposed when the fragment is destroyed, so no emission reaches a dead view. A banner ad is
 * requested on every view creation.
 */
package ru.ixderex.donotforget.fragment.history;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdRequest;

import common.NoteAdapter;
import common.Prefs;

import consumers.HistoryAdapter;

import databinding.HistoryFragmentBinding;

import history.DeleteDialogCancelListener;
import history.DeleteDialogListener;
import history.HistoryViewModel;

import app.dispatch.TaskCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import tasks.NoteClickListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.ixderex.donotforget.repository.local_store.Note;

public class HistoryFragment extends Fragment {

    /**
     * Created in the constructor so it exists before any lifecycle call; clear() leaves it usable
     * for the next view, while after dispose() anything added later is disposed at once.
     */
    public final CompositeDisposable disposables;
    public HistoryViewModel viewModel;
    public HistoryFragmentBinding binding;
    public static final int defaultId = 0;
    public NavController navController;

    public HistoryFragment() {
        this.disposables = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, ru.ixderex.donotforget.R.layout.fragment_history,
                container, false, ViewDataBinding.b(null));
        return this.binding.d;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        this.binding.setViewModel(this.viewModel);
        // Passes the stored full-version flag from Prefs to fullVersion.b.
        this.viewModel.fullVersion.b(Prefs.getInstance(this.binding.d.getContext()).isFullVersion());
        this.navController = Navigation.findNavController(view);
        // The start destination of the graph is the only top-level destination
        NavDestination destination = this.navController.getGraph();
        Set<Integer> topLevelDestinations = new HashSet<>();
        while (destination instanceof NavGraph) {
            NavGraph graph = (NavGraph) destination;
            destination = graph.findNode(graph.getStartDestination());
        }
        topLevelDestinations.add(destination.getId());
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).build();
        NavigationUI.setupWithNavController(this.binding.toolbar, this.navController, appBarConfiguration);
        NoteAdapter noteAdapter = new NoteAdapter(new NoteClickListener() {
            @Override
            public boolean onLongClick(Note note) {
                // Builds a dialog from dialog_alert with the restore question and restore label,
                // and returns true to report the long press as handled.
                long id = note.getId();
                Dialog dialog = new Dialog(HistoryFragment.this.binding.d.getContext());
                dialog.setContentView(ru.ixderex.donotforget.R.layout.dialog_alert);
                ((TextView) dialog.findViewById(ru.ixderex.donotforget.R.id.text))
                        .setText(ru.ixderex.donotforget.R.string.question_restore);
                ((TextView) dialog.findViewById(ru.ixderex.donotforget.R.id.btn_ok))
                        .setText(ru.ixderex.donotforget.R.string.restore);
                // The OK listener receives this fragment, the note id and the dialog; the cancel
                // listener receives the dialog and 0.
                dialog.findViewById(ru.ixderex.donotforget.R.id.btn_ok).setOnClickListener(
                        new DeleteDialogListener(HistoryFragment.this, id, dialog));
                dialog.findViewById(ru.ixderex.donotforget.R.id.btn_cancel).setOnClickListener(
                        new DeleteDialogCancelListener(dialog, 0));
                dialog.show();
                return true;
            }

            @Override
            public void onClick(Note note) {
                // Packs the tapped note's id under noteID, the key EditFragment reads in onCreate,
                // so the editor loads that note rather than starting a new one.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("noteID", Long.valueOf(note.getId()));
                Bundle bundle = new Bundle();
                if (hashMap.containsKey("noteID")) {
                    bundle.putLong("noteID", ((Long) hashMap.get("noteID")).longValue());
                } else {
                    bundle.putLong("noteID", -1L);
                }
                HistoryFragment.this.navController.navigate(ru.ixderex.donotforget.R.id.action_historyFragment_to_editFragment, bundle, null);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(noteAdapter);
        // The query runs on the io scheduler and results arrive on the main thread; throttleLatest
        // passes the first item of each 100 ms window and then the newest at its end, so ten
        // updates within 50 ms reach HistoryAdapter as only the first and the tenth. TaskCallback
        // runs with this fragment when the subscription starts.
        this.disposables.add(this.viewModel.repository.localStore.getHistory().subscribeOn(Schedulers.io()).throttleLatest(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new TaskCallback(this)).subscribe(new HistoryAdapter(this, noteAdapter)));
        this.binding.adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroyView() {
        // Clearing here stops emissions into a binding that no longer exists while keeping the
        // container open for the next onViewCreated.
        this.disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        this.disposables.dispose();
        super.onDestroy();
    }
}
