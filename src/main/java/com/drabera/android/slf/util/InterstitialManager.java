/*
 * Maps tab tags to interstitial ids by their position in a fixed list, and serves ads through one
 * shared instance. showAd calls the close listener synchronously, so callers continue straight
 * away.
 */
package com.drabera.android.slf.util;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public class InterstitialManager {
    private static final List<String> TABS = Arrays.asList("news", "week", "standings", "currentweek",
            "kadro", "topscorers", "info", "extras");
    private static InterstitialManager instance;

    public interface AdCloseListener {
        void onAdClose();
    }

    public static synchronized InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    public int findInterstitialIdByTab(String tag) {
        // The id is the tag's index: "week" gives 1 and "extras" gives 7, while an unknown tag
        // gives -1.
        return TABS.indexOf(tag);
    }

    /**
     * The ad service has no interstitial to show, so the ad counts as closed at once.
     */
    public void showAd(int id, AdCloseListener listener, Activity activity) {
        listener.onAdClose();
    }
}
