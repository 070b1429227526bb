/*
 * A single process-wide store that fetches JSON from the configured server and caches it. The
 * config is read once, the selected week once per selection, and rosters fresh on every load or
 * refresh. Every URL is the server URL, the lig id, a slash and a file name: config.json,
 * week_N.json or rosters_W_G.json. Selection state (week number, game id, initial news GUID) lives
 * here so that activities can pass data to each other. selectWeek is what changes the week
 * getSelectedWeekData returns, and the game id given to selectGame is looked up in that week.
 */
package com.drabera.android.slf.service;

import com.drabera.android.slf.model.Game;
import com.drabera.android.slf.model.GameRosters;
import com.drabera.android.slf.model.SpecialWeekData;
import com.drabera.android.slf.model.Week;
import com.drabera.android.slf.util.Debug;
import com.drabera.android.slf.util.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

public class ContentService {
    /**
     * Created lazily by getInstance. The tests set it back to null through reflection to discard
     * all cached state.
     */
    private static ContentService instance;

    private JSONObject config;
    private String initialNewsGuid;
    private long boardMessagesTimerStart;
    /**
     * Null until selectWeek is called. Until then, getSelectedWeekNo falls back to the config's
     * current week.
     */
    private Integer selectedWeekNo;
    /**
     * Cache for the file of the selected week. Null means the next getSelectedWeekData reads from
     * the server.
     */
    private Week selectedWeekData;
    private Integer selectedGameId;

    public static synchronized ContentService getInstance() {
        if (instance == null) {
            instance = new ContentService();
        }
        return instance;
    }

    private JSONObject readJson(String path) throws IOException {
        InputStream in = new URL(Settings.getServerUrl() + Settings.getLigId() + "/" + path).openStream();
        try {
            // The \\A delimiter makes next() return the whole stream as one token, i.e. the full
            // file decoded as UTF-8. A JSON syntax error is rethrown as IOException, so callers
            // treat bad data like a failed connection.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            // The stream is closed whether parsing succeeds or fails.
            in.close();
        }
    }

    /**
     * Read once; without the server it is empty, so every setting takes its default.
     */
    public synchronized JSONObject getConfig() {
        if (config == null) {
            try {
                config = readJson("config.json");
            } catch (IOException e) {
                Debug.e(null, e);
                config = new JSONObject();
            }
        }
        return config;
    }

    public boolean isNewsOn() {
        return getConfig().optBoolean("newsOn");
    }

    public int getGameRostersRefreshIntervalSeconds() {
        // Defaults to 30 seconds when the config has no rostersRefreshSeconds entry or could not
        // be read.
        return getConfig().optInt("rostersRefreshSeconds", 30);
    }

    public Map<Integer, SpecialWeekData> getSpecialWeeksData() {
        Map<Integer, SpecialWeekData> weeks = new HashMap<Integer, SpecialWeekData>();
        JSONObject titles = getConfig().optJSONObject("specialWeeks");
        // Keys are week numbers written as strings, so {"17": title} maps 17 to that title. A
        // missing specialWeeks object gives an empty map. A new map is built on every call.
        for (Iterator<String> i = titles == null ? null : titles.keys(); i != null && i.hasNext(); ) {
            String no = i.next();
            weeks.put(Integer.valueOf(no), new SpecialWeekData(titles.optString(no)));
        }
        return weeks;
    }

    public String getInitialNewsGuid() {
        return initialNewsGuid;
    }

    public void setInitialNewsGuid(String guid) {
        initialNewsGuid = guid;
    }

    public void resetBoardMessagesTimer() {
        boardMessagesTimerStart = System.currentTimeMillis();
    }

    public int getCurrentWeekNo() {
        // Falls back to week 1 when the config lacks currentWeek, including when the config could
        // not be read.
        return getConfig().optInt("currentWeek", 1);
    }

    public int getSelectedWeekNo() {
        return selectedWeekNo != null ? selectedWeekNo : getCurrentWeekNo();
    }

    public synchronized void selectWeek(int no) {
        selectedWeekNo = no;
        // Clearing the cache even when the number is unchanged forces a fresh read on the next
        // getSelectedWeekData.
        selectedWeekData = null;
    }

    /**
     * Synchronized together with selectWeek, so the cached Week always belongs to the number that
     * was selected when it was read.
     */
    public synchronized Week getSelectedWeekData() throws IOException {
        if (selectedWeekData == null) {
            selectedWeekData = new Week(readJson("week_" + getSelectedWeekNo() + ".json"));
        }
        return selectedWeekData;
    }

    public void selectGame(int gameId) {
        selectedGameId = gameId;
    }

    public Game getSelectedGame() throws IOException {
        // Returns null when no game was selected or when the id is not in the selected week. The
        // call may trigger a week download.
        return selectedGameId == null ? null : getSelectedWeekData().getGameById(selectedGameId);
    }

    private GameRosters readGameRosters(int weekNo, int gameId) throws IOException {
        return new GameRosters(readJson("rosters_" + weekNo + "_" + gameId + ".json"));
    }

    public Game loadGameRosters(Game game) throws IOException {
        // Sets the rosters on the given game in place and returns that same object, which is what
        // the async task delivers.
        game.setGameRosters(readGameRosters(game.getWeek().getNo(), game.getId()));
        return game;
    }

    /**
     * Answers whether the server holds other rosters for the game than the game does.
     */
    public boolean refresh(Week week, int weekNo, Game game, int gameId, int dataType) {
        try {
            // A game without rosters yet (null) always counts as changed after a successful read.
            // A failed read counts as no change rather than as an error.
            return !readGameRosters(weekNo, gameId).equals(game.getGameRosters());
        } catch (IOException e) {
            Debug.e(null, e);
            return false;
        }
    }
}
