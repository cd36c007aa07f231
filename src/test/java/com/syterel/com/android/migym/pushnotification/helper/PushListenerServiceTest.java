package com.syterel.com.android.migym.pushnotification.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.mobile.push.FirebaseTokenHelper;
import com.amazonaws.mobile.push.PushManager;
import com.amazonaws.mobile.push.PushNotificationPreference;
import com.amazonaws.services.sns.SnsService;
import com.google.firebase.messaging.RemoteMessage;
import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.miscellaneous.Foreground;
import com.syterel.com.android.migym.view.views.GymConfigLoadingActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.NotificationsActivity;
import com.syterel.com.migym.memberme.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Pushes as Firebase delivers them: the start subscribes the chain's and the gym's SNS topics once
 * Firebase gives the device its token; a push for a subscribed gym is shown as a notification
 * while the app is in the background, or offered in an alert while it is open, and either leads to
 * the gym's notifications page (after a resync for a tapped notification); a push of another chain
 * reloads the config. Pushes for other gyms and repeated pushes are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class PushListenerServiceTest {

    private static final String CHAIN = "Riverside_Fitness";
    private static final String DOWNTOWN = "[{\"gymId\":\"201\",\"gymName\":\"Downtown\"}]";
    private static final String SPIN = "Sunrise Spin moves to the new cycle studio from Monday.";

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenFlow flow = new ScreenFlow();
    private PushListenerService fcm;

    @Before
    public void trackThisTestsActivities() throws Exception {
        // Foreground keeps the Application it was first made for, and each test has a new one
        Field instance = Foreground.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Foreground.get(app);
        fcm = Robolectric.buildService(PushListenerService.class).create().get();
    }

    /**
     * Opens the gym's home, whose start asks for the topics, and gives the device its token as the
     * FirebaseTokenHelper tells its PushManager (AWSMobileClient makes none without a Firebase app).
     */
    private HomeActivity homeSubscribed(String token) {
        HomeActivity home = flow.home("201");
        GymConfig config = GymConfig.getInstance();
        String platformApplication = config.getAwsMobilehubARNAndroid();
        new PushManager(app, new FirebaseTokenHelper(app, config.getFirebaseSenderID()), platformApplication)
                .onFirebaseTokenUpdate(token, true);
        BackendTestSupport.waitFor(() -> PushNotificationPreference.getCurrentSubscriptionSet(app).size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("riverside-fitness-AdminNotification-" + CHAIN,
                "riverside-fitness-AdminNotification-201")),
                SnsService.getSubscribedTopics(SnsService.createPlatformEndpoint(platformApplication, token)));
        return home;
    }

    private static RemoteMessage push(String id, String chainId, String targetGyms) {
        RemoteMessage.Builder push = new RemoteMessage.Builder("000000000000@fcm.googleapis.com")
                .addData("notificationId", id).addData("default", SPIN).addData("chainId", chainId);
        return (targetGyms == null ? push.addData("gymId", "301").addData("gymName", "Summit Uptown")
                : push.addData("targetGyms", targetGyms)).build();
    }

    private static List<String> listed(NotificationsActivity page) {
        ListView list = page.findViewById(R.id.notifications_list);
        BackendTestSupport.waitFor(() -> list.getCount() > 0);
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            messages.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        return messages;
    }

    @Test
    public void aPushInTheBackgroundIsNotifiedAndItsTapResyncsThenListsTheGymsNotifications() throws Exception {
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(homeSubscribed("token-background"));

        fcm.onMessageReceived(push("90", CHAIN, "[{\"gymId\":\"202\",\"gymName\":\"Beaverton\"}]"));
        fcm.onMessageReceived(push("91", CHAIN, DOWNTOWN));
        fcm.onMessageReceived(push("91", CHAIN, DOWNTOWN));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(SPIN, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.app_name), manager.getNotificationChannel(notification.getChannelId()).getName());

        RealmMasterDao dao = RealmMasterDao.getInstance();
        int tiles = dao.getAllHomeTileList("201").size();
        dao.saveHomeTilesData("{\"homeScreens\":[{\"homeScreenGymId\":\"201\",\"homeTiles\":[{\"tileType\":\"SCHEDULES\"}]}]}");
        notification.contentIntent.send();
        flow.next(BackgroundNotificationProcessingActivity.class);
        assertEquals(Arrays.asList("Holiday hours apply this weekend at all clubs.", SPIN,
                "Welcome to the Riverside Fitness app!"), listed(flow.next(NotificationsActivity.class)));
        assertEquals(tiles, dao.getAllHomeTileList("201").size());
    }

    @Test
    public void aPushWhileOpenAsksFirstThenListsTheGymsNotificationsOrReloadsTheConfigOfAnotherChain() {
        homeSubscribed("token-foreground");

        fcm.onMessageReceived(push("92", CHAIN, DOWNTOWN));
        flow.next(ForegroundNotificationProcessingActivity.class);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("You have a new notification from Downtown, do you want to show the notification?",
                shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flow.next(BackgroundNotificationProcessingActivity.class);
        assertEquals(SPIN, listed(flow.next(NotificationsActivity.class)).get(1));

        fcm.onMessageReceived(push("93", "Summit_Athletics", null));
        flow.next(ForegroundNotificationProcessingActivity.class);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flow.next(BackgroundNotificationProcessingActivity.class);
        assertEquals(GymConfigLoadingActivity.class.getName(), flow.nextIntent().getComponent().getClassName());
        assertEquals("301", Preferences.getSelectedGymIDFromPreference(app));
        assertEquals("Summit_Athletics", GymConfig.getInstance().getCurrentChainName());
    }
}
