/*
 * Runs MainActivity under Robolectric against a local RecipeApiServer stub and checks the start-up
 * layout, the bottom navigation, search, back handling, deep links and the menu flow gated by an
 * interstitial ad. Each test's setup points APIExecutor at the stub before any activity starts,
 * and teardown clears that before stopping the stub. The package-visible helpers start, idle,
 * current and clickBottom drain the main looper after each click or callback, so posted work
 * finishes before assertions. Screen state is read through the activity's navController, so checks
 * see the destination the NavController reports.
 */
package com.garrivia.chickenfree.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.MainFragments.HomeFragment;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.activities.SearchFoodXActivity;
import com.garvatia.web_service.APIExecutor;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dialogs.RemoveAdsDialog;
import stubs.recipeapi.RecipeApiServer;

/**
 * Job 1 (start the app from the launcher) and job 18 (a menu action behind an interstitial), with
 * the navigation members other screens call.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One stub server per test, started anew in startServer.
     */
    private RecipeApiServer server;

    @Before
    public void startServer() throws Exception {
        // The stub's address is set before any activity is built so that the screens' requests go
        // to it.
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // Resets the base URL set in startServer, so a later test does not point at this stopped
        // server.
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    static void idle() {
        // Runs every task queued on the main looper; tests call it after anything that posts work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The looper is drained after setup, so the first fragment is attached when this returns.
     */
    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static int current(MainActivity activity) {
        // The destination id the NavController currently reports, compared against the R.id
        // destination constants.
        return activity.navController.getCurrentDestination().getId();
    }

    static void clickBottom(MainActivity activity, int itemId) {
        // Clicks the item view inside the BottomNavigationView, the same path as a tap, then lets
        // the resulting navigation run.
        activity.findViewById(R.id.bottomNavigation).findViewById(itemId).performClick();
        idle();
    }

    @Test
    public void launcherOpensTheMainScreenWithHome() {
        MainActivity activity = start(null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(activity.toolbar, activity.findViewById(R.id.toolbar));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appBar).getVisibility());
        BottomNavigationView bottom = activity.findViewById(R.id.bottomNavigation);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals("Home", bottom.getMenu().getItem(0).getTitle().toString());
        // On a plain launch, Home is both the first menu entry and the selected item.
        assertEquals(R.id.menu_home, bottom.getSelectedItemId());

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the NavHostFragment is the screen currently shown.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof HomeFragment);
        assertNotNull(shown.getView());
        assertEquals(R.id.homeFragmentDestination, current(activity));
        // isActive is a flag on the activity itself and is expected to be true after setup.
        assertTrue(activity.isActive);
        assertNull("nothing opens on its own", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchMenuAndBackMoveBetweenScreens() {
        MainActivity activity = start(null);

        // Tapping the text field inside searchView launches SearchFoodXActivity instead of
        // searching in place.
        activity.searchView.findViewById(R.id.search_src_text).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchFoodXActivity.class.getName(), search.getComponent().getClassName());

        clickBottom(activity, R.id.menu_carnival);
        assertEquals(R.id.carnivalFragmentDestination, current(activity));
        // The search field is hidden on the carnival screen and comes back on home.
        assertEquals(View.GONE, activity.searchView.getVisibility());
        assertEquals(R.id.menu_carnival, ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).getSelectedItemId());

        // The options-menu community item navigates with an openCommunity argument whose value is
        // its own key.
        shadowOf(activity).clickMenuItem(R.id.menu_community);
        idle();
        NavBackStackEntry entry = activity.navController.getCurrentBackStackEntry();
        assertEquals(R.id.communityFragmentDestination, entry.getDestination().getId());
        assertEquals("openCommunity", entry.getArguments().getString("openCommunity"));

        // Tabs do not pile up: one back press returns home, the next leaves the app.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.homeFragmentDestination, current(activity));
        assertEquals(View.VISIBLE, activity.searchView.getVisibility());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        MainActivity activity = start(null);

        // Everything after openurl/ is passed on unchanged, query included, as the url argument of
        // the web-view destination.
        activity.handleDeepLink("http://mainsite.example/openurl/http://mainsite.example/privacy.php?lang=en", "Privacy policy", false, null);
        idle();
        Bundle args = activity.navController.getCurrentBackStackEntry().getArguments();
        assertEquals(R.id.webViewFragmentDestination, current(activity));
        assertEquals("http://mainsite.example/privacy.php?lang=en", args.getString("url"));
        assertEquals("Privacy policy", args.getString("title"));
        // getBoolean defaults to true here, so the check only passes if params was stored as
        // false, matching the third argument.
        assertFalse(args.getBoolean("params", true));

        // A /recipe/ link yields a Recipe argument whose short code is the last path segment,
        // abc12, with the ?src=home query left out.
        activity.handleDeepLink("https://applinks.example/recipe/abc12?src=home", "Dal", false, activity.navController);
        idle();
        assertEquals(R.id.recipeFragmentDestination, current(activity));
        Recipe recipe = (Recipe) activity.navController.getCurrentBackStackEntry().getArguments().getSerializable("recipe");
        assertEquals("abc12", recipe.getShortCode());

        // The import screen hands its page over as an openurl2 link in the launch intent.
        Intent fromImport = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("deeplinkURL", "app-links.example/openurl2/file:///android_asset/fork/recipeInsertion.html?rUrl=https://x.example/r&lang=en")
                .putExtra("secondmainactivity", true);
        // secondmainactivity plus deeplinkURL in the launch intent make the new activity open the
        // link during start-up.
        MainActivity second = start(fromImport);
        assertEquals(R.id.webViewFragmentDestination, current(second));
        // The rest after openurl2/, a file URL into the app's assets with its query, becomes the
        // url argument.
        assertEquals("file:///android_asset/fork/recipeInsertion.html?rUrl=https://x.example/r&lang=en",
                second.navController.getCurrentBackStackEntry().getArguments().getString("url"));
    }

    @Test
    public void menuActionRunsAfterTheInterstitialAndTheRemoveAdsDialog() {
        // fillForTest is called before start so that an ad is available to load.
        InterstitialAd.fillForTest();
        MainActivity activity = start(null);
        // The first interstitial event is what turns ads on; mInterstitialAd is read only after
        // it.
        activity.logInterstitialEvent("First category");
        InterstitialAd ad = activity.mInterstitialAd;
        assertNotNull("an ad was loaded", ad);

        clickBottom(activity, R.id.menu_carnival);
        // The tab click is held back until the ad is dismissed.
        assertEquals("the action waits for the ad", R.id.homeFragmentDestination, current(activity));

        // Dismissing the ad shows RemoveAdsDialog before the held action runs.
        ad.getFullScreenContentCallback().onAdDismissedFullScreenContent();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RemoveAdsDialog);
        assertTrue(dialog.isShowing());
        assertEquals(R.id.homeFragmentDestination, current(activity));

        // Closing the dialog releases the held action, and the navigation to carnival happens only
        // then.
        dialog.findViewById(R.id.removeAdsClose).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(R.id.carnivalFragmentDestination, current(activity));
    }

    @Test
    public void interstitialFailureBuyAndPremiumPaths() {
        InterstitialAd.fillForTest();
        MainActivity activity = start(null);

        // Before the first interstitial event ads are off: the menu acts at once.
        clickBottom(activity, R.id.menu_diet);
        assertEquals(R.id.dietFragmentDestination, current(activity));

        activity.logInterstitialEvent("First category");
        InterstitialAd ad = activity.mInterstitialAd;
        // Refilled so that another ad can load after the failure for the later step.
        InterstitialAd.fillForTest();
        clickBottom(activity, R.id.menu_settings);
        idle();
        // A failed show skips the dialog and runs the held action directly.
        ad.getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError(0, "internal", "ads"));
        idle();
        assertEquals(R.id.settingsFragmentDestination, current(activity));

        // The next ad: the dialog's buy button opens the paywall, and the action still runs.
        ad = activity.mInterstitialAd;
        assertNotNull(ad);
        clickBottom(activity, R.id.menu_videohome);
        ad.getFullScreenContentCallback().onAdDismissedFullScreenContent();
        idle();
        // The buy button launches OnBoardingMainActivity as the paywall, and the held action still
        // runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.removeAdsBuy).performClick();
        idle();
        assertEquals(OnBoardingMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.videoHomeFragmentDestination, current(activity));

        // A premium user (a recorded purchase) is shown no ad.
        Application app = RuntimeEnvironment.getApplication();
        // A purchased flag in the preferences named after the package marks a premium user.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("purchased", true).apply();
        MainActivity premium = start(null);
        premium.logInterstitialEvent("First category");
        // adsEnabled is static and stays false for the premium activity even after an interstitial
        // event, so the tab click navigates at once.
        assertFalse(MainActivity.adsEnabled);
        clickBottom(premium, R.id.menu_carnival);
        assertEquals(R.id.carnivalFragmentDestination, current(premium));
    }
}
