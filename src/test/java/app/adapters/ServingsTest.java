/*
 * Robolectric tests of the recipe screen's servings control. Each test starts MainActivity and
 * navigates to the recipe destination with a Recipe argument. It then drives the control: a first
 * tap shows a hint snackbar and a second tap opens a number picker dialog. Background saves are
 * captured instead of run, so a test can count them and run them when it chooses, before it reads
 * the servings_ preference for the recipe's short code and the shown text.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.indianRecipesNew.R;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServingsTest {

    private Application app;
    private SharedPreferences prefs;
    private MainActivity activity;
    /** Saves handed to the background; run by the test. */
    private final List<Runnable> saves = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // AsyncTask work is queued into saves instead of an executor, so nothing reaches the
        // preferences until runSaves. It is set before the activity is built so that tasks started
        // during setup are caught as well.
        ShadowPausedAsyncTask.overrideExecutor(saves::add);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Flushes main-looper work posted during setup before a test starts navigating.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the recipe screen for a recipe and returns its servings control. */
    private View openRecipe(String shortCode) {
        // Only the short code and the name are set, and the short code keys the saved value: dal1
        // is stored as servings_dal1.
        Recipe recipe = new Recipe();
        recipe.setShortCode(shortCode);
        recipe.setRecipeName("Dal");
        Bundle bundle = new Bundle();
        bundle.putSerializable("recipe", recipe);
        activity.navController.navigate(R.id.recipeFragmentDestination, bundle);
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The recipe fragment is the nav host's primary navigation fragment, and the servings
        // control is a child fragment inside it.
        Fragment recipeScreen = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return recipeScreen.getChildFragmentManager().findFragmentById(R.id.servings_container).requireView();
    }

    private static String shown(View control) {
        return ((TextView) control.findViewById(R.id.servings_text)).getText().toString();
    }

    private String hint() {
        // Returns null when no snackbar has been shown yet.
        TextView snackbar = activity.rootLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        return snackbar == null ? null : snackbar.getText().toString();
    }

    /** Taps the control twice (hint, then picker) and returns the picker's dialog. */
    private Dialog picker(View control) {
        control.performClick();
        idle();
        assertEquals(app.getString(R.string.servings_hint), hint());
        // The dialog that is latest before the second tap is kept so the test can prove that the
        // tap created a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        control.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void confirm(Dialog dialog, int servings) {
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(servings);
        // card_view is the picker's confirm button, and the dialog has to be closed after it is
        // tapped.
        dialog.findViewById(R.id.card_view).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Runs the queued saves in order, then idles so that the UI updates they post are applied
     * before the assertions run.
     */
    private void runSaves() {
        for (Runnable save : saves) save.run();
        saves.clear();
        idle();
    }

    @Test
    public void hintThenPickerAndAConfirmedValueIsSavedAndShown() {
        View control = openRecipe("dal1");
        assertEquals(app.getString(R.string.servings_text, 1), shown(control));

        Dialog dialog = picker(control);
        // A recipe with no saved servings starts the picker at 1.
        assertEquals(1, ((NumberPicker) dialog.findViewById(R.id.number_picker)).getValue());
        confirm(dialog, 4);
        runSaves();
        assertEquals(4, prefs.getInt("servings_dal1", 0));
        assertEquals(app.getString(R.string.servings_text, 4), shown(control));

        // The recipe opened again shows the saved servings, and the picker starts there.
        activity.onBackPressed();
        idle();
        control = openRecipe("dal1");
        assertEquals(app.getString(R.string.servings_text, 4), shown(control));
        assertEquals(4, ((NumberPicker) picker(control).findViewById(R.id.number_picker)).getValue());
    }

    @Test
    public void unchangedValueSavesOnlyWhenTheServingsWereUnknown() {
        View control = openRecipe("soup1");
        // Unknown servings show as 1: confirming 1 still saves it.
        confirm(picker(control), 1);
        // Confirming the default value for unknown servings queues exactly one save.
        assertEquals(1, saves.size());
        runSaves();
        assertEquals(1, prefs.getInt("servings_soup1", 0));

        // Now known: confirming the same value closes the picker without a save.
        Dialog dialog = picker(control);
        confirm(dialog, 1);
        assertTrue(saves.isEmpty());

        // A different value saves.
        confirm(picker(control), 3);
        // A changed value queues one save again.
        assertEquals(1, saves.size());
        runSaves();
        assertEquals(3, prefs.getInt("servings_soup1", 0));
    }
}
