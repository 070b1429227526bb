/*
 * Routes debug and error messages to the Android log under the single tag "slf".
 */
package com.drabera.android.slf.util;

import android.util.Log;

public class Debug {
    private static final String TAG = "slf";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
