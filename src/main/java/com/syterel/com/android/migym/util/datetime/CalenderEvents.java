package com.syterel.com.android.migym.util.datetime;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import java.util.Date;

/**
 * Adds a class to the phone's calendar: opens the calendar app's new event screen filled with
 * the class name, start and end, location and description, for the user to save.
 */
public class CalenderEvents {

    private final Context mContext;

    public CalenderEvents(Context context) {
        mContext = context;
    }

    /**
     * @param event         the class to add
     * @param isFromBooking whether the event was built from a booking of the bookings list; such
     *                      an event carries the same fields, so the entry is filled the same way
     */
    public void addToCalender(RealmEvent event, boolean isFromBooking) {
        // ACTION_INSERT only opens the calendar's editor; nothing is saved until the user saves
        // it.
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, event.getTitle());
        Date start = DateTimeUtil.getDateFromDateString(event.getStartDateInDb());
        Date end = DateTimeUtil.getDateFromDateString(event.getEndDateInDb());
        // A date that can't be read is left out, and the calendar app picks its own time.
        if (start != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getTime());
        }
        if (end != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTime());
        }
        // Left out when empty, so the calendar's location field stays blank and is not filled with
        // "".
        String location = RealmMasterDao.getInstance().getEventLocationName(event);
        if (!TextUtils.isEmpty(location)) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        }
        // The description is HTML; the calendar gets its plain text.
        String description = event.getEventDescription();
        if (!TextUtils.isEmpty(description)) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION,
                    HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim());
        }
        // Without a calendar app the exception is recorded and nothing is shown to the user.
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FirebaseController.recordException(e);
        }
    }
}
