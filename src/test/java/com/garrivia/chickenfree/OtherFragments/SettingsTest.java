/*
 * Tests each row of the settings screen by driving MainActivity and reading the outcome. That
 * outcome is the navigation destination, the intent started, a preference written or a toast.
 * Unlike the other tests, setUp only prepares preferences and the API server. Each test writes the
 * preferences it needs and then calls start(). Some tests change preferences and call start()
 * again so that a fresh activity reads them. Helpers reach settings from wherever the previous tap
 * left the app.
 */
package com.garrivia.chickenfree.OtherFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.recipeapi.RecipeApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    private SharedPreferences prefs;
    private MainActivity activity;

    private RecipeApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // This is the preference file the app writes: the tests read push_toggle and
        // PremiumBuyFrom back from it after taps.
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        APIExecutor.setBaseUrl(null);
        server.stop();
    }

    private void start() {
        // Each call builds a new activity, which is how preference changes made between calls take
        // effect.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens settings from the bottom bar (or back from a screen it opened) and returns its view. */
    private View settings() {
        // From home, settings is opened from the bottom bar. From a screen that settings opened, a
        // single back press returns. That holds only while every tapped row opens a screen one
        // step deep.
        if (destination() == R.id.homeFragmentDestination) {
            activity.findViewById(R.id.menu_settings).performClick();
        } else if (destination() != R.id.settingsFragmentDestination) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
        idle();
        assertAt(R.id.settingsFragmentDestination);
        return shown().requireView();
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void assertAt(int expected) {
        // Resource entry names are compared instead of ints, so a failure shows readable
        // destination names.
        assertEquals(activity.getResources().getResourceEntryName(expected),
                activity.getResources().getResourceEntryName(destination()));
    }

    private int destination() {
        return activity.navController.getCurrentDestination().getId();
    }

    /** Taps a settings row and returns the activity it started, if any. */
    private Intent tap(int row) {
        View view = settings();
        // Earlier intents are cleared so the value returned belongs to this tap alone, or is null
        // when the tap started nothing.
        shadowOf(activity).clearNextStartedActivities();
        view.findViewById(row).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String openedUrl() {
        assertAt(R.id.webViewFragmentDestination);
        return activity.navController.getBackStackEntry(R.id.webViewFragmentDestination).getArguments().getString("url");
    }

    @Test
    public void eachRowReachesItsResult() {
        prefs.edit().putBoolean("shoppingtutorial", true).apply();
        start();

        // Each tap first returns to settings, so the rows can be checked one after another.
        tap(R.id.favs);
        assertAt(R.id.collectionFragmentDestination);
        tap(R.id.shoppinglist);
        assertAt(R.id.shoppingFragmentDestination);
        tap(R.id.offline);
        assertAt(R.id.offlineFragmentDestination);
        tap(R.id.mealplanner);
        assertAt(R.id.mealPlanFragmentDestination);
        tap(R.id.changelanguage);
        assertAt(R.id.languageFragmentDestination);
        tap(R.id.privacyPolicy);
        assertTrue(openedUrl().startsWith("http://mainsite.example/privacy.php?appname="));
        tap(R.id.TermsOfUse);
        assertTrue(openedUrl().startsWith("http://mainsite.example/terms.php?appname="));

        Intent share = tap(R.id.tellFriendRelative);
        // The share row starts a chooser, and the real share intent travels in its EXTRA_INTENT.
        // Its text is share_url_with_invite followed by BaseValues.referalId.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_url_with_invite) + BaseValues.referalId,
                shared.getStringExtra(Intent.EXTRA_TEXT));

        // The help row is also wrapped in a chooser. Its inner email intent carries the support
        // address and the app version.
        Intent help = tap(R.id.NeedHelpRelative).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@company.example", help.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(help.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));

        assertEquals("market://details?id=" + app.getPackageName(), tap(R.id.RateApp).getDataString());
        assertTrue(tap(R.id.moreappsRelative).getDataString().startsWith("https://play.google.com/store/apps/developer"));

        // Besides opening onboarding with the fromCardView extra, this row records where the
        // premium purchase started.
        Intent premium = tap(R.id.RemoveAds);
        assertEquals(OnBoardingMainActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("fromCardView", premium.getStringExtra("fromCardView"));
        assertEquals("PremiumBuyFromSettings", prefs.getString("PremiumBuyFrom", ""));

        assertEquals("changePrefs", tap(R.id.changePrefs).getStringExtra("changePrefs"));

        // Not logged in: the login card opens the onboarding (log-in) screen.
        assertEquals(OnBoardingMainActivity.class.getName(), tap(R.id.fbShare).getComponent().getClassName());
    }

    @Test
    public void notificationsToggleFlipsLabelSavesAndSendsTheSetting() {
        // With the permission granted, the label starts as "ON".
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The request runs off the main thread to a fixed outside address: the task is kept, not run.
        List<Runnable> requests = new ArrayList<>();
        // Each submitted task is collected here, so the list size counts the settings requests
        // sent: one per toggle.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        start();
        View view = settings();
        TextView label = view.findViewById(R.id.notificationsarrow);
        assertEquals("ON", label.getText().toString());

        // A toggle flips the label, saves push_toggle and shows a matching toast.
        view.findViewById(R.id.notifications).performClick();
        idle();
        assertEquals("OFF", label.getText().toString());
        assertFalse(prefs.getBoolean("push_toggle", true));
        assertEquals(app.getString(R.string.push_toggle_off), ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests.size());

        view.findViewById(R.id.notifications).performClick();
        idle();
        assertEquals("ON", label.getText().toString());
        assertTrue(prefs.getBoolean("push_toggle", false));
        assertEquals(app.getString(R.string.push_toggle_on), ShadowToast.getTextOfLatestToast());
        assertEquals(2, requests.size());
    }

    @Test
    public void withoutNotificationPermissionTheToggleStartsOffAndAsksAgain() {
        // Submitted tasks are dropped, because this test checks only labels and preferences.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        // Here push_toggle is true but no permission is granted. On opening, the label shows
        // new_off and the preference is rewritten to false. A tap turns it on and clears
        // NotifyPermissionAsked.
        prefs.edit().putBoolean("push_toggle", true).putBoolean("NotifyPermissionAsked", true).apply();
        start();
        View view = settings();
        TextView label = view.findViewById(R.id.notificationsarrow);
        assertEquals(app.getString(R.string.new_off), label.getText().toString());
        assertFalse(prefs.getBoolean("push_toggle", true));

        view.findViewById(R.id.notifications).performClick();
        idle();
        assertEquals("ON", label.getText().toString());
        assertTrue(prefs.getBoolean("push_toggle", false));
        assertFalse(prefs.getBoolean("NotifyPermissionAsked", true));
    }

    @Test
    public void sixVersionTapsByAnAllowedAccountOpenDeveloperOptions() {
        // The stored account is the possible_ACE_emails string itself.
        prefs.edit().putString("user_email", app.getString(R.string.possible_ACE_emails)).apply();
        start();
        TextView version = settings().findViewById(R.id.version);
        assertEquals("Version 1.0", version.getText().toString());
        // Five taps leave settings unchanged. The sixth opens the developer screen, whose info
        // names the user.
        for (int i = 0; i < 5; i++) version.performClick();
        idle();
        assertAt(R.id.settingsFragmentDestination);
        version.performClick();
        idle();
        assertAt(R.id.developerFragmentDestination);
        TextView info = shown().requireView().findViewById(R.id.developerInfo);
        assertTrue(info.getText().toString().contains("User: " + app.getString(R.string.possible_ACE_emails)));
    }

    @Test
    public void versionTapsByAnotherAccountOrLoggedOutDoNothing() {
        prefs.edit().putString("user_email", "someone@elsewhere.org").apply();
        start();
        TextView version = settings().findViewById(R.id.version);
        // Eight taps are more than the six needed, so staying on settings shows that the account,
        // not the count, blocks access.
        for (int i = 0; i < 8; i++) version.performClick();
        idle();
        assertAt(R.id.settingsFragmentDestination);

        // With preferences cleared, the new activity sees no logged-in account.
        prefs.edit().clear().apply();
        start();
        version = settings().findViewById(R.id.version);
        for (int i = 0; i < 8; i++) version.performClick();
        idle();
        assertAt(R.id.settingsFragmentDestination);
    }

    @Test
    public void premiumAndAdFreeRowsFollowThePurchaseState() {
        // No price known: no ad-free row.
        start();
        View view = settings();
        assertEquals(View.GONE, view.findViewById(R.id.removeads).getVisibility());

        // A price recorded by billing: the row opens the ad-free page.
        prefs.edit().putString("removeAdsPrice", "$1.99").apply();
        start();
        assertEquals(View.VISIBLE, settings().findViewById(R.id.removeads).getVisibility());
        tap(R.id.removeads);
        assertTrue(openedUrl().startsWith("https://premiumsite.example/premium/go-ad-free.php?appname="));

        // A recorded premium purchase: the premium row says so and opens nothing; no ad-free row.
        prefs.edit().putBoolean("purchased", true).apply();
        start();
        view = settings();
        assertEquals(app.getString(R.string.new_premium_user), ((TextView) view.findViewById(R.id.RemoveAdsText)).getText().toString());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.RemoveAdsarrow).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.removeads).getVisibility());
        assertNull(tap(R.id.RemoveAds));
        assertAt(R.id.settingsFragmentDestination);
    }

    @Test
    public void loggedInUserCanLogOutOrRemoveTheirData() {
        // Logged out: no remove-data row.
        start();
        assertEquals(View.GONE, settings().findViewById(R.id.removeUserData).getVisibility());

        // These three preferences make the user count as logged in, so the card reads log_out and
        // the remove-data row appears.
        prefs.edit().putString("user_name", "Asha").putString("user_email", "asha@example.org")
                .putBoolean("google_logged_in", true).apply();
        start();
        View view = settings();
        assertEquals(app.getString(R.string.log_out), ((TextView) view.findViewById(R.id.fbSharetext1)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.removeUserData).getVisibility());

        tap(R.id.removeUserData);
        // The remove-data row only opens a dialog. It is dismissed without a choice so the next
        // tap starts from settings.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // The login card logs out: the profile is gone and the card offers log-in again.
        tap(R.id.fbShare);
        // Logging out clears user_name, and the card offers log_in again.
        assertEquals("", prefs.getString("user_name", ""));
        assertEquals(app.getString(R.string.log_in), ((TextView) settings().findViewById(R.id.fbSharetext1)).getText().toString());
    }
}
