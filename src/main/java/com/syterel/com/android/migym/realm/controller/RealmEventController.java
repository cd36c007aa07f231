package com.syterel.com.android.migym.realm.controller;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dbhelper.RealmEventDBHelper;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtility;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the events response into events, and derives the category, instructor, resource and time
 * filter lists the schedule tabs show.
 */
public class RealmEventController {
    /**
     * Key of the events array in the API response.
     */
    private static final String JSON_ARRAY_EVENTS = "events";
    /**
     * Same text as JSON_ARRAY_EVENTS, but this is a key of the stored My Schedule map, not of the
     * response.
     */
    private static final String MY_SCHEDULE_EVENTS = "events";
    private static final String MY_SCHEDULE_INSTRUCTORS = "instructors";

    RealmEventController() {}

    /**
     * Function to parse the JSON string and return the list of Event Object List
     *
     * @param jsonString        JSON string returned by the API
     * @param context           context to read the favourites settings and format the start time
     * @param favoritedGymIds   ids of the favourite gyms whose events were asked for
     * @return ArrayList<RealmObject> return the list of RealmEvent objects
     */
    public static ArrayList<RealmObject> getEventObjectListFromJson(String jsonString, Context context, ArrayList<String> favoritedGymIds) {
        // Never null; malformed JSON is caught below and gives the events parsed so far, or none.
        ArrayList<RealmObject> eventsList = new ArrayList<>();
        // Favourite classes are kept as the category, plus a newline and the subcategory, and
        // favourite instructors by name, as ClassDetailsFragment stores them.
        List<String> favoriteEvents = new ArrayList<>();
        List<String> favoriteInstructors = new ArrayList<>();
        // Without saved settings, both lists stay empty, so no event is marked as favourite.
        if (Preferences.doesMyScheduleSettingsExist(context)) {
            Map<String, String[]> map = Preferences.getMyScheduleObjects(context);
            if (map != null) {
                if (map.containsKey(MY_SCHEDULE_EVENTS)) {
                    // The stored array is wrapped as a list; it is only read, through contains.
                    favoriteEvents = Arrays.asList(map.get(MY_SCHEDULE_EVENTS));
                }
                if (map.containsKey(MY_SCHEDULE_INSTRUCTORS)) {
                    favoriteInstructors = Arrays.asList(map.get(MY_SCHEDULE_INSTRUCTORS));
                }
            }
        }
        try {
            JSONObject jsonObjectEvents = new JSONObject(jsonString);
            if (jsonObjectEvents.has(JSON_ARRAY_EVENTS)) {
                JSONArray jsonArrayEvents = jsonObjectEvents.getJSONArray(JSON_ARRAY_EVENTS);
                // If an entry is not an object, the loop stops, and the events read before it are
                // still returned.
                for (int i = 0; i < jsonArrayEvents.length(); i++) {
                    JSONObject jsonObject = jsonArrayEvents.getJSONObject(i);
                    RealmEvent event = new RealmEvent();
                    event.setEventId(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_ID));
                    event.setGymId(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_GYM_ID));
                    event.setTitle(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_TITLE));
                    event.setEventDescription(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_DESCRIPTION));
                    event.setCategory(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_CATEGORY));
                    event.setSubcategory(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_SUB_CATEGORY));

                    // The dates are kept as sent, and copied to the "InDb" fields; the start time
                    // of day and the start in milliseconds are derived from the start date.
                    String startDate = jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_START_DATE);
                    // The end date is read from the event date column.
                    String endDate = jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_DATE);
                    event.setStartDate(startDate);
                    event.setStartDateInDb(startDate);
                    event.setEndDate(endDate);
                    event.setEndDateInDb(endDate);
                    // The start time is derived text, so it needs the context; the filter lists
                    // compare this exact text.
                    event.setStartTime(DateTimeUtil.getTimeString(startDate, context));
                    // Favourites use this value to sort and to split the list into days.
                    event.setStartDateInMillis(DateTimeUtility.getMillisecondsFromDateTimeString(startDate));

                    event.setLocationShortName(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_LOCATION_SHORT_NAME));
                    event.setLocationFullName(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_LOCATION_FULL_NAME));
                    event.setSiteName(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_SITE_NAME));
                    event.setSiteId(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_SITE_ID));
                    event.setScopeId(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_SCOPE_ID));
                    event.setResourceName(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_RESOURCE_NAME));
                    event.setTimezoneShort(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_TIME_ZONE_SHORT));
                    event.setTimezoneId(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_TIMEZONE_ID));
                    event.setDayOfWeek(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_DAY_OF_WEEK));
                    event.setBookable(jsonObject.optBoolean(RealmEventDBHelper.COLUMN_NAME_BOOKABLE));
                    event.setBookableStartDate(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_BOOKABLE_START_DATE));
                    event.setBookableEndDate(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_BOOKABLE_END_DATE));
                    event.setCancellable(jsonObject.optBoolean(RealmEventDBHelper.COLUMN_NAME_CANCELLABLE));
                    event.setCancellableEndDate(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_CANCELLABLE_END_DATE));
                    event.setReserveUrl(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_RESERVE_URL));
                    event.setMoreInfoUrl(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_MORE_INFO_URL));
                    event.setImageURL(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_IMAGE_URL));
                    event.setImageInfoFileName(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_IMAGE_INFO_FILE_NAME));
                    event.setClassVideoUrl(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_CLASS_VIDEO_URL));
                    event.setMyBookingId(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_MY_BOOKING_ID));
                    event.setChildcare(jsonObject.optBoolean(RealmEventDBHelper.COLUMN_NAME_CHILD_CARE));
                    event.setHideFullSessions(jsonObject.optBoolean(RealmEventDBHelper.COLUMN_NAME_HIDE_FULL_SESSIONS));
                    event.setSiteAllowsSelfRegistration(jsonObject.optBoolean(RealmEventDBHelper.COLUMN_NAME_SITE_ALLOWS_SELF_REGISTRATION));
                    event.setInstructorName(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_INSTRUCTOR_NAME));
                    event.setInstructorPictureUrl(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_INSTRUCTOR_PICTURE_URL));
                    event.setInstructorPhone(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_INSTRUCTOR_PHONE));
                    event.setInstructorDescription(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_INSTRUCTOR_DESCRIPTION));
                    event.setInstructorBioExist(jsonObject.optBoolean(RealmEventDBHelper.COLUMN_NAME_INSTRUCTOR_BIO_EXIST));
                    // A missing price is a free class.
                    event.setPrice(jsonObject.optDouble(RealmEventDBHelper.COLUMN_NAME_PRICE, 0));
                    // Missing slot counts become 0.
                    event.setSlotsAvailable(jsonObject.optInt(RealmEventDBHelper.COLUMN_NAME_SLOTS_AVAILABLE));
                    event.setSlotsTotal(jsonObject.optInt(RealmEventDBHelper.COLUMN_NAME_SLOTS_TOTAL));
                    event.setEventBookingStatus(jsonObject.optString(RealmEventDBHelper.COLUMN_NAME_EVENT_BOOKING_STATUS));

                    // An event is a favourite when its gym is a favourite gym and its class or its
                    // instructor was marked as favourite.
                    event.setFavorite(favoritedGymIds.contains(event.getGymId())
                            && (favoriteEvents.contains(getCategoryAndSubcategory(event))
                            || favoriteInstructors.contains(event.getInstructorName())));
                    // Set last, since it is built from the gym id, event id and start date.
                    event.setUniqueId();
                    eventsList.add(event);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventsList;
    }

    /**
     * Returns each category once, in the order of the results.
     */
    public static List<String> getEventCategoriesByActivity(RealmResults<RealmEvent> events) {
        // Each event is checked against the list so far. null counts as a category once if any
        // event has none.
        List<String> categories = new ArrayList<>();
        for (RealmEvent event : events) {
            if (!categories.contains(event.getCategory())) {
                categories.add(event.getCategory());
            }
        }
        return categories;
    }

    /**
     * Returns each category and subcategory pair once, as the category followed by a newline and
     * the subcategory, or the category alone when the subcategory is empty.
     */
    public static List<String> getEventCategoriesAndSubCategoriesByActivity(RealmResults<RealmEvent> events) {
        List<String> categoriesAndSubcategories = new ArrayList<>();
        for (RealmEvent event : events) {
            // These strings have the same form as the stored favourite classes, so a choice made
            // from this list matches in getEventObjectListFromJson.
            String categoryAndSubcategory = getCategoryAndSubcategory(event);
            if (!categoriesAndSubcategories.contains(categoryAndSubcategory)) {
                categoriesAndSubcategories.add(categoryAndSubcategory);
            }
        }
        return categoriesAndSubcategories;
    }

    /**
     * Returns each instructor name once, in the order of the results.
     */
    public static List<String> getEventCategoriesByInstructor(RealmResults<RealmEvent> events) {
        List<String> instructorNames = new ArrayList<>();
        for (RealmEvent event : events) {
            // Names are compared exactly, so names that differ only in case or spacing are listed
            // separately.
            if (!instructorNames.contains(event.getInstructorName())) {
                instructorNames.add(event.getInstructorName());
            }
        }
        return instructorNames;
    }

    /**
     * Returns each resource name once, in the order of the results.
     */
    public static List<String> getEventCategoriesByResource(RealmResults<RealmEvent> events) {
        List<String> resourceNames = new ArrayList<>();
        for (RealmEvent event : events) {
            if (!resourceNames.contains(event.getResourceName())) {
                resourceNames.add(event.getResourceName());
            }
        }
        return resourceNames;
    }

    /**
     * The event's own location name, or the name of its stored gym when the event has none.
     */
    public static String getEventLocationName(RealmEvent event) {
        String locationFullName = event.getLocationFullName();
        // An empty name counts as missing, the same as null.
        if (locationFullName != null && !locationFullName.isEmpty()) {
            return locationFullName;
        }
        // Here the event's own name wins; getFavoriteEventLocationName takes the gym name first.
        return RealmGymController.getSelectedGymName(event.getGymId());
    }

    /**
     * Returns each start time of day once, in the order of the results.
     */
    public static List<String> getAllTimeFiltersList(RealmResults<RealmEvent> events) {
        List<String> timeFilters = new ArrayList<>();
        for (RealmEvent event : events) {
            // The list is not sorted. Times come in the order the events are found.
            if (!timeFilters.contains(event.getStartTime())) {
                timeFilters.add(event.getStartTime());
            }
        }
        return timeFilters;
    }

    /**
     * Builds the key a favourite class is stored under: the category, plus a newline and the
     * subcategory when there is one.
     */
    private static String getCategoryAndSubcategory(RealmEvent event) {
        String categoryAndSubcategory = event.getCategory();
        // For example, "Yoga" with "Flow" gives "Yoga\nFlow", and "Yoga" with an empty or null
        // subcategory gives "Yoga".
        if (event.getSubcategory() != null && !event.getSubcategory().equals("")) {
            categoryAndSubcategory = categoryAndSubcategory + "\n" + event.getSubcategory();
        }
        return categoryAndSubcategory;
    }
}
