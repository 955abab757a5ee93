/*
 * Builds the app's shared settings and device values each time an instance is made: the
 * constructor rereads the preferences and overwrites the static fields, so the latest construction
 * sets what every screen sees. The instance methods turn those statics into the query string
 * appended to the app's server requests and post shopping-list changes to that server.
 * logAnalytics sends events to whichever analytics clients were last handed to a constructor with
 * a non-null value.
 */
package com.garrivia.chickenfree.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_LOGS;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.web_service.APIExecutor;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Locale;

import cz.msebera.android.httpclient.Header;

/**
 * The app's settings and device values, read from the app's SharedPreferences (named after the
 * package) each time one is built. The static fields are shared by every screen; premium flags
 * come only from what BillingManager records there.
 */
public class BaseValues {

    /** Tag of the home fragment in fragment transactions. */
    public static String home_item = "home_item";
    /** Navigate with the NavController (true) instead of fragment transactions. */
    public static boolean newTransition = true;

    /**
     * True when any of the five purchase or subscription flags read in the constructor is set; it
     * is sent as the premium query parameter together with referalPremium.
     */
    public static boolean premium = false;
    public static boolean referalPremium = false;
    public static boolean removeads_IAP = false;
    public static String priceIAP_removeads = "";

    public static boolean logged_in = false;
    public static String user_email = "";
    public static String devid = "";
    public static String cookBkId = "";
    public static String referalId = "";
    public static String appnameTitle = "";
    public static String selected_language = "en";
    public static String simcountry = "";
    public static boolean isPhone = true;

    /**
     * Kept across instances: a constructor given a null tracker or Firebase client leaves the one
     * from an earlier construction in place, and logAnalytics skips a client that was never set.
     */
    private static Tracker tracker;
    private static FirebaseAnalytics firebaseAnalytics;

    public boolean google_logged_in = false;
    /** The categories saved for offline use; callers open and close it. */
    public DB_Sqlite_Operations_LOGS db_sqlite_operations_clearables;

    private final Context context;
    private final SharedPreferences prefs;

    public BaseValues(Context context, Tracker mTracker, FirebaseAnalytics mFirebaseAnalytics) {
        this.context = context;
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (mTracker != null) tracker = mTracker;
        if (mFirebaseAnalytics != null) firebaseAnalytics = mFirebaseAnalytics;
        db_sqlite_operations_clearables = new DB_Sqlite_Operations_LOGS(context);

        try {
            // If reading the Android ID throws, devid keeps the value from any earlier
            // construction; a null result becomes an empty string below, so later concatenation
            // never yields "null".
            devid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (devid == null) devid = "";

        premium = prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)
                || prefs.getBoolean("sixMonthSubscribed", false) || prefs.getBoolean("cookbookPremiumTest", false)
                || prefs.getBoolean("ConsumablePremiumFullApp", false);
        removeads_IAP = prefs.getBoolean("removeAdsPurchased", false);
        priceIAP_removeads = prefs.getString("removeAdsPrice", "");

        user_email = prefs.getString("user_email", "");
        // Counts as signed in when either a user name or an email is stored; google_logged_in also
        // needs its own flag, so it is never true while logged_in is false.
        logged_in = !prefs.getString("user_name", "").isEmpty() || !user_email.isEmpty();
        google_logged_in = logged_in && prefs.getBoolean("google_logged_in", false);

        // Both ids fall back to the device id when nothing is stored under their keys.
        cookBkId = prefs.getString("cookBkId", devid);
        referalId = prefs.getString("referalId", devid);
        selected_language = prefs.getString("lang", "en");
        appnameTitle = context.getString(R.string.app_name);

        simcountry = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSimCountryIso() != null) simcountry = tm.getSimCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the default locale's country when there is no SIM or no SIM country, then
        // lowercases the result, so "US" becomes "us".
        if (simcountry.isEmpty()) simcountry = Locale.getDefault().getCountry();
        simcountry = simcountry.toLowerCase(Locale.ROOT);

        // Small and normal screen sizes count as phones; large and extra-large screens, whose size
        // bits are at least SCREENLAYOUT_SIZE_LARGE, do not.
        isPhone = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The app's query parameters, starting a query string ("?..."). */
    public String getUrlParameters() {
        return "?" + urlParameters();
    }

    /** The app's query parameters, to append to a query string ("&..."). */
    public String append_UrlParameters() {
        return "&" + urlParameters();
    }

    private String urlParameters() {
        String version = "";
        try {
            // An unreadable version leaves the parameter empty rather than failing the request.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebuilt on each call from the current statics, giving for example
        // appname=<package>&devid=<id>&lang=en&country=us&version=<name>&premium=false.
        return "appname=" + context.getPackageName()
                + "&devid=" + devid
                + "&lang=" + selected_language
                + "&country=" + simcountry
                + "&version=" + version
                + "&premium=" + (premium || referalPremium);
    }

    /** Sends an event to Google Analytics and Firebase Analytics. */
    public static void logAnalytics(String category, String action, String label, boolean nonInteraction) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setNonInteraction(nonInteraction)
                    .build());
        }
        if (firebaseAnalytics != null) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("category", category);
            bundle.putString("action", action);
            bundle.putString("label", label);
            // Firebase receives an event named after the category, with every character outside
            // letters, digits and underscore replaced, so "Recipe View" is logged as
            // "Recipe_View"; the three strings go along as parameters.
            firebaseAnalytics.logEvent(category.replaceAll("[^A-Za-z0-9_]", "_"), bundle);
        }
    }

    /**
     * Reports a shopping-list change (the recipe url and the ingredient, or "1" for the whole
     * recipe) to the app's server at the recipe API's base address.
     */
    public void sendShoppingListData(Context context, String url, String item, boolean added) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Ten-second timeout; the outcome is only logged, so a failed report is not retried and
        // the caller is not told.
        client.setTimeout(10000);
        RequestParams params = new RequestParams();
        params.put("url", url);
        params.put("item", item);
        // The flag travels as "1" for added and "0" for removed.
        params.put("added", added ? "1" : "0");
        client.get(context, APIExecutor.getBaseUrl() + "shoppinglist.php" + getUrlParameters(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("shoppingList", "sent: " + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("shoppingList", "not sent: " + statusCode);
            }
        });
    }
}
