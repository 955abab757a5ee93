/*
 * Connects RemoveAdsDialog back to the ad callback: when the dialog closes, it logs the dismissal
 * and runs the menu action the callback was created for.
 */
package com.garrivia.chickenfree.Activities;

import android.util.Log;

import dialogs.RemoveAdsDialog;

class DismissListener implements RemoveAdsDialog.OnDismissListener {
    final AdDismissCallback callback;
    DismissListener(AdDismissCallback adDismissCallback) {
        callback = adDismissCallback;
    }
    @Override
    public void onDismiss() {
        Log.d("removeAds","dismissed");
        callback.activity.onMenuItemClicked(callback.menuItemId);
    }
}
