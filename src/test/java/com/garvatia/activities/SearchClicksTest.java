/*
 * Checks how taps on the search screen's categories and banners are handled by the main screen.
 * MainActivity is set up against a local recipe API server and given a stored category list. Its
 * search view then starts SearchFoodXActivity, and its lifecycle is moved by hand through the
 * ActivityController to background and back. Category taps come back as a CLEAR_TOP intent that
 * must be delivered before navigation happens. Banner taps navigate the resumed main screen
 * directly.
 */
package com.garvatia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.utils.AppPref;
import com.garvatia.web_service.APIExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.recipeapi.RecipeApiServer;

/**
 * Job 22: the search screen's category and banner taps reach the app (MySearchLibX.myapp, set by
 * MainActivity), which opens the category grid, the carnival or fridge page, or the video page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchClicksTest {
    private RecipeApiServer server;

    @Before
    public void start() throws Exception {
        // The server takes a free port, and every API call in the test goes to it through the base
        // URL.
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // myapp is static and is set by MainActivity, so it is cleared here so the next test does
        // not start with this test's handler.
        MySearchLibX.myapp = null;
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryAndBannerTapsOpenTheirScreensInTheMainScreen() {
        // The controller is kept so the test can later pause, stop, restart and resume the same
        // activity.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // categories as the update service stores them
        new AppPref(main).setCategoryList("[{\"name\":\"Street Food\",\"appname\":\"street-food\",\"children\":[]}]");

        // the main screen's search view opens the search screen, which covers it
        main.searchView.performClick();
        // getNextStartedActivity returns the intent and removes it from the activity's queue of
        // started activities.
        Intent searchIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchFoodXActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchFoodXActivity search = Robolectric.buildActivity(SearchFoodXActivity.class, searchIntent).setup().get();
        // The main screen is paused and stopped because the search screen now covers it, as it
        // would on a device.
        mainController.pause().stop();

        // a category tap brings the main screen back, which then opens the category's grid
        search.getBinding().categoriesHolder.getChildAt(0).performClick();
        // The intent is taken from main's queue because the tap goes through the main screen,
        // which starts itself.
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Until the new intent is delivered, the main screen stays on home.
        assertEquals(R.id.homeFragmentDestination, main.navController.getCurrentDestination().getId());
        // restart, newIntent, then resume is the order a stopped CLEAR_TOP activity goes through
        // when it is brought back.
        mainController.restart().newIntent(back).resume();
        idle();
        assertEquals(R.id.gridFragmentDestination, main.navController.getCurrentDestination().getId());
        Bundle args = main.navController.getCurrentBackStackEntry().getArguments();
        Category category = (Category) args.getSerializable("category");
        // The category's database name is the appname from the stored JSON, and its name is the
        // display name.
        assertEquals("street-food", category.getDbname());
        assertEquals("Street Food", category.getName());
        assertEquals("category", args.getString("type"));

        // banners: carnival, fridge (the carnival page; the banner gives it no tags), keto videos
        search.getBinding().bannersHolder.getChildAt(0).performClick();
        idle();
        assertEquals(R.id.carnivalFragmentDestination, main.navController.getCurrentDestination().getId());
        // The carnival banner leaves recipeTags unset, while the fridge banner sets it to an empty
        // string. That difference is the only thing that tells the two apart, since both land on
        // the same destination.
        assertFalse(main.getIntent().hasExtra("recipeTags"));
        search.getBinding().bannersHolder.getChildAt(1).performClick();
        idle();
        assertEquals(R.id.carnivalFragmentDestination, main.navController.getCurrentDestination().getId());
        assertEquals("", main.getIntent().getStringExtra("recipeTags"));
        search.getBinding().bannersHolder.getChildAt(2).performClick();
        idle();
        assertEquals(R.id.videoHomeFragmentDestination, main.navController.getCurrentDestination().getId());
        assertEquals("com.rstream.ketorecipes",
                main.navController.getCurrentBackStackEntry().getArguments().getString("appName"));
    }
}
