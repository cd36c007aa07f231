/*
 * Reads and clears events flagged as favourite and builds the favourite screen's filter lists.
 * Favourite events are selected by the "favorite" flag and ordered by their start time in
 * milliseconds. The controller handles list building, location names and date separators.
 */
package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.realm.controller.RealmFavoritesController;
import com.syterel.com.android.migym.realm.model.RealmEvent;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class RealmFavoritesDao {

    RealmFavoritesDao() {
    }

    List<RealmEvent> getAllFavoritedEvents() {
        final Realm realm = Realm.getDefaultInstance();
        RealmQuery<RealmEvent> query = realm.where(RealmEvent.class);
        // The results are sorted ascending by start time in milliseconds, then copied from the
        // live results into a list.
        RealmResults<RealmEvent> result = query.equalTo("favorite", Boolean.TRUE).findAll().sort("startDateInMillis");
        return new ArrayList<>(result);
    }

    void deleteAllFavoriteEvents() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> {
                RealmQuery<RealmEvent> query = transactionRealm.where(RealmEvent.class);
                // Only events with the favourite flag set are removed, all in one transaction; the
                // try block closes the instance afterwards.
                RealmResults<RealmEvent> results = query.equalTo("favorite", Boolean.TRUE).findAll();
                results.deleteAllFromRealm();
            });
        }
    }

    /*
        Returns list of favorite user events from realm sorted by date and time.
     */
    ArrayList<RealmEvent> getUserFavoritedEvents(Context context) {
        // The query already orders by start time, and the list is sorted once more with the
        // comparator below before it is returned.
        final ArrayList<RealmEvent> arrayList_favoritedEvents = new ArrayList<>();
        final Realm realm = Realm.getDefaultInstance();
        RealmQuery<RealmEvent> query = realm.where(RealmEvent.class);
        RealmResults<RealmEvent> result = query.equalTo("favorite", Boolean.TRUE).findAll().sort("startDateInMillis");
        arrayList_favoritedEvents.addAll(new ArrayList<>(result));
        Collections.sort(arrayList_favoritedEvents, new Comparator<RealmEvent>() {
            public int compare(RealmEvent event_1, RealmEvent event_2) {
                return ("" + event_1.getStartDateInMillis()).compareTo("" + event_2.getStartDateInMillis());
            }
        });
        return arrayList_favoritedEvents;
    }

    RealmEvent getNextFavoritedEvent(Context context) {
        final Realm realm = Realm.getDefaultInstance();
        long currentTimeInMillis = System.currentTimeMillis();
        RealmQuery<RealmEvent> query = realm.where(RealmEvent.class);
        // The soonest favourite starting after now is returned.
        RealmResults<RealmEvent> results = query.equalTo("favorite", Boolean.TRUE).greaterThan("startDateInMillis", currentTimeInMillis).findAll().sort("startDateInMillis");
        // Returns null when no favourite event starts later than now.
        return results.isEmpty() ? null : results.get(0);
    }

    List<String> getAllFavoriteCategorySubcategoryList() {
        final Realm realm = Realm.getDefaultInstance();
        RealmQuery<RealmEvent> query = realm.where(RealmEvent.class);
        // The distinct over the category and subcategory pair keeps one event per combination
        // across all stored events, and the controller builds the list from those events.
        RealmResults<RealmEvent> results = query.distinct("category", "subcategory").findAll().sort("category");
        return RealmFavoritesController.getAllFavoriteCategorySubcategoryList(results);
    }

    List<String> getAllFavoriteInstructorList() {
        RealmQuery<RealmEvent> query = Realm.getDefaultInstance().where(RealmEvent.class);
        // One event per distinct instructor name across all stored events, sorted by name, goes to
        // the controller.
        RealmResults<RealmEvent> results = query.distinct("instructorName").findAll().sort("instructorName");
        return RealmFavoritesController.getAllFavoriteInstructorList(results);
    }

    String getFavoriteEventLocationName(RealmEvent event) {
        return RealmFavoritesController.getFavoriteEventLocationName(event);
    }

    ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> events){
        // The controller works out the separators from the list it is given; no query is run here.
        return RealmFavoritesController.getFavoriteDateSeperators(events);
    }
}
