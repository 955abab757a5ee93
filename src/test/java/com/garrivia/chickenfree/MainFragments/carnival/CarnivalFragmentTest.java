/*
 * Checks the carnival web screen. Opened from the bottom menu, it loads a bundled asset page with
 * the activity's URL parameters appended, and its web client keeps bundled pages in the web view
 * while sending app links to the web screen. The search entry point can open the fridge variant
 * with tags, and the night qualifier adds a dark flag. Offline, the screen loads nothing and shows
 * a no-connection dialog whose retry checks again and whose cancel finishes the activity.
 * Connectivity is set through Robolectric's shadow ConnectivityManager.
 */
package com.garrivia.chickenfree.MainFragments.carnival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.activities.MySearchLibX;
import com.garvatia.web_service.APIExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.recipeapi.RecipeApiServer;
import webclient.HomeWebClient;

/** Job 13: the carnival page (and its fridge variant) in a web view, and the retry dialog offline. */
@RunWith(RobolectricTestRunner.class)
public class CarnivalFragmentTest {
    /**
     * Bundled asset pages; the tests compare full loaded URLs built from these and the activity's
     * URL parameters.
     */
    private static final String PAGE = "file:///android_asset/newplayer/carnival.html";
    private static final String FRIDGE = "file:///android_asset/newplayer/carnivalFridge.html";
    private RecipeApiServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
        // The activity is built after the base URL is set, so its start-up requests go to the
        // local server.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    private WebView openCarnival() {
        activity.findViewById(R.id.menu_carnival).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.carnivalFragmentDestination, activity.navController.getCurrentDestination().getId());
        // The web view is found through the activity, since the shown fragment's layout is part of
        // its view tree.
        return activity.findViewById(R.id.newHome_webView);
    }

    private void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a Wi-Fi NetworkInfo in the given state; later opens and
        // retries see the new state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void menuOpensCarnivalPageWhoseLinksGoThroughNavigation() {
        WebView webView = openCarnival();
        // In light mode the loaded URL is the page with the URL parameters appended and nothing
        // more.
        assertEquals(PAGE + activity.baseValues.getUrlParameters(), shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client instanceof HomeWebClient);
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // the bundled fridge page stays in the web view; an app link opens its screen
        assertFalse(client.shouldOverrideUrlLoading(webView, FRIDGE + "?tags=Egg"));
        // The part after openurl/ is the address handed to the web screen as its url argument.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://app.example/openurl/https://food.example/egg.php"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.webViewFragmentDestination, activity.navController.getCurrentDestination().getId());
        assertEquals("https://food.example/egg.php",
                activity.navController.getCurrentBackStackEntry().getArguments().getString("url"));
    }

    @Test
    @Config(qualifiers = "night")
    public void fridgeFromSearchShowsItsTagsInDarkMode() {
        // Called as a search result would call it; the second and third arguments pick the page
        // and its tags.
        MySearchLibX.myapp.onClick("", "fridge", "Chicken,Rice");
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.newHome_webView);
        // In night mode "&dark" comes after the tags.
        assertEquals(FRIDGE + activity.baseValues.getUrlParameters() + "&tags=Chicken,Rice&dark",
                shadowOf(webView).getLastLoadedUrl());

        // the plain carnival page from search drops the tags again
        MySearchLibX.myapp.onClick("", "carnival", "");
        shadowOf(Looper.getMainLooper()).idle();
        webView = activity.findViewById(R.id.newHome_webView);
        assertEquals(PAGE + activity.baseValues.getUrlParameters() + "&dark", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsRetryDialogUntilOnline() {
        setConnected(false);
        WebView webView = openCarnival();
        // Nothing is loaded while offline.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_connection), shadowOf(dialog).getTitle().toString());

        // retry while still offline asks again
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A retry while still offline shows a new dialog instead of reusing the old one.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertNull(shadowOf(webView).getLastLoadedUrl());

        setConnected(true);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once online, the retry loads the page into the same web view.
        assertEquals(PAGE + activity.baseValues.getUrlParameters(), shadowOf(webView).getLastLoadedUrl());

        // cancel leaves the app
        setConnected(false);
        // Leaving and reopening the screen while offline brings the dialog back, where cancel is
        // then tried.
        activity.findViewById(R.id.menu_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        openCarnival();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
