// Stand-in for the analytics service's GoogleAnalytics: makes trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private final Logger logger = new Logger();

    public static GoogleAnalytics getInstance(Context context) {
        // Each call makes a new instance in this stub, unlike the library, which returns one
        // shared instance.
        return new GoogleAnalytics();
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    public void setAppOptOut(boolean optOut) {
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String propertyId) {
        return new Tracker();
    }
}
