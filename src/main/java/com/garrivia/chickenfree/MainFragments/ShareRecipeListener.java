/*
 * Shares one recipe's ingredients as plain text through the system chooser, starting from the
 * title row held by its RecipeOptionsListener. It reads the row lists kept by ShoppingList, builds
 * a numbered ingredient list, and closes the options dialog once the chooser has been started.
 */
package com.garrivia.chickenfree.MainFragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

class ShareRecipeListener implements View.OnClickListener {
    final RecipeOptionsListener recipeOptions;
    final Dialog dialog;
    ShareRecipeListener(RecipeOptionsListener recipeOptions, Dialog dialog){
        this.recipeOptions = recipeOptions;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        try{
            String t;
            int k = 1;
            int a = recipeOptions.position + 1;
            t = "\n\r" + "Recipe: " + recipeOptions.adapter.shoppingList.rowTexts.get(recipeOptions.position) + "\n\r";
            t= t + "\n\r" + recipeOptions.adapter.shoppingList.getString(R.string.ingredients);
            // Collects the ingredient rows that follow the title, stopping at the first
            // non-ingredient row or at the end of the list. For example, a title at 3, ingredients
            // at 4 and 5 and the next title at 6 give "1." with row 4's text and "2." with row 5's
            // text, then the loop stops.
            while (true) {
                if (a < recipeOptions.adapter.shoppingList.rowTypes.size() && recipeOptions.adapter.shoppingList.rowTypes.get(a).equals("timeText")) {


                    t = t + "\n\r" + k + ". " + recipeOptions.adapter.shoppingList.rowTexts.get(a);
                    a++;
                    k++;

                } else {
                    break;
                }
            }



            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = t;

            String subject = recipeOptions.adapter.shoppingList.getString(R.string.shop_list_share_text) + " " + recipeOptions.adapter.shoppingList.getString(com.garvatia.R.string.app_name);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            // The body ends with the invite text, BaseValues.referalId and a hashtag.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + "\n\n\r" + recipeOptions.adapter.shoppingList.getString(R.string.get_app) + " " + recipeOptions.adapter.shoppingList.getString(R.string.share_url_with_invite)+BaseValues.referalId+"  #thecookbk");

            recipeOptions.adapter.shoppingList.startActivity(Intent.createChooser(sharingIntent, ""));

            dialog.cancel();

            // The share is logged only after the chooser has started and the dialog is closed.
            try {
                BaseValues.logAnalytics("ShoppingList", "Shopping list share", "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
