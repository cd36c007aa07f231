package com.syterel.com.android.migym.util.datetime;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.syterel.com.migym.memberme.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time parsing and formatting for schedule events and bookings.
 *
 * The API sends dates as "yyyy-MM-dd'T'HH:mm:ss" (seconds or a fraction may be left out, a space
 * may stand for the T, and a date may come alone). Event dates are the gym's wall-clock time and
 * are read in the device time zone, so they are shown unchanged; a booking's start and end come in
 * the same form, since a booking is matched to its stored event by its start. A trailing "Z" marks
 * UTC, which is shown in the device time zone.
 *
 * The schedule time of an event (RealmEvent.startTime, the time filters) is "HH:mm", which sorts
 * as text. Times are shown in the device's format, "h:mm a" or "HH:mm" when it uses 24 hours.
 */
public class DateTimeUtil {

    /**
     * Order matters: parse reads a prefix, so with "yyyy-MM-dd" first "2024-03-15T18:00:00" would
     * parse and lose its time. Longer patterns come first.
     */
    private static final String[] API_DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };
    private static final String SCHEDULE_TIME_FORMAT = "HH:mm";
    private static final String TIME_FORMAT_12_HOURS = "h:mm a";
    private static final String START_DATE_FORMAT = "EEE, MMM d";
    private static final String BOOKING_DATE_FORMAT = "EEEE, MMMM d";
    private static final String END_TIME_STYLE_TIME = "time";

    /**
     * Parses an API date.
     *
     * @param date date in an API format, for example "2024-03-15T18:00:00"
     * @return the date, or null when the text is null, empty or not a date
     */
    public static Date getDateFromDateString(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String text = date.trim();
        for (String pattern : API_DATE_FORMATS) {
            // A new format per pattern and call, because SimpleDateFormat keeps state and the time
            // zone is set per text.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient, so "2024-02-30" fails instead of rolling over to 1 March.
            format.setLenient(false);
            // Only a trailing Z switches to UTC; any other text is read in the device time zone.
            if (text.endsWith("Z")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                // Text after the pattern (a fraction of a second, the Z) is left unread.
                return format.parse(text);
            } catch (ParseException e) {
                // Tries the next pattern.
            }
        }
        return null;
    }

    /**
     * @return true when the date is after now; false for null
     */
    public static boolean isFutureDate(Date date) {
        // Strictly after: a date equal to now counts as past.
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /**
     * @return the schedule time ("HH:mm") of an API date, for example "18:00"; "" when it can't
     * be read
     */
    public static String getTimeString(String dateTime, Context context) {
        Date date = getDateFromDateString(dateTime);
        // Locale.US keeps ASCII digits, so the text sorts as a time.
        return date == null ? "" : new SimpleDateFormat(SCHEDULE_TIME_FORMAT, Locale.US).format(date);
    }

    /**
     * Shows a schedule time in the device's time format: "18:00" becomes "6:00 PM" on a 12-hour
     * device. A time already in "h:mm a" or a whole API date is read too; other text is returned
     * as it is.
     */
    public static String convertScheduleTimeToCurrentDeviceTimeFormat(String scheduleTime, Context context) {
        // Full API dates are tried first, then "h:mm a", then "HH:mm"; "18:00" fails the 12-hour
        // pattern because 18 is out of its range and the AM/PM marker is missing.
        Date date = getDateFromDateString(scheduleTime);
        if (date == null) {
            date = parseTime(scheduleTime, TIME_FORMAT_12_HOURS);
        }
        if (date == null) {
            date = parseTime(scheduleTime, SCHEDULE_TIME_FORMAT);
        }
        return date == null ? scheduleTime : formatDeviceTime(date, context);
    }

    /**
     * @return the time of an API date in the device's time format, for example "6:00 PM"; "" when
     * it can't be read
     */
    public static String getTimeFromDateTimeString(String dateTime, Context context) {
        Date date = getDateFromDateString(dateTime);
        return date == null ? "" : formatDeviceTime(date, context);
    }

    /**
     * @return the date of an event start, for example "Fri, Mar 15"; "" when it can't be read
     */
    public static String getStartDate(String dateTime, Context context) {
        return formatDate(dateTime, START_DATE_FORMAT);
    }

    /**
     * @return the date of a booking, for example "Friday, March 15"; "" when it can't be read
     */
    public static String getBookingDate(String dateTime, Context context) {
        return formatDate(dateTime, BOOKING_DATE_FORMAT);
    }

    /**
     * Text for the length of an event. With the "time" end time style it gives the end time, for
     * example "Ends at 7:00 PM", followed by the time zone unless short; with any other style the
     * duration, for example "45 min", "1 hr" or "1 hr 30 min".
     *
     * @param startDate    API start date
     * @param endDate      API end date
     * @param timeZone     short time zone name shown after the end time, may be empty
     * @param isShort      true in lists, where the time zone is left out
     * @param endTimeStyle the location's event end time style
     * @return the text, or "" when a date can't be read or the end is not after the start
     */
    public static String getEventDuration(String startDate, String endDate, String timeZone, boolean isShort,
                                          String endTimeStyle, Context context) {
        Date start = getDateFromDateString(startDate);
        Date end = getDateFromDateString(endDate);
        // An end equal to the start also gives "".
        if (start == null || end == null || !end.after(start)) {
            return "";
        }
        // The style is matched ignoring case.
        if (END_TIME_STYLE_TIME.equalsIgnoreCase(endTimeStyle)) {
            String endTime = context.getString(R.string.event_end_time, formatDeviceTime(end, context));
            if (!isShort && !TextUtils.isEmpty(timeZone)) {
                endTime = endTime + " " + timeZone;
            }
            return endTime;
        }
        // Whole minutes, seconds dropped: 18:00 to 19:30 gives 90, then 1 hr and 30 min; 60 gives
        // "1 hr" and 45 gives "45 min".
        long minutes = (end.getTime() - start.getTime()) / 60000;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return context.getString(R.string.event_duration_minutes, minutes);
        }
        String duration = context.getString(R.string.event_duration_hours, hours);
        if (minutes > 0) {
            duration = duration + " " + context.getString(R.string.event_duration_minutes, minutes);
        }
        return duration;
    }

    private static Date parseTime(String time, String pattern) {
        // Locale.US so "AM" and "PM" are matched in English whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String formatDeviceTime(Date date, Context context) {
        String pattern = DateFormat.is24HourFormat(context) ? SCHEDULE_TIME_FORMAT : TIME_FORMAT_12_HOURS;
        // The device locale, so AM and PM markers are shown in the device language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String formatDate(String dateTime, String pattern) {
        Date date = getDateFromDateString(dateTime);
        // Day and month names are in the device language.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
