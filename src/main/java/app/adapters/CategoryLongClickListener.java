/*
 * Handles a long press on an offline category row by asking, in a cancelable dialog, whether to
 * delete that category. The listener keeps the owning adapter and the row position. The DELETE
 * button receives this listener through DeleteCategoryListener, which reads both fields to find
 * and remove the category, so the fields are package-private and final.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class CategoryLongClickListener implements View.OnLongClickListener {

    // parent OfflineCategoryAdapter:
    final OfflineCategoryAdapter adapter;

    // custom listener attributes, and constructor:
    final int position;
    CategoryLongClickListener(final OfflineCategoryAdapter thisAdapter, final int thisPosition) {
        this.adapter = thisAdapter;
        this.position = thisPosition;
    }

    // Override:
    public boolean onLongClick(View v) {
        // Any failure while building or showing the dialog is printed and swallowed, so a long
        // press never crashes the list.
        try {
            new AlertDialog.Builder(adapter.context)
                    .setTitle("Delete this category?")
                    .setMessage("Are you sure you want to delete this category?")
                    .setCancelable(true)
                    .setNegativeButton("CANCEL",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    try {
                                        // Cancel only closes the dialog; nothing is deleted.
                                        dialog.cancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                    .setPositiveButton("DELETE",
                            new DeleteCategoryListener(this))
                    .show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returning false leaves the event unconsumed, so other long-click handling on the view
        // can still run.
        return false;
    }

}
