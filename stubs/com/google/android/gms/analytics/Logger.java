// Stand-in for the analytics service's logger: it has nothing to log.
package com.google.android.gms.analytics;

public class Logger {
    public void setLogLevel(int level) {
    }
}
