/*
 * Collects the table name and every column name for stored class or session events as public
 * static final strings. Being compile-time constants, their values are copied into each class that
 * uses them, so a changed literal only reaches those classes once they are recompiled. Blank lines
 * split the constants into general event data, instructor details, and booking and capacity
 * figures.
 */
package com.syterel.com.android.migym.realm.dbhelper;

public class RealmEventDBHelper {
    public static final String TABLE_NAME = "RealmEvent";

    /**
     * Two identifiers are declared: uniqueId and eventId are separate values, so neither one
     * stands in for the other.
     */
    public static final String COLUMN_NAME_UNIQUE_ID = "uniqueId";
    public static final String COLUMN_NAME_EVENT_ID = "eventId";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_EVENT_DESCRIPTION = "eventDescription";
    public static final String COLUMN_NAME_CATEGORY = "category";
    public static final String COLUMN_NAME_SUB_CATEGORY = "subcategory";
    public static final String COLUMN_NAME_START_DATE = "startDate";
    /**
     * The start moment has three columns: startDate, startDateInDb, and startDateInMillis further
     * down. A caller must choose the one that fits the form it stores or compares.
     */
    public static final String COLUMN_NAME_START_DATE_IN_DB = "startDateInDb";
    /**
     * The constant's value is "endDate". It sits next to endDateInDb, the same way startDate sits
     * next to startDateInDb.
     */
    public static final String COLUMN_NAME_EVENT_DATE = "endDate";
    public static final String COLUMN_NAME_END_DATE_IN_DB = "endDateInDb";
    public static final String COLUMN_NAME_START_TIME = "startTime";
    public static final String COLUMN_NAME_LOCATION_SHORT_NAME = "locationShortName";
    public static final String COLUMN_NAME_SITE_NAME = "siteName";
    public static final String COLUMN_NAME_RESOURCE_NAME = "resourceName";
    /**
     * The short time zone label and the time zone id are two separate columns.
     */
    public static final String COLUMN_NAME_TIME_ZONE_SHORT = "timezoneShort";
    public static final String COLUMN_NAME_TIMEZONE_ID = "timezoneId";
    public static final String COLUMN_NAME_BOOKABLE = "bookable";
    public static final String COLUMN_NAME_BOOKABLE_START_DATE = "bookableStartDate";
    public static final String COLUMN_NAME_BOOKABLE_END_DATE = "bookableEndDate";
    public static final String COLUMN_NAME_CANCELLABLE = "cancellable";
    /**
     * Of the booking and cancel columns, only cancelling has an end-date column and no start-date
     * column. Booking has both a start and an end date.
     */
    public static final String COLUMN_NAME_CANCELLABLE_END_DATE = "cancellableEndDate";
    public static final String COLUMN_NAME_RESERVE_URL = "reserveUrl";
    public static final String COLUMN_NAME_IMAGE_URL = "imageURL";
    public static final String COLUMN_NAME_IMAGE_INFO_FILE_NAME = "imageInfoFileName";
    public static final String COLUMN_NAME_DAY_OF_WEEK = "dayOfWeek";
    public static final String COLUMN_NAME_SCOPE_ID = "scopeId";
    public static final String COLUMN_NAME_SITE_ID = "siteId";
    public static final String COLUMN_NAME_MY_BOOKING_ID = "myBookingId";
    public static final String COLUMN_NAME_FAVORITE = "favorite";
    public static final String COLUMN_NAME_GYM_ID = "gymId";
    public static final String COLUMN_NAME_LOCATION_FULL_NAME = "locationFullName";
    public static final String COLUMN_NAME_CHILD_CARE = "childcare";
    public static final String COLUMN_NAME_HIDE_FULL_SESSIONS = "hideFullSessions";
    public static final String COLUMN_NAME_CLASS_VIDEO_URL = "classVideoUrl";
    public static final String COLUMN_NAME_INSTRUCTOR_NAME = "instructorName";

    /**
     * This block covers instructor details beyond the name declared just above it: picture, phone,
     * description, and a flag for whether a bio exists.
     */
    public static final String COLUMN_NAME_INSTRUCTOR_PICTURE_URL = "instructorPictureUrl";
    public static final String COLUMN_NAME_INSTRUCTOR_PHONE = "instructorPhone";
    public static final String COLUMN_NAME_INSTRUCTOR_DESCRIPTION = "instructorDescription";
    public static final String COLUMN_NAME_INSTRUCTOR_BIO_EXIST = "instructorBioExist";

    public static final String COLUMN_NAME_PRICE = "price";
    /**
     * The available and total slot counts are two separate columns. Any figure such as slots taken
     * has to be computed from both.
     */
    public static final String COLUMN_NAME_SLOTS_AVAILABLE = "slotsAvailable";
    public static final String COLUMN_NAME_SLOTS_TOTAL = "slotsTotal";
    public static final String COLUMN_NAME_MORE_INFO_URL = "moreInfoUrl";
    public static final String COLUMN_NAME_EVENT_BOOKING_STATUS = "eventBookingStatus";
    public static final String COLUMN_NAME_SITE_ALLOWS_SELF_REGISTRATION = "siteAllowsSelfRegistration";
    public static final String COLUMN_NAME_START_DATE_IN_MILLIS = "startDateInMillis";
}
