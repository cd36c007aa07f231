/*
 * Holds one booking read from a JSON object: the constructor copies every field once through the
 * lenient opt getters, and the getters only hand those values back, so an instance never changes
 * after it is built. BookingsFragment builds one for each element of the answer's bookings array.
 */
package com.syterel.com.android.migym.reservationflow.model;

import com.syterel.com.android.migym.realm.dbhelper.RealmEventDBHelper;

import org.json.JSONObject;

/**
 * One booking of the member, as the bookings API lists it. The keys are those of an event of the
 * events API.
 */
public class ReservationModel {
    private final String eventId;
    private final String gymResultId;
    private final String title;
    private final String resourceName;
    private final String siteName;
    private final String startTimeUTC;
    private final String endTimeUTC;
    private final boolean bookable;
    private final boolean cancellable;
    private final double price;
    private final String eventBookingStatus;

    /**
     * A missing key never throws here: optString gives an empty string and optBoolean gives false,
     * so a booking without a cancellable key reads as not cancellable. The object itself must be
     * non-null.
     */
    public ReservationModel(JSONObject booking) {
        eventId = booking.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_ID);
        gymResultId = booking.optString(RealmEventDBHelper.COLUMN_NAME_GYM_ID);
        title = booking.optString(RealmEventDBHelper.COLUMN_NAME_TITLE);
        resourceName = booking.optString(RealmEventDBHelper.COLUMN_NAME_RESOURCE_NAME);
        siteName = booking.optString(RealmEventDBHelper.COLUMN_NAME_SITE_NAME);
        startTimeUTC = booking.optString(RealmEventDBHelper.COLUMN_NAME_START_DATE);
        // The end time comes from the key named COLUMN_NAME_EVENT_DATE, the same key
        // BookingDetailsService reads as endDate.
        endTimeUTC = booking.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_DATE);
        bookable = booking.optBoolean(RealmEventDBHelper.COLUMN_NAME_BOOKABLE);
        cancellable = booking.optBoolean(RealmEventDBHelper.COLUMN_NAME_CANCELLABLE);
        // A missing price is a free class, as in the events list.
        price = booking.optDouble(RealmEventDBHelper.COLUMN_NAME_PRICE, 0);
        eventBookingStatus = booking.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_BOOKING_STATUS);
    }

    public String getEventId() {
        return eventId;
    }

    public String getGymResultId() {
        return gymResultId;
    }

    public String getTitle() {
        return title;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getSiteName() {
        return siteName;
    }

    /**
     * This is the raw string of the answer; it is not parsed to a date here.
     */
    public String getStartTimeUTC() {
        return startTimeUTC;
    }

    public String getEndTimeUTC() {
        return endTimeUTC;
    }

    public boolean isBookable() {
        return bookable;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public double getPrice() {
        return price;
    }

    public String getEventBookingStatus() {
        return eventBookingStatus;
    }
}
