/*
 * Shows a diet plan. It reads its arguments and takes the plan JSON either from the stored
 * "dietPlanData" (when youOrAll is "you") or from the dietData argument. It then adds a bold title
 * view for each day, followed by one "title: name" line for each meal. A start button, hidden for
 * the user's own plan or when there is no plan text, stores the plan's app name, diet name and
 * data in the shared preferences, then pops back to the previous screen.
 */
package app.diet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.indianRecipesNew.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the diet plan it is handed: its name and, day by day, each day's title and meals.
 * Arguments: appName, dietName, dietData (the plan's days as JSON) and youOrAll. With "you" the
 * plan is the user's stored plan ("dietPlanData"); with "all" a button makes the handed plan the
 * user's plan, which the diet screen then shows in its "your plan" row.
 */
public class DietExploreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diet_explore, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        // Missing arguments fall back to an empty Bundle, so each read below returns its default
        // instead of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final String appName = args.getString("appName", "");
        final String dietName = args.getString("dietName", "");
        // Any youOrAll other than exactly "you", null included, is treated as browsing a plan from
        // the list.
        final boolean yourPlan = "you".equals(args.getString("youOrAll"));
        final String dietData = yourPlan ? prefs.getString("dietPlanData", "") : args.getString("dietData", "");

        ((TextView) view.findViewById(R.id.exploreDietName)).setText(dietName);
        getActivity().setTitle(dietName);

        LinearLayout daysLayout = view.findViewById(R.id.exploreDays);
        // An empty string or broken JSON throws here or inside the loop: days already added stay
        // on screen, and the rest is skipped with a logged trace.
        try {
            JSONArray days = new JSONArray(dietData);
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                TextView dayText = new TextView(getActivity());
                dayText.setText(day.optString("title"));
                dayText.setTypeface(Typeface.DEFAULT_BOLD);
                // Padding is in raw pixels: 24 above and 8 below each day title.
                dayText.setPadding(0, 24, 0, 8);
                daysLayout.addView(dayText);
                JSONArray meals = day.optJSONArray("exercises");
                // The null check sits in the loop condition, so a day with no "exercises" array
                // shows only its title.
                for (int k = 0; meals != null && k < meals.length(); k++) {
                    TextView mealText = new TextView(getActivity());
                    // A meal {"title":"Breakfast","name":"Oats"} shows as "Breakfast: Oats"; a
                    // missing key contributes an empty string through optString.
                    mealText.setText(meals.getJSONObject(k).optString("title") + ": " + meals.getJSONObject(k).optString("name"));
                    daysLayout.addView(mealText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button startButton = view.findViewById(R.id.exploreStartPlan);
        // Hidden, but the listener below is still attached.
        if (yourPlan || dietData.isEmpty()) {
            startButton.setVisibility(View.GONE);
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values are written in one apply; the day count is stored as 0 together
                // with the new plan. In-memory preferences hold them at once, before the disk
                // write ends.
                prefs.edit().putString("currentDietPlan", appName).putString("dietNameSelected", dietName)
                        .putString("dietPlanData", dietData).putInt("dietNumberOfDays", 0).apply();
                try {
                    // Returns to the screen that opened this one. If the controller is not found,
                    // the plan stays saved and the screen stays open.
                    NavHostFragment.findNavController(DietExploreFragment.this).popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
