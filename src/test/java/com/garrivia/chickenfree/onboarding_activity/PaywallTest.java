/*
 * Drives the paywall activity end to end: it loads its web page with the card-view extra, shows
 * the store's prices, handles a canceled purchase, and handles a purchase that the test records in
 * BillingClient before the tap. The second test then clears the preferences, reopens the paywall
 * to check that the purchase is restored with a restart into MainActivity, and follows that
 * restart against a local recipe API server to confirm that premium state changes the diet card's
 * behaviour. The helpers are package-visible so BillingManagerTest can reuse them.
 */
package com.garrivia.chickenfree.onboarding_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.web_service.APIExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.recipeapi.RecipeApiServer;

/** Job 11: the paywall shows the store's prices, purchases are launched, restored and acknowledged. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        BillingClient.clearTestPurchases();
    }

    @After
    public void tearDown() {
        BillingClient.clearTestPurchases();
    }

    /**
     * Runs everything posted to the main looper, so billing callbacks and UI updates have finished
     * before a test asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume. The fromCardView extra is what
     * ends up as the query parameter of the loaded page URL.
     */
    static OnBoardingMainActivity openPaywall(Application app) {
        Intent intent = new Intent(app, OnBoardingMainActivity.class).putExtra("fromCardView", "fromCardView");
        OnBoardingMainActivity paywall = Robolectric.buildActivity(OnBoardingMainActivity.class, intent).setup().get();
        idle();
        return paywall;
    }

    private static String text(OnBoardingMainActivity paywall, int id) {
        // Assumes the view with this id is a TextView. The cast fails otherwise.
        return ((TextView) paywall.findViewById(id)).getText().toString();
    }

    @Test
    public void thePaywallShowsTheStorePricesAndAPurchaseAttemptLeavesTheUserUnpaid() {
        OnBoardingMainActivity paywall = openPaywall(app);
        assertEquals("file:///android_asset/paywall/index.html?fromCardView=fromCardView",
                shadowOf(paywall.webView).getLastLoadedUrl());
        assertEquals("$9.99", text(paywall, R.id.lifetimePrice));
        assertEquals("$1.99", text(paywall, R.id.monthlyPrice));
        assertEquals("$7.99", text(paywall, R.id.sixMonthPrice));

        // No purchase is recorded before this tap, so the purchase flow ends without a purchase.
        paywall.findViewById(R.id.monthlyLayout).performClick();
        idle();
        // The store reports the flow canceled: the page is told to go back and nothing is recorded.
        assertEquals("javascript:handleSkip('back')", shadowOf(paywall.webView).getLastLoadedUrl());
        assertFalse(prefs.getBoolean("monthlySubscribed", false));
        // BaseValues is constructed before its static premium field is read, so the check sees the
        // state after this test's purchase attempt.
        new BaseValues(app, null, null);
        assertFalse(BaseValues.premium);
    }

    @Test
    public void aPurchaseSetByATestIsAcknowledgedRecordedRestoredAndMakesTheUserPremium() throws Exception {
        OnBoardingMainActivity paywall = openPaywall(app);
        // The purchase is recorded after the paywall is already open. It is picked up by the tap
        // on the lifetime option.
        Purchase purchase = new Purchase("premium_lifetime", Purchase.PurchaseState.PURCHASED, "token-1", "GPA.1");
        BillingClient.recordTestPurchase(BillingClient.ProductType.INAPP, purchase);
        paywall.findViewById(R.id.lifetimeLayout).performClick();
        idle();
        assertTrue(purchase.isAcknowledged());
        assertTrue(prefs.getBoolean("purchased", false));
        AlertDialog congrats = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Congrats! You're a Premium user.", shadowOf(congrats).getMessage().toString());

        // On a fresh install the paywall restores the purchase and restarts the app.
        prefs.edit().clear().putBoolean("appOpened", true).apply();
        paywall = openPaywall(app);
        assertTrue(prefs.getBoolean("purchased", false));
        Intent restart = shadowOf(paywall).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(paywall.isFinishing());

        // Port 0 lets the server take any free port. MainActivity loads its screens from this
        // server once the base URL points to it.
        RecipeApiServer server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
            idle();
            assertTrue(BaseValues.premium);
            // getNextStartedActivity removes each intent it returns, so this loop drains whatever
            // MainActivity started during setup.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // only what the diet card starts is looked at
            }
            // A premium user's diet card opens the plan instead of the paywall.
            main.findViewById(R.id.menu_diet).performClick();
            idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            RecyclerView list = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.dietPlansRecycler);
            // A RecyclerView creates view holders only after measure and layout. The 8000-pixel
            // height leaves room for position 1 to be bound, so findViewHolderForAdapterPosition
            // does not return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dietNameLayout).performClick();
            idle();
            // The plan opens inside MainActivity's navigation. The next line confirms that no
            // other activity, such as the paywall, was started.
            assertEquals(R.id.dietExploreFragment, main.navController.getCurrentDestination().getId());
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        } finally {
            // Reset in finally, so a failed assertion still leaves later tests with the default
            // base URL and no running server.
            APIExecutor.setBaseUrl(null);
            server.stop();
        }
    }
}
