/*
 * Tests the meal planner screen against planner rows seeded in SQLite before MainActivity is
 * built. The first test reaches the planner through settings and checks how each row is rendered.
 * It then deletes a meal through its card menu, confirming the removal in both the list and the
 * store, and opens the remaining recipe. The second test calls the store directly to show that a
 * delete is matched on both the dish and the plan.
 */
package com.garrivia.chickenfree.OtherFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.mealplanner_SqlOperations;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.indianRecipesNew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MealPlannerTest {

    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Rows are written and the store is closed before the activity exists, so the planner
        // screen finds them when it first loads.
        mealplanner_SqlOperations plan = new mealplanner_SqlOperations(app);
        plan.open();
        // The first row's status is the new_past_reminders string with no date. Further down it
        // renders dimmed (alpha 0.3) with its date hidden, while the "Upcoming" row stays at full
        // alpha and shows "12 May".
        plan.insert_planner("Monday", "Dal", "", "dal1", app.getString(R.string.new_past_reminders), "");
        plan.insert_planner("Tuesday", "Paneer", "", "paneer1", "Upcoming", "12 May");
        plan.close();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the screen currently
        // shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private int destination() {
        return activity.navController.getCurrentDestination().getId();
    }

    private ListView list() {
        ListView list = shown().requireView().findViewById(R.id.mealPlannerListView);
        // No real layout pass happens here, so an exact 1080x8000 measure and layout makes the
        // ListView create a child view for every row. Without it, getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a meal card and then one item of its menu. */
    private void menu(int row, int item) {
        list().getChildAt(row).findViewById(R.id.grid_card).performClick();
        idle();
        // The card's menu is the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle();
    }

    @Test
    public void plannerListsMealsDeletesOneAndOpensItsRecipe() {
        activity.findViewById(R.id.menu_settings).performClick();
        idle();
        shown().requireView().findViewById(R.id.mealplanner).performClick();
        idle();
        assertEquals(R.id.mealPlanFragmentDestination, destination());

        ListView list = list();
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Monday", text(first, R.id.mealplanName));
        assertEquals("Dal", text(first, R.id.dishname));
        assertEquals("2", text(first, R.id.recipe_count));
        assertEquals(View.GONE, first.findViewById(R.id.dateText).getVisibility());
        assertEquals(0.3f, first.findViewById(R.id.mealplan_container).getAlpha(), 0.001f);
        View second = list.getChildAt(1);
        assertEquals("Paneer", text(second, R.id.dishname));
        assertEquals("12 May", text(second, R.id.dateText));
        assertEquals(View.GONE, second.findViewById(R.id.headerShopping).getVisibility());
        assertEquals(1.0f, second.findViewById(R.id.mealplan_container).getAlpha(), 0.001f);

        // homeReload is static, so it is cleared first; the true value asserted after the delete
        // can then only come from that delete.
        MainActivity.homeReload = false;
        menu(0, R.id.delete_recipe);
        TextView snackbar = activity.rootLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.mealplan_deleted), snackbar.getText().toString());
        assertTrue(MainActivity.homeReload);
        assertEquals(R.id.mealPlanFragmentDestination, destination());
        list = list();
        assertEquals(1, list.getChildCount());
        assertEquals("Paneer", text(list.getChildAt(0), R.id.dishname));
        // The store is read directly to confirm the delete reached SQLite. Column 1 holds the dish
        // name.
        mealplanner_SqlOperations plan = new mealplanner_SqlOperations(app);
        plan.open();
        Cursor rows = plan.get_planner_all();
        assertEquals(1, rows.getCount());
        assertTrue(rows.moveToFirst());
        assertEquals("Paneer", rows.getString(1));
        rows.close();
        plan.close();

        // The card's second menu item opens the recipe screen. The Recipe argument's short code,
        // "paneer1", matches the fourth value inserted for that row.
        menu(0, R.id.edit_import);
        assertEquals(R.id.recipeFragmentDestination, destination());
        Recipe recipe = (Recipe) activity.navController.getBackStackEntry(R.id.recipeFragmentDestination)
                .getArguments().getSerializable("recipe");
        assertEquals("paneer1", recipe.getShortCode());
    }

    @Test
    public void mealIsDeletedOnlyFromItsOwnPlan() {
        mealplanner_SqlOperations plan = new mealplanner_SqlOperations(app);
        plan.open();
        // "Dal" now sits in both the Monday and Friday plans. Deleting ("Dal", "Monday") leaves
        // Tuesday and Friday, in insertion order, with column 0 holding the plan name.
        plan.insert_planner("Friday", "Dal", "", "dal1", "Upcoming", "");
        plan.delete_planner_single("Dal", "Monday");
        Cursor rows = plan.get_planner_all();
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("Tuesday", rows.getString(0));
        rows.moveToNext();
        assertEquals("Friday", rows.getString(0));
        assertFalse(rows.moveToNext());
        rows.close();
        plan.close();
    }
}
