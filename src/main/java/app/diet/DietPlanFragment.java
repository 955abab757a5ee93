/*
 * Builds the diet screen's list. onViewCreated reads the plan list from the assets and fills two
 * parallel lists: row kinds and plan indexes. The rows are the heading, then a "your plan" row
 * when "dietPlanData" is non-empty, then one card per plan. Both lists go to DietPlanAdapter2
 * inside a two-column grid where only cards take a single column. The NavController found in
 * onCreateView and the activity's BaseValues are passed along too; each stays null when its lookup
 * fails.
 */
package app.diet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import dietmodel.DietItem;

/**
 * The diet screen: a heading, the "your plan" row when a plan is stored ("dietPlanData"), and a
 * card for each diet plan of the app's plan list (the asset diet/diet_plans.json), two to a row.
 */
public class DietPlanFragment extends Fragment {

    static final String PLANS_ASSET = "diet/diet_plans.json";

    RecyclerView recyclerView;
    NavController navController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_diet_plan, container, false);
        try {
            // If the lookup fails, navController stays null, and the adapter receives that null.
            navController = NavHostFragment.findNavController(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = rootView.findViewById(R.id.dietPlansRecycler);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<DietItem> items = loadDietPlans();

        // One entry per row: the row's kind, and for a card the index of its plan in items.
        final ArrayList<String> types = new ArrayList<>();
        // Every add to types is matched by an add here; rows that are not cards hold -1, because
        // they have no plan index.
        ArrayList<Integer> positions = new ArrayList<>();
        types.add("dietHeadingLayout");
        positions.add(-1);
        // With a stored plan the rows are heading, your plan, then the cards, so the first card is
        // row 2; without one it is row 1.
        if (!getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("dietPlanData", "").equals("")) {
            types.add("dietTopLayout");
            positions.add(-1);
        }
        for (int i = 0; i < items.size(); i++) {
            types.add("dietContentLayout");
            positions.add(i);
        }

        // Two spans per row: heading and your-plan rows fill both spans, each card fills one. With
        // five plans the cards fill grid rows of two, two and one.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looks up the row kind by position, so types must hold exactly one entry per
                // adapter row.
                return types.get(position).equals("dietContentLayout") ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        BaseValues baseValues = null;
        try {
            // The cast fails under any other host activity, and baseValues then stays null.
            baseValues = ((MainActivity) getActivity()).baseValues;
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setAdapter(new DietPlanAdapter2(getActivity(), items, baseValues, navController, types, positions));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Set on every resume, not only at creation, so the title comes back when the user
            // returns from another screen.
            getActivity().setTitle(getString(R.string.diet_plans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the plan list; a plan's days ("dietData") are kept as JSON text. */
    ArrayList<DietItem> loadDietPlans() {
        // Any failure while reading or parsing returns the plans parsed before it, possibly none.
        ArrayList<DietItem> items = new ArrayList<>();
        try {
            StringBuilder text = new StringBuilder();
            // The asset is decoded as UTF-8, and its lines are joined again with newlines before
            // parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open(PLANS_ASSET), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line).append('\n');
                }
            } finally {
                // The finally block closes the reader even when readLine throws.
                reader.close();
            }
            JSONArray plans = new JSONArray(text.toString());
            for (int i = 0; i < plans.length(); i++) {
                JSONObject plan = plans.getJSONObject(i);
                // optString yields "" for any missing field. A plan without "dietData" keeps an
                // empty string, and a present one keeps its array as JSON text.
                items.add(new DietItem(plan.optString("name"), plan.optString("desc"), plan.optString("keyword"),
                        plan.optString("img"), plan.optString("appname"), plan.optString("dbname"),
                        plan.has("dietData") ? plan.getJSONArray("dietData").toString() : ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
