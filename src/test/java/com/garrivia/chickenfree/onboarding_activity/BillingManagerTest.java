/*
 * Tests how the paywall turns what the store reports into stored purchase flags. Each test records
 * purchases through BillingClient's static test hooks, opens the paywall with
 * PaywallTest.openPaywall, and then reads the app's default SharedPreferences. The test hooks are
 * cleared before and after every test so that no purchase leaks between tests.
 */
package com.garrivia.chickenfree.onboarding_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchase-state rules BillingManager applies to what the store reports. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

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

    @Test
    public void eachOwnedTypeIsRestoredAndAcknowledgedAndNothingOwnedClearsItsFlag() {
        // Each row gives the product type, the product id and the one preference flag that owning
        // that product should set.
        String[][] cases = {
                {BillingClient.ProductType.INAPP, "premium_lifetime", "purchased"},
                {BillingClient.ProductType.INAPP, "remove_ads", "removeAdsPurchased"},
                {BillingClient.ProductType.SUBS, "premium_monthly", "monthlySubscribed"},
                {BillingClient.ProductType.SUBS, "premium_sixmonth", "sixMonthSubscribed"}};
        String[] flags = {"purchased", "removeAdsPurchased", "monthlySubscribed", "sixMonthSubscribed"};
        for (String[] owned : cases) {
            // Each case starts from preferences holding only appOpened, so every flag checked
            // below can only have been written by this opening of the paywall.
            prefs.edit().clear().putBoolean("appOpened", true).apply();
            BillingClient.clearTestPurchases();
            // The token and order id are built from the product id, so each case gets a distinct
            // purchase.
            Purchase purchase = new Purchase(owned[1], Purchase.PurchaseState.PURCHASED, "token-" + owned[1], "GPA." + owned[1]);
            BillingClient.recordTestPurchase(owned[0], purchase);
            PaywallTest.openPaywall(app);
            assertTrue(owned[1], purchase.isAcknowledged());
            for (String flag : flags) {
                // Only the matching flag may be true. For example, in the remove_ads case
                // removeAdsPurchased must read true and the other three flags must read false.
                assertEquals(owned[1] + " " + flag, flag.equals(owned[2]), prefs.getBoolean(flag, false));
            }
            // showAds must read false only after the remove_ads case. In every other case it must
            // still read true, and its default here is true.
            assertEquals(owned[1], !owned[1].equals("remove_ads"), prefs.getBoolean("showAds", true));
        }

        // A subscription that ran out is no longer reported, and its flag is cleared.
        BillingClient.clearTestPurchases();
        // The loop's last case left sixMonthSubscribed set. Reopening with an empty purchase list
        // has to turn it off.
        PaywallTest.openPaywall(app);
        assertFalse(prefs.getBoolean("sixMonthSubscribed", false));
    }

    @Test
    public void aPendingPurchaseIsNeitherAcknowledgedNorRecorded() {
        // removeAdsPurchased is preset so the test can show that a flag for a product the store no
        // longer reports is cleared.
        prefs.edit().putBoolean("appOpened", true).putBoolean("removeAdsPurchased", true).apply();
        Purchase pending = new Purchase("premium_lifetime", Purchase.PurchaseState.PENDING, "token-p", "GPA.p");
        BillingClient.recordTestPurchase(BillingClient.ProductType.INAPP, pending);
        OnBoardingMainActivity paywall = PaywallTest.openPaywall(app);
        assertFalse(pending.isAcknowledged());
        assertFalse(prefs.getBoolean("purchased", false));
        assertFalse(prefs.getBoolean("removeAdsPurchased", false));
        // Nothing was restored, so the paywall must not start any activity, such as a restart.
        assertEquals(null, shadowOf(paywall).getNextStartedActivity());
    }

    @Test
    public void eachPriceIsStoredUnderItsOwnKey() {
        PaywallTest.openPaywall(app);
        // Float prices are compared with a tolerance. The remove-ads price is kept as the store's
        // formatted text.
        assertEquals(1.99f, prefs.getFloat("monthlyCurrencyValue", 0f), 0.001f);
        assertEquals(7.99f, prefs.getFloat("sixMonthCurrencyValue", 0f), 0.001f);
        assertEquals("$2.99", prefs.getString("removeAdsPrice", ""));
    }
}
