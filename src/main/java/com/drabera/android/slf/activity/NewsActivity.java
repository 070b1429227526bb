/*
 * Declares an activity that adds nothing to the platform's Activity behaviour.
 */
package com.drabera.android.slf.activity;

import android.app.Activity;

public class NewsActivity extends Activity {
}
