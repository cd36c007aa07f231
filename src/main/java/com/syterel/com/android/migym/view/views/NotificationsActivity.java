/*
 * Shows the stored notifications of the selected gym as two-line rows, the message above its send
 * date, and on create fetches a window of recent ones from the API, stores the reply and rebuilds
 * the list. Opening the screen clears the pending admin notification and the new-notification
 * flag. refreshScreen always reads the full list from local storage, so after the fetch the list
 * shows whatever the store then holds.
 */
package com.syterel.com.android.migym.view.views;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The notifications of the selected gym and its chain, newest first. The stored ones are shown at
 * once; those sent in the last NOTIFICATION_DAYS days are then fetched, stored and shown.
 */
public class NotificationsActivity extends BaseSherlockActivity {

    private static final int NOTIFICATION_DAYS = 30;
    /**
     * Map keys the SimpleAdapter binds: the message to text1, the send date to text2.
     */
    private static final String ROW_MESSAGE = "message";
    private static final String ROW_SEND_DATE = "sendDate";

    private ListView notificationsList;
    private TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pending notification is being shown now, so the other screens stop redirecting here
        GymConstants.adminNotification = null;
        // Clears the flag that marks notifications not yet seen.
        Preferences.setNewNotificationExists(this, false);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        // "Notifications - " followed by the gym, or the chain when no gym is selected
        String pageTitle = gymConfig.getCurrentChainName();
        // Both the gym and its short name must exist; otherwise the chain name stays as the title.
        if (selectedGym != null && selectedGym.getShortName() != null) {
            pageTitle = selectedGym.getShortName();
        }
        toolbarUtil.setNotificationsPageTitle(pageTitle);
        getNotificationsFromAPI();
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_notifications, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);

        notificationsList = findViewById(R.id.notifications_list);
        emptyText = findViewById(R.id.notifications_empty_text);
        emptyText.setTextColor(appTextColor);
        // The ListView itself shows the empty text whenever its adapter has no rows.
        notificationsList.setEmptyView(emptyText);
        // Shows the stored rows at once, before the fetch replies.
        refreshScreen();
    }

    @Override
    public void refreshScreen() {
        // Each refresh builds a new adapter from the full stored list in place of updating the old
        // one.
        List<Map<String, String>> rows = new ArrayList<>();
        for (RealmNotifications notification : RealmMasterDao.getInstance().getAllNotifications(Preferences.getSelectedGymIDFromPreference(this))) {
            Map<String, String> row = new HashMap<>();
            row.put(ROW_MESSAGE, notification.getMessage());
            row.put(ROW_SEND_DATE, notification.getSendDate());
            rows.add(row);
        }
        notificationsList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{ROW_MESSAGE, ROW_SEND_DATE}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private void getNotificationsFromAPI() {
        // Locale.US keeps the yyyy-MM-dd dates in ASCII digits whatever the device language is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String endDate = dateFormat.format(calendar.getTime());
        // The calendar moves back only after endDate is formatted, so endDate is today and
        // startDate is NOTIFICATION_DAYS (30) days earlier.
        calendar.add(Calendar.DAY_OF_YEAR, -NOTIFICATION_DAYS);
        String startDate = dateFormat.format(calendar.getTime());

        // The chain name is URL-encoded because it goes into the request URL; chain, start date,
        // end date and gym id are passed to the format in that order.
        String notificationsApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_GET_ALL_NOTIFICATIONS,
                Uri.encode(gymConfig.getCurrentChainName()), startDate, endDate, Preferences.getSelectedGymIDFromPreference(this));
        MiGymNetworkService notificationsNetworkService = new MiGymNetworkService(notificationsApi, this, false, false);
        notificationsNetworkService.addObserver((observable, response) -> {
            // The whole reply text goes to the store, and the list is then rebuilt from storage,
            // not from the reply.
            RealmMasterDao.getInstance().saveAllNotificationData(response.toString());
            refreshScreen();
        });
        notificationsNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
