/*
 * Opens an options dialog when a recipe title row is tapped, offering share, delete and view
 * actions for that recipe. The adapter and position kept here are the shared state for those
 * actions. ShareRecipeListener, DeleteRecipeListener and ViewRecipeListener each receive this
 * listener and the dialog, read the row lists through it and cancel the dialog when they act.
 */
package com.garrivia.chickenfree.MainFragments;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

class RecipeOptionsListener implements View.OnClickListener {
    final ShoppingList.ShoppingListAdapter adapter;
    final int position;
    RecipeOptionsListener(ShoppingList.ShoppingListAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        try {


            try {
                // The tap is ignored for rows with no text and for sample recipes, whose title
                // contains the localized sample word in parentheses.
                if(adapter.shoppingList.rowTexts.get(position)!=null
                        &&!adapter.shoppingList.rowTexts.get(position).contains("(" + adapter.shoppingList.getString(R.string.sample) + ")")
                ){
                    final Dialog dialog = new Dialog(adapter.shoppingList.getActivity());

                    dialog.setCancelable(true);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.shoppinglist_options);

                    try {
                        // The options event is logged before the dialog is shown; a logging
                        // failure is caught and the dialog still opens.
                        BaseValues.logAnalytics("ShoppingList", "Shopping list options", "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    dialog.show();

                    // The views are looked up after show, from the layout given to setContentView.
                    TextView Share = dialog.findViewById(R.id.Share_shopping_list);
                    TextView Delete = dialog.findViewById(R.id.Delete_all_ingredients);
                    TextView View_recipe = dialog.findViewById(R.id.View_recipe);


                    ((TextView) dialog.findViewById(R.id.recipe_options_header)).setText(adapter.shoppingList.rowTexts.get(position));
                    // The personal shopping list entry has no recipe page to open, so its view
                    // option is hidden.
                    if(adapter.shoppingList.rowTexts.get(position)!=null){
                        if(adapter.shoppingList.rowTexts.get(position).equals(adapter.shoppingList.getString(R.string.personal_shoppinglist_title))){
                            View_recipe.setVisibility(View.GONE);
                        }
                    }

                    Share.setOnClickListener(new ShareRecipeListener(this,dialog));

                    Delete.setOnClickListener(new DeleteRecipeListener(this,dialog));

                    View_recipe.setOnClickListener(new ViewRecipeListener(this,dialog));


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
