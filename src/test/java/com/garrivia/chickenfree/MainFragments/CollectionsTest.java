/*
 * Opens the collections screen in MainActivity from the settings favourites row and checks the
 * list built from a collections JSON array, stored in preferences before the activity starts. The
 * list shows a header row followed by one card per collection. Clicking a card opens the grid for
 * that collection, shows a no-recipes snackbar, or follows the collection's own deeplink.
 * RecyclerView rows exist only after layout, so collections() measures and lays out the list each
 * time it is fetched, including after navigating back.
 */
package com.garrivia.chickenfree.MainFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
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
import org.robolectric.RuntimeEnvironment;

import stubs.recipeapi.RecipeApiServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    private Application app;
    private MainActivity activity;

    private RecipeApiServer server;

    @Before
    public void setUp() throws Exception {
        // The stub server is started and wired in before the activity is built, so the activity's
        // requests reach it.
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // Four collections: Soups with three recipes, Empty with none, Favourites with none but a
        // collections link, and Biryani with five recipes and a recipe link.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("collections",
                "[{\"name\":\"Soups\",\"imgUrl\":\"tile_default\",\"recipeCount\":3,\"deeplink\":\"\"},"
                        + "{\"name\":\"Empty\",\"imgUrl\":\"\",\"recipeCount\":0,\"deeplink\":\"\"},"
                        + "{\"name\":\"Favourites\",\"imgUrl\":\"\",\"recipeCount\":0,\"deeplink\":\"https://thecookbk.com/collections/favourites-recipes\"},"
                        + "{\"name\":\"Biryani\",\"imgUrl\":\"\",\"recipeCount\":5,\"deeplink\":\"https://thecookbk.com/recipe/biryani1\"}]")
                .apply();
        // Built after the preferences are written, so the stored collections are the ones it
        // reads.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the collections from the settings "favourites" row and returns their list. */
    private RecyclerView openCollections() {
        // The settings tab is opened by clicking its bottom-navigation item view.
        activity.findViewById(R.id.menu_settings).performClick();
        idle();
        shown().findViewById(R.id.favs).performClick();
        idle();
        return collections();
    }

    private View shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // requireView throws if the shown fragment has no view yet, which exposes a missing idle
        // call.
        return host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    private RecyclerView collections() {
        assertEquals(R.id.collectionFragmentDestination, activity.navController.getCurrentDestination().getId());
        RecyclerView list = shown().findViewById(R.id.collectionsRecycler);
        // Without a measured and laid-out list, findViewHolderForAdapterPosition returns null;
        // 1080 by 8000 pixels is tall enough to bind every row here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private View card(RecyclerView list, int row) {
        // Row 0 is the header and collection n sits at row n, so Soups is row 1 and Biryani row 4.
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aCollectionCardOpensItsGrid() {
        RecyclerView list = openCollections();
        // Five rows: one header plus the four stored collections.
        assertEquals(5, list.getAdapter().getItemCount());
        View header = card(list, 0);
        assertEquals(app.getString(R.string.new_your_collections), text(header, R.id.category_name));
        // The header counts follow the stored list: 4 collections and 3 + 0 + 0 + 5 = 8 recipes.
        assertEquals("4", text(header, R.id.followers_count));
        assertEquals("8", text(header, R.id.recipe_count));
        assertEquals("Soups", text(card(list, 1), R.id.dishname));
        assertEquals("3 " + app.getString(R.string.recipes), text(card(list, 1), R.id.time_text_grid));

        card(list, 1).performClick();
        idle();
        assertEquals(R.id.gridFragmentDestination, activity.navController.getCurrentDestination().getId());
        Bundle args = activity.navController.getBackStackEntry(R.id.gridFragmentDestination).getArguments();
        // The grid's category db name is the collection name with -collection appended, so Soups
        // gives Soups-collection.
        assertEquals("Soups-collection", ((Category) args.getSerializable("category")).getDbname());
        assertEquals("categorycollection", args.getString("type"));
    }

    @Test
    public void emptyCollectionsSayNoRecipesButFavouritesAndLinksOpen() {
        RecyclerView list = openCollections();
        // Row 2 is Empty, with zero recipes and no link, so the screen stays put and a snackbar
        // explains why.
        card(list, 2).performClick();
        idle();
        assertEquals(R.id.collectionFragmentDestination, activity.navController.getCurrentDestination().getId());
        TextView snackbar = activity.rootLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.no_recipes_collection), snackbar.getText().toString());

        // The favourites collection opens even with no recipes.
        card(list, 3).performClick();
        idle();
        assertEquals("Favourites-collection", ((Category) activity.navController.getBackStackEntry(R.id.gridFragmentDestination)
                .getArguments().getSerializable("category")).getDbname());

        // A collection linking elsewhere on the site opens that link.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // The back press returned to the collections screen; its list is laid out again to bind
        // fresh rows.
        list = collections();
        // Row 4, Biryani, links to a /recipe/ page, so the click lands on the recipe destination.
        card(list, 4).performClick();
        idle();
        assertEquals(R.id.recipeFragmentDestination, activity.navController.getCurrentDestination().getId());
    }
}
