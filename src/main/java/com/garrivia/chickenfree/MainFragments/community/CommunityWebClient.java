package com.garrivia.chickenfree.MainFragments.community;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.navigation.NavController;

import com.facebook.login.widget.LoginButton;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;

/**
 * Web client of the community pages: the bundled pages (file:///android_asset/) open in the web
 * view, a "login://" link clicks the Facebook login button, and every other link goes through the
 * app's navigation (MainActivity.handleDeepLink) with the app's parameters added.
 */
public class CommunityWebClient extends WebViewClient {

    Context context;
    Activity activity;
    BaseValues baseValues;
    LoginButton loginButton;
    NavController navController;

    public CommunityWebClient(Context context, Activity activity, SharedPreferences prefs, BaseValues baseValues, LoginButton loginButton, NavController navController) {
        this.context = context;
        this.activity = activity;
        this.baseValues = baseValues;
        this.loginButton = loginButton;
        this.navController = navController;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("file:///android_asset/")) {
            return false;
        }
        if (url.startsWith("login://")) {
            loginButton.performClick();
            return true;
        }
        ((MainActivity) activity).handleDeepLink(url + linkParameters(url), BaseValues.appnameTitle, false, navController);
        return true;
    }

    /** The app's parameters for a linked page, continuing its query string when it has one. */
    String linkParameters(String url) {
        return url.contains("?") ? baseValues.append_UrlParameters() : baseValues.getUrlParameters();
    }
}
