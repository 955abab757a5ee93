/*
 * Tests the saved (offline) categories screen using two categories written to the logs store
 * before MainActivity is built. The test reaches the screen through settings and checks the rows.
 * A short click opens the category grid with its arguments, and a long click asks for a
 * confirmation before deleting. After the delete, the same store, reached through the activity's
 * baseValues, reports the follow state, and back returns to settings.
 */
package com.garrivia.chickenfree.OtherFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_LOGS;
import com.garrivia.indianRecipesNew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineCategoriesTest {

    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DB_Sqlite_Operations_LOGS saved = new DB_Sqlite_Operations_LOGS(app);
        saved.open();
        // The two rows differ in their last argument, "" versus null, and both still render.
        saved.insertCats("Curries", "curries_db", "12", "");
        saved.insertCats("Soups", "soups_db", "7", null);
        saved.close();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private int destination() {
        return activity.navController.getCurrentDestination().getId();
    }

    private ListView list() {
        ListView list = shown().requireView().findViewById(R.id.offlineListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savedCategoriesOpenTheirGridAndDeleteAfterAConfirm() {
        activity.findViewById(R.id.menu_settings).performClick();
        idle();
        shown().requireView().findViewById(R.id.offline).performClick();
        idle();
        assertEquals(R.id.offlineFragmentDestination, destination());

        ListView list = list();
        assertEquals(2, list.getChildCount());
        // Names render upper-cased, and the time text is the stored count followed by a space:
        // "12" becomes "12 ".
        assertEquals("CURRIES", text(list.getChildAt(0), R.id.mealplanName));
        assertEquals("12 ", text(list.getChildAt(0), R.id.time_text_grid));
        // recipe_count reads "2" while two categories are saved and "1" after one is deleted.
        assertEquals("2", text(list.getChildAt(0), R.id.recipe_count));
        assertEquals("SOUPS", text(list.getChildAt(1), R.id.mealplanName));

        list.getChildAt(1).findViewById(R.id.grid_card).performClick();
        idle();
        assertEquals(R.id.gridFragmentDestination, destination());
        Bundle args = activity.navController.getBackStackEntry(R.id.gridFragmentDestination).getArguments();
        // The grid receives the saved Category, with its name and db name, and the type string
        // "category".
        Category category = (Category) args.getSerializable("category");
        assertEquals("Soups", category.getName());
        assertEquals("soups_db", category.getDbname());
        assertEquals("category", args.getString("type"));
        activity.onBackPressed();
        idle();
        assertEquals(R.id.offlineFragmentDestination, destination());

        // Cancel keeps the category; DELETE removes it and the list reopens without it.
        list().getChildAt(0).findViewById(R.id.grid_card).performLongClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // After Cancel both rows remain. Only the positive button deletes.
        assertEquals(2, list().getChildCount());
        list().getChildAt(0).findViewById(R.id.grid_card).performLongClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(R.id.offlineFragmentDestination, destination());
        list = list();
        assertEquals(1, list.getChildCount());
        assertEquals("SOUPS", text(list.getChildAt(0), R.id.mealplanName));
        assertEquals("1", text(list.getChildAt(0), R.id.recipe_count));

        // The saved (followed) state the home feed reads follows the store.
        DB_Sqlite_Operations_LOGS saved = activity.baseValues.db_sqlite_operations_clearables;
        // This is the store instance the activity holds, opened for reading only.
        saved.openReadable();
        assertFalse(saved.isFollowing("curries_db"));
        assertTrue(saved.isFollowing("soups_db"));
        saved.close();

        // Back leaves the screen rather than returning to the list before the delete.
        activity.onBackPressed();
        idle();
        assertEquals(R.id.settingsFragmentDestination, destination());
    }
}
