/*
 * Carries out a confirmed category deletion. It removes the category named at the outer listener's
 * position through the adapter's logs database, then rebuilds the offline category screen.
 */
package app.adapters;

import android.content.DialogInterface;

import com.garrivia.indianRecipesNew.R;

import androidx.navigation.NavOptions;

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
            // The display name from categoryNames, not the database name, is what deleteCats
            // receives.
            outer.adapter.logsDb.deleteCats(outer.adapter.categoryNames[outer.position]);
            // The current screen is popped before the same destination is opened again, so the
            // reloaded list replaces it instead of stacking a second copy.
            outer.adapter.navController.popBackStack();
            outer.adapter.navController.navigate(
                    R.id.offlineFragmentDestination,
                    null,
                    new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in)
                            .setExitAnim(android.R.anim.fade_out).build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
