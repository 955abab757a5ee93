/*
 * Runs RecipeUpdateService under Robolectric against a local recipe API server and checks what it
 * leaves behind: the notification, the order of its broadcasts, whether it stops itself, the food
 * rows and the category and banner lists in AppPref. Each test starts a fresh server and points
 * APIExecutor at it before any service is built, then clears the URL and stops the server
 * afterwards. The purchase flag and the language are written to the package-named shared
 * preferences before the service starts.
 */
package com.garvatia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.garvatia.dbRoom.AppDatabase;
import com.garvatia.models.FoodC;
import com.garvatia.utils.AppPref;
import com.garvatia.web_service.APIExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import stubs.recipeapi.RecipeApiServer;

/** Job 20: the update service fills the food table from the recipe API and tells the screens. */
@RunWith(RobolectricTestRunner.class)
public class RecipeUpdateServiceTest {
    private RecipeApiServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = RecipeApiServer.start(0);
        // The address is read from the running server rather than built from the 0 passed in, and
        // it is set before any service is built so that the requests go to this server.
        APIExecutor.setBaseUrl(server.baseUrl());
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void stopServer() {
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    /**
     * Creates the service and delivers one start command with flags 0 and start id 1. It then
     * loops, running queued main-looper work and sleeping 20 ms so that background work can post
     * back. The loop exits early once PREDICTIONS_UPDATED has been broadcast; otherwise it waits
     * the whole millis, so 1500 ms gives about 75 passes. The final idle runs anything posted
     * after the last check.
     */
    private ServiceController<RecipeUpdateService> runService(long millis) throws InterruptedException {
        ServiceController<RecipeUpdateService> controller =
                Robolectric.buildService(RecipeUpdateService.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !actions().contains("PREDICTIONS_UPDATED")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private List<String> actions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private List<String> foodNames() throws Exception {
        // The DAO is queried on a separate thread, and the test blocks on get() for the list.
        List<FoodC> foods = Executors.newSingleThreadExecutor()
                .submit(() -> AppDatabase.getAppDataBase(app).foodCatDao().getFoodCFAll()).get();
        List<String> names = new ArrayList<>();
        for (FoodC food : foods) {
            // Name and search tag are joined with '|' so that one contains check covers both, as
            // in Punjabi|Punjabi Popular Cuisines.
            names.add(food.getName() + "|" + food.getSearchTag());
        }
        return names;
    }

    @Test
    public void fillsFoodTableWithProgressThenBroadcastsAndStops() throws Exception {
        ServiceController<RecipeUpdateService> controller = runService(10000);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1101);
        assertNotNull(notification);
        assertEquals("CookBookRecipes", notification.getChannelId());

        // categories first, then the predictions, and the service stops itself
        assertEquals(List.of("CATEGORIES_UPDATED", "PREDICTIONS_UPDATED"), actions());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // category children, banner-list children and the top banners, each with its search tag
        List<String> names = foodNames();
        // No purchase is recorded in this test, so Keto Indian is absent; the premium test below
        // finds it.
        assertEquals(7, names.size());
        assertTrue(names.contains("Punjabi|Punjabi Popular Cuisines"));
        assertTrue(names.contains("Royal Mughlai|Royal Mughlai Popular Cuisines"));
        assertTrue(names.contains("Diwali Feast|Diwali Feast Seasonal"));
        assertTrue(names.contains("Monsoon Snacks|Monsoon Snacks"));
        assertFalse(names.contains("Keto Indian|Keto Indian Healthy Picks"));

        AppPref pref = new AppPref(app);
        // Without a purchase, AppPref holds one category and two hero banners; with one it holds
        // two and three.
        assertEquals(1, pref.getCategoryList().size());
        assertEquals("Popular Cuisines", pref.getCategoryList().get(0).getName());
        assertEquals(2, pref.getHeroesBanner().size());
    }

    @Test
    public void premiumUserGetsPremiumItems() throws Exception {
        // a purchase as BillingManager records it
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("purchased", true).apply();
        runService(10000);

        assertTrue(foodNames().contains("Keto Indian|Keto Indian Healthy Picks"));
        assertEquals(2, new AppPref(app).getCategoryList().size());
        assertEquals(3, new AppPref(app).getHeroesBanner().size());
    }

    @Test
    public void missingFeedOrEmptyBannersSaveNothing() throws Exception {
        // The stub server has no feed for this language, so PREDICTIONS_UPDATED never arrives and
        // the loop runs the full 1500 ms.
        setLang("xx");
        ServiceController<RecipeUpdateService> controller = runService(1500);
        assertTrue(actions().isEmpty());
        assertTrue(foodNames().isEmpty());
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        // the Hindi feed has categories but no banners: the save is never reached
        setLang("hi");
        // The broadcast record and the food table accumulate across both runs, so an empty result
        // after this second run also confirms that the first run left nothing.
        runService(1500);
        assertTrue(actions().isEmpty());
        assertTrue(foodNames().isEmpty());
        // The categories are still written to AppPref before the missing banners end the run, so
        // the first one stored is the Hindi feed's Pradesh.
        assertEquals("Pradesh", new AppPref(app).getCategoryList().get(0).getName());
    }

    private void setLang(String lang) {
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("lang", lang).apply();
    }
}
