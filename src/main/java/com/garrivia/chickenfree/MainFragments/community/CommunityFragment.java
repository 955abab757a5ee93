/*
 * Shows a bundled HTML page in a WebView and uses the fragment arguments to choose between a video
 * home page and a community home page. onCreateView records the NavController locally and in
 * MainActivity. onViewCreated calls checkConnectionAndLoad, which runs loadPage whatever the
 * connectivity. loadPage builds the address, marks MainActivity inactive, sets the cache mode from
 * a one-shot flag on MainActivity and attaches a CommunityWebClient that holds the login button.
 * It also links the scroll direction to MainActivity's scroll bar toggle, then logs an analytics
 * event with the saved language.
 */
package com.garrivia.chickenfree.MainFragments.community;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.facebook.login.widget.LoginButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

public class CommunityFragment extends Fragment {


    WebView webView;
    CommunityWebClient webClient;
    /**
     * The trailing question mark lets the output of append_UrlParameters follow directly as the
     * query string. loadPage appends to this field itself.
     */
    String url = "file:///android_asset/onboarding/videohome.html?";
    /**
     * Stays empty unless the arguments carry the openCommunity key. Only the exact value
     * openCommunity switches pages.
     */
    String openTarget = "";
    SharedPreferences prefs = null;
    BaseValues baseValues;
    private NavController navController;
    LoginButton loginButton;

    private void loadPage(View view)
    {
        try{
            // The login button comes from the same layout as the WebView. It is passed to the web
            // client and not used here.
            loginButton=view.findViewById(R.id.authButton);
            webView = view.findViewById(R.id.community_webView);

            try {
                baseValues = ((MainActivity) getActivity()).baseValues;
                if (baseValues == null) {
                    baseValues = new BaseValues(getActivity(), null, null);
                }
            } catch (Exception e) {
                baseValues = new BaseValues(getActivity(), null, null);

            }

            // Cleared again in onResume. If the host is not a MainActivity, the cast failure is
            // only printed.
            try {
                ((MainActivity) getActivity()).isActive = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

                try {
                    // Null arguments or a missing key keep the video home page.
                    if (getArguments() != null && getArguments().getString("openCommunity") != null) {
                        openTarget = getArguments().getString("openCommunity");
                    }
                    if (openTarget != null && openTarget.equals("openCommunity")) {

                        url = "file:///android_asset/community/home.html?";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // BaseValues supplies the query parameters through append_UrlParameters, not the
                // getUrlParameters used by the carnival screen.
                url += baseValues.append_UrlParameters();
                try
                {
                    // Under one specific package name, an appname parameter naming another package
                    // is added.
                    if(getActivity().getPackageName().equals("drink.cocktail.bar.recipes"))
                    {
                        url += "&appname=com.garrivia.cocktailRecipesNew";
                    }
                }
                catch( Exception ex )
                {
                    ex.printStackTrace();
                }


            Log.d("gdgsdegef","url: " + url);
            prefs = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);

            webClient = new CommunityWebClient(getActivity(), getActivity(),prefs, baseValues,loginButton,navController);

            WebSettings webSettings = webView.getSettings();

            try {
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Use default caching once when flagged, otherwise prefer cached content
            try {
                // The backEnabled flag on MainActivity is used up here. When it is set, this one
                // load uses the default cache policy and the flag is reset, so later loads go back
                // to preferring the cache. Any failure while reading the flag also falls back to
                // preferring the cache.
                if(((MainActivity)getActivity()).backEnabled)
                {
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    ((MainActivity)getActivity()).backEnabled = false;
                }
                else
                {
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            } catch (Exception e) {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                e.printStackTrace();
            }


            webSettings.setAllowContentAccess(true);
            webView.loadUrl(url);
            webView.setWebViewClient(webClient);




            try
            {
                // The scroll listener needs API 23. Older devices skip the scroll bar toggling
                // entirely.
                if (Build.VERSION.SDK_INT >= 23) {

                    webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // Scrolling down, meaning scrollY grows, calls toggleScrollBar with
                            // true first. Scrolling up or an unchanged offset calls it with false.
                            // Example: going from 100 to 140 takes the first branch, and from 140
                            // to 100 the second.
                            if(scrollY>oldScrollY)
                            {
                                try {
                                    ((MainActivity)getActivity()).toggleScrollBar(true,false,true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                try {
                                    ((MainActivity)getActivity()).toggleScrollBar(false,false,true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
            catch( Exception ex )
            {
                ex.printStackTrace();
            }
    }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Logged in a separate try so the event still fires if the page setup threw.
        try {
            Bundle bundle2 = new Bundle();
            SharedPreferences prefsmain = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            String language = prefsmain.getString("languageset", "en");
            bundle2.putString("language", language);
            FirebaseAnalytics.getInstance(getActivity()).logEvent("communityfragmentopened", bundle2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Both branches call loadPage, so the page loads whether or not a connection is reported, and
     * no offline dialog is shown.
     */
    public void checkConnectionAndLoad(Context context, View view)
    {
        try
        {
            if(isOnline(context))
            {
                loadPage(view);

            }
            else
            {
                loadPage(view);
            }

        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }
    /**
     * True only for a connected active network. If the lookup throws, the initial true is
     * returned.
     */
    public boolean isOnline(Context context) {

        boolean networkStatus = true;
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            else{
                return false;
            }

        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }

        return networkStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Set before onViewCreated runs loadPage, which passes it to CommunityWebClient. It stays
        // null if the lookup threw.
        try {
            navController = NavHostFragment.findNavController( this );
            ((MainActivity)getActivity()).navController = NavHostFragment.findNavController( this );
            ((MainActivity)getActivity()).activeOverlay =  NavHostFragment.findNavController( this );
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    @Override
    public void onResume() {

        // isActive is cleared on every resume as well as in loadPage, before the superclass resume
        // runs.
        try
        {
            ((MainActivity) getActivity()).isActive = false;
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
        Log.d("backtoresume","resume opens " + ((MainActivity) getActivity()).isActive);

        super.onResume();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        checkConnectionAndLoad(getContext(), view);
    }
}
