/*
 * Reads a shirt number and a name from one player JSON object, falling back to 0 and an empty
 * string when a key is missing.
 */
package com.drabera.android.slf.model;

import org.json.JSONObject;

public class RosterPlayer {
    private final int number;
    private final String name;

    public RosterPlayer(JSONObject json) {
        number = json.optInt("number");
        name = json.optString("name");
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
