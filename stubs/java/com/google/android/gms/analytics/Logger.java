// Stand-in for com.google.android.gms.analytics.Logger (Google Analytics v4, play-services-analytics),
// which is served only on the old support library. Holds the log level the app sets.
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
