/*
 * Opens the full recipe page for a shopping-list recipe chosen in its options dialog. It builds a
 * Recipe from the title row at the RecipeOptionsListener's position. The short code comes from
 * that row's rowExtras value, which ShoppingList fills from the stored url, and the name comes
 * from rowTexts. BaseValues.newTransition picks the route: the navigation graph's recipe
 * destination with a fade, or a RecipeFragment swapped into frame_container by a fragment
 * transaction.
 */
package com.garrivia.chickenfree.MainFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.indianRecipesNew.R;

import androidx.navigation.NavOptions;

class ViewRecipeListener implements View.OnClickListener {
    final RecipeOptionsListener recipeOptions;
    final Dialog dialog;
    ViewRecipeListener(RecipeOptionsListener recipeOptions, Dialog dialog){
        this.recipeOptions = recipeOptions;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        try{
            // The options dialog is cancelled before navigating, on both routes.
            dialog.cancel();
            if (BaseValues.newTransition) {


                Bundle bundle = new Bundle();
                Recipe recipe = new Recipe();
                recipe.setShortCode(recipeOptions.adapter.shoppingList.rowExtras.get(recipeOptions.position));
                recipe.setRecipeName(recipeOptions.adapter.shoppingList.rowTexts.get(recipeOptions.position));
                bundle.putSerializable("recipe", recipe);


                recipeOptions.adapter.shoppingList.navController.navigate(R.id.recipeFragmentDestination, bundle, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());


            } else {
                // The transaction route slides the fragment in and adds it to the back stack under
                // the recipe's title, so back returns to the list. Only this route turns on the
                // action bar's up arrow, when an action bar exists, and only this route logs an
                // analytics event.
                FragmentTransaction fragmentTransaction = recipeOptions.adapter.shoppingList.getActivity().getSupportFragmentManager()
                        .beginTransaction();

                Fragment second_frag = new RecipeFragment();
                try {
                    fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                Bundle bundle = new Bundle();
                Recipe recipe = new Recipe();
                recipe.setShortCode(recipeOptions.adapter.shoppingList.rowExtras.get(recipeOptions.position));
                recipe.setRecipeName(recipeOptions.adapter.shoppingList.rowTexts.get(recipeOptions.position));
                bundle.putSerializable("recipe", recipe);

                second_frag.setArguments(bundle);


                if (((MainActivity) recipeOptions.adapter.shoppingList.getActivity()).getSupportActionBar() != null)
                    ((MainActivity) recipeOptions.adapter.shoppingList.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                try {
                    BaseValues.logAnalytics("ShoppingList", "Shopping list view recipe", "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragmentTransaction.replace(R.id.frame_container, second_frag);
                fragmentTransaction.addToBackStack(recipeOptions.adapter.shoppingList.rowTexts.get(recipeOptions.position));
                // The transaction is committed after the replace and the back stack entry have
                // both been set up.
                fragmentTransaction.commit();
                Log.e("fragmenttransaction", "fragmenttransaction");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
