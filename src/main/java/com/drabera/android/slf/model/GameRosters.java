/*
 * Wraps a rosters JSON object and reads its fields on every call, so each getter builds a new list
 * each time. Absent string fields come back empty, while absent arrays come back as null rather
 * than as empty lists. Equality compares the JSON text, which ContentService.refresh uses to tell
 * whether the server's copy differs from the one a game holds.
 */
package com.drabera.android.slf.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GameRosters {
    private final JSONObject json;

    public GameRosters(JSONObject json) {
        this.json = json;
    }

    public String getStadium() {
        return json.optString("stadium");
    }

    public List<String> getRefrees() {
        JSONArray array = json.optJSONArray("refrees");
        if (array == null) {
            // Null rather than an empty list signals that the key is absent, so callers must check
            // for it.
            return null;
        }
        List<String> refrees = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            refrees.add(array.optString(i));
        }
        return refrees;
    }

    public String getHomeCoach() {
        return json.optString("homeCoach");
    }

    public String getAwayCoach() {
        return json.optString("awayCoach");
    }

    public List<RosterPlayer> getHome11() {
        return getPlayers("home11");
    }

    public List<RosterPlayer> getHomeSubs() {
        return getPlayers("homeSubs");
    }

    public List<RosterPlayer> getAway11() {
        return getPlayers("away11");
    }

    public List<RosterPlayer> getAwaySubs() {
        return getPlayers("awaySubs");
    }

    private List<RosterPlayer> getPlayers(String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            // Same null-for-absent rule as getRefrees. For example, a file without "awaySubs"
            // makes getAwaySubs return null.
            return null;
        }
        List<RosterPlayer> players = new ArrayList<RosterPlayer>();
        for (int i = 0; i < array.length(); i++) {
            players.add(new RosterPlayer(array.optJSONObject(i)));
        }
        return players;
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers are equal when their JSON serializes to identical text. hashCode uses the
        // same text, so equal objects hash alike.
        return o instanceof GameRosters && json.toString().equals(((GameRosters) o).json.toString());
    }

    @Override
    public int hashCode() {
        return json.toString().hashCode();
    }
}
