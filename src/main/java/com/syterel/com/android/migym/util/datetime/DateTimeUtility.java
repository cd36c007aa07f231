package com.syterel.com.android.migym.util.datetime;

import java.util.Date;

/**
 * Converts API dates to epoch milliseconds; the parsing is DateTimeUtil's.
 */
public class DateTimeUtility {

    /**
     * @param dateTime API date, for example "2024-03-15T18:00:00"
     * @return the date in milliseconds, or 0 when it is empty or can't be read (0 means no date)
     */
    public static long getMillisecondsFromDateTimeString(String dateTime) {
        // The time zone is applied by DateTimeUtil when it parses; getTime() adds none and counts
        // from the epoch in UTC.
        Date date = DateTimeUtil.getDateFromDateString(dateTime);
        return date == null ? 0L : date.getTime();
    }
}
