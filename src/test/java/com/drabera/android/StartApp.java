/*
 * Boots the app in Robolectric from the manifest's launch intent and reports the result. It
 * resolves the launcher activity class by name, takes the intent that activity started, sets that
 * up as SuperLig and drains the main looper. It then prints each tab's tag, label and visibility
 * and the current tab, and renders the window to a PNG. It runs under JUnit but asserts nothing.
 */
package com.drabera.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test: starts the app in Robolectric as Android does, prints
 * what the main screen shows and saves a picture of it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry rather than naming SplashActivity, so it follows
        // whichever activity the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(
                launch.getComponent().getClassName()), launch).setup().get();
        // The launcher activity is expected to start SuperLig. Robolectric records that intent
        // instead of launching it, so it is built here by hand.
        SuperLig main = Robolectric.buildActivity(SuperLig.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        // Runs queued main-thread work, so the tabs and their content exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        TabWidget tabs = main.getTabWidget();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Child 1 of each tab indicator is read as its label TextView.
            System.out.println("Tab " + tab.getTag() + ": " + ((TextView) ((ViewGroup) tab).getChildAt(1)).getText()
                    + (tab.getVisibility() == View.VISIBLE ? " (visible)" : " (hidden)"));
        }
        System.out.println("Current tab: " + main.getTabHost().getCurrentTabTag());

        View window = main.getWindow().getDecorView();
        // The size comes from the laid-out decor view, which the w411dp-h731dp qualifier fixes.
        // NATIVE graphics mode makes the drawing produce real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The target directory must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the main screen: target/main-screen.png");
    }
}
