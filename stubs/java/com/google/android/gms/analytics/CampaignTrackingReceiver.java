// Stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver (Google Analytics v4,
// play-services-analytics), which is served only on the old support library. Like the real one it
// takes the install-referrer broadcast's "referrer" extra as the campaign; here it is only kept.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    private static String lastCampaign;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) lastCampaign = referrer;
    }

    public static String getLastCampaign() {
        return lastCampaign;
    }
}
