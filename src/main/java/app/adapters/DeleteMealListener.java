/*
 * Deletes one meal-plan entry when the delete option in the meal-plan options dialog is tapped,
 * then refreshes the meal planner screen. It reads the adapter and row position from the outer
 * MealPlanOptionsListener and matches the entry by dish name and meal plan name. It sets
 * MainActivity.homeReload as a shared flag for a home-screen reload. The refresh goes through the
 * navigation controller or through a manual fragment transaction, depending on
 * BaseValues.newTransition.
 */
package app.adapters;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.Data.mealplanner_SqlOperations;
import com.garrivia.chickenfree.OtherFragments.MealPlannerFragment;
import com.garrivia.indianRecipesNew.R;

import androidx.navigation.NavOptions;

class DeleteMealListener implements View.OnClickListener {

    // parent MealPlanOptionsListener:
    private final MealPlanOptionsListener outer;

    // custom listener attributes, and constructor:
    private final Dialog dialog;
    DeleteMealListener(final MealPlanOptionsListener thisOuter, final Dialog thisDialog) {
        this.outer = thisOuter;
        this.dialog = thisDialog;
    }

    // Override:
    public void onClick(View v) {

        try {

            // The dialog is dismissed first, so it closes even if the database work below throws.
            dialog.dismiss();
            // A fresh database helper is opened and closed around this single delete; if the
            // delete throws, close is skipped and the outer catch takes the exception.
            mealplanner_SqlOperations mealPlanDb = new mealplanner_SqlOperations(
                    outer.adapter.context);
            mealPlanDb.open();
            // The dish name and meal plan name at the same position together pick the row, so both
            // arrays must stay indexed in step with the list.
            mealPlanDb.delete_planner_single(
                    outer.adapter.dishNames[outer.position],
                    outer.adapter.mealPlanNames[outer.position]
            );
            mealPlanDb.close();

            try {
                MainActivity.homeReload = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without a MainActivity there is no snackbar and no refresh, and the deleted row
            // stays on screen until the list is rebuilt.
            if (outer.adapter.mainActivity != null) {
                outer.adapter.mainActivity.showSnackbar(
                        outer.adapter.context.getString(
                                R.string.mealplan_deleted),
                        false,
                        null, "", "");

                if (BaseValues.newTransition) {
                    outer.adapter.navController.navigate(
                            R.id.mealPlanFragmentDestination,
                            null,
                            new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in)
                                    .setExitAnim(android.R.anim.fade_out).build()
                    );
                } else {
                    // The pop is queued before the commit, so the previous entry is removed before
                    // the new planner fragment is added, and the back stack keeps one planner
                    // entry.
                    FragmentTransaction fTransaction = outer.adapter.mainActivity.getSupportFragmentManager().beginTransaction();

                    fTransaction.replace(R.id.frame_container, new MealPlannerFragment());
                    outer.adapter.mainActivity.getSupportFragmentManager().popBackStack();
                    // The back stack entry is named with the planner title string.
                    fTransaction.addToBackStack(outer.adapter.mainActivity.getString(R.string.mealplanner_title));
                    fTransaction.commit();

                    Log.e("fragmenttransaction", "fragmenttransaction");


                }




            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
