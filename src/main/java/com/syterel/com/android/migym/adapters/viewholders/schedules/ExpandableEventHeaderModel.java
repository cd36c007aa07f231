package com.syterel.com.android.migym.adapters.viewholders.schedules;

import com.syterel.com.android.migym.realm.model.RealmEvent;

import java.util.List;

/**
 * One header of the expandable schedule list: its title (a category, instructor or resource) and
 * the events shown under it.
 */
public class ExpandableEventHeaderModel {

    private final String title;
    /**
     * Kept by reference, and there is no equals override, so the adapter tracks collapsed headers
     * by object identity.
     */
    private final List<RealmEvent> events;

    public ExpandableEventHeaderModel(String title, List<RealmEvent> events) {
        this.title = title;
        this.events = events;
    }

    public String getTitle() {
        return title;
    }

    public List<RealmEvent> getEvents() {
        return events;
    }
}
