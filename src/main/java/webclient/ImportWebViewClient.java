package webclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Web client of the import page: the wheel shows while a page loads and hides when it finishes,
 * and an error hides the web view and shows the failed view. A link from the import page into the
 * app (an openurl app link) is handed to MainActivity, the way ImportActivity hands a shared link.
 */
public class ImportWebViewClient extends WebViewClient {

    Activity activity;
    String url;
    RelativeLayout failedView;
    WebView webView;
    ProgressWheel wheel;
    Boolean deeplink;
    String deeplinkURL;

    public ImportWebViewClient(Activity activity, String url, RelativeLayout failedView, WebView webView, ProgressWheel wheel, Boolean deeplink, BaseValues baseValues, String deeplinkURL) {
        this.activity = activity;
        this.url = url;
        this.failedView = failedView;
        this.webView = webView;
        this.wheel = wheel;
        this.deeplink = deeplink;
        this.deeplinkURL = deeplinkURL;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        wheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        wheel.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        wheel.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
        try {
            // a failed link import is logged under the link the user opened
            BaseValues.logAnalytics("Forking", "Recipe import failed", deeplink ? deeplinkURL : url, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String link) {
        if (!link.contains("/openurl")) {
            return false;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("deeplinkURL", link);
        intent.putExtra("secondmainactivity", true);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
