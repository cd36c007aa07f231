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

    private HashMap<String, List<String>> timeFilterMap;

    RealmEventDao() {

    }

    /**
     * Every stored event for every gym is deleted, and the new list is inserted in the same
     * transaction.
     */
    void saveAllEventsData(final String result, final Context context, final ArrayList<String> favoritedEventIds) {
        final ArrayList<RealmObject> list = RealmEventController.getEventObjectListFromJson(result, context, favoritedEventIds);
        final Realm realm = Realm.i0();
        try {
            // The delete and the insert share one transaction, so an error in either leaves the
            // old events in place.
            realm.f0(transactionRealm -> {
                RealmResults<RealmEvent> realmResults = transactionRealm.p0(RealmEvent.class).p();
                realmResults.c();
                if (!list.isEmpty()) {
                    transactionRealm.n0(list);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    List<RealmEvent> getAllEvents(String gymId) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        // Results come back sorted by start date.
        RealmResults<RealmEvent> results = query.k("gymId", gymId).p().g("startDate");
        ArrayList<RealmEvent> arrayList = new ArrayList<>(results);
        return arrayList;
    }

    List<RealmEvent> getEventsByActivityName(String gymId, String eventCategory) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        RealmResults<RealmEvent> realmresults = query.k("gymId", gymId).a().k("category", eventCategory).p().g("startDate");
        ArrayList<RealmEvent> sortedList = new ArrayList<>(realmresults);
        return sortedList;
    }

    /**
     * The argument holds the category, then optionally the subcategory after one or more line
     * breaks.
     */
    List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String gymId, String eventCategoryAndSubCategory) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        String[] categoryAndSubCategoryArray = eventCategoryAndSubCategory.split("[\r\n]+");
        // Two parts or more filter on both category and subcategory, and any further parts are
        // ignored.
        if (categoryAndSubCategoryArray.length > 1) {
            String eventCategory = categoryAndSubCategoryArray[0];
            String eventSubCategory = categoryAndSubCategoryArray[1];
            RealmResults<RealmEvent> realmresults = query.k("gymId", gymId)
                    .a().k("category", eventCategory)
                    .a().k("subcategory", eventSubCategory)
                    .p().g("startDate");
            ArrayList<RealmEvent> sortedList = new ArrayList<>(realmresults);
            return sortedList;
        } else {
            // With no line break, the whole string is used as the category, of the events without
            // a subcategory.
            String eventCategory = categoryAndSubCategoryArray[0];
            RealmResults<RealmEvent> realmresults = query.k("gymId", gymId).a()
                    .k("category", eventCategory).a().k("subcategory", "").p().g("startDate");
            ArrayList<RealmEvent> sortedList = new ArrayList<>(realmresults);
            return sortedList;
        }
    }

    List<RealmEvent> getEventsWithInstructorName(String gymId, String instructorName) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        RealmResults<RealmEvent> realmresults = query.k("gymId", gymId).a().k("instructorName", instructorName).p().g("startDate");
        ArrayList<RealmEvent> sortedList = new ArrayList<>(realmresults);
        return sortedList;
    }

    List<RealmEvent> getEventsWithResourceName(String gymId, String resourceName) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        RealmResults<RealmEvent> realmresults = query.k("gymId", gymId).a().k("resourceName", resourceName).p().g("startDate");
        ArrayList<RealmEvent> sortedList = new ArrayList<>(realmresults);
        return sortedList;
    }

    /**
     * The next event is the soonest one whose start time is after now.
     */
    RealmEvent getNextEvent(String gymId) {
        long currentTimeInMillis = System.currentTimeMillis();
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        RealmResults<RealmEvent> results = query.k("gymId", gymId)
                .a().t("startDateInMillis", currentTimeInMillis).p().g("startDateInMillis");
        RealmEvent nextEvent = results.isEmpty() ? null : results.get(0);
        return nextEvent;
    }

    RealmEvent getSelectedEvent(String uniqueEventId) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        RealmEvent event = query.k("uniqueId", uniqueEventId).q();
        return event;
    }

    /**
     * An unknown id changes nothing.
     */
    void saveEventBookingStatus(final String uniqueEventId, final String bookingStatus, final int slotsAvailable) {
        try (Realm realm = Realm.i0()) {
            RealmQuery<RealmEvent> query = realm.p0(RealmEvent.class);
            final RealmEvent event = query.k("uniqueId", uniqueEventId).q();
            if (event != null) {
                // Managed objects may only be changed inside a write transaction.
                realm.f0(transactionRealm -> {
                    event.setEventBookingStatus(bookingStatus);
                    event.setSlotsAvailable(slotsAvailable);
                });
            }
        }
    }

    List<String> getEventCategoriesByActivity(String gymId) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        // One row per distinct category, ordered by category.
        RealmResults<RealmEvent> results = query.k("gymId", gymId).g("category").p().g("category");
        return RealmEventController.getEventCategoriesByActivity(results);
    }

    List<String> getEventCategoriesAndSubCategoriesByActivity(String gymId) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        RealmResults<RealmEvent> results = query.k("gymId", gymId).p().g("category");
        return RealmEventController.getEventCategoriesAndSubCategoriesByActivity(results);
    }

    List<String> getEventCategoriesByInstructor(String gymId) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        RealmResults<RealmEvent> results = query.k("gymId", gymId).g("instructorName").p().g("instructorName");
        return RealmEventController.getEventCategoriesByInstructor(results);
    }

    List<String> getEventCategoriesByResource(String gymId) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        RealmResults<RealmEvent> results = query.k("gymId", gymId).g("resourceName").p().g("resourceName");
        return RealmEventController.getEventCategoriesByResource(results);
    }

    String getLocationName(RealmEvent event) {
        return RealmEventController.getEventLocationName(event);
    }

    long getAllEventsCount(String gymId) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        long size = query.k("gymId", gymId).d();
        return size;
    }

    List<String> getAllTimeFiltersList(String gymId) {
        RealmQuery<RealmEvent> query = Realm.i0().p0(RealmEvent.class);
        RealmResults<RealmEvent> results = query.k("gymId", gymId).g("startTime").p().g("startTime");
        return RealmEventController.getAllTimeFiltersList(results);
    }

    /**
     * The gym's selection is replaced with an empty list, and the map is created on first use.
     */
    void clearTimeFiltersList(String gymId) {
        if (timeFilterMap == null) {
            timeFilterMap = new HashMap<>();
        }
        timeFilterMap.put(gymId, new ArrayList<String>());
    }

    void setSelectedTimeFilterList(String gymId, List<String> timeSelectedFilters) {
        if (timeFilterMap == null) {
            timeFilterMap = new HashMap<>();
        }
        timeFilterMap.put(gymId, timeSelectedFilters);
    }

    /**
     * A gym with nothing stored yields a new empty list, which is not put into the map.
     */
    List<String> getSelectedTimeFiltersList(String gymId) {
        if (timeFilterMap == null) {
            timeFilterMap = new HashMap<>();
        }
        List<String> selectedTimeFilterMap = timeFilterMap.get(gymId);
        if (selectedTimeFilterMap == null) {
            selectedTimeFilterMap = new ArrayList<>();
        }
        return selectedTimeFilterMap;
    }
}
