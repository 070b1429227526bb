/*
 * Holds a team's short name as it appears in the week JSON.
 */
package com.drabera.android.slf.model;

public class Team {
    private final String name;

    public Team(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
