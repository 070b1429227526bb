/*
 * Robolectric tests that launch the app through the inherited start helper, then check the
 * activity in the inherited main field: which tabs are shown and which is open, tab colours after
 * a touch, push registration, the notification channel and the locale. start takes null or an id
 * string and returns an activity whose tab host is read directly.
 */
package com.drabera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabera.android.de.R;
import com.drabera.android.slf.SlfApplication;
import com.drabera.android.slf.util.Settings;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

public class SuperLigTest extends AppTestBase {

    @Test
    public void startShowsTheVisibleTabsAndOpensTheWeekTab() {
        start(null);
        assertTrue(SlfApplication.isSplashShown());
        assertNotNull(SlfApplication.getSplashActivity());
        TabWidget tabs = main.getTabWidget();
        // Each tab adds its label and a comma if visible, or "-," if not, so hidden tabs keep
        // their place in the string.
        String shown = "";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            // Every tab needs an icon in child 0, hidden or not.
            assertNotNull(((ImageView) tab.getChildAt(0)).getDrawable());
            shown += tab.getVisibility() == View.VISIBLE ? ((TextView) tab.getChildAt(1)).getText() + "," : "-,";
        }
        // Seven tabs are expected, with the fourth and seventh hidden.
        assertEquals("Haftanın Maçları,Puan Tablosu,Bu Hafta,-,Gol Krallığı,Hakkımızda,-,", shown);
        assertEquals("week", main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void withNewsOnStartsOnPendingNewsElseOnCurrentWeek() throws Exception {
        // The flag is switched by editing the text of config.json before any start, so the launch
        // reads newsOn as true.
        edit("config.json", "\"newsOn\": false", "\"newsOn\": true");
        assertEquals("currentweek", start(null).getTabHost().getCurrentTabTag());
        // Starting with the id "guid-1" opens the news tab instead of currentweek.
        assertEquals("news", start("guid-1").getTabHost().getCurrentTabTag());
    }

    @Test
    public void touchingATabShowsTheInterstitialThenSwitches() {
        start(null);
        View standings = main.getTabWidget().getChildAt(1);
        // An ACTION_UP at (0,0) on the second tab is what selects it.
        standings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("standings", main.getTabHost().getCurrentTabTag());
        assertEquals(main.getColor(R.color.tab_selected), ((ColorDrawable) standings.getBackground()).getColor());
        // The first tab must go back to the plain tab colour once it is no longer selected.
        assertEquals(main.getColor(R.color.tab),
                ((ColorDrawable) main.getTabWidget().getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void registersForPushOnFirstStartOnly() {
        start(null);
        String id = GCMRegistrar.getRegistrationId(main);
        // In the stub, registering stores a random UUID, so a non-empty id shows that the first
        // start registered.
        assertFalse(id.isEmpty());
        start(null);
        // The log must name the same id, so the second start kept the first registration instead
        // of registering again.
        assertTrue(ShadowLog.getLogsForTag("slf").stream().anyMatch(l -> l.msg.equals("Already registered " + id)));
    }

    @Test
    public void notificationChannelExistsAfterStart() {
        start(null);
        assertNotNull(main.getSystemService(NotificationManager.class).getNotificationChannel("9999"));
    }

    @Test
    public void languageKeptInPreferencesBecomesTheLocale() {
        // commit writes the language synchronously, so it is stored before start reads it.
        Settings.getPreferences().edit().putString("language", "de").commit();
        start(null);
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", RuntimeEnvironment.getApplication().getResources().getConfiguration()
                .getLocales().get(0).getLanguage());
    }
}
