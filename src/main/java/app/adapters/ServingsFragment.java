package app.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrivia.indianRecipesNew.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * The servings control of the recipe screen. It shows how many people the recipe serves; a tap
 * goes through ServingsEditListener (hint first, then the picker), and a confirmed value is saved
 * for the recipe and shown. Arguments: "shortCode" (the recipe) and "servings" (the recipe's own
 * servings as text; empty or not a number when unknown).
 */
public class ServingsFragment extends Fragment {

    boolean servingsHintShown = false;
    Context context;

    String shortCode;
    int servings = 1;
    boolean singleServing = false;
    TextView servingsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle arguments = getArguments();
        shortCode = arguments == null ? null : arguments.getString("shortCode");
        String given = arguments == null ? null : arguments.getString("servings");

        int saved = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getInt(servingsKey(), 0);
        if (saved > 0) {
            servings = saved;
            singleServing = saved == 1;
        } else {
            // Unknown servings count as 1, but not as a recipe for one person.
            if (given != null && given.trim().matches("[0-9]{1,6}") && Integer.parseInt(given.trim()) > 0) {
                servings = Integer.parseInt(given.trim());
                singleServing = servings == 1;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.servings_control, container, false);
        servingsText = rootView.findViewById(R.id.servings_text);
        showServings(rootView);
        return rootView;
    }

    /** Shows the current servings and hands the control's taps to a listener that knows them. */
    void showServings(View control) {
        servingsText.setText(getString(R.string.servings_text, servings));
        control.setOnClickListener(new ServingsEditListener(this, servings, singleServing));
    }

    /** The first tap's hint: the next tap opens the picker. */
    void showServingsHint(View v) {
        Snackbar.make(v, context.getString(R.string.servings_hint), Snackbar.LENGTH_SHORT).show();
    }

    String servingsKey() {
        return "servings_" + shortCode;
    }

    /** Saves the chosen servings for the recipe, then shows them. */
    class UpdateServingsTask extends AsyncTask<Void, Void, Void> {
        final int newServings;

        UpdateServingsTask(int newServings) {
            this.newServings = newServings;
        }

        @Override
        protected Void doInBackground(Void... params) {
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putInt(servingsKey(), newServings).commit();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            servings = newServings;
            singleServing = newServings == 1;
            try {
                showServings(getView());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
