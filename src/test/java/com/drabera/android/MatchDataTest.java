/*
 * End-to-end tests of the week list and rosters screens against the copied server files. They
 * start the app, drive tabs and list taps as a user would, and edit server files to change what
 * the next read returns. They then check the texts and table rows that result. openGame is the
 * shared path: switch to the week tab, tap a game, and wait until the rosters tab shows the
 * expected stadium, because the rosters arrive from a background task.
 */
package com.drabera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drabera.android.de.R;
import com.drabera.android.slf.activity.SearchVideosActivity;
import com.drabera.android.slf.service.ContentService;
import com.drabera.android.slf.util.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MatchDataTest extends AppTestBase {

    private Activity openGame(int position, String stadium) throws Exception {
        main.getTabHost().setCurrentTabByTag("week");
        ListView games = content(tab("week"));
        games.performItemClick(null, position, 0);
        Activity rosters = tab("kadro");
        // The stadium text signals that the background load finished and the screen was filled.
        // Callers pass the stadium from the tapped game's rosters file.
        waitFor(() -> text(rosters, R.id.rostersSoccerFieldName).equals(stadium));
        return rosters;
    }

    private static int rows(Activity rosters, int id) {
        // Child count of a roster TableLayout, which the assertions below treat as one row per
        // listed player.
        return ((TableLayout) rosters.findViewById(id)).getChildCount();
    }

    @Test
    public void weekTabListsTheGamesWithLongTeamNames() {
        start(null);
        ListView games = content(tab("week"));
        // The current week's file holds two games, and their short names are mapped to long ones
        // through the config.
        assertEquals(2, games.getCount());
        assertEquals("FC Alpha - SV Beta", games.getItemAtPosition(0));
    }

    @Test
    public void tappingAGameShowsItsRosters() throws Exception {
        start(null);
        Activity rosters = openGame(0, "Alpha-Arena");
        assertEquals("kadro", main.getTabHost().getCurrentTabTag());
        assertTrue(main.tabVisible("kadro"));
        assertEquals("1. Hafta", text(rosters, R.id.rostersHeader));
        assertEquals("K. Weber, M. Vogel", text(rosters, R.id.rostersRefrees));
        assertEquals("FC Alpha", text(rosters, R.id.rostersHomeTeamName));
        assertEquals("SV Beta", text(rosters, R.id.rostersAwayTeamName));
        assertEquals("T. Richter", text(rosters, R.id.rostersHomeCoach));
        assertEquals("S. Wolf", text(rosters, R.id.rostersAwayCoach));
        assertEquals(11, rows(rosters, R.id.rostersHomeFirst11));
        assertEquals(4, rows(rosters, R.id.rostersHomeSubs));
        assertEquals(11, rows(rosters, R.id.rostersAwayFirst11));
        assertEquals(3, rows(rosters, R.id.rostersAwaySubs));
        TableLayout home = rosters.findViewById(R.id.rostersHomeFirst11);
        // Cell 1 of the tenth row (index 9) holds that player's name.
        TextView name = (TextView) ((android.widget.TableRow) home.getChildAt(9)).getChildAt(1);
        assertEquals("A. Jung", name.getText().toString());
    }

    @Test
    public void aGameWithFewerPlayersLeavesNoOldRows() throws Exception {
        start(null);
        openGame(0, "Alpha-Arena");
        // Renaming the key makes getAwaySubs return null for game 102. The away subs table must
        // then end up empty rather than keep the three rows left over from game 101.
        edit("rosters_1_102.json", "awaySubs", "none");
        Activity rosters = openGame(1, "Gamma-Park");
        assertEquals(2, rows(rosters, R.id.rostersHomeSubs));
        assertEquals(0, rows(rosters, R.id.rostersAwaySubs));
    }

    @Test
    public void specialWeekShowsItsTitle() throws Exception {
        // Turns week 1 into the special week, so its title replaces the usual "1. Hafta" header.
        // This is done before start because the config is read only once.
        edit("config.json", "\"17\"", "\"1\"");
        start(null);
        assertEquals("Hinrunde Finale", text(openGame(0, "Alpha-Arena"), R.id.rostersHeader));
    }

    @Test
    public void editedRostersShowAtTheNextRefresh() throws Exception {
        // A one-second interval keeps the wait well inside its ten-second limit. It is set before
        // start for the same reason as the special-week edit.
        edit("config.json", "\"rostersRefreshSeconds\": 30", "\"rostersRefreshSeconds\": 1");
        start(null);
        Activity rosters = openGame(0, "Alpha-Arena");
        // Rosters are read again at every refresh, so this edit shows up without selecting the
        // game again.
        edit("rosters_1_101.json", "Alpha-Arena", "Neue Arena");
        waitFor(() -> text(rosters, R.id.rostersSoccerFieldName).equals("Neue Arena"));
    }

    @Test
    public void configurationChangeRendersTheRostersAgain() throws Exception {
        start(null);
        Activity rosters = openGame(0, "Alpha-Arena");
        TextView before = rosters.findViewById(R.id.rostersSoccerFieldName);
        main.onConfigurationChanged(new Configuration(main.getResources().getConfiguration()));
        // New views must appear, and they must then be filled again from the rosters.
        assertNotSame(before, rosters.findViewById(R.id.rostersSoccerFieldName));
        waitFor(() -> text(rosters, R.id.rostersSoccerFieldName).equals("Alpha-Arena"));
    }

    @Test
    public void currentWeekTabLoadsTheCurrentWeek() throws Exception {
        start(null);
        // Selecting another week first shows that the tab goes back to the current week instead of
        // keeping the selection. It also drops the cached week, so the edit below is read.
        ContentService.getInstance().selectWeek(2);
        // Inserts a third game before the closing bracket of the games array.
        edit("week_1.json", "]", ", {\"id\": 103, \"home\": \"SVB\", \"away\": \"TSG\"}]");
        // The third tab is expected to reload the current week and show it under the "week" tag.
        main.getTabWidget().getChildAt(2).performClick();
        assertEquals("week", main.getTabHost().getCurrentTabTag());
        assertEquals(1, ContentService.getInstance().getSelectedWeekNo());
        assertEquals("SV Beta - TSG Gamma", ((ListView) content(tab("week"))).getItemAtPosition(2));
    }

    @Test
    public void backFromTheRostersGoesToTheFirstTabThenCloses() throws Exception {
        start(null);
        Activity rosters = openGame(0, "Alpha-Arena");
        // The first back press leads to tab 0, and the second, made while on tab 0, finishes
        // SuperLig, matching Util.performSpecialBack.
        rosters.onBackPressed();
        assertEquals(0, main.getTabHost().getCurrentTab());
        rosters.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutTheServerTheScreensSayThereIsNoConnection() {
        // With a file: URL that does not exist, every read fails. The config falls back to empty,
        // so the current week is 1, and the week read ends in the no-connection dialog.
        Settings.getPreferences().edit().putString("serverUrl", "file:/nonexistent/").commit();
        start(null);
        AlertDialog weekAlert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.baglanti_yok), shadowOf(weekAlert).getMessage().toString());
        // The week list is empty, so a game is selected and the rosters tab is opened by hand. A
        // second, different dialog shows that the rosters screen reports the failure too.
        ContentService.getInstance().selectGame(101);
        main.addTab("kadro", "Kadro", R.drawable.icokadro,
                com.drabera.android.slf.activity.GameRostersActivity.class, null, null);
        main.getTabHost().setCurrentTabByTag("kadro");
        assertNotSame(weekAlert, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void showingTheExtrasTabSearchesVideos() {
        start(null);
        // The extras tab is added by hand. Showing it is expected to run searchVideos with the
        // lig_adi string, which this build's resources make Bundesliga.
        main.addTab("extras", "Extras", R.drawable.icoyoutube, SearchVideosActivity.class, null, null);
        main.getTabHost().setCurrentTabByTag("extras");
        WebView videos = content(tab("extras"));
        assertTrue(shadowOf(videos).getLastLoadedUrl().contains("search_query=Bundesliga"));
    }
}
