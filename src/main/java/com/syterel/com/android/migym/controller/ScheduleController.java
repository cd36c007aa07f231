package com.syterel.com.android.migym.controller;

import android.os.Parcelable;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Schedule rules (cancelled, updated and wait-list classes) and the data of the schedule tabs: the
 * headers of a tab and the events under each header, read from the stored events.
 * <p>
 * The schedule tab type is the ordinal of the tab's {@link GymConstants.ScheduleCategory}: the
 * activity tab groups the events by category and subcategory, the instructor tab by instructor
 * and the resource tab by resource.
 */
public class ScheduleController {

    /**
     * A cancelled class comes with this prefix on its title, for example "*Canceled-Yoga".
     */
    private static final String CANCELED_TITLE_PREFIX = "*Canceled-";
    /**
     * An updated class comes with this one character marker before its title, for example "*Yoga".
     */
    private static final String UPDATED_TITLE_MARKER = "*";
    /**
     * Booking statuses are compared ignoring case, so "waitlisted" matches too.
     */
    private static final String STATUS_WAITLISTED = "WAITLISTED";
    private static final String STATUS_WAITLIST_AVAILABLE = "WAITLIST_AVAILABLE";

    /**
     * Scroll state of each tab's list, by category name. It is kept for the life of the app,
     * because the schedule screen is closed when a class opens and built again on the way back.
     */
    private static final Map<String, Parcelable> expandableListViewScrollStates = new HashMap<>();

    public ScheduleController() {
    }

    public static boolean isEventCanceled(String title) {
        // A null title is neither cancelled nor updated.
        return title != null && title.startsWith(CANCELED_TITLE_PREFIX);
    }

    /**
     * A cancelled title also starts with the marker, but counts as cancelled, not updated.
     */
    public static boolean isEventUpdated(String title) {
        // "*Canceled-Yoga" is cancelled, "*Yoga" is updated, "Yoga" is neither.
        return title != null && title.startsWith(UPDATED_TITLE_MARKER) && !isEventCanceled(title);
    }

    /**
     * The wait list applies to a member already on it, and to a full bookable class offering it
     * while its booking window is open. A bound of 0 leaves that side of the window open.
     *
     * @param openSlots           spots still free
     * @param bookableStartMillis start of the booking window, 0 when none
     * @param bookableEndMillis   end of the booking window, 0 when none
     * @param isBookable          the class can be booked
     * @param bookingStatus       the event's booking status
     */
    public static boolean isEventWaitListAvailable(int openSlots, long bookableStartMillis, long bookableEndMillis,
                                                   boolean isBookable, String bookingStatus) {
        // A member already on the wait list keeps it, whatever the slots, the window or the
        // bookable flag.
        if (STATUS_WAITLISTED.equalsIgnoreCase(bookingStatus)) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Both bounds are inclusive. With start 1000 and end 2000, times 1000 to 2000 are inside,
        // and 0 and 0 means always inside.
        boolean isInsideBookingWindow = (bookableStartMillis == 0 || bookableStartMillis <= currentTimeMillis)
                && (bookableEndMillis == 0 || currentTimeMillis <= bookableEndMillis);
        // openSlots <= 0 also lets a negative slot count through as full.
        return STATUS_WAITLIST_AVAILABLE.equalsIgnoreCase(bookingStatus) && isBookable && openSlots <= 0
                && isInsideBookingWindow;
    }

    /**
     * Returns the headers of a schedule tab for the gym: its event categories (each with its
     * subcategory after a newline, when it has one), its instructors or its resources, each once.
     *
     * @param gymId           gym whose stored events are read
     * @param categoryName    title of the tab
     * @param scheduleTabType ordinal of the tab's ScheduleCategory
     */
    public List<String> getSubcategoriesForCategory(String gymId, String categoryName, int scheduleTabType) {
        RealmMasterDao realmMasterDao = RealmMasterDao.getInstance();
        // A tab type outside 0..2 throws ArrayIndexOutOfBoundsException. ACTIVITY takes the
        // default branch.
        switch (GymConstants.ScheduleCategory.values()[scheduleTabType]) {
            case INSTRUCTOR:
                return realmMasterDao.getEventCategoriesByInstructor(gymId);
            case RESOURCE:
                return realmMasterDao.getEventCategoriesByResource(gymId);
            default:
                return realmMasterDao.getEventCategoriesAndSubCategoriesByActivity(gymId);
        }
    }

    /**
     * Returns the events under one header of a schedule tab, sorted by start date.
     *
     * @param gymId           gym whose stored events are read
     * @param subCategory     the header, as getSubcategoriesForCategory gives it
     * @param categoryName    title of the tab
     * @param scheduleTabType ordinal of the tab's ScheduleCategory
     */
    public List<RealmEvent> getEventsBySubcategoryAndCategory(String gymId, String subCategory, String categoryName,
                                                              int scheduleTabType) {
        RealmMasterDao realmMasterDao = RealmMasterDao.getInstance();
        // subCategory must come from getSubcategoriesForCategory with the same tab type. An
        // activity header holds the subcategory after a newline.
        switch (GymConstants.ScheduleCategory.values()[scheduleTabType]) {
            case INSTRUCTOR:
                return realmMasterDao.getEventsWithInstructorName(gymId, subCategory);
            case RESOURCE:
                return realmMasterDao.getEventsWithResourceName(gymId, subCategory);
            default:
                return realmMasterDao.getEventsWithActivityCategoryAndSubcategoryName(gymId, subCategory);
        }
    }

    public void setExpandableListViewScrollState(String categoryName, Parcelable state) {
        // A later state for the same category replaces the earlier one. A null state is stored as
        // well.
        expandableListViewScrollStates.put(categoryName, state);
    }

    /**
     * @return the scroll state saved for the tab, or null when none
     */
    public Parcelable getExpandableListViewScrollState(String categoryName) {
        return expandableListViewScrollStates.get(categoryName);
    }
}
