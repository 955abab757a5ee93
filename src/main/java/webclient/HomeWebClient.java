package webclient;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.navigation.NavController;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;

/**
 * Web client of the carnival pages: the bundled pages (file:///android_asset/) open in the web
 * view, and every other link goes through the app's navigation (MainActivity.handleDeepLink).
 */
public class HomeWebClient extends WebViewClient {

    Context context;
    Activity activity;
    NavController navController;

    public HomeWebClient(Context context, Activity activity, SharedPreferences prefs, NavController navController) {
        this.context = context;
        this.activity = activity;
        this.navController = navController;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("file:///android_asset/")) {
            return false;
        }
        ((MainActivity) activity).handleDeepLink(url, BaseValues.appnameTitle, false, navController);
        return true;
    }
}
