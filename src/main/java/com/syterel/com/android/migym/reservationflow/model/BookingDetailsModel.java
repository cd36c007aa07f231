package com.syterel.com.android.migym.reservationflow.model;

import com.syterel.com.android.migym.util.datetime.DateTimeUtil;

import java.util.Date;

/**
 * One class as the details page shows it: copied from the stored event, or read from the event
 * details API, whose answer also gives the ids used to book, cancel and wait list it
 * (cmsEventId, gymResultId). statusMessage is set only when the API reports a problem.
 */
public class BookingDetailsModel {
    public String cmsEventId;
    public String gymResultId;
    public String className;
    public String description;
    public String category;
    public String subCategory;
    /**
     * Start and end keep the API strings; getStartingDate turns one into a Date.
     */
    public String startDate;
    public String endDate;
    public String timezoneShort;
    public String resourceName;
    public boolean bookable;
    public String bookableStartDate;
    public String bookableEndDate;
    public boolean isCancellable;
    public String cancellableEndDate;
    public String bookingStatus;
    public int slotsTotal;
    /**
     * When read from the API, a missing count reads as 0, the same as a full class.
     */
    public int slotsAvailable;
    public double price;
    public String reserveUrl;
    public String moreInfoUrl;
    public String instructorName;
    public String instructorDescription;
    public String instructorPhone;
    public String instructorPictureURL;
    public boolean isInstructorBioExist;
    /**
     * Read from the API, a missing code or string gives "", not null.
     */
    public String statusCode;
    public String statusMessage;
    public boolean isErrorResponse;

    /**
     * @return the date of an API date string, null when it can't be read
     */
    public Date getStartingDate(String startDate) {
        return DateTimeUtil.getDateFromDateString(startDate);
    }
}
