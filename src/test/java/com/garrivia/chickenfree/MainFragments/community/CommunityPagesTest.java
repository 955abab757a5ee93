/*
 * Robolectric tests that open the community page and the video home page in MainActivity's web
 * view, against a local recipe API server. Each test checks the loaded asset URL and the
 * WebViewClient that was installed, then feeds URLs to that client's shouldOverrideUrlLoading to
 * see how it routes them. Setup must point APIExecutor at the server before the activity is built.
 * Teardown resets that static base URL before stopping the server.
 */
package com.garrivia.chickenfree.MainFragments.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebSettings;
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

import stubs.recipeapi.RecipeApiServer;

/** Job 14: the community and video home pages in a web view, with their web clients. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPagesTest {
    private RecipeApiServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // The server is created first so that its base URL is already set when the activity
        // starts.
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // setBaseUrl is called on the class, so the address would otherwise outlive this test's
        // stopped server.
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    /**
     * Clicks and navigation post their work to the paused main looper, and none of it runs until
     * this drains the queue.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView webView() {
        return activity.findViewById(R.id.community_webView);
    }

    /**
     * This only makes sense after navigating to the web view destination, whose entry carries the
     * "url" argument.
     */
    private String openedUrl() {
        return activity.navController.getCurrentBackStackEntry().getArguments().getString("url");
    }

    @Test
    public void communityMenuOpensCommunityPageWithItsClient() {
        shadowOf(activity).clickMenuItem(R.id.menu_community);
        idle();
        String params = activity.baseValues.append_UrlParameters();
        // The community page loads from assets with a "?" followed by append_UrlParameters().
        assertEquals("file:///android_asset/community/home.html?" + params, shadowOf(webView()).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        assertTrue(client instanceof CommunityWebClient);

        // the page's login link clicks the login button; bundled pages stay; other links open with the app's parameters
        boolean[] clicked = {false};
        activity.findViewById(R.id.authButton).setOnClickListener(v -> clicked[0] = true);
        assertTrue(client.shouldOverrideUrlLoading(webView(), "login://facebook"));
        assertTrue(clicked[0]);
        // Bundled asset URLs return false, so the web view loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(webView(), "file:///android_asset/onboarding/videohome.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView(), "https://app.example/openurl/https://food.example/post.php?id=3"));
        idle();
        assertEquals(R.id.webViewFragmentDestination, activity.navController.getCurrentDestination().getId());
        assertEquals("https://food.example/post.php?id=3" + params, openedUrl());

        // back to the community page: that one load skips the cache
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.communityFragmentDestination, activity.navController.getCurrentDestination().getId());
        assertEquals(WebSettings.LOAD_DEFAULT, webView().getSettings().getCacheMode());
        assertFalse(activity.backEnabled);
    }

    @Test
    public void videoHomeOpensWithLinksForItsApp() {
        activity.findViewById(R.id.menu_videohome).performClick();
        idle();
        // The video page loads with append_UrlParameters(), but its outgoing links use
        // getUrlParameters().
        String params = activity.baseValues.getUrlParameters();
        assertEquals("file:///android_asset/onboarding/videohome.html?" + activity.baseValues.append_UrlParameters(),
                shadowOf(webView()).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webView().getSettings().getCacheMode());
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        assertTrue(client instanceof VideoHomeWebClient);
        assertTrue(client.shouldOverrideUrlLoading(webView(), "https://app.example/openurl/https://food.example/videos.php"));
        idle();
        String appName = "appname=" + activity.getPackageName();
        // The appname pair in the link parameters is replaced: appname=<this package> becomes
        // appname=com.rstream.ketorecipes.
        assertEquals("https://food.example/videos.php" + params.replace(appName, "appname=com.rstream.ketorecipes"), openedUrl());

        // the search module opens the video home of the app it names
        MySearchLibX.myapp.onClick("com.example.soups", "freeVideoKeto", "");
        idle();
        client = shadowOf(webView()).getWebViewClient();
        client.shouldOverrideUrlLoading(webView(), "https://app.example/openurl/https://food.example/videos.php");
        idle();
        assertEquals("https://food.example/videos.php" + params.replace(appName, "appname=com.example.soups"), openedUrl());
    }
}
