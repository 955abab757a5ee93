/*
 * Shows the languages as a single-choice list built from two parallel string arrays. A row's
 * position in the names array is used directly as the index into the codes array, so the two
 * arrays must match in length and order. The stored language is applied before the list is
 * inflated, so the list itself is drawn in that language.
 */
package com.garrivia.chickenfree.MainFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the app's languages (R.array.language_names, with their codes in R.array.language_codes),
 * the stored one checked. A choice saves its code as "lang" in the app's preferences, which every
 * screen reads before inflating, applies it at once through MainActivity.applyLocale and goes back.
 */
public class LanguageFragment extends Fragment {

    /**
     * Stays null outside a NavHostFragment. A pop through it then throws, and the failure is only
     * logged.
     */
    NavController navController;
    SharedPreferences prefs;

    public LanguageFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            String currentLangCode = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("lang", "en");
            if (!currentLangCode.equals("en"))
                MainActivity.applyLocale(getActivity(), new Locale(currentLangCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View rootView = inflater.inflate(R.layout.fragment_language, container, false);
        try {
            navController = NavHostFragment.findNavController(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        final String[] names = getResources().getStringArray(R.array.language_names);
        final String[] codes = getResources().getStringArray(R.array.language_codes);

        ListView languageList = view.findViewById(R.id.languageList);
        languageList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
        // A stored code missing from the codes array gives -1, and then no row is checked.
        int current = Arrays.asList(codes).indexOf(prefs.getString("lang", "en"));
        if (current >= 0) languageList.setItemChecked(current, true);

        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The clicked row's position indexes the codes array directly.
                String code = codes[position];
                // apply() writes in the background, so the static selected_language is set as well
                // for readers that need it at once, such as the home feed request.
                prefs.edit().putString("lang", code).apply();
                BaseValues.selected_language = code;
                MainActivity.applyLocale(getActivity(), new Locale(code));
                try {
                    // The analytics call is caught on its own so a failure cannot stop the return
                    // below.
                    BaseValues.logAnalytics("LanguageFragment", "Language changed", names[position], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Back to the screen that opened this one; it is built again in the new language.
                try {
                    // The pop matches how screens are opened elsewhere. It uses the nav controller
                    // when newTransition is set, and the activity's fragment back stack otherwise.
                    if (BaseValues.newTransition) {
                        navController.popBackStack();
                    } else {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
