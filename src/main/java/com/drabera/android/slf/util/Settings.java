/*
 * Reads app settings from the default shared preferences, with defaults taken from resources and
 * the build flavor. The server URL and lig id are preference overrides of those defaults, which is
 * how the tests point the app at a local directory. ContentService joins the two into every
 * request URL.
 */
package com.drabera.android.slf.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabera.android.de.R;
import com.drabera.android.fr.BuildConfig;
import com.drabera.android.slf.SlfApplication;

public class Settings {

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(SlfApplication.getAppContext());
    }

    public static String getGCMSenderId() {
        return SlfApplication.getAppContext().getString(R.string.gcm_sender_id);
    }

    public static String getOriginalLigId() {
        return BuildConfig.FLAVOR;
    }

    public static String getLigId() {
        return getPreferences().getString("ligId", getOriginalLigId());
    }

    public static String getServerUrl() {
        return getPreferences().getString("serverUrl", SlfApplication.getAppContext().getString(R.string.server_url));
    }

    public static String getLanguage() {
        // Null means no preferred language, and in that case Util leaves the locale alone.
        return getPreferences().getString("language", null);
    }
}
