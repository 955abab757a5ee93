package app.adapters;

import android.content.DialogInterface;

import com.garrivia.indianRecipesNew.R;

import m0.r_2;

/**
 * Deletes the confirmed category and rebuilds the offline list.
 */
class DeleteCategoryListener implements DialogInterface.OnClickListener  {

    // parent CategoryLongClickListener:
    private final CategoryLongClickListener outer;

    // custom constructor:
    DeleteCategoryListener(final CategoryLongClickListener thisOuter) {
        this.outer = thisOuter;
    }

    // Override:
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            // The category is deleted by its display name, not by its database name.
            outer.adapter.logsDb.deleteCats(outer.adapter.categoryNames[outer.position]);
            // The current destination is popped before the offline list is opened again, so the
            // old list does not stay on the back stack.
            outer.adapter.navController.O();
            outer.adapter.navController.J(
                    R.id.offlineFragmentDestination,
                    null,
                    new r_2.a_2().b(android.R.anim.fade_in)
                            .c(android.R.anim.fade_out).a());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
