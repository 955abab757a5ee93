/*
 * Removes one whole recipe from the shopping list once the user confirms in the dialog built by
 * DeleteRecipeListener. It finds the recipe's title row through that listener's
 * RecipeOptionsListener and adapter, and deletes every stored ingredient under the recipe name. It
 * then rebuilds the list with loadItems, reports the removal and logs an analytics event.
 */
package com.garrivia.chickenfree.MainFragments;

import android.content.DialogInterface;

import com.garrivia.chickenfree.Data.BaseValues;

class ConfirmDeleteRecipeListener implements DialogInterface.OnClickListener {
    final DeleteRecipeListener deleteListener;
    ConfirmDeleteRecipeListener(DeleteRecipeListener deleteListener){
        this.deleteListener =deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The url is read before loadItems rebuilds rowExtras, so the report names the deleted recipe.
        String url = null;
        // Each of the three steps has its own try, so a failed delete still reports and logs. If
        // the failure comes before the url read, the report gets a null url.
        try {
            url = deleteListener.recipeOptions.adapter.shoppingList.rowExtras.get(deleteListener.recipeOptions.position);
            deleteListener.recipeOptions.adapter.shoppingList.commentsDataSource.deleteAllComments(deleteListener.recipeOptions.adapter.shoppingList.rowTexts.get(deleteListener.recipeOptions.position));
            deleteListener.recipeOptions.adapter.shoppingList.loadItems();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // "1" is passed here where DeleteIngredientListener passes the ingredient text.
            deleteListener.recipeOptions.adapter.shoppingList.baseValues.sendShoppingListData(deleteListener.recipeOptions.adapter.getContext(), url, "1", false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BaseValues.logAnalytics("ShoppingList", "Shopping list delete recipe", "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
