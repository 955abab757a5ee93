/*
 * Shows a bundled HTML page in a WebView, but first checks for a network connection and offers a
 * retry-or-quit dialog when there is none. onCreateView looks up the NavController and shares it
 * with MainActivity. onViewCreated then calls checkConnectionAndLoad, which either runs loadPage
 * or shows the dialog from buildErrorDialog. loadPage builds the page address from an intent
 * extra, the BaseValues parameters, the night mode and the package name. It then sets up the
 * WebView, attaches a HomeWebClient and logs an analytics event with the saved language.
 */
package com.garrivia.chickenfree.MainFragments.carnival;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

import webclient.HomeWebClient;

public class CarnivalFragment extends Fragment {


    WebView webView;
    HomeWebClient webClient;
    /**
     * Start page address. loadPage may replace it with the fridge page, and it appends the query
     * parameters to this field itself.
     */
    String url = "file:///android_asset/newplayer/carnival.html";
    BaseValues baseValues;
    SharedPreferences prefs = null;
    /**
     * Filled in onCreateView, which runs before onViewCreated, so loadPage can pass it to
     * HomeWebClient. It stays null if the lookup threw.
     */
    private NavController navController;

    /**
     * Builds the dialog but does not show it. The dialog cannot be cancelled, so the user must
     * pick Retry or Cancel. Retry checks the network again and either loads the page or shows a
     * newly built dialog, so repeated failures chain one dialog after another. Cancel finishes the
     * hosting activity, which needs the context to be an Activity. If building throws, null is
     * returned and the caller's show() call fails inside its own try block.
     */
    private AlertDialog buildErrorDialog(final Context context, final View view) {
        AlertDialog dialog = null;
        try {
            dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                if(isOnline(context))
                                {
                                    loadPage(view);
                                }
                                else
                                {
                                    buildErrorDialog(context, view).show();
                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                ((Activity) context).finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
    private void loadPage(View view)
    {
        try{
            webView = view.findViewById(R.id.newHome_webView);



            try {
                // Reuses the BaseValues held by MainActivity. If that value is null, or the host
                // is not a MainActivity, a new instance is built from the activity alone.
                baseValues = ((MainActivity) getActivity()).baseValues;
                if (baseValues == null) {
                    baseValues = new BaseValues(getActivity(), null, null);
                }
            } catch (Exception e) {
                baseValues = new BaseValues(getActivity(), null, null);

            }


            // A non-blank recipeTags extra on the activity's intent switches to the fridge page
            // and later adds a tags parameter. A null or whitespace-only value keeps the default
            // page.
            String filter = getActivity().getIntent().getStringExtra("recipeTags");
            if (filter != null && !filter.trim().isEmpty()) {
                url = "file:///android_asset/newplayer/carnivalFridge.html";
            }

            // Example: with the tag veg and dark mode on, the address is the fridge page, then the
            // BaseValues parameters, then &tags=veg, then &dark.
            url = url+baseValues.getUrlParameters();

           if (filter != null && !filter.trim().isEmpty()) {

               url += "&tags=" + filter;
           }

            try
            {
                // Masking uiMode keeps only the night bits. An undefined night mode matches
                // neither case and adds no flag.
                int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        // Night mode is not active, we're using the light theme
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        // Night mode is active, we're using dark theme
                        url += "&dark";
                        break;
                }
            }
            catch( Exception ex )
            {
                ex.printStackTrace();
            }

            prefs = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);

            try {
                // Under one specific package name, a fixed tags parameter is added. If a
                // recipeTags extra is also present, the address then carries two tags parameters.
                if (getContext().getPackageName().equals("com.garrivia.salads")) {

                    url += "&tags=Salads";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            webClient = new HomeWebClient(getActivity(), getActivity(), prefs, navController);

            WebSettings webSettings = webView.getSettings();

            try {
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }




            // Cached resources are used whenever present, even if stale, and the network is used
            // only for anything not yet cached.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            Log.d("newhomeopen","url: " + url);
            webSettings.setAllowContentAccess(true);
            webView.loadUrl(url);
            webView.setWebViewClient(webClient);
    }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Runs in its own try after the page setup, so the open event is still logged when setup
        // threw partway. The language defaults to en when none has been saved.
        try {
            Bundle bundle2 = new Bundle();
            SharedPreferences prefsmain = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            String language = prefsmain.getString("languageset", "en");
            bundle2.putString("language", language);
            FirebaseAnalytics.getInstance(getActivity()).logEvent("newHomeopened", bundle2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Called from onViewCreated with the fragment's context and the newly inflated view. Any
     * exception, including show() on a null dialog, is printed and the page stays blank.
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
                buildErrorDialog(context, view).show();
            }

        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }
    /**
     * Returns true only for an active network that reports itself connected. If the lookup throws,
     * networkStatus keeps its initial true, so the page load is attempted anyway.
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

    /**
     * Stores the same NavController here and in two MainActivity fields before inflating the
     * layout. If the host is not a MainActivity, only the local field is set before the cast
     * throws.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        try {
            navController = NavHostFragment.findNavController( this );
            ((MainActivity)getActivity()).navController = NavHostFragment.findNavController( this );
            ((MainActivity)getActivity()).activeOverlay =  NavHostFragment.findNavController( this );
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return inflater.inflate(R.layout.carnival_fragment, container, false);
    }
    @Override
    public void onResume() {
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
