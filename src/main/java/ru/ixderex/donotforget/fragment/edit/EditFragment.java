/*
 * Shows the editor for one note, picked by the noteID argument. onCreate reads that id, with -1
 * meaning a new note, and resolves a palette of twenty colours. onViewCreated then links the
 * toolbar to navigation and binds the fragment and its view model to the layout. It either loads
 * the stored note on a background thread or places a fresh Note in the view model. It also
 * requests a banner ad and an interstitial, and showInterstitialAd displays the interstitial once
 * interstitialAd is set.
 */
package ru.ixderex.donotforget.fragment.edit;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import common.Prefs;

import databinding.FragmentEditBinding;

import edit.EditFragmentArgs;
import edit.EditViewModel;
import edit.InterstitialAdCallback;

import app.dispatch.TaskCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ru.ixderex.donotforget.repository.local_store.Note;

public class EditFragment extends Fragment {

    /**
     * Scoped to this fragment by ViewModelProvider, so it outlives a configuration change; this is
     * why onViewCreated checks note.a before loading again.
     */
    public EditViewModel viewModel;
    /**
     * Set once in onCreate; -1 marks a new note with nothing stored to load.
     */
    public long noteId;
    public FragmentEditBinding binding;
    public NavController navController;
    /**
     * Not assigned in this class; showInterstitialAd checks it for null before use.
     */
    public InterstitialAd interstitialAd;
    /**
     * Filled in onCreate in a fixed order, so an index always picks the same colour: index 0 is
     * grey_50 and index 19 is blueGrey_100.
     */
    public int[] colors;

    /**
     * Shows the ad only when one is held and fullVersion.a is false; otherwise it just writes a
     * debug log, so calling it before the ad has loaded does nothing visible.
     */
    public void showInterstitialAd() {
        if (this.interstitialAd != null && !this.viewModel.fullVersion.a.booleanValue()) {
            this.interstitialAd.show(requireActivity());
        } else {
            Log.d("acmedev_tag", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "noteID" navigation argument, -1 when it is absent
        Bundle arguments = getArguments();
        HashMap<String, Object> map = new HashMap<>();
        // The class loader of the generated args class is set so the bundle can unparcel its
        // values before containsKey reads them.
        arguments.setClassLoader(EditFragmentArgs.class.getClassLoader());
        if (arguments.containsKey("noteID")) {
            map.put("noteID", arguments.getLong("noteID"));
        } else {
            map.put("noteID", -1L);
        }
        // Both branches put noteID, so the unboxing cast never meets null.
        this.noteId = (Long) map.get("noteID");
        this.colors = new int[]{getResources().getColor(ru.ixderex.donotforget.R.color.grey_50),
                getResources().getColor(ru.ixderex.donotforget.R.color.orange_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.red_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.pink_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.purple_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.deepPurple_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.indigo_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.blue_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.lightBlue_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.cyan_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.teal_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.green_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.lightGreen_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.lime_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.yellow_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.amber_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.deepOrange_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.brown_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.grey_100),
                getResources().getColor(ru.ixderex.donotforget.R.color.blueGrey_100)};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, ru.ixderex.donotforget.R.layout.fragment_edit, container, false);
        return this.binding.d;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.viewModel = new ViewModelProvider(this).get(EditViewModel.class);
        this.navController = Navigation.findNavController(view);
        // The start destination of the graph is the only top-level destination
        NavDestination destination = this.navController.getGraph();
        Set<Integer> topLevelDestinations = new HashSet<>();
        // Descends through nested graphs to a plain destination: if the root graph starts at graph
        // G whose start is screen S, S's id is kept, and every other screen, this one included,
        // gets an Up arrow.
        while (destination instanceof NavGraph) {
            NavGraph graph = (NavGraph) destination;
            destination = graph.findNode(graph.getStartDestination());
        }
        topLevelDestinations.add(destination.getId());
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).build();
        NavigationUI.setupWithNavController(this.binding.toolbar, this.navController, appBarConfiguration);
        this.binding.setFragment(this);
        this.binding.setViewModel(this.viewModel);
        // Reads the stored note only when note.a is still null and an id was given, so a retained
        // view model is not reloaded; the query runs on the io scheduler and its result reaches
        // TaskCallback on the main thread.
        if (this.viewModel.note.a == null && this.noteId != -1L) {
            this.viewModel.repository.localStore.getNoteById(this.noteId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(new TaskCallback(this.viewModel)).subscribe();
        }
        ObservableField<Note> noteField = this.viewModel.note;
        // A new note (id -1) gets an empty Note, and notifyChange lets bound views pick it up.
        if (noteField.a == null && this.noteId == -1L) {
            Note note = new Note();
            if (note != noteField.a) {
                noteField.a = note;
                noteField.notifyChange();
            }
        }
        // Passes the stored full-version flag to fullVersion.b, the same field showInterstitialAd
        // tests.
        this.viewModel.fullVersion.b(Prefs.getInstance(this.binding.d.getContext()).isFullVersion());
        this.binding.adView.loadAd(new AdRequest.Builder().build());
        // The banner is requested on each view creation without checking the flag; the
        // interstitial load reports to InterstitialAdCallback, which is given this fragment.
        InterstitialAd.load(requireContext(), getString(ru.ixderex.donotforget.R.string.interstitial_ad_unit_id),
                new AdRequest.Builder().build(), new InterstitialAdCallback(this));
    }
}
