/*
 * Runs the main note list with its options menu and in-app purchase. onViewCreated sets up, in
 * order, the view model and toolbar, then a new BillingProcessor whose product check can set
 * FULL_VERSION in Prefs. It then jumps to the editor when the launching intent carries a noteID.
 * After that come the NoteAdapter with tap and long-press handlers, a throttled subscription to
 * the view model's getNotes, a first-launch dialog and a banner ad. onOptionsItemSelected handles
 * the sort, theme and buy items and treats any other item id as a navigation destination. The menu
 * calls into billingProcessor, so it needs onViewCreated to have run first; onDestroyView calls
 * into billing when billingProcessor.k() holds and clears the subscriptions.
 */
package ru.ixderex.donotforget.fragment.tasks;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.SkuDetailsParams;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.snackbar.Snackbar;

import common.NoteAdapter;
import common.Prefs;

import databinding.TasksFragmentBinding;

import history.DeleteDialogCancelListener;
import history.DeleteDialogListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import tasks.NoteClickListener;
import tasks.TasksObserver;
import tasks.TasksViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import ru.ixderex.donotforget.App;
import ru.ixderex.donotforget.repository.local_store.Note;

public class TasksFragment extends Fragment implements BillingProcessor.IBillingHandler {

    /**
     * Holds getNotes subscriptions; both onViewCreated and the sort item add to it. clear() in
     * onDestroyView keeps it reusable, dispose() in onDestroy ends it.
     */
    public final CompositeDisposable disposables;
    public TasksViewModel viewModel;
    public TasksFragmentBinding binding;
    public static final int defaultId = 0;
    public NavController navController;
    /**
     * Replaced on each onViewCreated and null until the first one, which onDestroyView checks for.
     */
    public BillingProcessor billingProcessor;
    public NoteAdapter adapter;

