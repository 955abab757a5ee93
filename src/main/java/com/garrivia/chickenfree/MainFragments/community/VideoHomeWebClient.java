package com.garrivia.chickenfree.MainFragments.community;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.navigation.NavController;

import com.facebook.login.widget.LoginButton;
import com.garrivia.chickenfree.Data.BaseValues;

/**
 * Web client of the video home page: handles links as the community client does, but the linked
 * pages are asked for the videos of appName (their "appname" parameter) instead of this app's.
 */
public class VideoHomeWebClient extends CommunityWebClient {

    String appName;

    public VideoHomeWebClient(Context context, Activity activity, SharedPreferences prefs, BaseValues baseValues, LoginButton loginButton, NavController navController, String appName) {
        super(context, activity, prefs, baseValues, loginButton, navController);
        this.appName = appName;
    }

    @Override
    String linkParameters(String url) {
        return super.linkParameters(url).replace("appname=" + activity.getPackageName(), "appname=" + appName);
    }
}
