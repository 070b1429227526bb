/*
 * Holds the display title that the config assigns to a special week.
 */
package com.drabera.android.slf.model;

public class SpecialWeekData {
    private final String title;

    public SpecialWeekData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
