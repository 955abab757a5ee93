/*
 * Hosts the app's screens. onCreate applies the saved language before the layout is inflated, and
 * makes the search view a button for the search activity. It sends bottom-bar clicks to
 * menuClicked and back presses to handleBackPress. It also registers a destination listener that
 * keeps the toolbar, the up arrow and the checked tab in step with the shown screen. Fragments
 * shown over the navigation host by showFragment live on the support fragment manager's own back
 * stack, which back presses and menu clicks clear first. Interstitials are loaded ahead of time
 * and used once each, gated by adsAllowed and the static adsEnabled flag.
 */
package com.garrivia.chickenfree.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.AnalyticsApplication;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.activities.MySearchLibX;
import com.garvatia.activities.SearchFoodXActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import dialogs.RemoveAdsDialog;

/**
 * The launcher: toolbar with the search view, the app bar, the navigation host holding the app's
 * screens (home first) and the bottom bar that switches between them.
 */
public class MainActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public SearchView searchView;
    public AppBarLayout appBar;
    public CoordinatorLayout rootLayout;
    public BottomNavigationView bottomNavigationView;
    public NavController navController;
    /** The controller of the web screen on top, published by that screen. */
    public NavController activeOverlay;
    /** True while the home screen is the one shown. */
    public boolean isActive = true;
    /** Set on a back press: the web screen shown next loads from the network once. */
    public boolean backEnabled = false;
    public BaseValues baseValues;

    /**
     * Whether menu clicks may show an interstitial: off at start, on from the first interstitial
     * event (see logInterstitialEvent) for users who are neither premium nor ad-free.
     */
    public static boolean adsEnabled = false;
    public static int categoryScroll = 0;
    public static int categoryIndex = 0;
    /** Set when the home data changed: the next visit to home rebuilds it. */
    public static boolean homeReload = false;

    /**
     * The package-named preferences file, the same one the diet screens read and write.
     */
    SharedPreferences prefs;
    /**
     * Holds at most one loaded interstitial; every show clears it first, so the same ad is never
     * shown twice.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Per activity instance, so the offline offer appears at most once for each MainActivity.
     */
    boolean offlineAdShown = false;

    /**
     * Shared fade transition used by back navigation, deep links and web pages.
     */
    private final NavOptions fade = new NavOptions.Builder()
            .setEnterAnim(android.R.anim.fade_in)
            .setExitAnim(android.R.anim.fade_out)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences are read before super.onCreate so the saved language is in place before
        // any resources are inflated.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        try {
            String lang = prefs.getString("lang", "en");
            // English is the default; only another stored code changes the locale.
            if (!lang.equals("en")) applyLocale(this, new Locale(lang));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Tracker tracker = null;
        try {
            // If the cast fails, the tracker stays null, and BaseValues is still built with that
            // null.
            tracker = ((AnalyticsApplication) getApplication()).getTracker();
        } catch (Exception e) {
            e.printStackTrace();
        }
        baseValues = new BaseValues(this, tracker, FirebaseAnalytics.getInstance(this));
        // adsEnabled is static, so each new activity resets it; only logInterstitialEvent turns it
        // on.
        adsEnabled = false;

        rootLayout = findViewById(R.id.rootLayout);
        appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        searchView = findViewById(R.id.searchView);
        // The search box is a button: the search screen takes the typing.
        View searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setFocusable(false);
        searchText.setOnClickListener(v -> openSearch());
        searchView.setOnClickListener(v -> openSearch());
        // All three listeners lead to openSearch, so a tap anywhere on the widget opens the search
        // screen.
        searchView.setOnSearchClickListener(v -> openSearch());

        bottomNavigationView = findViewById(R.id.bottomNavigation);
        bottomNavigationView.setOnItemSelectedListener(item -> {
            menuClicked(item);
            return true;
        });
        // With a reselect listener set, tapping the current tab calls this empty handler instead
        // of the selection listener, so menuClicked does not run again.
        bottomNavigationView.setOnItemReselectedListener(item -> {
        });

        // Cast without a check: the layout must hold a NavHostFragment under nav_host_fragment.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHostFragment.getNavController();
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> onDestinationShown(destination));
        MySearchLibX.myapp = new SearchModuleHandler(this);

        // Registered with this activity as owner and enabled from the start, so every back press
        // goes to handleBackPress.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // Loading starts early so an ad may be ready by the first menu click; handleIntent runs
        // after navController exists.
        loadInterstitial();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /** A deep link handed over in the "deeplinkURL" extra (e.g. by the import screen) is opened. */
    void handleIntent(Intent intent) {
        try {
            if (intent != null && intent.getStringExtra("deeplinkURL") != null) {
                // Links from intents are opened on the main controller, with params false.
                handleDeepLink(intent.getStringExtra("deeplinkURL"), intent.getStringExtra("title"), false, navController);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like a back press.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
            return true;
        }
        // The community item goes through the same ad gate as the bottom bar.
        if (item.getItemId() == R.id.menu_community) {
            menuClicked(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        handleBackPress();
        return true;
    }

    void openSearch() {
        startActivity(new Intent(this, SearchFoodXActivity.class));
    }

    /** Toolbar, search view, up arrow and bottom bar follow the screen shown. */
    void onDestinationShown(NavDestination destination) {
        int id = destination.getId();
        // Top-level screens show no up arrow and always bring the bottom bar back, without
        // animation.
        boolean topLevel = id == R.id.homeFragmentDestination || id == R.id.carnivalFragmentDestination
                || id == R.id.communityFragmentDestination || id == R.id.videoHomeFragmentDestination
                || id == R.id.dietFragmentDestination || id == R.id.settingsFragmentDestination;
        // Only home counts as active, and the search view is visible only there.
        isActive = id == R.id.homeFragmentDestination;
        toolbar.setVisibility(View.VISIBLE);
        searchView.setVisibility(isActive ? View.VISIBLE : View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!topLevel);
            if (isActive) getSupportActionBar().setTitle(BaseValues.appnameTitle);
        }
        if (topLevel) toggleScrollBar(true, false, false);
        // Community is not mapped to a tab here, so showing it leaves the checked tab as it was.
        int item = 0;
        if (id == R.id.homeFragmentDestination) item = R.id.menu_home;
        else if (id == R.id.carnivalFragmentDestination) item = R.id.menu_carnival;
        else if (id == R.id.videoHomeFragmentDestination) item = R.id.menu_videohome;
        else if (id == R.id.dietFragmentDestination) item = R.id.menu_diet;
        else if (id == R.id.settingsFragmentDestination) item = R.id.menu_settings;
        // findItem returns null when the bar's menu lacks the item, and this check skips that
        // case.
        if (item != 0 && bottomNavigationView.getMenu().findItem(item) != null) {
            bottomNavigationView.getMenu().findItem(item).setChecked(true);
        }
    }

    /**
     * A menu click runs its action, first behind an interstitial when one is loaded and ads are
     * on: see AdDismissCallback.
     */
    void menuClicked(MenuItem item) {
        // The id's resource name, such as "menu_home", is what onMenuItemClicked switches on and
        // what the analytics log.
        String menuItemId = getResources().getResourceEntryName(item.getItemId());
        // The field is cleared before show, so a second click cannot reuse this ad; the action
        // runs only through AdDismissCallback.
        if (adsEnabled && mInterstitialAd != null) {
            InterstitialAd ad = mInterstitialAd;
            mInterstitialAd = null;
            ad.setFullScreenContentCallback(new AdDismissCallback(this, menuItemId));
            ad.show(this);
            // The next ad starts loading at once, while this one is still on screen.
            loadInterstitial();
        } else {
            onMenuItemClicked(menuItemId);
        }
    }

    /** Opens the screen of a menu item, named by its id ("menu_home", "menu_carnival", ...). */
    public void onMenuItemClicked(String menuItemId) {
        try {
            Bundle bundle = null;
            int destination;
            switch (menuItemId) {
                case "menu_home":
                    destination = R.id.homeFragmentDestination;
                    break;
                case "menu_carnival":
                    destination = R.id.carnivalFragmentDestination;
                    break;
                case "menu_community":
                    destination = R.id.communityFragmentDestination;
                    bundle = new Bundle();
                    bundle.putString("openCommunity", "openCommunity");
                    break;
                case "menu_videohome":
                    destination = R.id.videoHomeFragmentDestination;
                    break;
                case "menu_diet":
                    destination = R.id.dietFragmentDestination;
                    break;
                case "menu_settings":
                    destination = R.id.settingsFragmentDestination;
                    break;
                default:
                    // An unknown name returns before any back stack is touched.
                    Log.d("menu", "unknown menu item " + menuItemId);
                    return;
            }
            // Closes the screens shown over the navigation host. The pop names the first entry: a
            // pop without one is handed to the navigation host and would undo the navigation below.
            FragmentManager overlays = getSupportFragmentManager();
            if (overlays.getBackStackEntryCount() > 0)
                overlays.popBackStack(overlays.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // After homeReload, one visit to home turns singleTop off so a new home instance is
            // built; the flag is cleared at once.
            boolean rebuildHome = destination == R.id.homeFragmentDestination && homeReload;
            if (rebuildHome) homeReload = false;
            NavOptions options = new NavOptions.Builder()
                    .setEnterAnim(android.R.anim.fade_in)
                    .setExitAnim(android.R.anim.fade_out)
                    .setLaunchSingleTop(!rebuildHome)
                    .setPopUpTo(R.id.homeFragmentDestination, destination == R.id.homeFragmentDestination)
                    .build();
            navController.navigate(destination, bundle, options);
            // Logged only when navigate returns; a failing navigation is caught above the log
            // call.
            BaseValues.logAnalytics("Menu", "Menu item clicked", menuItemId, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back: closes a screen opened over the navigation host, else goes back one screen, else to
     * home, and from home leaves the app.
     */
    public void handleBackPress() {
        try {
            // Set before any branch, even when the press ends up closing the app.
            backEnabled = true;
            FragmentManager fm = getSupportFragmentManager();
            // Screens from showFragment are closed first, one entry per press.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                return;
            }
            // While a web screen has published its controller, back presses go to that controller
            // instead of the main one.
            NavController controller = activeOverlay != null ? activeOverlay : navController;
            NavDestination current = controller.getCurrentDestination();
            if (current != null && current.getId() != R.id.homeFragmentDestination) {
                // When nothing can be popped, back navigates to home, so a screen reached without
                // home below it still returns there.
                if (!controller.popBackStack()) {
                    controller.navigate(R.id.homeFragmentDestination, null, fade);
                }
                return;
            }
            // Reached only on home, or when there is no current destination: back leaves the app.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure also finishes the activity, so a back press never does nothing.
            finish();
        }
    }

    /**
     * Shows or hides the bottom bar (and, when asked, the app bar with the toolbar), sliding it
     * when animate is set.
     */
    public void toggleScrollBar(boolean show, boolean withToolbar, boolean animate) {
        try {
            // Hiding moves the bar down by its own height; showing returns its offset to 0.
            float offset = show ? 0 : bottomNavigationView.getHeight();
            if (animate) {
                bottomNavigationView.animate().translationY(offset).setDuration(200).start();
            } else {
                bottomNavigationView.setTranslationY(offset);
            }
            bottomNavigationView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (withToolbar) {
                // The app bar changes only with withToolbar; the destination listener passes
                // false, so screen changes leave it as it was.
                appBar.setExpanded(show, animate);
                appBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A snackbar over the main screen; with an action listener it gets a button with actionText,
     * coloured by actionColor ("#rrggbb") when one is given.
     */
    public void showSnackbar(String message, boolean indefinite, View.OnClickListener action, String actionText, String actionColor) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, indefinite ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
        if (action != null) {
            snackbar.setAction(actionText, action);
            // A colour that does not parse is logged, and the action keeps its default colour.
            if (actionColor != null && !actionColor.isEmpty()) {
                try {
                    snackbar.setActionTextColor(Color.parseColor(actionColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        snackbar.show();
    }

    /**
     * Opens an app link: ".../openurl/<address>" (and ".../openurl2/<address>") in the web screen,
     * ".../recipe/<code>" in the recipe screen, ".../category/<dbname>" in the category grid; any
     * other link is shown in the web screen as it is.
     */
    public void handleDeepLink(String url, String title, boolean params, NavController navController) {
        // A null controller falls back to the activity's own.
        NavController controller = navController != null ? navController : this.navController;
        Bundle bundle = new Bundle();
        int index;
        // Checks run in this order, and the first match wins. For "app/openurl/example.com/page"
        // the address handed on is "example.com/page", unchanged.
        if ((index = url.indexOf("/openurl2/")) >= 0) {
            openWebPage(controller, url.substring(index + "/openurl2/".length()), title, params);
        } else if ((index = url.indexOf("/openurl/")) >= 0) {
            openWebPage(controller, url.substring(index + "/openurl/".length()), title, params);
        } else if ((index = url.indexOf("/recipe/")) >= 0) {
            Recipe recipe = new Recipe();
            // For ".../recipe/abc12?ref=x" the short code is "abc12".
            recipe.setShortCode(lastSegment(url.substring(index + "/recipe/".length())));
            recipe.setRecipeName(title);
            bundle.putSerializable("recipe", recipe);
            controller.navigate(R.id.recipeFragmentDestination, bundle, fade);
        } else if ((index = url.indexOf("/category/")) >= 0) {
            Category category = new Category();
            category.setDbname(lastSegment(url.substring(index + "/category/".length())));
            category.setName(title);
            bundle.putSerializable("category", category);
            bundle.putString("type", "category");
            controller.navigate(R.id.gridFragmentDestination, bundle, fade);
        } else {
            openWebPage(controller, url.contains("://") ? url : "https://" + url, title, params);
        }
    }

    /**
     * Cuts at the earliest '/', '?' or '#': "veg/x?y" gives "veg", and text without any of them
     * comes back whole.
     */
    private static String lastSegment(String path) {
        int end = path.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = path.indexOf(c);
            if (i >= 0 && i < end) end = i;
        }
        return path.substring(0, end);
    }

    private void openWebPage(NavController controller, String address, String title, boolean params) {
        Bundle bundle = new Bundle();
        bundle.putString("url", address);
        bundle.putString("title", title);
        bundle.putBoolean("params", params);
        controller.navigate(R.id.webViewFragmentDestination, bundle, fade);
    }

    /** Shows a fragment over the navigation host, in frame_container, as a back-stack entry. */
    public static void showFragment(Fragment fragment, String tag, FragmentManager fragmentManager, boolean animate) {
        // replace swaps out whatever frame_container holds. addToBackStack lets handleBackPress
        // and onMenuItemClicked pop the entry.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.frame_container, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /** Makes the given language the one the app's resources are read in. */
    public static void applyLocale(Context context, Locale locale) {
        // Sets the process default locale, then rebuilds this context's resource configuration
        // with that locale.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Offers the text to any app that takes shared text. */
    public static void shareWithAnyApp(Activity activity, String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.Share)));
    }

    /** Log in or out: a logged-in user is logged out; anyone else gets the onboarding (log-in) screen. */
    public void showOnboardingScreen(NavController navController) {
        // A logged-in user is logged out here; no screen is opened.
        if (BaseValues.logged_in) {
            clearUserData();
            showSnackbar(getString(R.string.logged_out), false, null, "", "");
            NavController controller = navController != null ? navController : this.navController;
            NavDestination current = controller.getCurrentDestination();
            // When settings is shown, it is opened again while popping itself, so it is rebuilt
            // for the logged-out state.
            if (current != null && current.getId() == R.id.settingsFragmentDestination) {
                controller.navigate(R.id.settingsFragmentDestination, null,
                        new NavOptions.Builder().setPopUpTo(R.id.settingsFragmentDestination, true).build());
            }
        } else {
            // The flag is stored as false before the onboarding screen starts.
            prefs.edit().putBoolean("premiumFromSettings", false).apply();
            Intent intent = new Intent(this, OnBoardingMainActivity.class);
            startActivity(intent);
        }
    }

    /** Asks, then deletes the user's profile data stored in the app and logs out. */
    public void showDeleteDataScreen(NavController navController) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_data_title)
                .setMessage(R.string.delete_data_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    clearUserData();
                    showSnackbar(getString(R.string.delete_data_done), false, null, "", "");
                    NavController controller = navController != null ? navController : this.navController;
                    // The screen that asked for deletion is popped once the data is gone.
                    controller.popBackStack();
                })
                .show();
    }

    private void clearUserData() {
        // Only these five profile keys are removed; other preferences, such as a stored diet plan,
        // stay.
        prefs.edit().remove("user_name").remove("user_email").remove("user_pic_url").remove("user_cover_pic")
                .remove("google_logged_in").apply();
        // BaseValues is rebuilt with null tracker and null analytics after the keys are removed.
        baseValues = new BaseValues(this, null, null);
    }

    boolean adsAllowed() {
        // Ads are allowed only when the user has neither premium (bought or by referral) nor the
        // ad-free purchase, and "showAds" (default true) is on.
        return !BaseValues.premium && !BaseValues.referalPremium && !BaseValues.removeads_IAP
                && prefs.getBoolean("showAds", true);
    }

    boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed check counts as online, so the offline offer is not shown after an error.
            return true;
        }
    }

    void loadInterstitial() {
        // For users without ads nothing loads, so mInterstitialAd stays null.
        if (!adsAllowed()) return;
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load only clears the field; the next attempt comes from a later
                        // loadInterstitial call.
                        mInterstitialAd = null;
                        Log.d("interstitial", "not loaded: " + loadAdError.getMessage());
                    }
                });
    }

    /** Without a connection the app's own remove-ads offer stands in for an ad, once per visit. */
    public void maybeShowOfflineAd(String place) {
        // Three gates: ads allowed, no offer shown yet by this activity, and no connection.
        if (!adsAllowed() || offlineAdShown || isOnline()) return;
        offlineAdShown = true;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog is sized from the display width in pixels; its close callback only logs the
        // place.
        RemoveAdsDialog dialog = new RemoveAdsDialog(this, this, displayMetrics.widthPixels,
                () -> Log.d("removeAds", "offline ad closed: " + place));
        dialog.show();
        // Counts as an interstitial event, which may turn adsEnabled on for menu clicks.
        logInterstitialEvent("Offline ad " + place);
    }

    /** Shows the loaded interstitial, if any, when ads are on. */
    public void maybeShowNetworkAd(String place) {
        if (!adsAllowed() || mInterstitialAd == null) return;
        InterstitialAd ad = mInterstitialAd;
        // Cleared before showing so the same ad is never shown twice.
        mInterstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Logged once the ad is on screen, which sets adsEnabled for later menu clicks.
                logInterstitialEvent("Network ad " + place);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Whether dismissed or failed to show, a new ad is requested for the next place.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loadInterstitial();
            }
        });
        ad.show(this);
    }

    /** Reports an interstitial event; from then on ads follow the user's purchases. */
    public void logInterstitialEvent(String event) {
        try {
            BaseValues.logAnalytics("Interstitial", event,
                    "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Follows adsAllowed at every event, so it can also turn off after a purchase.
        adsEnabled = adsAllowed();
    }
}
