/*
 * Checks the language screen opened from the settings row. The current language is the checked row
 * of its list. A choice is stored under "lang" in the package-named preferences and applied to the
 * activity's resource configuration, and settings then shows the language code in capitals. Each
 * test runs with the local recipe API server as the API base URL, and the default Locale is
 * restored afterwards so a locale set during a test does not carry into later ones.
 */
package com.garrivia.chickenfree.MainFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.web_service.APIExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import stubs.recipeapi.RecipeApiServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * Captured when the test instance is made, before any activity runs, for tearDown to restore.
     */
    private final Locale initialLocale = Locale.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the app reads the "lang" key from, so reading it shows what a
     * choice stored.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    private MainActivity activity;

    private RecipeApiServer server;

    @Before
    public void startServer() throws Exception {
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        Locale.setDefault(initialLocale);
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the language screen from the settings row and returns its list. */
    private ListView openLanguages() {
        activity.findViewById(R.id.menu_settings).performClick();
        idle();
        shown().requireView().findViewById(R.id.changelanguage).performClick();
        idle();
        assertEquals(R.id.languageFragmentDestination, activity.navController.getCurrentDestination().getId());
        ListView list = shown().requireView().findViewById(R.id.languageList);
        // A 4000 pixel tall layout makes every language row exist as a child, so choose can pass
        // the row view at its position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private void choose(ListView list, String name) {
        // Matches the adapter item exactly, by native name such as "Español"; a name not in the
        // list fails the test.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(name)) {
                // performItemClick calls the list's item click listener with the row view,
                // position and id, as a tap would.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no language " + name);
    }

    private String settingsLanguage() {
        assertEquals(R.id.settingsFragmentDestination, activity.navController.getCurrentDestination().getId());
        // The arrow view in settings shows the current language code in capitals, e.g. ES after
        // choosing Español.
        return ((TextView) shown().requireView().findViewById(R.id.changelanguagearrow)).getText().toString();
    }

    @Test
    public void aChosenLanguageIsSavedAndApplied() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the start-up tasks so the menu click reaches a ready activity.
        idle();
        ListView list = openLanguages();
        assertEquals("English", list.getItemAtPosition(list.getCheckedItemPosition()));

        choose(list, "Español");
        assertEquals("es", prefs.getString("lang", ""));
        // The choice changes the running activity's configuration at once, not only at the next
        // start.
        assertEquals("es", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ES", settingsLanguage());
    }

    @Test
    public void theStoredLanguageIsAppliedOnStartAndEnglishCanBeChosenBack() {
        // Stored before the activity is built, so the start applies Hindi from the preferences
        // alone.
        prefs.edit().putString("lang", "hi").apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("hi", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        ListView list = openLanguages();
        // The checked row follows the stored code and shows the language's native name.
        assertEquals("हिन्दी", list.getItemAtPosition(list.getCheckedItemPosition()));

        // English is never applied on a screen's start, so the choice itself must apply it.
        choose(list, "English");
        assertEquals("en", prefs.getString("lang", ""));
        assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(settingsLanguage().equals("EN"));
    }
}
