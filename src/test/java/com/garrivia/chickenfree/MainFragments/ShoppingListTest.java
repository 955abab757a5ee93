/*
 * Exercises the shopping list screen and its CommentsDataSource store under Robolectric: the rows
 * the list shows, striking, deleting, sharing and opening recipes, the premium gate on deleting
 * everything, the sample offered for an empty list, and the first-visit tutorial. Before each test
 * a local HTTP server starts on the loopback address and becomes the API base URL; it records the
 * query of each request to shoppinglist.php, which is how removals are reported. The store keeps
 * one row per recipe, with comma-joined ingredients and a matching comma-joined list of 0/1 strike
 * flags. Tests seed it directly and then open the list through the settings row.
 */
package com.garrivia.chickenfree.MainFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.Comment;
import com.garrivia.chickenfree.Data.CommentsDataSource;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.web_service.APIExecutor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

    private Application app;
    private SharedPreferences prefs;
    private CommentsDataSource store;
    private MainActivity activity;
    /** Removals the list reports to the app's server (here a local one), as query strings. */
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port and a backlog of 0 takes the system default; binding to
        // loopback keeps the server local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets 200 with no body (length -1), but only shoppinglist.php queries are
        // recorded, so other requests the app makes do not fill the queue.
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/shoppinglist.php")) {
                reports.add(exchange.getRequestURI().getQuery());
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The handler matches by path suffix, so the /RIA/ prefix in the base URL does not affect
        // which requests are recorded.
        APIExecutor.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/RIA/");
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // commit() writes synchronously; true skips the tutorial that a first visit opens, as
        // firstVisitOpensTheTutorial shows.
        prefs.edit().putBoolean("shoppingtutorial", true).commit();
        store = new CommentsDataSource(app);
        // Opened before each test and closed in tearDown; rows created through it appear in the
        // list the screen shows.
        store.open();
    }

    @After
    public void tearDown() {
        store.close();
        APIExecutor.setBaseUrl(null);
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Three calls leave two store rows: Cake with "flour,sugar" and flags "0,0", and Soup with
     * "salt", because items with the same recipe name join one row.
     */
    private void saveCakeAndSoup() {
        store.createComment("flour", "Cake", "cake1");
        store.createComment("sugar", "Cake", "cake1");
        store.createComment("salt", "Soup", "soup1");
    }

    /** Starts the app and opens the shopping list from the settings row. */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        open();
    }

    private void open() {
        activity.findViewById(R.id.menu_settings).performClick();
        idle();
        shown().requireView().findViewById(R.id.shoppinglist).performClick();
        idle();
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private int destination() {
        return activity.navController.getCurrentDestination().getId();
    }

    /** The rows the list shows, laid out. */
    private ListView list() {
        ListView list = shown().requireView().findViewById(R.id.shoppingListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private List<String> rows() {
        ListView list = list();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.subtitledir2);
            TextView ingredient = list.getChildAt(i).findViewById(R.id.ingretextPOP);
            // Recipe headers have a subtitledir2 title and are written with a leading "# "; every
            // other row is an ingredient read from ingretextPOP.
            rows.add(title != null ? "# " + title.getText() : ingredient.getText().toString());
        }
        return rows;
    }

    private boolean struck(int row) {
        TextView text = list().getChildAt(row).findViewById(R.id.ingretextPOP);
        // A struck ingredient is drawn with the strike-through paint flag, tested here with a bit
        // mask.
        return (text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private String header(int id) {
        // Header values such as the count are read from the first child, the top row of the list.
        return ((TextView) list().getChildAt(0).findViewById(id)).getText().toString();
    }

    /** Taps a recipe title and then one item of its menu. */
    private void menu(int row, int item) {
        list().getChildAt(row).findViewById(R.id.subtitledir2).performClick();
        idle();
        // Tapping a title opens an options dialog; the item id picks share, delete or view.
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(item).performClick();
        idle();
    }

    private void confirm() {
        // Presses the positive button of the latest alert dialog, whether it is a confirmation or
        // an offer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The parameters of the next removal reported to the app's server. */
    private List<String> report() throws InterruptedException {
        // Waits up to ten seconds because the report reaches the server off the main thread; a
        // null after that fails the test.
        String report = reports.poll(10, TimeUnit.SECONDS);
        assertTrue(report != null);
        // Parameters are split on "&" and compared exactly as they were sent, without decoding.
        return List.of(report.split("&"));
    }

    private String sharedText() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is in the chooser's wrapped intent under EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void listShowsStrikesDeletesSharesAndOpensRecipes() throws Exception {
        saveCakeAndSoup();
        start();
        assertEquals(R.id.shoppingFragmentDestination, destination());
        // One header per recipe, followed by that recipe's ingredients in stored order.
        assertEquals(List.of("# Cake", "flour", "sugar", "# Soup", "salt"), rows());
        // A count of 3 open items: flour, sugar and salt, none struck yet.
        assertEquals("3", header(R.id.recipe_count));

        // A tap strikes "sugar"; the strike is saved and survives a reload of the screen.
        list().getChildAt(2).performClick();
        idle();
        assertTrue(struck(2));
        // The strike is stored as flag 1 at sugar's position in the Cake row, giving "0,1" against
        // "flour,sugar".
        assertEquals("flour,sugar", store.getAllComments().get(0).getComment());
        assertEquals("0,1", store.getAllComments().get(0).getCheck());
        // Going back and opening again rebuilds the screen from the store; the count drops to 2
        // because struck sugar no longer counts.
        activity.onBackPressed();
        idle();
        open();
        assertTrue(struck(2));
        assertFalse(struck(1));
        assertEquals("2", header(R.id.recipe_count));

        // Share all: every recipe with its numbered ingredients.
        list().getChildAt(0).findViewById(R.id.share_global).performClick();
        idle();
        String all = sharedText();
        // Lines are joined with "\n\r", and each recipe's ingredients are numbered from 1.
        assertTrue(all, all.contains("Recipe: Cake\n\r\n\r" + app.getString(R.string.ingredients) + "\n\r1. flour\n\r2. sugar"));
        assertTrue(all, all.contains("Recipe: Soup\n\r\n\r" + app.getString(R.string.ingredients) + "\n\r1. salt"));

        // The title menu shares one recipe only.
        menu(3, R.id.Share_shopping_list);
        String one = sharedText();
        // A single-recipe share starts with "\n\r" before the recipe line and ends its ingredients
        // with "\n\n\r".
        assertTrue(one, one.startsWith("\n\rRecipe: Soup\n\r\n\r" + app.getString(R.string.ingredients) + "\n\r1. salt\n\n\r"));
        assertFalse(one, one.contains("flour"));

        // A long press and confirm delete one ingredient.
        list().getChildAt(1).performLongClick();
        idle();
        // A long press on flour (row 1) and a confirm remove it together with its flag, so "0,1"
        // becomes "1".
        confirm();
        assertEquals(List.of("# Cake", "sugar", "# Soup", "salt"), rows());
        assertEquals("sugar", store.getAllComments().get(0).getComment());
        assertEquals("1", store.getAllComments().get(0).getCheck());
        List<String> removed = report();
        // The removal is reported with the recipe's url value and the ingredient's name.
        assertTrue(removed.toString(), removed.containsAll(List.of("url=cake1", "item=flour")));

        // The title menu deletes a recipe after a confirm.
        menu(0, R.id.Delete_all_ingredients);
        confirm();
        assertEquals(List.of("# Soup", "salt"), rows());
        assertEquals(1, store.getAllComments().size());
        removed = report();
        // Removing a whole recipe reports item=1 instead of an ingredient name.
        assertTrue(removed.toString(), removed.containsAll(List.of("url=cake1", "item=1")));

        // ... and opens it in the recipe screen; back again the header still counts one open item.
        menu(0, R.id.View_recipe);
        assertEquals(R.id.recipeFragmentDestination, destination());
        // The Recipe is read from the back stack entry's arguments; its short code and name come
        // from the store row.
        Recipe recipe = (Recipe) activity.navController.getBackStackEntry(R.id.recipeFragmentDestination)
                .getArguments().getSerializable("recipe");
        assertEquals("soup1", recipe.getShortCode());
        assertEquals("Soup", recipe.getRecipeName());
        activity.onBackPressed();
        idle();
        assertEquals(R.id.shoppingFragmentDestination, destination());
        // Back on the list the screen is rebuilt, and salt is still the one open item.
        assertEquals("1", header(R.id.recipe_count));
    }

    @Test
    public void deleteAllNeedsPremium() {
        saveCakeAndSoup();
        start();
        list().getChildAt(0).findViewById(R.id.delete_all_global).performClick();
        idle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // A free user gets a premium offer in place of the delete confirmation, and nothing is
        // deleted.
        assertEquals(app.getString(R.string.new_discovered_premium), shadowOf(offer).getTitle().toString());
        confirm();
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), paywall.getComponent().getClassName());
        // Accepting the offer records where the purchase began under "PremiumBuyFrom" and opens
        // the paywall.
        assertEquals("PremiumBuyFromShoppingList", prefs.getString("PremiumBuyFrom", ""));
        assertEquals(2, store.getAllComments().size());

        // A purchase as BillingManager records it: the list empties after the confirm.
        prefs.edit().putBoolean("purchased", true).commit();
        // start() then builds a new activity, which reads the purchased flag written just before.
        activity.finish();
        start();
        list().getChildAt(0).findViewById(R.id.delete_all_global).performClick();
        idle();
        assertEquals(app.getString(R.string.delete_all_shoplist),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // With purchased set, the confirm empties the store and a success dialog follows.
        assertEquals(0, store.getAllComments().size());
        assertEquals(app.getString(R.string.new_delete_all_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void emptyListOffersTheSampleWhichGoesOnceRecipesExist() {
        start();
        // With no rows an empty hint shows, and an alert offers the sample list.
        assertEquals(View.VISIBLE, shown().requireView().findViewById(R.id.emptyHint).getVisibility());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.shop_list_empty), shadowOf(offer).getTitle().toString());
        confirm();
        // The sample's name carries the localized sample word in brackets.
        String sample = "Banana Cake (" + app.getString(R.string.sample) + ")";
        assertEquals(List.of("# " + sample, "1 1/2 cups bananas mashed ripe", "2 teaspoons lemon juice",
                "3 cups flour", "1/2 teaspoons baking soda", "1/4 teaspoon salt"), rows());
        assertFalse(struck(1));
        // The sample comes with rows 2, 3 and 5 struck and row 1 open.
        assertTrue(struck(2) && struck(3) && struck(5));

        // The sample has no menu; with a recipe of the user's the sample is removed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        list().getChildAt(0).findViewById(R.id.subtitledir2).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Adds a recipe of the user's straight to the store; after reopening only it shows and the
        // sample is gone.
        store.createComment("salt", "Soup", "soup1");
        activity.onBackPressed();
        idle();
        open();
        assertEquals(List.of("# Soup", "salt"), rows());
    }

    @Test
    public void firstVisitOpensTheTutorial() {
        // false makes this the first visit.
        prefs.edit().putBoolean("shoppingtutorial", false).commit();
        start();
        // On the first visit the list sends the user to the web screen with the tutorial address
        // as its url argument and sets the flag to true.
        assertEquals(R.id.webViewFragmentDestination, destination());
        assertEquals("http://tutorials.example/stories/shoppinglist-walkthrough",
                activity.navController.getBackStackEntry(R.id.webViewFragmentDestination).getArguments().getString("url"));
        assertTrue(prefs.getBoolean("shoppingtutorial", false));
    }

    @Test
    public void storeAppendsUpdatesAndDeletesByRecipe() {
        store.createComment("flour", "Cake", "cake1");
        store.createComment("salt", "Cake", "other");
        // The same recipe name with another url still joins the Cake row, whose url stays cake1
        // from the first call.
        store.createComment("salt", "Soup", "soup1");
        List<Comment> rows = store.getAllComments();
        assertEquals(2, rows.size());
        assertEquals("flour,salt", rows.get(0).getComment());
        assertEquals("0,0", rows.get(0).getCheck());
        assertEquals("cake1", rows.get(0).geturl());

        // A flag changes for that recipe's ingredient only.
        store.UpdateComment("Cake", "salt", "1");
        // An ingredient the recipe does not have changes no flag.
        store.UpdateComment("Cake", "pepper", "1");
        assertEquals("0,1", store.getAllComments().get(0).getCheck());
        assertEquals("0", store.getAllComments().get(1).getCheck());

        // Deleting an ingredient takes its flag along; the last one takes the recipe.
        store.deleteComment("Cake", "flour");
        // Deleting flour drops the first entry of both lists: "flour,salt" with "0,1" becomes
        // "salt" with "1".
        assertEquals("salt", store.getAllComments().get(0).getComment());
        assertEquals("1", store.getAllComments().get(0).getCheck());
        // Deleting the last ingredient removes the whole Cake row and leaves Soup.
        store.deleteComment("Cake", "salt");
        assertEquals("Soup", store.getAllComments().get(0).getCat());
        assertEquals(1, store.getAllComments().size());

        store.createComment("flour", "Cake", "cake1");
        // deleteAllComments takes a recipe name and drops that recipe's row; deleteAllShoppingList
        // then empties everything.
        store.deleteAllComments("Soup");
        assertEquals("Cake", store.getAllComments().get(0).getCat());
        store.deleteAllShoppingList();
        assertEquals(0, store.getAllComments().size());
    }
}
