/*
 * Sends an install-referrer broadcast to the app under Robolectric and checks two effects: the
 * referral request AsyncHttpClient would send, and the referrer handed on to
 * CampaignTrackingReceiver. The shadow records each request URI in a static list instead of
 * sending it. setUp clears that list and fixes ANDROID_ID, and broadcast drains the main looper so
 * the receiver has run before any assertion.
 */
package com.garrivia.chickenfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Job 17: an install-referrer broadcast. The request AsyncHttpClient would send to the referral
 * address is caught at the network boundary (the shadow below) instead of leaving the machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CTReceiverTest.ShadowAsyncHttpClient.class)
public class CTReceiverTest {

    /**
     * Replaces AsyncHttpClient.sendRequest for every client in these tests and only records the
     * request URI.
     */
    @Implements(AsyncHttpClient.class)
    public static class ShadowAsyncHttpClient {
        /**
         * Static and shared by all tests, so it is cleared before each one.
         */
        static final List<URI> sent = new ArrayList<>();

        @Implementation
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                            String contentType, ResponseHandlerInterface responseHandler, Context context) {
            sent.add(uriRequest.getURI());
            // No request handle is returned, because nothing is sent.
            return null;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        ShadowAsyncHttpClient.sent.clear();
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the devid parameter predictable.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    private void broadcast(String referrer) {
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName())
                .putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerWithUtmSourceIsSentThenHandedToTheCampaignReceiver() {
        broadcast("utm_source=newsletter");

        assertEquals(1, ShadowAsyncHttpClient.sent.size());
        String query = ShadowAsyncHttpClient.sent.get(0).getRawQuery();
        // The query begins with the device id, the utm_source value as src, and the package name
        // as appname, in that order.
        assertTrue(query, query.startsWith("devid=a1b2c3d4&src=newsletter&appname=" + app.getPackageName()));
        assertEquals("utm_source=newsletter", CampaignTrackingReceiver.getLastCampaign());
    }

    @Test
    public void encodedUtmSourceIsSentAndOtherReferrersOnlyReachTheCampaignReceiver() {
        // The referrer arrives percent-encoded; decoded it reads utm_source=ads&utm_medium=cpc,
        // and only the source value ads is sent as src.
        broadcast("utm_source%3Dads%26utm_medium%3Dcpc");
        assertEquals(1, ShadowAsyncHttpClient.sent.size());
        assertTrue(ShadowAsyncHttpClient.sent.get(0).getRawQuery().contains("&src=ads"));

        // Without utm_source no request goes out, so the count stays at one, but the referrer
        // still reaches the campaign receiver unchanged.
        broadcast("gclid=xyz");
        assertEquals(1, ShadowAsyncHttpClient.sent.size());
        assertEquals("gclid=xyz", CampaignTrackingReceiver.getLastCampaign());
    }
}
