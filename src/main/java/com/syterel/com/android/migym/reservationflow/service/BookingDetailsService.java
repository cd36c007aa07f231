/*
 * Fetches one event for the member with a GET and maps every field of the JSON answer onto a
 * BookingDetailsModel for the observers. getTheEventDetails builds the URL with the gym's stored
 * auth token and hands the request to a network service. The handler made once in the constructor
 * parses the answer, calls getBookingDetailsFromJson and passes the result on. Only parsing the
 * answer can fail, because the mapping uses has and the opt getters, which never throw. Observers
 * therefore get either null or a fully mapped model.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dbhelper.RealmEventDBHelper;
import com.syterel.com.android.migym.reservationflow.model.BookingDetailsModel;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one class as the logged in member sees it (its booking status for the member, its spots)
 * and notifies the observers with a {@link BookingDetailsModel}, or with null when the answer
 * can't be read.
 */
public class BookingDetailsService extends Observable {

    private final Context context;
    private final BookingDetailsHandler bookingDetailsHandler;

    public BookingDetailsService(Context context) {
        this.context = context;
        this.bookingDetailsHandler = new BookingDetailsHandler();
    }

    public void getTheEventDetails(String eventId, String gymId) {
        // The event id comes before the gym id, in the order of the placeholders of
        // API_EVENT_DETAILS. The book and cancel URLs take the gym id first.
        String eventDetailsApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_EVENT_DETAILS, eventId, gymId)
                + ApiConstants.API_PARAM_AUTH_KEY + Preferences.getAuthToken(context, gymId);

        MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(eventDetailsApi, context, false, false, false, true);
        mindbodyNetworkService.addObserver(bookingDetailsHandler);
        // This request is a GET, since it only reads; the booking calls use POST and DELETE.
        mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
    }

    /**
     * The answer is the event with the keys of the events API; the event and gym ids it gives are
     * the ones the booking calls use.
     */
    private BookingDetailsModel getBookingDetailsFromJson(JSONObject event) {
        BookingDetailsModel bookingDetails = new BookingDetailsModel();
        // The error flag is set only by the presence of the error key, whatever its value is.
        bookingDetails.isErrorResponse = event.has(APIErrorManager.API_RESPONSE_ERROR);
        // Missing keys map to defaults rather than failing: optString gives an empty string,
        // optBoolean gives false and optInt gives zero. So an error answer that lacks the event
        // still yields a model with empty fields and zero spots.
        bookingDetails.statusCode = event.optString(APIErrorManager.STATUS_CODE);
        // Left null on a good answer: the details page reads any status message as a problem.
        bookingDetails.statusMessage = event.has(APIErrorManager.STATUS_MESSAGE) ? event.optString(APIErrorManager.STATUS_MESSAGE) : null;
        bookingDetails.cmsEventId = event.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_ID);
        bookingDetails.gymResultId = event.optString(RealmEventDBHelper.COLUMN_NAME_GYM_ID);
        bookingDetails.className = event.optString(RealmEventDBHelper.COLUMN_NAME_TITLE);
        bookingDetails.description = event.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_DESCRIPTION);
        bookingDetails.category = event.optString(RealmEventDBHelper.COLUMN_NAME_CATEGORY);
        bookingDetails.subCategory = event.optString(RealmEventDBHelper.COLUMN_NAME_SUB_CATEGORY);
        // Dates stay as the answer's strings; BookingDetailsModel.getStartingDate parses one on
        // demand and gives null when it can't.
        bookingDetails.startDate = event.optString(RealmEventDBHelper.COLUMN_NAME_START_DATE);
        bookingDetails.endDate = event.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_DATE);
        bookingDetails.timezoneShort = event.optString(RealmEventDBHelper.COLUMN_NAME_TIME_ZONE_SHORT);
        bookingDetails.resourceName = event.optString(RealmEventDBHelper.COLUMN_NAME_RESOURCE_NAME);
        bookingDetails.bookable = event.optBoolean(RealmEventDBHelper.COLUMN_NAME_BOOKABLE);
        bookingDetails.bookableStartDate = event.optString(RealmEventDBHelper.COLUMN_NAME_BOOKABLE_START_DATE);
        bookingDetails.bookableEndDate = event.optString(RealmEventDBHelper.COLUMN_NAME_BOOKABLE_END_DATE);
        bookingDetails.isCancellable = event.optBoolean(RealmEventDBHelper.COLUMN_NAME_CANCELLABLE);
        bookingDetails.cancellableEndDate = event.optString(RealmEventDBHelper.COLUMN_NAME_CANCELLABLE_END_DATE);
        bookingDetails.bookingStatus = event.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_BOOKING_STATUS);
        // Spots are plain ints read as given. For example, slotsTotal 20 and slotsAvailable 0 come
        // through unchanged, and a missing count reads as 0.
        bookingDetails.slotsTotal = event.optInt(RealmEventDBHelper.COLUMN_NAME_SLOTS_TOTAL);
        bookingDetails.slotsAvailable = event.optInt(RealmEventDBHelper.COLUMN_NAME_SLOTS_AVAILABLE);
        // A missing price is a free class.
        bookingDetails.price = event.optDouble(RealmEventDBHelper.COLUMN_NAME_PRICE, 0);
        bookingDetails.reserveUrl = event.optString(RealmEventDBHelper.COLUMN_NAME_RESERVE_URL);
        bookingDetails.moreInfoUrl = event.optString(RealmEventDBHelper.COLUMN_NAME_MORE_INFO_URL);
        bookingDetails.instructorName = event.optString(RealmEventDBHelper.COLUMN_NAME_INSTRUCTOR_NAME);
        bookingDetails.instructorDescription = event.optString(RealmEventDBHelper.COLUMN_NAME_INSTRUCTOR_DESCRIPTION);
        bookingDetails.instructorPhone = event.optString(RealmEventDBHelper.COLUMN_NAME_INSTRUCTOR_PHONE);
        bookingDetails.instructorPictureURL = event.optString(RealmEventDBHelper.COLUMN_NAME_INSTRUCTOR_PICTURE_URL);
        bookingDetails.isInstructorBioExist = event.optBoolean(RealmEventDBHelper.COLUMN_NAME_INSTRUCTOR_BIO_EXIST);
        return bookingDetails;
    }

    class BookingDetailsHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            BookingDetailsModel bookingDetails = null;
            try {
                // A non-JSON answer throws here before any model exists, so bookingDetails stays
                // null and that null is what the observers receive.
                bookingDetails = getBookingDetailsFromJson(new JSONObject(arg.toString()));
            } catch (JSONException e) {
                LogUtil.d("Booking Details Error", e.toString());
            }
            // setChanged is required because Observable only notifies after it; clearChanged then
            // leaves the flag reset for the next answer.
            setChanged();
            notifyObservers(bookingDetails);
            clearChanged();
        }
    }
}
