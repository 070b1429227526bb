/*
 * Entry point that hands off at once. It records itself and the splash flag on SlfApplication,
 * passes any news GUID from the launching intent to ContentService, starts SuperLig and finishes,
 * so it never stays on screen.
 */
package com.drabera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drabera.android.slf.SlfApplication;
import com.drabera.android.slf.service.ContentService;

public class SplashActivity extends Activity {
    public static final String EXTRA_NEWS_GUID = "com.drabera.news.guid";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SlfApplication.setSplashActivity(this);
        SlfApplication.setSplashShown(true);
        ContentService.getInstance().setInitialNewsGuid(getIntent().getStringExtra(EXTRA_NEWS_GUID));
        startActivity(new Intent(this, SuperLig.class));
        finish();
    }
}
