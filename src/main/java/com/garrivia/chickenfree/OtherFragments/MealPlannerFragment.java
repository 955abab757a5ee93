/*
 * Reads every row of the meal planner database into parallel lists and hands them as arrays to
 * MealPlannerAdapter behind one ListView. onCreate routes back presses to
 * MainActivity.handleBackPress, and onCreateView looks up the NavController the adapter receives.
 * onResume hides the host's toolbar and search view, sets the title and expands the app bar. The
 * database is read in onViewCreated, so rows are reloaded only when the view is created again.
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
import com.garrivia.chickenfree.Data.mealplanner_SqlOperations;
import com.garrivia.indianRecipesNew.R;

import java.util.ArrayList;

import app.adapters.MealPlannerAdapter;

/**
 * Shows the meal plan stored on the device, one card per planned dish.
 */
public class MealPlannerFragment extends Fragment {

    NavController navController;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registered with this fragment as lifecycle owner: the callback is active only while
            // the fragment is started and is removed when it is destroyed.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // The callback is enabled, so the system's default back handling does not run.
                    // If the host is not a MainActivity, the failed cast is printed and the press
                    // has no effect.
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
        View rootView = inflater.inflate(R.layout.mealplanner_layout, container, false);
        try {
            // Left null when no NavHost is found; the adapter then receives null.
            navController = NavHostFragment.findNavController(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Each group of host changes has its own try, so a failure hiding the toolbar does not
        // stop the app bar expansion below.
        try {
            ((MainActivity) getActivity()).toolbar.setVisibility(View.GONE);
            ((MainActivity) getActivity()).searchView.setVisibility(View.GONE);
            getActivity().setTitle(getString(R.string.mealplanner_title));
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
        listView = v.findViewById(R.id.mealPlannerListView);

        // Parallel lists: index i in all six describes the same planner row.
        ArrayList<String> mealPlanNames = new ArrayList<>();
        ArrayList<String> dishNames = new ArrayList<>();
        ArrayList<String> imageUrls = new ArrayList<>();
        ArrayList<String> recipeCodes = new ArrayList<>();
        ArrayList<String> headers = new ArrayList<>();
        ArrayList<String> dates = new ArrayList<>();
        try {
            mealplanner_SqlOperations mealPlanDb = new mealplanner_SqlOperations(getActivity());
            mealPlanDb.open();
            // Columns are read by position 0 to 5, so the query's column order must match the list
            // each one is added to.
            Cursor cursor = mealPlanDb.get_planner_all();
            try {
                while (cursor.moveToNext()) {
                    mealPlanNames.add(cursor.getString(0));
                    dishNames.add(cursor.getString(1));
                    imageUrls.add(cursor.getString(2));
                    recipeCodes.add(cursor.getString(3));
                    headers.add(cursor.getString(4));
                    // A null date column is stored as an empty string; the other columns keep any
                    // nulls as they are.
                    dates.add(cursor.getString(5) == null ? "" : cursor.getString(5));
                }
            } finally {
                // The finally closes the cursor and the database even when a row read throws. Rows
                // read before the failure stay in the lists.
                cursor.close();
                mealPlanDb.close();
            }
        } catch (Exception e) {
            // If opening or querying throws, the lists stay empty and the screen shows no rows.
            e.printStackTrace();
        }

        BaseValues baseValues = null;
        MainActivity mainActivity = null;
        try {
            mainActivity = (MainActivity) getActivity();
            // When the host is not a MainActivity, both stay null and are passed to the adapter as
            // null.
            baseValues = mainActivity.baseValues;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every array below has count entries, because all six lists grow together in the loop.
        // For example, 3 rows give count 3, and the adapter receives 0 and 3.
        int count = dishNames.size();
        String[] dishNameArray = dishNames.toArray(new String[0]);
        // dishNameArray fills two adapter slots, and count is passed both as the size and after
        // the 0.
        listView.setAdapter(new MealPlannerAdapter(getActivity(), R.layout.new_mealplanner_row_default,
                dishNameArray, dishNameArray, imageUrls.toArray(new String[0]),
                recipeCodes.toArray(new String[0]), baseValues, count, getActivity(),
                mealPlanNames.toArray(new String[0]), headers.toArray(new String[0]), null,
                mainActivity, dates, 0, count, navController));
    }
}
