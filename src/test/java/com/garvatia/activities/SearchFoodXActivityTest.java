/*
 * Tests the food search screen against the Room database and a local recipe API server. Database
 * reads and writes go through onIo, and waitFor polls the main looper until results posted from
 * background threads show up. MySearchLibX.myapp records each hand-off to the host as
 * "appName|level|recipeType" in hostClicks. The stored foodSearchLastUpdate time and the contents
 * of the food table decide whether the screen starts RecipeUpdateService, clears the tables, or
 * asks about connectivity first.
 */
package com.garvatia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.garvatia.R;
import com.garvatia.dbRoom.AppDatabase;
import com.garvatia.models.FoodC;
import com.garvatia.models.RecentTag;
import com.garvatia.service.RecipeUpdateService;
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
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubs.recipeapi.RecipeApiServer;

/** Job 19: the food search screen over the Room database the update service fills. */
@RunWith(RobolectricTestRunner.class)
public class SearchFoodXActivityTest {
    private RecipeApiServer server;
    private Application app;
    private AppDatabase db;
    /**
     * Each entry joins the handler's three arguments with "|". For example,
     * "punjabi|category|Punjabi" means app name punjabi, level category and recipe type Punjabi.
     */
    private final List<String> hostClicks = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
        app = ApplicationProvider.getApplicationContext();
        db = AppDatabase.getAppDataBase(app);
        // the host app's handler
        MySearchLibX.myapp = (appName, level, recipeType) -> hostClicks.add(appName + "|" + level + "|" + recipeType);
    }

    @After
    public void stopServer() {
        MySearchLibX.myapp = null;
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    /**
     * Polls up to 500 times with 20 ms pauses, about ten seconds in all, and idles the main looper
     * on each pass. It does not fail on timeout: the final idle runs and then the caller's
     * assertions decide.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Room rejects queries on the main thread by default, so the work runs on a new single-thread
     * executor. The call blocks for the result, and failures come back as an ExecutionException.
     */
    private static <T> T onIo(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Tags are inserted one at a time in argument order. The screen lists the last one inserted
     * first, so "Dal", "Kheer", "Naan", "Samosa" is shown as Samosa, Naan, Kheer, Dal.
     */
    private void addTags(String... names) throws Exception {
        for (String name : names) {
            onIo(() -> {
                db.recentTagsDao().insertRecentTag(new RecentTag(name));
                return null;
            });
        }
    }

    private void addFood(String name, String category, String listName) throws Exception {
        FoodC food = new FoodC();
        food.setName(name);
        food.setCategory(category);
        food.setCategoryName(listName);
        // The search tag combines the food name with its list name. For Punjabi it becomes
        // "Punjabi Popular Cuisines".
        food.setSearchTag(name + " " + listName);
        onIo(() -> {
            db.foodCatDao().insertFoodC(food);
            return null;
        });
    }

    /**
     * Marks the database as freshly updated. Without this, as in the third test, the screen treats
     * the data as outdated and clears every table, history included.
     */
    private void markUpdatedNow() {
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong("foodSearchLastUpdate", System.currentTimeMillis()).apply();
    }

    private static List<String> texts(ViewGroup holder, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < holder.getChildCount(); i++) {
            // A textId of 0 means each child is itself the TextView. Otherwise the text is looked
            // up inside each child.
            TextView text = textId == 0 ? (TextView) holder.getChildAt(i) : holder.getChildAt(i).findViewById(textId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private List<String> shownTags(SearchFoodXActivity activity) {
        return texts(activity.getBinding().recentTagsHolder, R.id.recentTagName);
    }

    /** Types the text and picks the first prediction from the drop-down, as a user does. */
    private void typeAndPick(SearchFoodXActivity activity, String typed, String expected) throws Exception {
        activity.getBinding().etSearchView.requestFocus();
        activity.getBinding().etSearchView.setText(typed);
        ListAdapter adapter = activity.getBinding().etSearchView.getAdapter();
        // Filtering runs in the background, so the test waits until the first prediction is the
        // expected food rather than just any result.
        waitFor(() -> adapter.getCount() > 0 && ((FoodC) adapter.getItem(0)).getName().equals(expected));
        assertEquals(expected, ((FoodC) adapter.getItem(0)).getName());
        activity.getBinding().etSearchView.showDropDown();
        ListPopupWindow dropDown = shadowOf(app).getLatestListPopupWindow();
        ListView list = dropDown.getListView();
        // The drop-down's list has no rows until it is measured and laid out, and performItemClick
        // needs a laid-out row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        assertTrue(dropDown.performItemClick(0));
        // Picking a prediction replaces the typed text with the food's name.
        assertEquals(expected, activity.getBinding().etSearchView.getText().toString());
    }

    private String historyTop() {
        try {
            // The DAO's first entry is the most recent tag, as the repeated-search test shows.
            List<RecentTag> tags = onIo(() -> db.recentTagsDao().getRecentTagLast10());
            return tags.isEmpty() ? null : tags.get(0).getName();
        } catch (Exception e) {
            // Checked exceptions are wrapped here because the caller uses this method inside a
            // BooleanSupplier, which cannot throw them.
            throw new RuntimeException(e);
        }
    }

    private Intent nextService() throws InterruptedException {
        // peekNextStartedService leaves the intent queued, so the wait does not consume it.
        // getNextStartedService then returns it and removes it.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        return shadowOf(app).getNextStartedService();
    }

    private void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is replaced with a Wi-Fi network that is either connected or
        // disconnected. That is what the screen reads when it checks connectivity.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void emptyDatabaseIsFilledThenPredictionsTagsAndHostHandOff() throws Exception {
        addTags("Dal", "Kheer", "Naan", "Samosa");
        // a fresh but empty food table still goes to the service (an outdated one would also clear the history)
        markUpdatedNow();
        SearchFoodXActivity activity = Robolectric.buildActivity(SearchFoodXActivity.class).setup().get();
        // The tags are loaded in the background, so the test waits until all four are shown.
        waitFor(() -> shownTags(activity).size() == 4);
        assertEquals(List.of("Samosa", "Naan", "Kheer", "Dal"), shownTags(activity));

        // the empty food table starts the update service; its broadcasts bring the predictions
        Intent service = nextService();
        assertEquals(RecipeUpdateService.class.getName(), service.getComponent().getClassName());
        // Robolectric records that the service was started but does not run it, so the test runs
        // its create and start command here.
        Robolectric.buildService(RecipeUpdateService.class, service).create().startCommand(0, 1);
        waitFor(() -> activity.getBinding().etSearchView.getAdapter() != null);
        // The two heroes and the single "Popular Cuisines" list come from the local API server's
        // data, delivered through the service's broadcasts.
        assertEquals(2, activity.getBinding().heroesHolder.getChildCount());
        assertEquals(List.of("Popular Cuisines"), texts(activity.getBinding().categoriesHolder, 0));

        // typing filters by name and list name; the picked food reaches the host and the history
        typeAndPick(activity, "seas", "Summer Coolers");
        waitFor(() -> shownTags(activity).get(0).equals("Summer Coolers"));
        typeAndPick(activity, "punj", "Punjabi");
        waitFor(() -> shownTags(activity).get(0).equals("Punjabi"));
        assertEquals(List.of("summer-coolers|category|Summer Coolers", "punjabi|category|Punjabi"), hostClicks);
        // Each picked food is put at the top of the history, ahead of the four tags inserted
        // earlier, giving six in all.
        assertEquals(List.of("Punjabi", "Summer Coolers", "Samosa", "Naan", "Kheer", "Dal"), shownTags(activity));

        // the delete mark removes a tag from the history and the list
        activity.getBinding().recentTagsHolder.getChildAt(1).findViewById(R.id.recentTagDelete).performClick();
        waitFor(() -> !shownTags(activity).contains("Summer Coolers"));
        assertEquals(List.of("Punjabi", "Samosa", "Naan", "Kheer", "Dal"), shownTags(activity));
        // The database holds the same five tags that are shown.
        assertEquals(5, onIo(() -> db.recentTagsDao().getRecentTagLast10()).size());
    }

    @Test
    public void shortHistoryShowsDefaultsRepeatedSearchMovesUpAndFridgeType() throws Exception {
        addFood("Punjabi", "punjabi", "Popular Cuisines");
        addFood("Gujarati", "gujarati", "Popular Cuisines");
        addTags("Dal", "Punjabi", "Naan");
        markUpdatedNow();
        SearchFoodXActivity activity = Robolectric.buildActivity(SearchFoodXActivity.class).setup().get();
        waitFor(() -> activity.getBinding().etSearchView.getAdapter() != null);
        assertNull(shadowOf(app).peekNextStartedService());
        // With only three tags stored, the screen shows this fixed default list instead of the
        // history. With four tags, as in the first test, the history is shown.
        assertEquals(List.of("Biryani", "Paneer", "Dal", "Chicken"), shownTags(activity));

        // a repeated search moves its tag up without a second entry: still three, still the defaults
        typeAndPick(activity, "punj", "Punjabi");
        waitFor(() -> "Punjabi".equals(historyTop()));
        // A repeated search keeps the tag count at three, so the defaults stay on screen.
        assertEquals(3, onIo(() -> db.recentTagsDao().getRecentTagLast10()).size());
        assertEquals("punjabi|category|Punjabi", hostClicks.get(0));
        assertEquals(List.of("Biryani", "Paneer", "Dal", "Chicken"), shownTags(activity));

        // the fridge search type hands the food over as the fridge page's tag
        activity.getBinding().spinnerSearch.setSelection(1);
        typeAndPick(activity, "guj", "Gujarati");
        waitFor(() -> shownTags(activity).size() == 4 && shownTags(activity).get(0).equals("Gujarati"));
        // The fourth distinct tag makes the history visible. Punjabi sits above Naan because the
        // earlier repeated search moved it up.
        assertEquals(List.of("Gujarati", "Punjabi", "Naan", "Dal"), shownTags(activity));
        assertEquals("|fridge|Gujarati", hostClicks.get(1));
    }

    @Test
    public void outdatedDatabaseIsClearedAndRefilledOfflineAsksFirst() throws Exception {
        // There is no stored update time here, so the database counts as outdated even though it
        // holds a food.
        addFood("Punjabi", "punjabi", "Popular Cuisines");
        addTags("Dal");
        Robolectric.buildActivity(SearchFoodXActivity.class).setup();
        // The service starts anyway, because the outdated tables are cleared and therefore empty.
        assertNotNull(nextService());
        // every table is cleared, the history too
        assertTrue(onIo(() -> db.foodCatDao().getFoodCFAll()).isEmpty());
        assertTrue(onIo(() -> db.recentTagsDao().getRecentTagLast10()).isEmpty());

        // offline, the empty database shows the dialog instead; retry once online starts the service
        setConnected(false);
        SearchFoodXActivity activity = Robolectric.buildActivity(SearchFoodXActivity.class).setup().get();
        // The connectivity check follows a background database read, so the test waits for the
        // dialog to appear.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.no_internet), shadowOf(dialog).getMessage().toString());
        // While offline, the dialog appears and no service is started.
        assertNull(shadowOf(app).peekNextStartedService());
        setConnected(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecipeUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // cancel closes the screen
        setConnected(false);
        SearchFoodXActivity other = Robolectric.buildActivity(SearchFoodXActivity.class).setup().get();
        // The previous dialog is still the latest until the new screen shows its own, so the test
        // waits for a different one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
        // Cancel finishes only the screen whose dialog was answered. The first screen stays open.
        assertFalse(activity.isFinishing());
    }
}
