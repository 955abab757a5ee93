/*
 * Tests the featured-list screen, which is opened with a ReCategory as JSON in the "data" extra
 * and fills its rows from a local recipe API server. Each row in layoutRcHold is a LinearLayout
 * with a title at index 0 and a RecyclerView of foods at index 1. The helpers wait for rows and
 * lay out the first one so its children exist. Tapping a food calls MySearchLibX.myapp, whose
 * calls are recorded as "appName|level|recipeType". The tests cover which feed a premium or
 * non-premium user gets, a missing or malformed extra, and the offline retry and cancel dialog.
 */
package com.garvatia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.garvatia.web_service.APIExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.recipeapi.RecipeApiServer;

/** Job 21: the featured list of an app's categories, started with a ReCategory as JSON in "data". */
@RunWith(RobolectricTestRunner.class)
public class SingleFeaturedListTest {
    /**
     * In the JSON, the escaped \n decodes to a newline inside the name. The screen title is
     * expected to show it as a space: "Cocktail Classics".
     */
    private static final String COCKTAILS = "{\"name\":\"Cocktail\\nClassics\",\"appname\":\"com.garrivia.cocktailRecipesNew\"}";
    private RecipeApiServer server;
    private Application app;
    private final List<String> hostClicks = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
        app = ApplicationProvider.getApplicationContext();
        MySearchLibX.myapp = (appName, level, recipeType) -> hostClicks.add(appName + "|" + level + "|" + recipeType);
    }

    @After
    public void stopServer() {
        MySearchLibX.myapp = null;
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times, 20 ms apart, idling the main looper each pass so rows loaded in the
     * background reach the view. It never fails by itself.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SingleFeaturedListRecipes open(String data) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SingleFeaturedListRecipes.class);
        // A null argument leaves the extra out entirely, which is how the missing-extra case is
        // opened.
        if (data != null) intent.putExtra("data", data);
        return Robolectric.buildActivity(SingleFeaturedListRecipes.class, intent).setup().get();
    }

    /** The foods of the first row, laid out as the screen shows them. */
    private static RecyclerView firstRow(SingleFeaturedListRecipes activity) throws InterruptedException {
        waitFor(() -> activity.binding.layoutRcHold.getChildCount() > 0);
        LinearLayout row = (LinearLayout) activity.binding.layoutRcHold.getChildAt(0);
        RecyclerView foods = (RecyclerView) row.getChildAt(1);
        // A RecyclerView has no child views until it is measured and laid out. A fixed 1080 by 600
        // size is used so the row's first foods exist as children.
        foods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        foods.layout(0, 0, 1080, 600);
        return foods;
    }

    private static String rowName(SingleFeaturedListRecipes activity) {
        return ((TextView) ((LinearLayout) activity.binding.layoutRcHold.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static String foodName(RecyclerView foods, int position) {
        // position is a child index. It matches the adapter position here because the row is laid
        // out from its first item.
        return ((TextView) foods.getChildAt(position).findViewById(com.garvatia.R.id.featuredFoodName)).getText().toString();
    }

    private void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void showsARowPerCategoryAndATapReachesTheHost() throws Exception {
        SingleFeaturedListRecipes activity = open(COCKTAILS);
        RecyclerView foods = firstRow(activity);
        assertEquals("Cocktail Classics", activity.binding.tvCategoryTitle.getText().toString());
        assertEquals(1, activity.binding.layoutRcHold.getChildCount());
        assertEquals("Classics", rowName(activity));
        assertEquals(View.VISIBLE, activity.binding.layoutFullList.getVisibility());
        assertEquals(View.GONE, activity.binding.layoutLoading.getVisibility());

        // a user who is not premium is sent the premium items; the "nonpremium" ones are dropped
        assertEquals(2, foods.getAdapter().getItemCount());
        assertEquals("Mojito", foodName(foods, 0));
        assertEquals("Reserve Old Fashioned", foodName(foods, 1));
        foods.getChildAt(1).performClick();
        // The hand-off carries the food's app name, level category and the food's name.
        assertEquals(List.of("old-fashioned|category|Reserve Old Fashioned"), hostClicks);
    }

    @Test
    public void premiumUserGetsThePlainFeedAndABadExtraClosesTheScreen() throws Exception {
        // Setting monthlySubscribed makes this screen treat the user as premium.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("monthlySubscribed", true).apply();
        RecyclerView foods = firstRow(open(COCKTAILS));
        assertEquals(1, foods.getAdapter().getItemCount());
        assertEquals("Mojito", foodName(foods, 0));

        // A missing extra and one that is not JSON both make the screen finish.
        assertTrue(open(null).isFinishing());
        assertTrue(open("not json").isFinishing());
    }

    @Test
    public void offlineRetriesUntilOnlineOrCancel() throws Exception {
        setConnected(false);
        SingleFeaturedListRecipes activity = open(COCKTAILS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(com.garvatia.R.string.no_connection), shadowOf(dialog).getTitle().toString());
        // Retrying while still offline shows a new dialog, as assertNotSame checks, and loads no
        // rows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertEquals(0, activity.binding.layoutRcHold.getChildCount());

        setConnected(true);
        // Once online, the same retry button loads the rows.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        firstRow(activity);
        assertEquals("Classics", rowName(activity));

        setConnected(false);
        SingleFeaturedListRecipes other = open(COCKTAILS);
        // The negative button finishes the screen instead of retrying.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(other.isFinishing());
    }
}
