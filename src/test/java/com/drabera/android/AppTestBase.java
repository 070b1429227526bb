/*
 * Base for Robolectric tests that run the whole app against a local file-based server. Before each
 * test it copies the server files into a temp directory, points the serverUrl preference at that
 * directory and clears the ContentService singleton. start then launches the app through
 * SplashActivity, as the system would, and the main activity is paused after each test. Helpers
 * let tests rewrite server files mid-test, reach a tab's activity and its views, and drain the
 * main looper until a condition holds.
 */
package com.drabera.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabera.android.slf.service.ContentService;
import com.drabera.android.slf.util.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected File server;
    protected SuperLig main;
    private ActivityController<SuperLig> controller;

    /** Points the app at its own copy of the stand-in server, with a ContentService that has read nothing. */
    @Before
    public void copyServer() throws Exception {
        server = Files.createTempDirectory("server").toFile();
        // The files go under de/, the same subdirectory that edit uses when it resolves file
        // names.
        new File(server, "de").mkdir();
        for (File file : new File("stubs/server/de").listFiles()) {
            Files.copy(file.toPath(), new File(server, "de/" + file.getName()).toPath());
        }
        // commit writes synchronously, so the next ContentService read already sees the new URL. A
        // directory's file: URI ends in a slash, so the lig id and file name append directly.
        Settings.getPreferences().edit().putString("serverUrl", server.toURI().toString()).commit();
        // Nulling the private static field makes the next getInstance build a fresh service, so no
        // config, week or selection carries over from an earlier test.
        Field instance = ContentService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void pause() {
        if (controller != null) {
            // controller is null when a test never called start.
            controller.pause();
        }
    }

    /** Starts the app as Android does: the launcher activity, then the main screen that it opens. */
    protected SuperLig start(String newsGuid) {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(SplashActivity.EXTRA_NEWS_GUID, newsGuid);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash activity only asks to start SuperLig, and Robolectric records that intent
        // instead of acting on it. The intent is taken from the shadow and built into the main
        // activity.
        controller = Robolectric.buildActivity(SuperLig.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();
        // Runs main-thread work queued during setup before the test continues.
        idle();
        return main;
    }

    protected void edit(String file, String from, String to) throws Exception {
        Path path = new File(server, "de/" + file).toPath();
        // A plain text replace of every occurrence. ContentService caches the config and the
        // selected week, so edits to those files only show after a fresh read.
        Files.writeString(path, Files.readString(path).replace(from, to));
    }

    protected Activity tab(String tag) {
        // Tabs run as child activities in SuperLig's LocalActivityManager, keyed by tab tag. The
        // result is null for a tab that was never started.
        return main.getLocalActivityManager().getActivity(tag);
    }

    protected static <T> T content(Activity activity) {
        // The first child of android.R.id.content is the view passed to setContentView, for
        // example the ListView of WeeksActivity.
        return (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the timer and background threads, running what they post, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms each, about ten seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
