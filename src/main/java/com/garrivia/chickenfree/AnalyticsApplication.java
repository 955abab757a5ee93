package com.garrivia.chickenfree;

import android.app.Application;

import com.garrivia.indianRecipesNew.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the one Google Analytics tracker the screens report to.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * The app's tracker, made on first use.
     */
    synchronized public Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.ga_trackingId));
        }
        return mTracker;
    }
}
