/*
 * Checks how class times show in the schedule rows. Events are stored for gym 7 through the DAO,
 * and the schedule adapter binds them one after another into a single row holder. The setup stores
 * the three events. Each test then saves the chain features that pick the length style and reads
 * the rows under a 12-hour or 24-hour device setting, which must be set before the adapter binds.
 */
package com.syterel.com.android.migym.util.datetime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.EventByCategoryExpandableRecyclerAdapter;
import com.syterel.com.android.migym.adapters.viewholders.schedules.ExpandableEventHeaderModel;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Event dates as the schedule shows them: stored by RealmEventController with their "HH:mm" start
 * time, drawn in the schedule rows in the device's time format with the class length, and the
 * date on the first row of each day.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This feature turns on the length shown in each row. Both tests store it, and the second adds
     * the end time style.
     */
    private static final String DURATION_ON = "{\"featureName\":\"class_duration_enabled\",\"featureValue\":\"true\"}";

    /**
     * A plain activity serves as the adapter's context and as the parent of the row views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each event belongs to gym 7, the gym selected below, and carries a short timezone label.
     */
    private static String event(String id, String start, String end) {
        return "{\"eventId\":\"" + id + "\",\"gymId\":\"7\",\"startDate\":\""
                + start + "\",\"endDate\":\"" + end + "\",\"timezoneShort\":\"PDT\"}";
    }

    @Before
    public void storeTheGymsEvents() {
        Preferences.setSelectedGymIDInPreference(app, "7");
        // The third start is written with a space and no seconds, unlike the others. The rows
        // below still show its time, so the stored start is readable in that form too.
        RealmMasterDao.getInstance().saveAllEventsData("{\"events\":["
                + event("e1", "2030-05-01T18:30:00", "2030-05-01T19:15:00") + ","
                + event("e2", "2030-05-01T07:05:00", "2030-05-01T08:05:00") + ","
                + event("e3", "2030-05-02 06:00", "2030-05-02T07:30:00") + "]}", app, new ArrayList<>());
    }

    /**
     * The time, date (null when hidden) and length shown in each event row, in list order; one row
     * view is bound to each event in turn, as the list recycles it when scrolled.
     */
    private List<List<String>> rows(boolean is24Hours) {
        // The adapter reads the device's 12/24 setting while binding, so it has to be set before
        // any bind.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, is24Hours ? "24" : "12");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new EventByCategoryExpandableRecyclerAdapter(
                Collections.singletonList(new ExpandableEventHeaderModel("Yoga", RealmMasterDao.getInstance().getAllEvents("7"))),
                activity);
        // One holder is created with the view type of position 1, the first event, and rebound for
        // every row, as recycling does.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(1));
        List<List<String>> rows = new ArrayList<>();
        // Position 0 is the category header, so the event rows start at 1.
        for (int position = 1; position < adapter.getItemCount(); position++) {
            adapter.bindViewHolder(holder, position);
            // The date view is visible only on the first row of each day. Later rows of the same
            // day are recorded as null.
            TextView date = holder.itemView.findViewById(R.id.event_date_text_view);
            rows.add(Arrays.asList(text(holder, R.id.event_time_text_view),
                    date.getVisibility() == View.VISIBLE ? date.getText().toString() : null,
                    text(holder, R.id.event_duration_text_view)));
        }
        return rows;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsOfATwelveHourDeviceShowTheTimeTheLengthAndTheDateOncePerDay() {
        RealmMasterDao.getInstance().saveChainFeatureData("{\"features\":[" + DURATION_ON + "]}", "7");

        // Rows come in start order even though the evening class was stored first. Lengths run
        // from start to end: 07:05 to 08:05 is 1 hr, 18:30 to 19:15 is 45 min, and 06:00 to 07:30
        // is 1 hr 30 min.
        assertEquals(Arrays.asList(
                Arrays.asList("7:05 AM", "Wed, May 1", "1 hr"),
                Arrays.asList("6:30 PM", null, "45 min"),
                Arrays.asList("6:00 AM", "Thu, May 2", "1 hr 30 min")), rows(false));
    }

    @Test
    public void rowsOfATwentyFourHourDeviceWithTheEndTimeStyleShowWhenTheClassEnds() {
        RealmMasterDao.getInstance().saveChainFeatureData("{\"features\":[" + DURATION_ON
                + ",{\"featureName\":\"event_end_time_style\",\"featureValue\":\"time\"}]}", "7");

        // With the end time style, the length column shows the end time instead, in the device's
        // 24-hour form, for example 08:05 for the 07:05 class.
        assertEquals(Arrays.asList(
                Arrays.asList("07:05", "Wed, May 1", "Ends at 08:05"),
                Arrays.asList("18:30", null, "Ends at 19:15"),
                Arrays.asList("06:00", "Thu, May 2", "Ends at 07:30")), rows(true));
    }
}
