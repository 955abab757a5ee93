// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics v4, play-services-analytics),
// which is served only on the old support library. Writes each hit to the log instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Log.d("GAv4", trackingId + " " + params);
    }
}