    public TasksFragment() {
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ru.ixderex.donotforget.R.menu.options_menu, menu);
        // The buy item is hidden when billingProcessor.l returns true for the product id from
        // resources.
        menu.findItem(ru.ixderex.donotforget.R.id.onBuy).setVisible(!this.billingProcessor.l(getString(
                ru.ixderex.donotforget.R.string.billing_product_id)));
        // While the dark theme is in use, the item offers the light theme instead.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            menu.findItem(ru.ixderex.donotforget.R.id.onChangeTheme)
                    .setTitle(ru.ixderex.donotforget.R.string.light_theme);
        } else {
            menu.findItem(ru.ixderex.donotforget.R.id.onChangeTheme)
                    .setTitle(ru.ixderex.donotforget.R.string.dark_theme);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view; the host must be an AppCompatActivity for the two casts that follow, which make
        // the toolbar its action bar without an Up arrow.
        this.binding = DataBindingUtil.inflate(inflater, ru.ixderex.donotforget.R.layout.fragment_tasks, container, false);
        ((AppCompatActivity) getActivity()).getDelegate().setSupportActionBar(this.binding.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        return this.binding.d;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view for which onViewCreated never ran, where billingProcessor
        // is still unset.
        if (this.billingProcessor != null && this.billingProcessor.k()) {
            Log.d("iabv3", "BillingClient can only be used once -- closing connection");
            this.billingProcessor.c.b();
        }
        this.disposables.clear();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ru.ixderex.donotforget.R.id.onSort) {
            // Reads ORDER_BY_ID (true when never stored), writes the inverse to Prefs and the view
            // model, and subscribes to getNotes again so the list is re-queried. Example: stored
            // true becomes false, and since !orderById is then false the snackbar announces
            // ordering by relevance.
            boolean orderById = Prefs.getInstance(this.binding.d.getContext()).preferences.getBoolean("ORDER_BY_ID", true);
            Prefs.getInstance(this.binding.d.getContext()).preferences.edit().putBoolean("ORDER_BY_ID", !orderById).apply();
            this.viewModel.orderById.b(!orderById);
            this.disposables.add(this.viewModel.getNotes().subscribeOn(Schedulers.io())
                    .throttleLatest(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new TasksObserver(this, 0)).subscribe(new TasksObserver(this, 1)));
            if (!orderById) {
                Snackbar.make(this.binding.d, getString(ru.ixderex.donotforget.R.string.snackbar_order_by_id), Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(this.binding.d, getString(ru.ixderex.donotforget.R.string.snackbar_order_by_relevance), Snackbar.LENGTH_LONG).show();
            }
            return true;
        }
        if (item.getItemId() == ru.ixderex.donotforget.R.id.onChangeTheme) {
            // Theme switching is only offered from Android 9 (P) on; older versions get a snackbar
            // and the item still counts as handled. LIGHT_THEME, default true, is inverted before
            // App.instance.applyTheme() runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Prefs.getInstance(this.binding.d.getContext()).preferences.edit().
                        putBoolean("LIGHT_THEME", !Prefs.getInstance(
                                this.binding.d.getContext()).preferences.getBoolean("LIGHT_THEME", true)).apply();
                App.instance.applyTheme();
                return true;
            }
            Snackbar.make(this.binding.d, getString(ru.ixderex.donotforget.R.string.snackbar_no_change_theme), Snackbar.LENGTH_SHORT).show();
            return true;
        }
        // With k() true and a product id set, the payload inapp:<productId>:<random UUID> goes to
        // billingProcessor.q, so each attempt gets a distinct payload. A SKU details query for
        // that one inapp product then starts, with a callback holding the processor and activity.
        // The query is asynchronous, so the item returns true before any purchase screen appears.
        // An exception is logged and passed to o with 110; when k() is false, p() is called
        // instead.
        if (item.getItemId() == ru.ixderex.donotforget.R.id.onBuy) {
            BillingProcessor billingProcessor = this.billingProcessor;
            FragmentActivity activity = getActivity();
            String productId = getString(ru.ixderex.donotforget.R.string.billing_product_id);
            // Starts the purchase flow for the in-app product
            if (billingProcessor.k() && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty("inapp")) {
                if (TextUtils.isEmpty(productId)) {
                    billingProcessor.o(106, null);
                } else {
                    try {
                        String purchasePayload = "inapp:" + productId;
                        billingProcessor.q(purchasePayload + ":" + UUID.randomUUID().toString());
                        ArrayList<String> skuList = new ArrayList<>();
                        skuList.add(productId);
                        SkuDetailsParams.Builder builder = new SkuDetailsParams.Builder(null);
                        builder.b = new ArrayList<>(skuList);
                        builder.a = "inapp";
                        SkuDetailsParams params = builder.build();
                        billingProcessor.c.querySkuDetailsAsync(params, new f2.i_2(billingProcessor, activity, null));
                    } catch (Exception e) {
                        Log.e("iabv3", "Error in purchase", e);
                        billingProcessor.o(110, e);
                    }
                }
            } else if (!billingProcessor.k()) {
                billingProcessor.p();
            }
            return true;
        }
        NavController navController = this.navController;
        // Any other item is taken as a destination, looked up by the item id from the current
        // destination's parent graph.
        NavDestination navDestination = navController.getCurrentDestination().getParent().findNode(item.getItemId());
        // Activity destinations use view animations from R.anim, all others animators from
        // R.animator; a destination that was not found falls to the animator set, since instanceof
        // is false for null.
        int enterAnim = (navDestination instanceof ActivityNavigator.Destination)
                ? ru.ixderex.donotforget.R.anim.nav_default_enter_anim
                : ru.ixderex.donotforget.R.animator.nav_default_enter_anim;
        int exitAnim = (navDestination instanceof ActivityNavigator.Destination)
                ? ru.ixderex.donotforget.R.anim.nav_default_exit_anim
                : ru.ixderex.donotforget.R.animator.nav_default_exit_anim;
        int popEnterAnim = (navDestination instanceof ActivityNavigator.Destination)
                ? ru.ixderex.donotforget.R.anim.nav_default_pop_enter_anim
                : ru.ixderex.donotforget.R.animator.nav_default_pop_enter_anim;
        int popExitAnim = (navDestination instanceof ActivityNavigator.Destination)
                ? ru.ixderex.donotforget.R.anim.nav_default_pop_exit_anim
                : ru.ixderex.donotforget.R.animator.nav_default_pop_exit_anim;
        int popUpTo;
        // Items without the CATEGORY_SECONDARY bit first pop back to the graph's start
        // destination, keeping it on the stack; e.g. order 0 gives 0 & 0x40000 = 0 and so pops,
        // while secondary items use -1 and leave the back stack alone.
        if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            // Pop up to the start destination of the graph
            NavDestination startDestination = navController.getGraph();
            while (startDestination instanceof NavGraph) {
                NavGraph graph = (NavGraph) startDestination;
                startDestination = graph.findNode(graph.getStartDestination());
            }
            popUpTo = startDestination.getId();
        } else {
            popUpTo = -1;
        }
        // launchSingleTop stops a second copy being pushed when the target is already on top.
        NavOptions navOptions = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(popUpTo, false)
                .setEnterAnim(enterAnim).setExitAnim(exitAnim).setPopEnterAnim(popEnterAnim).setPopExitAnim(popExitAnim).build();
        try {
            // navigate throws IllegalArgumentException for an id that is not a reachable
            // destination or action; returning false reports the item as unhandled instead of
            // crashing.
            navController.navigate(item.getItemId(), null, navOptions);
            return true;
        } catch (IllegalArgumentException unused) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Final teardown: after dispose() any later add to the container is disposed at once.
        this.disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Enables the options menu and refreshes it when the fragment is visible
        setHasOptionsMenu(true);
        // Scoped to this fragment, so the view model and its fields survive a new view.
        this.viewModel = new ViewModelProvider(this).get(TasksViewModel.class);
        this.binding.setFragment(this);
        this.binding.setViewModel(this.viewModel);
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
        // A BillingProcessor is created for every new view, with the license key from resources
        // and this fragment as its handler, and j() is called before the product check below.
        Context context = this.binding.d.getContext();
        String licenseKey = getString(ru.ixderex.donotforget.R.string.billing_license_key);
        this.billingProcessor = new BillingProcessor(context, licenseKey, null, this, false);
        this.billingProcessor.j();
        // FULL_VERSION is only ever written true here, then read back through isFullVersion, so
        // fullVersion.b gets the stored value rather than the check's result alone.
        if (this.billingProcessor.l(getString(ru.ixderex.donotforget.R.string.billing_product_id))) {
            Prefs.getInstance(this.binding.d.getContext()).preferences.edit().putBoolean("FULL_VERSION", true).apply();
        }
        this.viewModel.fullVersion.b(Prefs.getInstance(this.binding.d.getContext()).isFullVersion());
        // A noteID extra other than -1 on the launching intent opens the editor for that note;
        // removing the extra afterwards stops the next onViewCreated, such as on returning from
        // the editor, from opening it again.
        if (getActivity().getIntent() != null && getActivity().getIntent().getLongExtra("noteID", -1L) != -1L) {
            long noteId = getActivity().getIntent().getLongExtra("noteID", -1L);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("noteID", Long.valueOf(noteId));
            Bundle args = new Bundle();
            if (hashMap.containsKey("noteID")) {
                args.putLong("noteID", ((Long) hashMap.get("noteID")).longValue());
            } else {
                args.putLong("noteID", -1L);
            }
            this.navController.navigate(ru.ixderex.donotforget.R.id.action_tasksFragment_to_editFragment, args, null);
            getActivity().getIntent().removeExtra("noteID");
        }
        this.adapter = new NoteAdapter(new NoteClickListener() {
            @Override
            public boolean onLongClick(Note note) {
                // Same dialog layout as the history list, here with the delete question and label;
                // the cancel listener gets 3 instead of 0.
                long id = note.getId();
                Dialog dialog = new Dialog(TasksFragment.this.binding.d.getContext());
                dialog.setContentView(ru.ixderex.donotforget.R.layout.dialog_alert);
                ((TextView) dialog.findViewById(ru.ixderex.donotforget.R.id.text))
                        .setText(ru.ixderex.donotforget.R.string.question_delete);
                ((TextView) dialog.findViewById(ru.ixderex.donotforget.R.id.btn_ok))
                        .setText(ru.ixderex.donotforget.R.string.delete);
                dialog.findViewById(ru.ixderex.donotforget.R.id.btn_ok).setOnClickListener(
                        new DeleteDialogListener(TasksFragment.this, id, dialog));
                dialog.findViewById(ru.ixderex.donotforget.R.id.btn_cancel).setOnClickListener(
                        new DeleteDialogCancelListener(dialog, 3));
                dialog.show();
                return true;
            }

            @Override
            public void onClick(Note note) {
                // noteID always holds the tapped note's id, which EditFragment reads to load that
                // note.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("noteID", Long.valueOf(note.getId()));
                Bundle bundle = new Bundle();
                if (hashMap.containsKey("noteID")) {
                    bundle.putLong("noteID", ((Long) hashMap.get("noteID")).longValue());
                } else {
                    bundle.putLong("noteID", -1L);
                }
                TasksFragment.this.navController.navigate(ru.ixderex.donotforget.R.id.action_tasksFragment_to_editFragment, bundle, null);
            }
        });
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.binding.recyclerView.setAdapter(this.adapter);
        // The stored order (true when unset) is placed in the view model before getNotes is called
        // for the first subscription.
        this.viewModel.orderById.b(Prefs.getInstance(this.binding.d.getContext()).preferences.getBoolean("ORDER_BY_ID", true));
        // Same threading and 100 ms throttleLatest as the sort item's subscription; TasksObserver
        // with 2 runs on subscribe and with 3 receives the results.
        this.disposables.add(this.viewModel.getNotes().subscribeOn(Schedulers.io()).throttleLatest(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new TasksObserver(this, 2)).subscribe(new TasksObserver(this, 3)));
        // FIRST_LAUNCH is read from the application's preferences with default true and this
        // method never writes it, so the dialog appears on each view creation while it stays true;
        // its OK button gets a DeleteDialogCancelListener with 2.
        if (Prefs.getInstance(App.instance).preferences.getBoolean("FIRST_LAUNCH", true)) {
            Dialog dialog = new Dialog(this.binding.d.getContext());
            dialog.setContentView(ru.ixderex.donotforget.R.layout.dialog_first_launch);
            dialog.findViewById(ru.ixderex.donotforget.R.id.btn_ok).setOnClickListener(
                    new DeleteDialogCancelListener(dialog, 2));
            dialog.show();
        }
        // The banner is requested on every view creation, whatever the full-version flag says.
        this.binding.adView.loadAd(new AdRequest.Builder().build());
    }
}
