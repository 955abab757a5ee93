/*
 * Reacts to the full-screen ad lifecycle for MainActivity so that a pending menu action still runs
 * once the ad is out of the way. After a normal dismissal it shows RemoveAdsDialog, and that
 * dialog's DismissListener later passes menuItemId back to the activity. If the ad fails to show,
 * the id is passed back at once. When an ad is shown, an analytics event is logged with the saved
 * language.
 */
package com.garrivia.chickenfree.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import dialogs.RemoveAdsDialog;

class AdDismissCallback extends FullScreenContentCallback
{
    /**
     * DismissListener reads both fields directly, so they are package-visible rather than private.
     */
    final MainActivity activity;
    final String menuItemId;
    AdDismissCallback(final MainActivity activity, final String menuItemId) {
        this.activity = activity;
        this.menuItemId = menuItemId;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The screen width in pixels is passed into the dialog constructor.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Dialog dialog = new RemoveAdsDialog(activity, activity, displayMetrics.widthPixels, new DismissListener(this));
            dialog.create();
            dialog.show();
        } catch (final Exception ex) {
            // If building or showing the dialog throws, no DismissListener ever fires, so the menu
            // action is not run on this path.
            ex.printStackTrace();
        }
    }
    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        // No ad means no dialog, so the menu action runs straight away.
        activity.onMenuItemClicked(menuItemId);
    }
    @Override
    public void onAdShowedFullScreenContent() {
        try {
            final Bundle bundle = new Bundle();
            // The language falls back to "en" when nothing has been saved under "languageset".
            bundle.putString("language", activity.getSharedPreferences(activity.getPackageName(), android.content.Context.MODE_PRIVATE).getString("languageset", "en"));
            FirebaseAnalytics.getInstance(activity).logEvent("FullScreenAdShownMain", bundle);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
