package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmEvent;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Derives the lists the favourites screens show: the classes and instructors to choose from, the
 * location of each favourite event and where a new day starts in the favourites list.
 */
public class RealmFavoritesController {

    /**
     * Package-private, since the class only offers static methods.
     */
    RealmFavoritesController() {}

    /**
     * Returns each class once, as the category followed by a newline and the subcategory, the
     * form in which favourite classes are stored.
     */
    public static List<String> getAllFavoriteCategorySubcategoryList(RealmResults<RealmEvent> events) {
        // The stored favourite classes have this same form, so the two must keep matching.
        return RealmEventController.getEventCategoriesAndSubCategoriesByActivity(events);
    }

    /**
     * Returns each instructor name once, in the order of the results.
     */
    public static List<String> getAllFavoriteInstructorList(RealmResults<RealmEvent> events) {
        return RealmEventController.getEventCategoriesByInstructor(events);
    }

    /**
     * Favourites mix the events of several gyms, so the gym's name comes first; the event's own
     * location name is used when the gym is not stored.
     */
    public static String getFavoriteEventLocationName(RealmEvent event) {
        // This takes names in the reverse order of RealmEventController.getEventLocationName.
        String gymName = RealmGymController.getSelectedGymName(event.getGymId());
        if (gymName != null && !gymName.isEmpty()) {
            return gymName;
        }
        return event.getLocationFullName();
    }

    /**
     * Returns the positions in the list, sorted by start, at which a new day begins; the first
     * event always starts one. Days are taken in the device's time zone.
     */
    public static ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> events) {
        ArrayList<Integer> dateSeperators = new ArrayList<>();
        Calendar previousDay = null;
        // Only neighbours are compared, so unsorted input can give one day several separators. An
        // empty list gives no separators.
        for (int i = 0; i < events.size(); i++) {
            // A new Calendar is needed each time, because previousDay keeps the one from the last
            // step.
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(events.get(i).getStartDateInMillis());
            // The same day of the year recurs every year, so the year is compared too.
            if (previousDay == null || day.get(Calendar.YEAR) != previousDay.get(Calendar.YEAR)
                    || day.get(Calendar.DAY_OF_YEAR) != previousDay.get(Calendar.DAY_OF_YEAR)) {
                dateSeperators.add(i);
            }
            previousDay = day;
        }
        return dateSeperators;
    }
}
