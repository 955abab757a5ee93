/*
 * Opens a cancelable confirmation dialog when an ingredient row is long-pressed. It keeps the
 * adapter and row position so that DeleteIngredientListener can delete that ingredient if the user
 * confirms. The cancel button does nothing beyond closing the dialog.
 */
package com.garrivia.chickenfree.MainFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.garrivia.indianRecipesNew.R;

class IngredientLongClickListener implements View.OnLongClickListener{
    final ShoppingList.ShoppingListAdapter adapter;
    final int position;
    IngredientLongClickListener(ShoppingList.ShoppingListAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public boolean onLongClick(View v) {
        try {

            new AlertDialog.Builder(adapter.shoppingList.getActivity())
                    .setTitle(adapter.shoppingList.getString(R.string.confirm))
                    .setCancelable(true)
                    .setMessage(adapter.shoppingList.getString(R.string.delete_one_shoplist))
                    .setPositiveButton(adapter.shoppingList.getString(R.string.delete),
                            new DeleteIngredientListener(this))
                    .setNegativeButton(adapter.shoppingList.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells the view system the long press was not consumed.
        return false;
    }
}
