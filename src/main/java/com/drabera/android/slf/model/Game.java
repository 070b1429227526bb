/*
 * Holds one fixture parsed from a week's JSON: its id, home and away team names, and a
 * back-reference to its Week, plus rosters attached later by ContentService.loadGameRosters. A
 * missing key gives id 0 or an empty team name, which are the optInt and optString fallbacks.
 */
package com.drabera.android.slf.model;

import org.json.JSONObject;

public class Game {
    private final Week week;
    private final int id;
    private final Team homeTeam;
    private final Team awayTeam;
    private GameRosters gameRosters;

    public Game(Week week, JSONObject json) {
        this.week = week;
        id = json.optInt("id");
        homeTeam = new Team(json.optString("home"));
        awayTeam = new Team(json.optString("away"));
    }

    public int getId() {
        return id;
    }

    public Week getWeek() {
        return week;
    }

    public Team getHomeTeam() {
        return homeTeam;
    }

    public Team getAwayTeam() {
        return awayTeam;
    }

    public GameRosters getGameRosters() {
        return gameRosters;
    }

    public void setGameRosters(GameRosters gameRosters) {
        this.gameRosters = gameRosters;
    }
}
