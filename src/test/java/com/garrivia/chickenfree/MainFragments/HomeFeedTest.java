/*
 * Drives the main activity under Robolectric against a local recipe API server and checks the home
 * feed: which items, top chips and rows it shows to free, ad-free and premium users and in each
 * language, and where a tap on a card, chip or link navigates. Before each test a server starts on
 * a free port and the API base URL is pointed at it. Each test then builds the activity, polls the
 * main looper until the feed's adapter appears, and lays the feed out at a fixed size so its rows
 * exist as child views. Helpers find views by exact text, climb to the nearest clickable ancestor
 * to tap, and read the shown fragment from the navigation host.
 */
package com.garrivia.chickenfree.MainFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.OtherFragments.WebViewFragment;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.web_service.APIExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialogs.PremiumDialog;
import stubs.recipeapi.RecipeApiServer;

/**
 * Job 2: the home feed from the recipe API stand-in (stubs/data/recipe-api.json) and its taps.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Started before each test and stopped after it; its base URL is what APIExecutor calls during
     * the test.
     */
    private RecipeApiServer server;
    /**
     * Set by startHome and by feedFollowsTheLanguage; the navigation helpers read whichever
     * activity was built last.
     */
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so the real address has to be read back
        // through baseUrl().
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // Clears the base URL that startServer set, then stops the server it pointed to.
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted navigation and view updates take
        // effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does (after recording the given purchase) and waits for the feed. */
    RecyclerView startHome(String purchaseKey) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (purchaseKey != null) {
            // The flag is written to the package-named preferences before the activity is built,
            // so the first load of home already sees it; a null key leaves the preferences as they
            // are, which is a free user.
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(purchaseKey, true).apply();
        }
        // setup() takes the activity through create, start and resume; the feed request is still
        // pending afterwards, hence the wait.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return waitForFeed();
    }

    /** The home screen asks the server again each time its view is made: waits for that answer. */
    RecyclerView waitForFeed() throws Exception {
        RecyclerView feed = activity.findViewById(R.id.home_recycler);
        // Polls at most 500 times with a 10 ms sleep, about five seconds. The server answers on
        // its own thread, so each round sleeps and then drains the main looper.
        for (int i = 0; i < 500 && feed.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull("the feed arrived", feed.getAdapter());
        // A 1080 by 8000 pixel layout makes RecyclerView bind enough rows for withText to reach
        // items far down the feed; without a layout it has no child views.
        layout(feed, 8000);
        return feed;
    }

    /**
     * An exact measure and layout at 1080 pixels wide makes adapter-backed views create and bind
     * their children.
     */
    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /**
     * Depth-first search that checks each view before its children and returns the first TextView
     * whose text equals the string exactly. It returns null when nothing matches, which includes
     * rows that were never bound.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable ancestor of the view showing the text. */
    static View tile(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text + " is shown", view);
        // Precondition: the view or one of its ancestors has a click listener, because the loop
        // stops only there.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static List<String> chips(RecyclerView feed) {
        // Only children of the flexibox that contain a topchiptext view count, so the returned
        // names follow the chips' screen order.
        ViewGroup flex = feed.findViewById(R.id.flexibox);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flex.getChildCount(); i++) {
            TextView text = flex.getChildAt(i).findViewById(R.id.topchiptext);
            if (text != null) {
                names.add(text.getText().toString());
            }
        }
        return names;
    }

    /** The feed row holding the text. */
    static View row(RecyclerView feed, String text) {
        View view = withText(feed, text);
        // Climbs until the parent is the feed itself, which gives the row's item view; the text
        // has to be present, or withText returns null.
        while (view.getParent() != feed) {
            view = (View) view.getParent();
        }
        return view;
    }

    Fragment shown() {
        // The fragment on screen is the navigation host's primary navigation fragment, so
        // arguments and views come from the destination just reached.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    void back() {
        // Pops the back stack and drains the looper so home shows again; its view is made anew,
        // which asks the server again, hence the waitForFeed after each back().
        activity.navController.popBackStack();
        idle();
    }

    @Test
    public void feedShowsTheServersItemsAndTapsOpenThem() throws Exception {
        RecyclerView feed = startHome(null);
        // Each name must be bound somewhere within the 8000 pixel layout of the feed.
        for (String item : new String[]{"Curries", "Butter Chicken", "Breads", "Popular Cuisines", "Monsoon Snacks", "Seasonal"}) {
            assertNotNull(item, withText(feed, item));
        }
        assertEquals("premium-only items are not sent to free users", null, withText(feed, "Members Kitchen"));

        // A category card's heading area opens its grid with the card's recipes.
        tile(feed, "Curries").performClick();
        idle();
        assertEquals(R.id.gridFragmentDestination, activity.navController.getCurrentDestination().getId());
        // The tapped card's category reaches the grid as the serializable "category" argument.
        Category category = (Category) shown().requireArguments().getSerializable("category");
        assertEquals("curries", category.getDbname());
        assertEquals("Curries", ((TextView) shown().requireView().findViewById(R.id.grid_category_name)).getText().toString());
        back();

        // A top chip opens the grid of its category.
        feed = waitForFeed();
        // The feed is looked up again after back(), because the old RecyclerView belonged to the
        // view that was replaced.
        tile(feed, "Quick Meals").performClick();
        idle();
        assertEquals(R.id.gridFragmentDestination, activity.navController.getCurrentDestination().getId());
        assertEquals("quick-meals", ((Category) shown().requireArguments().getSerializable("category")).getDbname());
        // The grid's "type" argument tells what it lists; a chip opens the grid as "category".
        assertEquals("category", shown().requireArguments().getString("type"));
        back();

        // A recipe card opens the recipe.
        feed = waitForFeed();
        tile(feed, "Chana Masala").performClick();
        idle();
        assertEquals(R.id.recipeFragmentDestination, activity.navController.getCurrentDestination().getId());
        assertEquals("chana-masala", ((Recipe) shown().requireArguments().getSerializable("recipe")).getShortCode());
        assertEquals("Chana Masala", ((TextView) shown().requireView().findViewById(R.id.recipe_name)).getText().toString());
        back();

        // An app link (the "Go Premium" chip) opens its address in the web screen.
        feed = waitForFeed();
        // This chip carries an app link, so it leads to the web screen rather than a grid.
        tile(feed, "Go Premium").performClick();
        idle();
        assertTrue(shown() instanceof WebViewFragment);
        WebView webView = shown().requireView().findViewById(R.id.webview);
        // Robolectric records the address the web screen loaded as the web view's last loaded URL.
        assertEquals("http://mainsite.example/premium.php", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void premiumOnlyTileOpensThePremiumDialogAndItsPaywall() throws Exception {
        RecyclerView feed = startHome(null);
        // The Popular Cuisines row holds its own horizontal list, which is laid out separately at
        // 400 pixels high.
        RecyclerView strip = row(feed, "Popular Cuisines").findViewById(R.id.catlist_recycleView);
        layout(strip, 400);
        // Scrolling to the last position and laying out again binds the final tiles, so the tile
        // searched for next exists as a view.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        layout(strip, 400);
        tile(strip, "Royal Mughlai").performClick();
        idle();
        // A premium-only tile opens a dialog instead of navigating, so the destination stays home.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PremiumDialog);
        assertTrue(dialog.isShowing());
        assertEquals(R.id.homeFragmentDestination, activity.navController.getCurrentDestination().getId());

        dialog.findViewById(R.id.premium_dialog_buy).performClick();
        // Buy starts the onboarding activity as the paywall and also dismisses the dialog.
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), paywall.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    /**
     * Top chips by their premium flag: missing or "all" for everyone, "nonpremium" for free users,
     * "nonadfree" for free users with ads, "premium" for premium users, any other value for no one.
     */
    @Test
    public void topChipsFollowThePremiumFlags() throws Exception {
        // Each startHome builds a new activity but keeps the preferences of the earlier calls, so
        // the third run has both removeAdsPurchased and purchased set. Free: all four chips; with
        // removeAdsPurchased the "nonadfree" chip Remove Ads goes; with purchased the two
        // free-only chips go and the premium chips appear.
        assertEquals(Arrays.asList("Quick Meals", "Go Premium", "Remove Ads", "Snacks"), chips(startHome(null)));
        assertEquals(Arrays.asList("Quick Meals", "Go Premium", "Snacks"), chips(startHome("removeAdsPurchased")));
        // "Chef Table" is sent only with the premium parameters, which premium users send.
        assertEquals(Arrays.asList("Quick Meals", "Premium Picks", "Chef Table", "Snacks"), chips(startHome("purchased")));
    }

    /** The feed is asked in the chosen language; a language the server has no feed for shows none. */
    @Test
    public void feedFollowsTheLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The language is read from the "lang" preference when the home screen loads, so it is
        // written before startHome.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("lang", "hi").apply();
        RecyclerView feed = startHome(null);
        assertNotNull(withText(feed, "Sabziyan"));
        // The Hindi feed replaces the English one instead of adding to it.
        assertEquals(null, withText(feed, "Curries"));

        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("lang", "fr").apply();
        // The activity is built by hand here because startHome would fail its assertion when no
        // feed arrives.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View progress = activity.findViewById(R.id.home_progress);
        // With no feed, the end of the request shows as the progress view leaving VISIBLE; the
        // same five-second polling applies.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("the request ended", View.GONE, progress.getVisibility());
        // No adapter is set when the server has no feed for the language, and the app stays on
        // home.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.home_recycler)).getAdapter());
        assertEquals(R.id.homeFragmentDestination, activity.navController.getCurrentDestination().getId());
    }
}
