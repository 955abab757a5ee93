/*
 * Opens the recipe behind a meal-plan entry when the second option in the meal-plan options dialog
 * is tapped. It builds a Recipe from the adapter's recipeCodes at the outer listener's index and
 * passes it to the recipe screen under the key "recipe". With BaseValues.newTransition set, the
 * navigation controller makes the change with fades. Otherwise a fragment transaction replaces the
 * main frame container, uses slide animations and adds the step to the back stack.
 */
package app.adapters;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.indianRecipesNew.R;

import androidx.navigation.NavOptions;

class EditMealListener implements View.OnClickListener {

    // parent MealPlanOptionsListener:
    private final MealPlanOptionsListener outer;

    // custom listener attributes, and constructor:
    private final Dialog dialog;
    EditMealListener(final MealPlanOptionsListener thisOuter, final Dialog thisDialog) {
        outer = thisOuter;
        dialog = thisDialog;
    }

    // Override:
    public void onClick(View v) {




        // The dialog is dismissed outside the try, so it closes whatever happens afterwards.
        dialog.dismiss();

        try {
            if (BaseValues.newTransition) {
                Bundle bundle = new Bundle();
                // Only the short code is set on this Recipe; no other field is filled in here.
                Recipe recipe = new Recipe();
                recipe.setShortCode(outer.adapter.recipeCodes[outer.index]);
                bundle.putSerializable("recipe", recipe);

                outer.adapter.navController.navigate(
                        R.id.recipeFragmentDestination,
                        bundle,
                        new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in)
                                .setExitAnim(android.R.anim.fade_out).build());
            } else {
                // This path casts the adapter's context to MainActivity; any other context throws
                // ClassCastException, the outer catch prints it, and the screen stays as it was.
                final FragmentTransaction trans = ((MainActivity) outer.adapter.getContext()).getSupportFragmentManager().beginTransaction();

                final Fragment fragment = new RecipeFragment();

                // A failure to set animations is caught on its own, so the transaction still goes
                // ahead without them.
                try {
                    trans.setCustomAnimations(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                final Bundle bundle = new Bundle();
                Recipe recipe = new Recipe();
                recipe.setShortCode(outer.adapter.recipeCodes[outer.index]);
                bundle.putSerializable("recipe", recipe);

                fragment.setArguments(bundle);

                // The up arrow is turned on for the recipe screen, and this is skipped when the
                // activity has no action bar.
                if (((MainActivity) outer.adapter.getContext()).getSupportActionBar() != null)
                    ((MainActivity) outer.adapter.getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(
                            true);


                trans.replace(R.id.frame_container, fragment);
                // The back stack entry is named after the recipe short code.
                trans.addToBackStack(outer.adapter.recipeCodes[outer.index]);
                trans.commit();

                Log.e("fragmenttransaction", "fragmenttransaction");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        }

}
