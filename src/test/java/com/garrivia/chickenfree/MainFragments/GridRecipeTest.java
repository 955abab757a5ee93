/*
 * Follows a category from the home feed into its grid and on to a recipe screen, then shows a grid
 * directly through MainActivity.showFragment. The first test drives the app through an instance of
 * HomeFeedTest and its startHome, tile, layout, shown and idle helpers, against the stub server
 * started here. The second test builds a Category by hand and places a GridFragment in
 * frame_container, above the navigation host.
 */
package com.garrivia.chickenfree.MainFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.web_service.APIExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapters.ServingsFragment;
import stubs.recipeapi.RecipeApiServer;

/**
 * Job 3: the category grid shows the category it is handed and opens its recipes; the recipe
 * screen shows the recipe with its servings control.
 */
@RunWith(RobolectricTestRunner.class)
public class GridRecipeTest {
    /**
     * A fresh stub per test, started before any activity and cleared afterwards.
     */
    private RecipeApiServer server;

    @Before
    public void startServer() throws Exception {
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    @Test
    public void homeCategoryOpensItsGridAndARecipe() throws Exception {
        // Created directly, so JUnit runs none of its own setup or teardown; only its helpers and
        // the activity they start are used.
        HomeFeedTest home = new HomeFeedTest();
        RecyclerView feed = home.startHome(null);
        HomeFeedTest.tile(feed, "Curries").performClick();
        HomeFeedTest.idle();

        View grid = home.shown().requireView();
        assertEquals("Curries", ((TextView) grid.findViewById(R.id.grid_category_name)).getText().toString());
        RecyclerView recipes = grid.findViewById(R.id.grid_recycler);
        // The grid list is laid out before rows are counted or tiles looked up, since rows exist
        // only after layout.
        HomeFeedTest.layout(recipes, 3000);
        // Four recipes are expected under Curries from the stub.
        assertEquals(4, recipes.getAdapter().getItemCount());
        HomeFeedTest.tile(recipes, "Palak Paneer").performClick();
        HomeFeedTest.idle();

        Fragment recipe = home.shown();
        assertEquals(R.id.recipeFragmentDestination, home.activity.navController.getCurrentDestination().getId());
        assertEquals("Palak Paneer", ((TextView) recipe.requireView().findViewById(R.id.recipe_name)).getText().toString());
        // The recipe screen hosts ServingsFragment in servings_container and hands it the recipe's
        // short code, here palak-paneer.
        assertTrue(recipe.getChildFragmentManager().findFragmentById(R.id.servings_container) instanceof ServingsFragment);
        assertEquals("palak-paneer", recipe.getChildFragmentManager().findFragmentById(R.id.servings_container)
                .requireArguments().getString("shortCode"));
    }

    /** The fragment-transaction path: the grid shown over the navigation host in frame_container. */
    @Test
    public void gridOpensInTheFrameContainer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Category category = new Category();
        category.setName("Offline Soups");
        category.setDbname("soups");
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        // The type here is category, not the categorycollection type used when a grid opens from a
        // collection.
        bundle.putString("type", "category");
        Fragment fragment = new GridFragment();
        fragment.setArguments(bundle);
        MainActivity.showFragment(fragment, "grid", activity.getSupportFragmentManager(), false);
        HomeFeedTest.idle();

        // The fragment lands in frame_container, not in the navigation host.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertNotNull(shown);
        assertEquals("Offline Soups", ((TextView) shown.requireView().findViewById(R.id.grid_category_name)).getText().toString());
        // For this hand-made category the grid is expected to be empty.
        assertEquals(0, ((RecyclerView) shown.requireView().findViewById(R.id.grid_recycler)).getAdapter().getItemCount());
    }
}
