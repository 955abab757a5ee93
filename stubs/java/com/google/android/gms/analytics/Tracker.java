// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics v4, play-services-analytics),
// which is served only on the old support library. Keeps the hits it is given instead of sending them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        hits.add(params);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
