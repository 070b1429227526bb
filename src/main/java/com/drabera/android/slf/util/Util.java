/*
 * Static helpers that tie the activities to application-wide state held by SlfApplication and to
 * ContentService's config. They cover UI chrome such as the progress bar, tab colours and dialogs,
 * plus the locale, back navigation, and team and week lookups. FONT_CALIBRI is built when the
 * class first loads, so SlfApplication's app context must already exist at that point. Helpers
 * that reach SlfApplication's progress bar or main activity need those set first as well.
 */
package com.drabera.android.slf.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.drabera.android.SuperLig;
import com.drabera.android.de.R;
import com.drabera.android.slf.SlfApplication;
import com.drabera.android.slf.service.ContentService;

import org.json.JSONObject;

import java.util.Locale;

public class Util {
    public static final Typeface FONT_CALIBRI = Typeface.createFromAsset(
            SlfApplication.getAppContext().getAssets(), "fonts/calibri.ttf");

    /**
     * Being a Runnable, it can be posted to a view or handler. stopProgressIndicator runs it
     * directly, so that call must happen on the main thread, as any view change must.
     */
    public static final Runnable StopLoadingIndicatorCall = new Runnable() {
        public void run() {
            SlfApplication.getProgressBar().setVisibility(View.GONE);
        }
    };

    public static void syncConfigLocaleWithUserPreference() {
        String language = Settings.getLanguage();
        // Without a saved language the system locale is kept. Otherwise both the JVM default and
        // the app resources switch; for example, "de" makes resource lookups use German strings.
        if (language != null) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources res = SlfApplication.getAppContext().getResources();
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    public static void setTabColor(TabHost tabHost) {
        TabWidget tabs = tabHost.getTabWidget();
        Resources res = tabHost.getResources();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every tab first gets the plain colour, and then the current tab is overwritten, so
            // exactly one tab ends up highlighted.
            tabs.getChildAt(i).setBackgroundColor(res.getColor(R.color.tab));
        }
        tabHost.getCurrentTabView().setBackgroundColor(res.getColor(R.color.tab_selected));
    }

    public static void startProgressIndicator() {
        SlfApplication.getProgressBar().setVisibility(View.VISIBLE);
    }

    public static void stopProgressIndicator() {
        StopLoadingIndicatorCall.run();
    }

    public static void alertNoConnection(Activity activity) {
        // A tab's activity has no window of its own to show a dialog in.
        Activity owner = activity.getParent() != null ? activity.getParent() : activity;
        new AlertDialog.Builder(owner).setMessage(R.string.baglanti_yok)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void performSpecialBack(Activity activity) {
        SuperLig main = SlfApplication.getMainActivity();
        // Back on the first tab closes the whole app. On any other tab it returns to the first
        // tab.
        if (main.getTabHost().getCurrentTab() == 0) {
            main.finish();
        } else {
            main.getTabHost().setCurrentTab(0);
        }
    }

    public static String getLongTeamName(String name) {
        JSONObject names = ContentService.getInstance().getConfig().optJSONObject("longTeamNames");
        // Falls back to the short name when the config has no longTeamNames map or no entry for
        // that name; for example, an unmapped "XYZ" stays "XYZ".
        return names == null ? name : names.optString(name, name);
    }

    public static boolean isSpecialWeek(int no) {
        // Builds the special-weeks map afresh from the cached config on every call.
        return ContentService.getInstance().getSpecialWeeksData().containsKey(no);
    }
}
