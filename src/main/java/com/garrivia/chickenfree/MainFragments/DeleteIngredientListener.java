/*
 * Deletes one ingredient from a stored recipe after the user confirms in the dialog built by
 * IngredientLongClickListener. It finds the recipe by walking up the flattened row lists from the
 * ingredient's position. It deletes the stored entry keyed by recipe name and ingredient text,
 * rebuilds the list with loadItems, then reports the removal and logs an analytics event.
 */
package com.garrivia.chickenfree.MainFragments;

import android.content.DialogInterface;

import com.garrivia.chickenfree.Data.BaseValues;

class DeleteIngredientListener implements DialogInterface.OnClickListener {
    final IngredientLongClickListener longClickListener;

    DeleteIngredientListener(IngredientLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            try {
                // walk back to the recipe title row this ingredient belongs to
                int d = longClickListener.position - 1;
                // The walk always ends at a title, because ingredient rows sit at position 1 or
                // later and row 0 is always a title. For example, an ingredient at 5 under a title
                // at 3 checks 4, then stops at 3.
                while (true) {

                    if (longClickListener.adapter.shoppingList.rowTypes.get(d).equals("title")) {
                        break;
                    }
                    d--;
                }
                // The url and the ingredient are read before loadItems rebuilds the rows.
                String url = longClickListener.adapter.shoppingList.rowExtras.get(d);
                String ingredient = longClickListener.adapter.shoppingList.rowTexts.get(longClickListener.position);
                longClickListener.adapter.shoppingList.commentsDataSource.deleteComment(longClickListener.adapter.shoppingList.rowTexts.get(d), longClickListener.adapter.shoppingList.rowTexts.get(longClickListener.position));
                longClickListener.adapter.shoppingList.loadItems();
                // Report and analytics each have their own try, so one failing does not skip the
                // other. A failure in the lookup or the delete skips both.
                try {
                    longClickListener.adapter.shoppingList.baseValues.sendShoppingListData(longClickListener.adapter.getContext(), url, ingredient, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    BaseValues.logAnalytics("ShoppingList", "Shopping list delete ingredient", "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
