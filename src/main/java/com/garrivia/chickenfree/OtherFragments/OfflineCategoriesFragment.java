/*
 * Lists the categories stored in DB_Sqlite_Operations_LOGS through OfflineCategoryAdapter. Back
 * presses, the NavController lookup and the host changes in onResume work as in
 * MealPlannerFragment. The difference is the store's lifetime. It is opened at the first view
 * creation and kept in logsDb. The same open instance is handed to the adapter, and it is closed
 * only in onDestroy.
 */
package com.garrivia.chickenfree.OtherFragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_LOGS;
import com.garrivia.indianRecipesNew.R;

import java.util.ArrayList;

import app.adapters.OfflineCategoryAdapter;

/**
 * Shows the categories saved for offline use. The store stays open while the screen lives, since
 * the list's delete action writes through it.
 */
public class OfflineCategoriesFragment extends Fragment {

    NavController navController;
    ListView listView;
    /**
     * Null until the first onViewCreated; afterwards one open connection serves the fragment until
     * onDestroy.
     */
    DB_Sqlite_Operations_LOGS logsDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Active only while this fragment is started, and removed with it. While enabled it
            // replaces the default back behaviour.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    try {
                        ((MainActivity) getActivity()).handleBackPress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.offline_categories_layout, container, false);
        try {
            // Null when no NavHost is found; the adapter gets whatever this holds.
            navController = NavHostFragment.findNavController(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Two separate try blocks, so a missing toolbar or search view does not stop the app bar
        // from expanding.
        try {
            ((MainActivity) getActivity()).toolbar.setVisibility(View.GONE);
            ((MainActivity) getActivity()).searchView.setVisibility(View.GONE);
            getActivity().setTitle(getString(R.string.offline_categories_title));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((MainActivity) getActivity()).appBar.setExpanded(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        listView = v.findViewById(R.id.offlineListView);

        // Parallel lists: one entry per saved category, index i matching across all four.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> dbNames = new ArrayList<>();
        ArrayList<String> counts = new ArrayList<>();
        ArrayList<String> imageUrls = new ArrayList<>();
        try {
            // When the view is recreated (for example after navigating back), the existing
            // connection is reused rather than opening a second one.
            if (logsDb == null) {
                logsDb = new DB_Sqlite_Operations_LOGS(getActivity());
                logsDb.open();
            }
            // getCats orders by _id, so rows appear in the order they were saved. Columns 0 to 3
            // are name, dbname, count and image_url.
            Cursor cursor = logsDb.getCats();
            try {
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                    dbNames.add(cursor.getString(1));
                    counts.add(cursor.getString(2));
                    imageUrls.add(cursor.getString(3));
                }
            } finally {
                // Only the cursor is closed here; logsDb must stay open for the adapter.
                cursor.close();
            }
        } catch (Exception e) {
            // A failed open or query leaves the lists empty and the list shows no rows.
            e.printStackTrace();
        }

        BaseValues baseValues = null;
        MainActivity mainActivity = null;
        try {
            mainActivity = (MainActivity) getActivity();
            baseValues = mainActivity.baseValues;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every array passed has count entries. For example, 2 saved categories give count 2 and
        // two-element arrays.
        int count = names.size();
        String[] nameArray = names.toArray(new String[0]);
        String[] countArray = counts.toArray(new String[0]);
        // nameArray and countArray each fill two adapter slots. The adapter receives logsDb
        // itself, not a copy of its data.
        listView.setAdapter(new OfflineCategoryAdapter(getActivity(), R.layout.new_mealplanner_row_default_offline,
                nameArray, nameArray, imageUrls.toArray(new String[0]), countArray, baseValues, count,
                getActivity(), dbNames.toArray(new String[0]), countArray, null, mainActivity, logsDb,
                navController));
    }

    @Override
    public void onDestroy() {
        try {
            // If the view was never created, logsDb is still null. The NullPointerException is
            // caught and printed, and super.onDestroy still runs.
            logsDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
