/*
 * Loads a recipe page for import in a WebView, taking the page address from the launching intent.
 * onCreate sets up the progress UI, analytics and the WebView. It then calls parseIntent, which
 * fills url, importTag and the deep-link fields, and startImport, which either finishes when url
 * is empty or installs an ImportWebViewClient before calling loadRecipe. loadRecipe checks for a
 * network and then either shows a retry dialog that calls it again or loads url and logs an
 * analytics event.
 */
package com.garrivia.chickenfree.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.garrivia.chickenfree.AnalyticsApplication;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ImportActivity extends AppCompatActivity {

    WebView mWebView;
    RelativeLayout mRelFailedView;
    ProgressWheel wheel;
    BaseValues baseValues;

    /**
     * Stays empty until parseIntent builds the full import address; startImport treats null, empty
     * or the text "null" as nothing to load and finishes.
     */
    String url = "";
    /**
     * Set only for ACTION_VIEW intents, together with deeplinkURL holding the opened link; both
     * are passed on to the web view client.
     */
    Boolean deeplink = false;
    String deeplinkURL = "";
    /**
     * Source label such as "#deepLink"; loadRecipe adds it to the analytics action text.
     */
    String importTag = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, which is why these
        // calls come before super.onCreate; they enable the title-bar progress that setProgress
        // drives below.
        supportRequestWindowFeature(Window.FEATURE_PROGRESS);
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.import_fragment_layout);
            setSupportProgressBarIndeterminateVisibility(true);
            setSupportProgressBarVisibility(true);
            if(getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            wheel = (ProgressWheel) findViewById(R.id.progress_wheel);

            // If the tracker lookup fails, it stays null and BaseValues is still built with it.
            Tracker mTracker = null;
            try{
                GoogleAnalytics.getInstance(this).getLogger().setLogLevel(0);
                mTracker = ((AnalyticsApplication) getApplication()).getTracker();

            }catch (Exception e){
                e.printStackTrace();
            }
            baseValues = new BaseValues(this,mTracker, FirebaseAnalytics.getInstance(this));

            // A "title" extra wins when present; a missing extras bundle throws here and falls
            // through to the default import title.
            try{
                if(getIntent().getExtras().containsKey("title")){
                    try{
                        setTitle(getIntent().getStringExtra("title"));
                    }catch (Exception e){
                        setTitle(getString(R.string.import_title_shown));
                        e.printStackTrace();
                    }
                }else{
                    setTitle(getString(R.string.import_title_shown));
                }
            }catch (Exception e){
                try{
                    setTitle(getString(R.string.import_title_shown));
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
            mRelFailedView = (RelativeLayout) findViewById(R.id.rel_import_failed);
            mWebView = (WebView) findViewById(R.id.webView_main);
            try{
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        // The page-load percentage is multiplied by 1000 before it reaches the
                        // window progress bar.
                        setProgress(progress * 1000);
                    }
                });
            }catch (Exception e){e.printStackTrace();}
            // This order matters: startImport reads url, deeplink and deeplinkURL, which
            // parseIntent sets.
            parseIntent();
            startImport();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks one of three sources: shared text (ACTION_SEND), an opened link (ACTION_VIEW), or
     * explicit "url" and optional "source" extras. Each path builds url from a decoded base
     * address, the URL-encoded page address, the BaseValues query parameters and a source marker.
     * Any exception finishes the activity.
     */
    public void parseIntent(){
        try{
            String action = getIntent().getAction();
            if(action!=null && action.equalsIgnoreCase(Intent.ACTION_SEND) && getIntent().hasExtra(Intent.EXTRA_TEXT)){
                // Under this one package name, shared text containing "https" is sent to
                // MainActivity as a deeplinkURL extra and this activity closes; text without
                // "https" sets nothing, so url stays empty and startImport finishes.
                if (getPackageName().equals("recipe.keeper.book.organizer")) {
                    if(getIntent().getStringExtra(Intent.EXTRA_TEXT).contains("https")){
                        String inputText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                        Intent intent = new Intent(this,MainActivity.class);
                        intent.putExtra("deeplinkURL","app-links.example/openurl2/file:///android_asset/fork/recipeInsertion.html?rUrl="+inputText+baseValues.append_UrlParameters());
                        intent.putExtra("secondmainactivity",true);
                        startActivity(intent);
                        finish();
                    }
                }else{
                    // The shared text is URL-encoded so that its own "&" and spaces stay inside
                    // one parameter; for example "a b&c" becomes "a+b%26c".
                    url = new String(Base64.decode("aHR0cDovL2Nvb2tib29rYXBwLmluL2Nvb2tib29rcHJvL3N1cGVyL3dlYi5waHA/dT0=", Base64.DEFAULT))+URLEncoder.encode(getIntent().getStringExtra(Intent.EXTRA_TEXT), "UTF-8")+baseValues.append_UrlParameters()+"&source=browserShare";
                    importTag = "#browserShare";
                    if(getIntent().getStringExtra(Intent.EXTRA_TEXT).equals(null)){
                        url = "";
                    }
                }
                Log.d("gwrgagwa3",getIntent().getStringExtra(Intent.EXTRA_TEXT)+" , "+action);
            }else if(action!=null && action.equalsIgnoreCase(Intent.ACTION_VIEW)){
                Uri data = getIntent().getData();
                // Rebuilding from scheme, host and path leaves out the port, the query string and
                // the fragment of the opened link.
                URL parsedURL = new URL(data.getScheme(), data.getHost(), data.getPath());
                url = new String(Base64.decode("aHR0cDovL2Nvb2tib29rYXBwLmluL2Nvb2tib29rcHJvL3N1cGVyL3dlYi5waHA/dT0=", Base64.DEFAULT))+URLEncoder.encode(parsedURL.toString(), "UTF-8")+baseValues.append_UrlParameters()+"&source=deepLink";
                importTag = "#deepLink";
                if(parsedURL.toString().equals(null)){
                    url = "";
                }else{
                    deeplink = true;
                    deeplinkURL = parsedURL.toString();
                }
            }else{
                // With no send or view action, the caller supplies the page in the "url" extra. A
                // missing extra makes URLEncoder.encode throw on null, and the outer catch
                // finishes the activity.
                String from = "";
                try{
                    if(getIntent().hasExtra("source")){
                        // The source is encoded for the query but used raw in importTag.
                        from = "&source="+URLEncoder.encode(getIntent().getStringExtra("source"), "UTF-8");
                        importTag = "#"+getIntent().getStringExtra("source");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                url = new String(Base64.decode("aHR0cDovL2Nvb2tib29rYXBwLmluL2Nvb2tib29rcHJvL3N1cGVyL3dlYi5waHA/dT0=", Base64.DEFAULT))+URLEncoder.encode(getIntent().getStringExtra("url"), "UTF-8")+baseValues.append_UrlParameters()+from;
                if(getIntent().getStringExtra("url").equals(null)){
                    url = "";
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            try{
                finish();
            }catch (Exception e1){
                e1.printStackTrace();}
        }
    }

    /**
     * Requires parseIntent to have run; any failure here closes the activity rather than leaving a
     * blank WebView.
     */
    public void startImport(){
        try{
            if(url==null || url.equals("null") || url.isEmpty()) {
                finish();
                return;
            }
            // The client has to be set before loadRecipe starts loading, so that the first page
            // already goes through it along with the views, wheel and deep-link state.
            mWebView.setWebViewClient(new webclient.ImportWebViewClient(this,url,mRelFailedView,mWebView,wheel,deeplink,baseValues,deeplinkURL));
            loadRecipe();
        }catch (Exception e){
            e.printStackTrace();
            try{
                finish();
            }catch (Exception e1){e1.printStackTrace();}
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Retry calls loadRecipe again, which
     * rechecks the network and may show a fresh dialog; Exit finishes the activity.
     */
    private AlertDialog buildNoConnectionDialog(String message) {
        return new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle((getString(R.string.no_connection)))
                .setMessage(message)
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadRecipe();
                    }
                })
                .setNegativeButton(getString(com.garvatia.R.string.exit), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .create();
    }

    void loadRecipe(){
        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as offline; any returned network info counts as connected.
        boolean isConnected = activeNetwork != null;
        if(!isConnected){
            AlertDialog network_dialoge = buildNoConnectionDialog(getString(R.string.no_internet));
            network_dialoge.show();
        }else{
            try{
                // The wheel is shown and the failure view hidden before each load, so a retry
                // starts from the loading state.
                wheel.setVisibility(View.VISIBLE);
                mRelFailedView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(url);
                Map<String, String> eventValue = new HashMap<String, String>();
                eventValue.put("url",url);
                eventValue.put("country",BaseValues.simcountry);
                eventValue.put("language",BaseValues.selected_language);
                // Falls back to the full url when the split fails. For "…web.php?u=a%2Fb&email=x"
                // the label becomes "a/b"; if "&email" is absent, everything after "?u=" is kept.
                String pageLabel = url;
                try{
                    // keep only the imported page address for the analytics label
                    pageLabel = URLDecoder.decode(pageLabel.split("\\.php\\?u=")[1].split("&email")[0], "UTF-8");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    // Logging has its own catch, so a failure here cannot disturb the page load
                    // that has already started.
                    BaseValues.logAnalytics("Forking", "New recipe import #"+importTag, pageLabel, true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up button finishes this activity; all other items go to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                try{
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
