/*
 * Drives ImportActivity under Robolectric to check which address its WebView loads for a share, a
 * view link and explicit extras, what happens while offline, and how its ImportWebViewClient
 * reacts to page events. Each test builds a fresh activity with start and reads the last URL the
 * WebView shadow recorded through loaded. That URL is compared with the URLEncoder form of the
 * target, followed by the activity's own append_UrlParameters string and a source tag. The import
 * address is never written out: it is cut from the first loaded URL and reused as the expected
 * prefix for the other cases.
 */
package com.garrivia.chickenfree.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrivia.indianRecipesNew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLEncoder;

import webclient.ImportWebViewClient;

/** Job 15: a share, a link or extras open the import page for the address they carry. */
@RunWith(RobolectricTestRunner.class)
public class ImportActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so any load or dialog triggered
     * during startup has already happened when this returns.
     */
    private static ImportActivity start(Intent intent) {
        return Robolectric.buildActivity(ImportActivity.class, intent).setup().get();
    }

    /**
     * Returns null when the WebView was never asked to load anything, which the offline and
     * no-address checks rely on.
     */
    private static String loaded(ImportActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView_main)).getLastLoadedUrl();
    }

    private static String encoded(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    @Test
    public void shareLinkAndExtrasLoadTheImportAddress() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://food.example/soup");
        ImportActivity shared = start(share);
        // The parameters are read from the activity under test rather than written out, so the
        // expectation follows whatever settings BaseValues holds.
        String params = shared.baseValues.append_UrlParameters();
        String url = loaded(shared);
        // A share carries its target in EXTRA_TEXT and ends with source=browserShare.
        assertTrue(url, url.endsWith(encoded("https://food.example/soup") + params + "&source=browserShare"));
        WebView webView = shared.findViewById(R.id.webView_main);
        assertTrue(shadowOf(webView).getWebViewClient() instanceof ImportWebViewClient);
        assertEquals(shared.getString(R.string.import_title_shown), shared.getTitle().toString());
        // Everything before the encoded target is the import page address: the loaded URL minus
        // the encoded target, the parameters and the source tag.
        String importAddress = url.substring(0, url.indexOf(encoded("https://food.example/soup")));

        // a link keeps its scheme, host and path
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://food.example/dal?ref=mail"));
        assertEquals(importAddress + encoded("https://food.example/dal") + params + "&source=deepLink", loaded(start(link)));

        // With no action, the url, source and title extras are used as given: the source tag is
        // copied from the extra and the title replaces the default one.
        Intent extras = new Intent().putExtra("url", "https://food.example/rice").putExtra("source", "settings")
                .putExtra("title", "Add a recipe");
        ImportActivity fromExtras = start(extras);
        assertEquals(importAddress + encoded("https://food.example/rice") + params + "&source=settings", loaded(fromExtras));
        assertEquals("Add a recipe", fromExtras.getTitle().toString());

        // no address: the screen closes without loading
        ImportActivity empty = start(new Intent());
        assertTrue(empty.isFinishing());
        assertNull(loaded(empty));

        // up closes
        shadowOf(fromExtras).clickMenuItem(android.R.id.home);
        assertTrue(fromExtras.isFinishing());
    }

    @Test
    public void offlineShowsRetryDialogAndRetryLoadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case the retry dialog is expected for.
        shadowOf(cm).setActiveNetworkInfo(null);

        ImportActivity activity = start(new Intent().putExtra("url", "https://food.example/rice"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_connection), shadowOf(dialog).getTitle().toString());
        // Nothing is loaded while the retry dialog is up.
        assertNull(loaded(activity));

        // The network is restored before the positive button is pressed, so the retry finds a
        // connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is posted, so the main looper is drained before the loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded(activity).endsWith(activity.baseValues.append_UrlParameters()));

        // Exit closes
        shadowOf(cm).setActiveNetworkInfo(null);
        ImportActivity exited = start(new Intent().putExtra("url", "https://food.example/soup"));
        // On a fresh offline start the negative button closes the activity instead of retrying.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exited.isFinishing());
    }

    @Test
    public void importClientHidesWheelShowsFailureAndHandsAppLinksToMain() {
        ImportActivity activity = start(new Intent().putExtra("url", "https://food.example/rice"));
        WebView webView = activity.findViewById(R.id.webView_main);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View wheel = activity.findViewById(R.id.progress_wheel);
        View failed = activity.findViewById(R.id.rel_import_failed);
        // The progress wheel starts visible because a load is under way.
        assertEquals(View.VISIBLE, wheel.getVisibility());

        client.onPageFinished(webView, loaded(activity));
        assertEquals(View.GONE, wheel.getVisibility());
        assertEquals(View.GONE, failed.getVisibility());

        // ERROR_HOST_LOOKUP swaps the page for the failure panel: the WebView goes GONE and
        // rel_import_failed becomes visible.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", loaded(activity));
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        // An ordinary link returns false, so the WebView goes on to load it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://food.example/next-step"));
        // A link on the app's openurl path is consumed: the client starts MainActivity with the
        // whole link as the deeplinkURL extra and finishes the import screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://app.example/openurl/https://food.example/saved"));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://app.example/openurl/https://food.example/saved", main.getStringExtra("deeplinkURL"));
        assertTrue(activity.isFinishing());
    }
}
