/*
 * Persists events parsed from a response, answers the event screens' queries and updates booking
 * status. Saving deletes every stored event and inserts the new list inside a single transaction.
 * Most readers filter on an exact gym id, sort by start date and copy the live results into a
 * list. The category and filter-list readers pass distinct results to the controller, which builds
 * the strings. The selected time filters are kept only in memory, per gym, in a map on this
 * object.
 */
package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.realm.controller.RealmEventController;
import com.syterel.com.android.migym.realm.model.RealmEvent;

import io.realm.RealmQuery;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class RealmEventDao {

    /**
     * Holds the selected time filters keyed by gym id and is created on first use by any of the
     * three filter methods. It lives only as long as this object and is never written to Realm.
     */
    private HashMap<String, List<String>> timeFilterMap;

    RealmEventDao() {

    }

    void saveAllEventsData(final String result, final Context context, final ArrayList<String> favoritedGymIds) {
        // Parsing happens before the transaction, so the transaction covers only the delete and
        // the insert.
        final ArrayList<RealmObject> list = RealmEventController.getEventObjectListFromJson(result, context, favoritedGymIds);
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transactionRealm -> {
                RealmResults<RealmEvent> realmResults = transactionRealm.where(RealmEvent.class).findAll();
                // Every event is deleted, for all gyms and not just one, before the new list goes
                // in within the same transaction; an empty parse result therefore clears all
                // events.
                realmResults.deleteAllFromRealm();
                if (!list.isEmpty()) {
                    transactionRealm.insertOrUpdate(list);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    List<RealmEvent> getAllEvents(String gymId) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        RealmResults<RealmEvent> results = query.equalTo("gymId", gymId).findAll().sort("startDate");
        return new ArrayList<>(results);
    }

    List<RealmEvent> getEventsByActivityName(String gymId, String eventCategory) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        RealmResults<RealmEvent> realmresults = query.equalTo("gymId", gymId).and().equalTo("category", eventCategory).findAll().sort("startDate");
        return new ArrayList<>(realmresults);
    }

    List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String gymId, String eventCategoryAndSubCategory) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        // The split is on any run of carriage returns or line feeds: "Yoga\nHot" gives category
        // "Yoga" and subcategory "Hot", and any part after the second is ignored.
        String[] categoryAndSubCategoryArray = eventCategoryAndSubCategory.split("[\r\n]+");
        if (categoryAndSubCategoryArray.length > 1) {
            String eventCategory = categoryAndSubCategoryArray[0];
            String eventSubCategory = categoryAndSubCategoryArray[1];
            RealmResults<RealmEvent> realmresults = query.equalTo("gymId", gymId)
                    .and().equalTo("category", eventCategory)
                    .and().equalTo("subcategory", eventSubCategory)
                    .findAll().sort("startDate");
            return new ArrayList<>(realmresults);
        } else {
            // With no line break, the whole string is used as the category, of the events without
            // a subcategory.
            String eventCategory = categoryAndSubCategoryArray[0];
            RealmResults<RealmEvent> realmresults = query.equalTo("gymId", gymId).and()
                    .equalTo("category", eventCategory).and().equalTo("subcategory", "").findAll().sort("startDate");
            return new ArrayList<>(realmresults);
        }
    }

    List<RealmEvent> getEventsWithInstructorName(String gymId, String instructorName) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        RealmResults<RealmEvent> realmresults = query.equalTo("gymId", gymId).and().equalTo("instructorName", instructorName).findAll().sort("startDate");
        return new ArrayList<>(realmresults);
    }

    List<RealmEvent> getEventsWithResourceName(String gymId, String resourceName) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        RealmResults<RealmEvent> realmresults = query.equalTo("gymId", gymId).and().equalTo("resourceName", resourceName).findAll().sort("startDate");
        return new ArrayList<>(realmresults);
    }

    /**
     * The next event is the soonest one whose start time is after now.
     */
    RealmEvent getNextEvent(String gymId) {
        // The greater-than is strict, so an event starting exactly now is not returned; when no
        // later event exists, null is returned.
        long currentTimeInMillis = System.currentTimeMillis();
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        RealmResults<RealmEvent> results = query.equalTo("gymId", gymId)
                .and().greaterThan("startDateInMillis", currentTimeInMillis).findAll().sort("startDateInMillis");
        return results.isEmpty() ? null : results.get(0);
    }

    RealmEvent getSelectedEvent(String uniqueEventId) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        // Returns null when no event has this unique id.
        return query.equalTo("uniqueId", uniqueEventId).findFirst();
    }

    /**
     * An unknown id changes nothing.
     */
    void saveEventBookingStatus(final String uniqueEventId, final String bookingStatus, final int slotsAvailable) {
        // The lookup uses the same Realm instance as the transaction, so the managed event it
        // finds can be changed inside that transaction; the try block closes the instance
        // afterwards.
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmQuery<RealmEvent> query = realm.where(RealmEvent.class);
            final RealmEvent event = query.equalTo("uniqueId", uniqueEventId).findFirst();
            if (event != null) {
                realm.executeTransaction(transactionRealm -> {
                    event.setEventBookingStatus(bookingStatus);
                    event.setSlotsAvailable(slotsAvailable);
                });
            }
        }
    }

    List<String> getEventCategoriesByActivity(String gymId) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        // The distinct on category keeps one event per category, sorted by category, and the
        // controller turns those events into the list.
        RealmResults<RealmEvent> results = query.equalTo("gymId", gymId).distinct("category").findAll().sort("category");
        return RealmEventController.getEventCategoriesByActivity(results);
    }

    List<String> getEventCategoriesAndSubCategoriesByActivity(String gymId) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        // All of the gym's events are passed, sorted by category, with no distinct step, so the
        // controller sees every category and subcategory pair.
        RealmResults<RealmEvent> results = query.equalTo("gymId", gymId).findAll().sort("category");
        return RealmEventController.getEventCategoriesAndSubCategoriesByActivity(results);
    }

    List<String> getEventCategoriesByInstructor(String gymId) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        RealmResults<RealmEvent> results = query.equalTo("gymId", gymId).distinct("instructorName").findAll().sort("instructorName");
        return RealmEventController.getEventCategoriesByInstructor(results);
    }

    List<String> getEventCategoriesByResource(String gymId) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        RealmResults<RealmEvent> results = query.equalTo("gymId", gymId).distinct("resourceName").findAll().sort("resourceName");
        return RealmEventController.getEventCategoriesByResource(results);
    }

    String getLocationName(RealmEvent event) {
        return RealmEventController.getEventLocationName(event);
    }

    long getAllEventsCount(String gymId) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        // Counts the matching rows in the database without loading any event into a list.
        return query.equalTo("gymId", gymId).count();
    }

    List<String> getAllTimeFiltersList(String gymId) {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        // One event per distinct start time, sorted by the startTime field, feeds the controller
        // that builds the list of time filters.
        RealmResults<RealmEvent> results = query.equalTo("gymId", gymId).distinct("startTime").findAll().sort("startTime");
        return RealmEventController.getAllTimeFiltersList(results);
    }

    void clearTimeFiltersList(String gymId) {
        if (timeFilterMap == null) {
            timeFilterMap = new HashMap<>();
        }
        // Stores a fresh empty list, so later reads for this gym return no selection.
        timeFilterMap.put(gymId, new ArrayList<String>());
    }

    void setSelectedTimeFilterList(String gymId, List<String> timeSelectedFilters) {
        if (timeFilterMap == null) {
            timeFilterMap = new HashMap<>();
        }
        // The caller's list itself is stored, so later changes to that list show up in later
        // reads.
        timeFilterMap.put(gymId, timeSelectedFilters);
    }

    List<String> getSelectedTimeFiltersList(String gymId) {
        if (timeFilterMap == null) {
            timeFilterMap = new HashMap<>();
        }
        List<String> selectedTimeFilterMap = timeFilterMap.get(gymId);
        // With nothing stored, a new empty list is returned but not put into the map, so adding to
        // it does not record a selection.
        if (selectedTimeFilterMap == null) {
            selectedTimeFilterMap = new ArrayList<>();
        }
        return selectedTimeFilterMap;
    }
}
