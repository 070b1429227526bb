/*
 * Holds process-wide state for the app in static fields: the application and base contexts set in
 * onCreate, and the main activity, splash activity, progress bar and splash flag that other
 * classes set and read through the static accessors. It also creates analytics trackers lazily,
 * one per TrackerName, and on API 26 and later registers a notification channel at startup. Each
 * static field is null or false until its setter or onCreate runs.
 */
package com.drabera.android.slf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.drabera.android.SplashActivity;
import com.drabera.android.SuperLig;

import java.util.HashMap;

public class SlfApplication extends MultiDexApplication {
    private static final String PROPERTY_ID = "UA-00000000-0";

	// note that getAppContext() returns the application context only,
	// not the current activity
	
	private static SplashActivity splashActivity;
	private static boolean splashShown;

    public enum TrackerName {
        APP_TRACKER,        
    }
    /**
     * Cache of created trackers; only getTracker reads or fills it, under the instance lock.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * The first call for a name creates, configures and caches a tracker, so later calls return
     * that same instance; synchronized so two threads asking at once do not create two.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(10);
            analytics.setAppOptOut(false); // Enable tracking
            analytics.getLogger().setLogLevel(0);
            Tracker t = analytics.newTracker(PROPERTY_ID);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
    @Override
	public void onCreate() {
    	Log.d("lc", "slfapp:onCreate");
		super.onCreate();
		// Set before any activity is created, so getAppContext and getTheBaseContext return null
		// only if read before the application's onCreate.
		SlfApplication.context = getApplicationContext();
		SlfApplication.baseContext = getBaseContext();
		
		createNotificationChannel();
	}

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Sports";
            String description = "Sports";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Notifications posted to this channel id use its name and default importance.
            NotificationChannel channel = new NotificationChannel("9999", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

	private static Context context;
	private static Context baseContext;
	private static SuperLig mainActivity;

	public static Context getAppContext() {
		return SlfApplication.context;
	}

	public static Context getTheBaseContext() {
		return SlfApplication.baseContext;
	}
	
	public static SuperLig getMainActivity() {
		return SlfApplication.mainActivity;
	} 
	
	public static void setMainActivity(SuperLig ma) {
		SlfApplication.mainActivity = ma;
	}

	public static SplashActivity getSplashActivity() {
		return splashActivity;
	}

	public static void setSplashActivity(SplashActivity splashActivity) {
		SlfApplication.splashActivity = splashActivity;
	}
	public static void setProgressBar(ProgressBar p) {
		progressBar = p;
	}

	public static ProgressBar getProgressBar() {
		return progressBar;
	}
	private static ProgressBar progressBar;
	
	public static void setSplashShown(boolean b) {
		splashShown = b;
	}
	
	public static boolean isSplashShown() {
		return splashShown;
	}
}
