/*
 * Builds a week from its JSON: the number plus one Game per entry in "games", each pointing back
 * at this Week. getGameById scans the games in order and returns the first match, or null.
 */
package com.drabera.android.slf.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Week {
    private final int no;
    private final List<Game> games = new ArrayList<Game>();

    public Week(JSONObject json) {
        no = json.optInt("no");
        JSONArray array = json.optJSONArray("games");
        // A missing games array leaves the list empty instead of failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            games.add(new Game(this, array.optJSONObject(i)));
        }
    }

    public int getNo() {
        return no;
    }

    public List<Game> getGames() {
        return games;
    }

    public Game getGameById(int id) {
        for (Game game : games) {
            if (game.getId() == id) {
                return game;
            }
        }
        return null;
    }
}
