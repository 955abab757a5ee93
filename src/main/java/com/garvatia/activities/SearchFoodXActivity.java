/*
 * Holds the state of the food search screen and hands itself to top-level Kotlin functions, so its
 * public getters and setters are what those functions can reach. onCreate decides from a saved
 * timestamp whether the food data is stale. It fills the search type spinner, banners and category
 * chips, then starts the recent-search load and a background database check. A prediction update
 * broadcast saves the timestamp and rebuilds predictions, while a categories broadcast redraws the
 * chips. searchFood matches typed text only against listFoodC.
 */
package com.garvatia.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;
import com.garvatia.R;
import com.garvatia.databinding.ActivitySearchFoodXBinding;
import com.garvatia.dbRoom.AppDatabase;
import com.garvatia.models.Banner;
import com.garvatia.models.FoodC;
import com.garvatia.models.HeroesSlide;
import com.garvatia.models.ReCategory;
import com.garvatia.models.RecentTag;
import com.garvatia.service.RecipeUpdateService;
import com.garvatia.utils.AppPref;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The food search screen: predictions from the local food database as the user types, a search
 * type, recent searches, hero slides, categories and banners. What the user picks goes to the
 * host app through {@link MySearchLibX#myapp}. An empty or outdated database is refilled by
 * {@link RecipeUpdateService}, whose broadcasts this screen listens for.
 */
public class SearchFoodXActivity extends AppCompatActivity {

    // dialog purpose: its retry starts the update service
    public final int CLICK_STARTSERVICE = 1;

    // the food database is refreshed when its last update is older than this
    private static final long UPDATE_INTERVAL_MS = 7L * 24 * 60 * 60 * 1000;
    /**
     * Key of the millisecond time saved when a prediction update broadcast arrives; onCreate reads
     * it to set updateRequired.
     */
    private static final String PREF_LAST_UPDATE = "foodSearchLastUpdate";

    // search types, the positions of R.array.search_types
    private static final int SEARCH_TYPE_FRIDGE = 1;

    private ActivitySearchFoodXBinding binding;
    /**
     * Fetched with the application context rather than this activity.
     */
    private AppDatabase appDb;
    private Context context;
    private AppPref appPref;
    private SharedPreferences prefs;
    /**
     * True when more than UPDATE_INTERVAL_MS has passed since the saved time, or when none was
     * saved. Only a prediction update broadcast sets it back to false.
     */
    private boolean updateRequired;
    /**
     * Compared with SEARCH_TYPE_FRIDGE in searchFood. A recent-tag tap copies the spinner position
     * into it.
     */
    private int searchType;
    /**
     * Starts empty, so searchFood finds nothing until setListFoodC supplies a list.
     */
    private ArrayList<FoodC> listFoodC = new ArrayList<>();
    /**
     * Non-null exactly while registered, which is how registerReceiver detects a repeated call.
     */
    private BroadcastReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchFoodXBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        appDb = AppDatabase.getAppDataBase(getApplicationContext());
        appPref = new AppPref(getApplicationContext());
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // For example, a last update 8 days ago gives 691,200,000 ms, which exceeds 604,800,000,
        // so an update is required. With no saved value the default 0 makes the gap the whole
        // current epoch time.
        updateRequired = System.currentTimeMillis() - prefs.getLong(PREF_LAST_UPDATE, 0) > UPDATE_INTERVAL_MS;

        // Spinner positions follow R.array.search_types, so SEARCH_TYPE_FRIDGE depends on that
        // array's order.
        ArrayAdapter<CharSequence> types = ArrayAdapter.createFromResource(this, R.array.search_types,
                android.R.layout.simple_spinner_item);
        types.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerSearch.setAdapter(types);

        // Banners and chips draw from stored data on the main thread before any background work is
        // launched.
        showBanners();
        showCategories();
        LoadRecentTagsKt.updateRecentSearches(this);
        // Runs on the IO dispatcher in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        launchIo((scope, continuation) -> CheckLocalDbAndUpdateKt.checkLocalDbAndUpdate(this, continuation));
        InitializeKt.initialize(this);
        // text typed into the main screen's search view
        String query = getIntent().getStringExtra("query");
        // Only a non-null extra prefills the box; otherwise it starts empty.
        if (query != null) {
            binding.etSearchView.setText(query);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops listening if registered; does nothing when no receiver is held.
        registerReceiver(false);
        super.onDestroy();
    }

    /**
     * The block runs on Dispatchers.IO, so code in it must move to the main thread before touching
     * views.
     */
    private void launchIo(Function2<CoroutineScope, Continuation<? super Unit>, Object> block) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, block);
    }

    public ActivitySearchFoodXBinding getBinding() {
        return binding;
    }

    public AppDatabase getAppDb() {
        return appDb;
    }

    public Context getContext() {
        return context;
    }

    public boolean isUpdateRequired() {
        return updateRequired;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public ArrayList<FoodC> getListFoodC() {
        return listFoodC;
    }

    public void setListFoodC(ArrayList<FoodC> listFoodC) {
        this.listFoodC = listFoodC;
    }

    public boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // An absent active network counts as offline. An exception during the check falls
            // through to return true, so a failed check counts as online.
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The no-connection dialog. Retry does what clickType names once the device is online, else
     * shows the dialog again; cancel closes the screen. Returns null if building it throws.
     */
    public AlertDialog makeAndShowDialogBox(final Context context, final int clickType) {
        AlertDialog dialog = null;
        try {
            // Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons
            // close it.
            dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(context.getString(R.string.no_connection))
                    .setMessage(context.getString(R.string.no_internet))
                    .setPositiveButton(context.getString(R.string.retry), (d, which) -> {
                        // Connectivity is checked again at tap time. Only CLICK_STARTSERVICE
                        // starts anything; for any other clickType, an online tap just closes the
                        // dialog.
                        if (isOnline(context)) {
                            if (clickType == CLICK_STARTSERVICE) {
                                ContextCompat.startForegroundService(context, new Intent(context, RecipeUpdateService.class));
                                // Starts listening for the service's category and prediction
                                // broadcasts once it is launched.
                                registerReceiver(true);
                            }
                        } else {
                            // Still offline: a fresh dialog is built and shown, so every failed
                            // retry is followed by another prompt.
                            AlertDialog again = makeAndShowDialogBox(context, clickType);
                            if (again != null) {
                                again.show();
                            }
                        }
                    })
                    .setNegativeButton(context.getString(R.string.cancel), (d, which) -> {
                        d.dismiss();
                        // Cancel closes both the dialog and the whole search screen.
                        finish();
                    })
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not shown here: the caller must call show, as the retry branch above does.
        return dialog;
    }

    /**
     * true listens for the update service's broadcasts (once), false stops listening.
     */
    public synchronized void registerReceiver(boolean register) {
        if (register) {
            // Already listening: returning avoids registering a second receiver for the same
            // broadcasts.
            if (updateReceiver != null) {
                return;
            }
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onUpdateBroadcast(intent.getAction());
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(RecipeUpdateService.Companion.getACTION_CATEOGORIES_FETCHED());
            filter.addAction(RecipeUpdateService.Companion.getACTION_PREDICTION_UPDATE());
            // From Android 13 the export flag can be passed. RECEIVER_NOT_EXPORTED limits the
            // receiver to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(updateReceiver, filter);
            }
        } else if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            // Cleared so a later register call can register again.
            updateReceiver = null;
        }
    }

    private void onUpdateBroadcast(String action) {
        if (RecipeUpdateService.Companion.getACTION_PREDICTION_UPDATE().equals(action)) {
            // Records now as the last update, so an onCreate within the next seven days sees no
            // update required. Predictions are then rebuilt in the background.
            prefs.edit().putLong(PREF_LAST_UPDATE, System.currentTimeMillis()).apply();
            updateRequired = false;
            launchIo((scope, continuation) -> InitializeSearchPredictionsKt.initializeSearchPredictions(this, continuation));
        } else if (RecipeUpdateService.Companion.getACTION_CATEOGORIES_FETCHED().equals(action)) {
            // Redraws the chips from the category list now stored in AppPref.
            showCategories();
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            // With nothing focused, the root view's window token is used; any view in the window
            // shares it.
            view = binding.getRoot();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Searches the food named in the search box: saves it as a recent search and hands it to the
     * host app, to open its recipes or, with the fridge search type, the fridge page with it.
     */
    public void searchFood() {
        // The trimmed text must equal a food name, ignoring case. For example, " Chicken " matches
        // "chicken", but "chick" matches nothing and the method returns without saving anything.
        String query = binding.etSearchView.getText().toString().trim();
        FoodC found = null;
        // Linear scan; when names repeat, the first match wins.
        for (FoodC food : listFoodC) {
            if (food.getName() != null && food.getName().equalsIgnoreCase(query)) {
                found = food;
                break;
            }
        }
        if (found == null) {
            return;
        }
        // Saved as a recent search before the host is called, even when no host is set.
        SaveRecentTagKt.updateRecentSearch(this, new RecentTag(found.getName()));
        if (MySearchLibX.myapp != null) {
            // A fridge search sends an empty appName with the food name. Every other type sends
            // the food's category as appName.
            if (searchType == SEARCH_TYPE_FRIDGE) {
                MySearchLibX.myapp.onClick("", "fridge", found.getName());
            } else {
                MySearchLibX.myapp.onClick(found.getCategory(), "category", found.getName());
            }
        }
    }

    public void showHeroes() {
        // Clears first, so repeated calls replace the slides instead of adding duplicates.
        binding.heroesHolder.removeAllViews();
        for (HeroesSlide hero : appPref.getHeroesBanner()) {
            View item = getLayoutInflater().inflate(R.layout.item_search_hero, binding.heroesHolder, false);
            ((TextView) item.findViewById(R.id.heroName)).setText(hero.getName());
            // banner_default shows until Glide finishes loading the hero image.
            Glide.with(this).load(hero.getImg()).placeholder(R.drawable.banner_default)
                    .into((ImageView) item.findViewById(R.id.heroImage));
            binding.heroesHolder.addView(item);
        }
    }

    /**
     * Shows the tags; a tap searches the tag again, its delete mark removes it from the history.
     */
    public void showRecentTags(ArrayList<RecentTag> recentTags) {
        // Cleared and rebuilt on every call, so the view always mirrors the list passed in.
        binding.recentTagsHolder.removeAllViews();
        for (RecentTag recentTag : recentTags) {
            View item = getLayoutInflater().inflate(R.layout.item_recent_tag, binding.recentTagsHolder, false);
            TextView name = item.findViewById(R.id.recentTagName);
            name.setText(recentTag.getName());
            name.setOnClickListener(v -> {
                // The false argument skips filtering, so putting the tag into the box opens no
                // prediction dropdown.
                binding.etSearchView.setText(recentTag.getName(), false);
                // Reads the spinner at tap time, so the tag is searched with whichever type is
                // currently selected.
                searchType = binding.spinnerSearch.getSelectedItemPosition();
                searchFood();
            });
            item.findViewById(R.id.recentTagDelete).setOnClickListener(v ->
                    launchIo((scope, continuation) -> {
                        // The reload starts only after deleteRecentTag returns, on the same IO
                        // coroutine, so it reflects the deletion.
                        DeleteRecentTagKt.deleteRecentTag(this, recentTag);
                        LoadRecentTagsKt.updateRecentSearches(this);
                        // The block is a Kotlin suspend lambda written in Java, so it must return
                        // a value; Unit.INSTANCE stands for no result.
                        return Unit.INSTANCE;
                    }));
            binding.recentTagsHolder.addView(item);
        }
    }

    /** The categories the update service stored; a tap goes through categoryClickListener. */
    private void showCategories() {
        binding.categoriesHolder.removeAllViews();
        // Read from AppPref on each call, so a redraw after the categories broadcast picks up the
        // newly stored list.
        ArrayList<ReCategory> categories = appPref.getCategoryList();
        for (int i = 0; i < categories.size(); i++) {
            final ReCategory category = categories.get(i);
            // Copied into a final local so each click lambda keeps its own chip's index.
            final int position = i;
            TextView chip = (TextView) getLayoutInflater().inflate(R.layout.item_search_chip, binding.categoriesHolder, false);
            chip.setText(category.getName());
            chip.setOnClickListener(v -> CategoryClickListenerKt.getCategoryClickListener().invoke(category, position));
            binding.categoriesHolder.addView(chip);
        }
    }

    /** The carnival, fridge and video banners; a tap goes through bannerClickListener. */
    private void showBanners() {
        // A fixed set of three banners, each built with a number from 0 to 2 as its second
        // argument.
        Banner[] banners = {
                new Banner(getString(R.string.search_banner_carnival), 0),
                new Banner(getString(R.string.search_banner_fridge), 1),
                new Banner(getString(R.string.search_banner_video), 2)
        };
        for (int i = 0; i < banners.length; i++) {
            final Banner banner = banners[i];
            final int position = i;
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_search_chip, binding.bannersHolder, false);
            view.setText(banner.getName());
            view.setBackgroundResource(R.drawable.banner_default);
            // The listener receives the banner, its index in this array and banner.getType().
            view.setOnClickListener(v -> BannerClickListenerKt.getBannerClickListener().invoke(banner, position, banner.getType()));
            binding.bannersHolder.addView(view);
        }
    }
}
