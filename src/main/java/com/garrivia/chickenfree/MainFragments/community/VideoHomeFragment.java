/*
 * Shows a bundled video home page in a WebView and gives its web client an app name taken from the
 * fragment arguments. onCreateView records the NavController locally and in MainActivity.
 * onViewCreated calls checkConnectionAndLoad, which runs loadPage on every call. loadPage builds
 * the address from the BaseValues parameters, marks MainActivity inactive and picks the cache mode
 * from MainActivity's one-shot backEnabled flag. It attaches a VideoHomeWebClient with the login
 * button and app name, links the scroll direction to MainActivity's scroll bar, then logs an
 * analytics event with the saved language.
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

public class VideoHomeFragment extends Fragment {


    WebView webView;
    VideoHomeWebClient webClient;
    String url = "file:///android_asset/onboarding/videohome.html?";
    /**
     * Default app name passed to VideoHomeWebClient when the arguments carry no appName.
     */
    String appName = "com.rstream.ketorecipes";
    SharedPreferences prefs = null;
    BaseValues baseValues;
    private NavController navController;
    LoginButton loginButton;

    private void loadPage(View view)
    {
        try{
            // Both views come from the fragment_community layout, which this fragment shares with
            // CommunityFragment.
            loginButton=view.findViewById(R.id.authButton);
            webView = view.findViewById(R.id.community_webView);

            try {
                // Reuses MainActivity's BaseValues. If it is null, or the host is not a
                // MainActivity, a new instance is built from the activity alone.
                baseValues = ((MainActivity) getActivity()).baseValues;
                if (baseValues == null) {
                    baseValues = new BaseValues(getActivity(), null, null);
                }
            } catch (Exception e) {
                baseValues = new BaseValues(getActivity(), null, null);

            }

            try {
                ((MainActivity) getActivity()).isActive = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

                try {
                    // With no arguments bundle, the lookup throws, the catch prints it and appName
                    // keeps its default. A present appName key replaces the default.
                    if (getArguments().getString("appName") != null) {
                        appName = getArguments().getString("appName");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The base address ends in a question mark, so the BaseValues parameters form the
                // query string. The field itself is appended to.
                url += baseValues.append_UrlParameters();

            Log.d("gdgsdegef","url: " + url);
            prefs = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);

            webClient = new VideoHomeWebClient(getActivity(), getActivity(),prefs, baseValues,loginButton,navController,appName);

            WebSettings webSettings = webView.getSettings();

            try {
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Use default caching once when flagged, otherwise prefer cached content
            try {
                // The backEnabled flag is used up here. When it is set, this load uses the default
                // cache policy and the flag is reset. Otherwise, or if reading it fails, cached
                // content is preferred even when stale.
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
                // The scroll listener needs API 23. Older devices get no scroll bar toggling.
                if (Build.VERSION.SDK_INT >= 23) {

                    webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // A growing scrollY, as in going from 100 to 140, calls
                            // toggleScrollBar with true first. Going back, or an unchanged offset,
                            // calls it with false.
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

        // Uses the same event name as CommunityFragment, so both screens are reported under one
        // event. It runs in its own try, so it still fires if the page setup threw.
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
     * The page loads on every call, whatever the connectivity check reports, and exceptions are
     * only printed.
     */
    public void checkConnectionAndLoad(Context context, View view)
    {
        try
        {
                isOnline(context);
                loadPage(view);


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
        // Set before onViewCreated runs loadPage, which hands it to VideoHomeWebClient. It stays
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
