/*
 * Fills one text view with diagnostic values: the installed version name, several static
 * BaseValues fields, the stored "fcm_token" preference and the URL parameters built by a
 * BaseValues instance. onCreateView only inflates the layout, and onViewCreated does all the work.
 * It uses the host MainActivity's BaseValues and builds a fresh one when that cannot be had.
 */
package com.garrivia.chickenfree.OtherFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

/**
 * Developer options, opened by the version taps of an allowed account on the settings screen:
 * shows the app's and device's identifiers the support mail carries, for reading and copying.
 */
public class DeveloperFragment extends Fragment {

    public DeveloperFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_developer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseValues baseValues = null;
        try {
            // A host that is not a MainActivity makes the cast throw. The catch leaves baseValues
            // null, so the fallback below builds one.
            baseValues = ((MainActivity) getActivity()).baseValues;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guarantees an instance for getUrlParameters, whether the cast failed or the host's field
        // was null.
        if (baseValues == null) baseValues = new BaseValues(getActivity(), null, null);

        // Preferences file named after the package; a missing "fcm_token" shows as an empty
        // string.
        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        // Stays empty if the package lookup throws, so the line then reads "App Version: " with
        // nothing after it.
        String versionName = "";
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView developerInfo = view.findViewById(R.id.developerInfo);
        // The static fields are read from the class itself, so they show whatever was last
        // assigned there even when baseValues is the fallback instance. Only the URL parameters
        // line uses the instance.
        developerInfo.setText("App Version: " + versionName
                + "\nDevID: " + BaseValues.devid
                + "\n_ID: " + BaseValues.cookBkId
                + "\nGCM_ID: " + prefs.getString("fcm_token", "")
                + "\nUser: " + BaseValues.user_email
                + "\nLanguage: " + BaseValues.selected_language
                + "\nCountry: " + BaseValues.simcountry
                + "\nPremium: " + BaseValues.premium
                + "\nURL parameters: " + baseValues.getUrlParameters());
    }
}
