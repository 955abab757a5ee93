/*
 * Opens a small untitled options dialog when a meal-plan card is tapped and wires its two text
 * options. Delete goes to DeleteMealListener, and the edit/import option goes to EditMealListener.
 * Both receive this listener and the dialog, read the adapter and row indices from this listener,
 * and dismiss the dialog themselves.
 */
package app.adapters;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrivia.indianRecipesNew.R;

class MealPlanOptionsListener implements View.OnClickListener {

    // parent MealPlannerAdapter:
    final MealPlannerAdapter adapter;

    // custom listener attributes, and constructor:
    final int position, index;
    MealPlanOptionsListener(final MealPlannerAdapter adapter, final int thisPosition, final int i) {
        this.adapter = adapter;
        this.position = thisPosition;
        this.index = i;
    }

    // Override:
    public void onClick(final View v) {

        // The adapter's activity serves as the dialog context, because a Dialog needs an activity
        // window to show.
        final Dialog dialog = new Dialog(adapter.activity);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.meal_planner_options);
        dialog.show();

        final TextView deleteRecipe = (TextView) dialog.findViewById(R.id.delete_recipe),
                importTxt = (TextView) dialog.findViewById(R.id.edit_import);


        deleteRecipe.setOnClickListener(new DeleteMealListener(this, dialog));
        importTxt.setOnClickListener(new EditMealListener(this, dialog));


        }

}
