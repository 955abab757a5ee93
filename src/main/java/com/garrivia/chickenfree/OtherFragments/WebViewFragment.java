/*
 * Builds a single page load inside onCreateView from the fragment's arguments. The web view gets
 * JavaScript and a plain WebViewClient. The "params" flag makes the URL gain the BaseValues query
 * string, and "title" becomes the activity title. Without arguments, or without a "url" string,
 * the empty web view is returned and nothing loads.
 */
package com.garrivia.chickenfree.OtherFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

/**
 * A web page in the app: loads "url" in a web view (with the app's query parameters added when
 * "params" is set) under the title "title".
 */
public class WebViewFragment extends Fragment {
    WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.webview_fragment, container, false);
        webView = rootView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps followed links inside this view instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        Bundle arguments = getArguments();
        if (arguments == null || arguments.getString("url") == null) {
            return rootView;
        }
        String url = arguments.getString("url");
        if (arguments.getBoolean("params", false)) {
            // Uses the host's BaseValues when the host is a MainActivity with a non-null instance;
            // otherwise builds one from the context.
            BaseValues baseValues = getActivity() instanceof MainActivity && ((MainActivity) getActivity()).baseValues != null
                    ? ((MainActivity) getActivity()).baseValues : new BaseValues(requireContext(), null, null);
            // The choice depends on whether the URL already has a query. For example, "a/b?x=1"
            // gets append_UrlParameters() and "a/b" gets getUrlParameters().
            url += url.contains("?") ? baseValues.append_UrlParameters() : baseValues.getUrlParameters();
        }
        try {
            // requireActivity throws when the fragment is detached. The catch keeps that from
            // stopping the page load below.
            if (arguments.getString("title") != null) {
                requireActivity().setTitle(arguments.getString("title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.loadUrl(url);
        return rootView;
    }
}
