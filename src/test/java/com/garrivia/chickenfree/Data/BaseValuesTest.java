/*
 * Checks how BaseValues turns stored preferences into its static premium, ad-removal and price
 * fields, and the two forms of its URL parameter string. Each step writes preferences to the store
 * named after the package and then builds a new BaseValues, because the static fields are checked
 * right after construction.
 */
package com.garrivia.chickenfree.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings every screen reads: premium only from a recorded purchase, and the URL parameters
 * the web pages and requests get.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseValuesTest {

    @Test
    public void premiumAndAdFreeFollowOnlyRecordedPurchases() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

        new BaseValues(app, null, null);
        assertFalse(BaseValues.premium);
        assertFalse(BaseValues.removeads_IAP);

        // The premiumapp and showAds flags alone do not count as a purchase.
        prefs.edit().putBoolean("premiumapp", true).putBoolean("showAds", false).apply();
        new BaseValues(app, null, null);
        assertFalse("only a purchase makes premium", BaseValues.premium);

        // With sixMonthSubscribed and removeAdsPurchased recorded, both fields turn true and the
        // stored price string is kept as written.
        prefs.edit().putBoolean("sixMonthSubscribed", true).putBoolean("removeAdsPurchased", true)
                .putString("removeAdsPrice", "$1.99").apply();
        new BaseValues(app, null, null);
        assertTrue(BaseValues.premium);
        assertTrue(BaseValues.removeads_IAP);
        assertEquals("$1.99", BaseValues.priceIAP_removeads);

        // premium follows the current sixMonthSubscribed value, so clearing it drops premium on
        // the next construction.
        prefs.edit().putBoolean("sixMonthSubscribed", false).apply();
        new BaseValues(app, null, null);
        assertFalse("a lapsed subscription is no longer premium", BaseValues.premium);
    }

    @Test
    public void urlParametersStartOrContinueAQuery() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("lang", "hi").apply();
        BaseValues baseValues = new BaseValues(app, null, null);

        // getUrlParameters opens a query with ? and append_UrlParameters continues one with &;
        // after that first character the two strings are identical.
        String start = baseValues.getUrlParameters();
        String more = baseValues.append_UrlParameters();
        assertTrue(start, start.startsWith("?appname=" + app.getPackageName() + "&"));
        assertEquals(start.substring(1), more.substring(1));
        assertTrue(more.startsWith("&"));
        assertTrue(more, more.contains("&lang=hi&"));
        // The stored lang value hi shows up as lang=hi between other parameters, and premium=false
        // comes last.
        assertTrue(more, more.endsWith("&premium=false"));
    }
}
