// Stand-in for the push service's GCMRegistrar: registering keeps a new random registration id in
// the app's preferences; no push server is asked.
package com.google.android.gcm;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String PROPERTY_REG_ID = "regId";

    public static String getRegistrationId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PROPERTY_REG_ID, UUID.randomUUID().toString()).apply();
    }
}
