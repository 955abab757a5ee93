/*
 * Robolectric tests of the diet screen, run against a local stub recipe API server. Each test
 * seeds preferences for premium state or for a started plan, opens the diet tab from the bottom
 * bar and lays the list out at a fixed size so its rows exist. It then checks the plan cards, the
 * "your plan" row with its meal list, and where taps lead: the explore screen, a recipe, the
 * paywall activity, the no-internet retry dialog or a category grid.
 */
package app.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.web_service.APIExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.recipeapi.RecipeApiServer;

/** Job 12: the diet screen, its plan cards, the "your plan" row and the premium gate. */
@RunWith(RobolectricTestRunner.class)
public class DietPlanTest {

    private Application app;
    private SharedPreferences prefs;
    private RecipeApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // Port 0 lets the stub server take a free port. Its address replaces the API base, so the
        // app's requests go to it.
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        // Clearing the base makes later clients fall back to the system property or the default
        // address instead of the stopped server.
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

    /** Starts the app and opens the diet screen from the bottom bar; returns its list. */
    private RecyclerView openDiet() {
        // The activity is built inside each test, after the preferences that test writes, so the
        // diet screen reads them on its first load.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.menu_diet).performClick();
        idle();
        // Drains the activities started during launch and tab opening, so that later
        // getNextStartedActivity calls see only those started by the taps under test.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the diet screen starts is looked at
        }
        return dietList();
    }

    private RecyclerView dietList() {
        assertEquals(R.id.dietFragmentDestination, activity.navController.getCurrentDestination().getId());
        RecyclerView list = shown().requireView().findViewById(R.id.dietPlansRecycler);
        // A RecyclerView creates view holders only for rows that fit once it is measured and laid
        // out. The 8000-pixel height leaves room for the cards the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if the position has no laid-out holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A meal list nested in a row is measured and laid out on its own, 600 pixels high, so
        // that its holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        return list;
    }

    @Test
    public void plansAreListedAndAStartedPlanBecomesYourPlan() {
        // "purchased" passes the premium gate, so the first plan card shows no lock image.
        prefs.edit().putBoolean("purchased", true).apply();
        RecyclerView list = openDiet();
        // Five items, with row 0 holding the "Diet plans" heading.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.diet_plans), text(row(list, 0), R.id.dietPlan));
        assertEquals("Keto diet", text(row(list, 1), R.id.dietAppName));
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.subPurchaseImageView).getVisibility());

        row(list, 1).findViewById(R.id.dietNameLayout).performClick();
        idle();
        assertEquals(R.id.dietExploreFragment, activity.navController.getCurrentDestination().getId());
        View explore = shown().requireView();
        assertEquals("Keto diet", text(explore, R.id.exploreDietName));
        assertEquals("Day 1", ((TextView) ((android.view.ViewGroup) explore.findViewById(R.id.exploreDays)).getChildAt(0)).getText().toString());

        explore.findViewById(R.id.exploreStartPlan).performClick();
        idle();
        list = dietList();
        // Starting a plan adds the "your plan" row at position 1, which raises the count to six.
        assertEquals(6, list.getAdapter().getItemCount());
        View yourPlan = row(list, 1);
        assertEquals(app.getString(R.string.your_plan) + " - Keto diet", text(yourPlan, R.id.todayDietName));
        assertEquals("Day 1", text(yourPlan, R.id.dietPlanDay));
        RecyclerView meals = laidOut((RecyclerView) yourPlan.findViewById(R.id.dietPlanRv));
        // Day 1 of the started plan lists three meals.
        assertEquals(3, meals.getAdapter().getItemCount());
        assertEquals("Masala omelette", text(row(meals, 0), R.id.exerciseName));

        // A meal opens its recipe.
        row(meals, 0).performClick();
        idle();
        assertEquals(R.id.recipeFragmentDestination, activity.navController.getCurrentDestination().getId());
        // The recipe travels as a Serializable argument, and its short code is the tapped meal's
        // code.
        Recipe recipe = (Recipe) activity.navController.getBackStackEntry(R.id.recipeFragmentDestination).getArguments().getSerializable("recipe");
        assertEquals("masala-omelette", recipe.getShortCode());
    }

    @Test
    public void usersWithoutPremiumSeeTheLockAndGetThePaywall() {
        // A started plan is seeded directly. With dietNumberOfDays at 2, the current day is index
        // 2, which is day three, the first day whose meals lock for users without premium.
        prefs.edit().putString("dietPlanData", keto()).putString("dietNameSelected", "Keto diet")
                .putInt("dietNumberOfDays", 2).apply();
        RecyclerView list = openDiet();
        // With a plan seeded, row 1 is the "your plan" row and row 2 is the first plan card.
        View card = row(list, 2);
        assertEquals(View.VISIBLE, card.findViewById(R.id.subPurchaseImageView).getVisibility());
        card.findViewById(R.id.dietNameLayout).performClick();
        idle();
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), paywall.getComponent().getClassName());
        assertTrue(paywall.hasExtra("fromCardView"));
        // The locked tap must not navigate, so the screen stays on the diet destination.
        assertEquals(R.id.dietFragmentDestination, activity.navController.getCurrentDestination().getId());

        // From day three (index 2) on, the plan's meals are locked too.
        RecyclerView meals = laidOut((RecyclerView) row(list, 1).findViewById(R.id.dietPlanRv));
        assertEquals(View.VISIBLE, row(meals, 0).findViewById(R.id.exerciseLock).getVisibility());
        row(meals, 0).performClick();
        idle();
        assertEquals(OnBoardingMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.dietFragmentDestination, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void offlineAPlanCardGivesARetryDialogAndThisAppsPlansOpenTheirCategory() {
        // monthlySubscribed passes the premium gate, so the tap reaches the network check instead
        // of the paywall.
        prefs.edit().putBoolean("monthlySubscribed", true).apply();
        RecyclerView list = openDiet();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the second retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        row(list, 2).findViewById(R.id.dietNameLayout).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_internet), shadowOf(dialog).getMessage().toString());
        // With the network still absent, a retry shows a new dialog instead of reusing the first
        // one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        shadowOf(cm).setActiveNetworkInfo(online);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The "Breakfast" plan belongs to this app: it opens the category grid of its database name.
        assertEquals(R.id.gridFragmentDestination, activity.navController.getCurrentDestination().getId());
        Bundle args = activity.navController.getBackStackEntry(R.id.gridFragmentDestination).getArguments();
        assertEquals("breakfast", ((Category) args.getSerializable("category")).getDbname());
        // No activity is started, because this app's plan opens inside the app.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds a three-day plan in the stored JSON format. Each day has a title and one "Breakfast"
     * meal under exercises, with nutrition nested, so day 2 gives "Day 2" with meal id k2.
     */
    private static String keto() {
        StringBuilder days = new StringBuilder("[");
        for (int day = 1; day <= 3; day++) {
            days.append(day > 1 ? "," : "").append("{\"title\":\"Day ").append(day).append("\",\"exercises\":[")
                    .append("{\"title\":\"Breakfast\",\"_id\":\"k").append(day).append("\",\"duration\":10,\"name\":\"Egg bhurji\",")
                    .append("\"img\":\"\",\"code\":\"egg-bhurji\",\"serves\":\"1\",\"nutrition\":{\"cal\":\"300\"}}]}");
        }
        return days.append("]").toString();
    }
}
