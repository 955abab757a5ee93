/*
 * Handles the delete option in a recipe's options dialog by asking for confirmation first. The
 * confirm button hands off to ConfirmDeleteRecipeListener, which reads this listener's
 * recipeOptions to find the recipe to remove.
 */
package com.garrivia.chickenfree.MainFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.garrivia.indianRecipesNew.R;

class DeleteRecipeListener implements View.OnClickListener {
    final RecipeOptionsListener recipeOptions;
    final Dialog dialog;
    DeleteRecipeListener(RecipeOptionsListener recipeOptions, Dialog dialog){
        this.recipeOptions = recipeOptions;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(recipeOptions.adapter.shoppingList.getActivity())
                .setTitle(recipeOptions.adapter.shoppingList.getString(R.string.confirm))
                .setMessage(recipeOptions.adapter.shoppingList.getString(R.string.delete_all_shoplist))
                .setPositiveButton(recipeOptions.adapter.shoppingList.getString(R.string.delete),
                        new ConfirmDeleteRecipeListener(this))
                .setNegativeButton(recipeOptions.adapter.shoppingList.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
        // The options dialog is cancelled right after the confirmation is shown, so only the
        // confirmation stays open. The cancel button's empty handler just lets that dialog close.
        dialog.cancel();
    }
}
