/*
 * Feeds hand-built Firebase intents to a PushListenerService created for each test, and follows
 * the screens they open through ScreenFlow. homeSubscribed opens gym 201's home as the starting
 * state and waits until both topics are subscribed. push builds data payloads whose targetGyms or
 * gymId names the gym a push is for. tapShownByFirebase sends a notification payload through the
 * click action the app declares. listed reads the rows of the notifications page once they have
 * loaded. State persists in preferences, the Realm DAO and the shadow NotificationManager, so
 * steps within a test depend on the ones before them.
 */
package com.syterel.com.android.migym.pushnotification.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.amazonaws.services.sns.SnsService;
import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.view.views.GymConfigLoadingActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.LocationActivity;
import com.syterel.com.android.migym.view.views.MyClubsActivity;
import com.syterel.com.android.migym.view.views.NewsAndInfoActivity;
import com.syterel.com.android.migym.view.views.NotificationsActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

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
 * Pushes as Firebase delivers them: the start registers this device with SNS under the token
 * Firebase gives it and subscribes the chain's and the gym's topics; requests then carry the
 * device's endpoint. A push for a subscribed gym is shown as a notification while the app is in
 * the background, or offered in an alert while it is open, and either leads to the gym's
 * notifications page (after a resync for a tapped notification); a notification Firebase shows
 * itself opens through its click action; a push of another chain reloads the config. Pushes for
 * other gyms and repeated pushes are dropped. Notifications share one channel and each tap opens
 * its own push; before a gym is picked, a push is still offered and a tapped one selects its gym.
 */
@RunWith(RobolectricTestRunner.class)
public class PushListenerServiceTest {

    /**
     * The chain name is sent as the pushes' chainId and is also one of the two entries in the
     * subscription set, beside the gym id.
     */
    private static final String CHAIN = "Riverside_Fitness";
    /**
     * A targetGyms list naming only Downtown, gym 201, which is the gym homeSubscribed opens.
     */
    private static final String DOWNTOWN = "[{\"gymId\":\"201\",\"gymName\":\"Downtown\"}]";
    /**
     * The message body; notification titles and listed rows are matched against it.
     */
    private static final String SPIN = "Sunrise Spin moves to the new cycle studio from Monday.";

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every helper and test uses this to start screens and take the next started intent, so each
     * next() continues from whatever was opened last.
     */
    private final ScreenFlow flow = new ScreenFlow();
    private PushListenerService fcm;

    @Before
    public void messagingService() {
        // Only create() is run, because the tests call handleIntent directly, as Firebase would.
        fcm = Robolectric.buildService(PushListenerService.class).create().get();
    }

    /**
     * Opens the gym's home as a returning member; its start registers the device with SNS and
     * subscribes the topics.
     */
    private HomeActivity homeSubscribed() {
        HomeActivity home = flow.home("201");
        // Subscribing finishes after home has started. The set holds two entries, the chain name
        // and the gym id, once both topics are done.
        BackendTestSupport.waitFor(() -> PushNotificationPreference.getCurrentSubscriptionSet(app).size() == 2);
        String endpoint = PushNotificationPreference.getARNEndpointID(app);
        // The stored endpoint must be the one SNS returns for the app's platform ARN and the saved
        // device token.
        assertEquals(endpoint, SnsService.createPlatformEndpoint(GymConfig.getInstance().getAwsMobilehubARNAndroid(),
                PushNotificationPreference.getDeviceToken(app)));
        // The SNS topic names put a prefix before the chain name or gym id held in the
        // subscription set.
        assertEquals(new HashSet<>(Arrays.asList("riverside-fitness-AdminNotification-" + CHAIN,
                "riverside-fitness-AdminNotification-201")), SnsService.getSubscribedTopics(endpoint));
        return home;
    }

    private Set<String> subscribed(String gymId) {
        return new HashSet<>(Arrays.asList(CHAIN, gymId));
    }

    /** A push as Firebase hands it to the messaging service. */
    private static Intent push(String id, String chainId, String targetGyms) {
        // Each push gets a new google.message_id, so a repeat can be recognised only by its
        // notificationId, as the test that sends 91 twice shows.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", UUID.randomUUID().toString())
                .putExtra("notificationId", id).putExtra("default", SPIN).putExtra("chainId", chainId);
        // A null targetGyms makes the push name a single gym, 301 Summit Uptown, through gymId and
        // gymName. The other-chain test relies on this to get 301 selected.
        return targetGyms == null ? push.putExtra("gymId", "301").putExtra("gymName", "Summit Uptown")
                : push.putExtra("targetGyms", targetGyms);
    }

    /** Taps the notification Firebase shows itself for the payload, as its click action opens. */
    private void tapShownByFirebase(String pushJson) throws Exception {
        // The click action is read from the first intent filter declared for
        // FirebaseNotificationProcessingActivity, so the payload's click_action matches what the
        // app registers.
        String clickAction = shadowOf(app.getPackageManager()).getIntentFiltersForActivity(
                new ComponentName(app, FirebaseNotificationProcessingActivity.class)).get(0).getAction(0);
        // The gcm.n.* extras make this a message that Firebase displays itself, and push_json
        // carries the push data that is read when it is opened.
        fcm.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", UUID.randomUUID().toString())
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", SPIN).putExtra("gcm.n.click_action", clickAction)
                .putExtra("push_json", pushJson));

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(SPIN, notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        Intent tap = flow.nextIntent();
        // The tap's intent is resolved through the package manager and given an explicit class, so
        // that ScreenFlow can start it.
        tap.setClassName(app, app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        assertEquals(FirebaseNotificationProcessingActivity.class, flow.start(tap).getClass());
    }

    private static List<String> listed(NotificationsActivity page) {
        ListView list = page.findViewById(R.id.notifications_list);
        // Rows load after the page opens, so this polls until there are some, then returns each
        // row's text1 in display order.
        BackendTestSupport.waitFor(() -> list.getCount() > 0);
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            messages.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        return messages;
    }

    @Test
    public void aPushInTheBackgroundIsNotifiedAndItsTapResyncsThenListsTheGymsNotifications() throws Exception {
        homeSubscribed();
        flow.toBackground();

        // Beaverton, gym 202, is not the subscribed gym, so this push is dropped, and 91 sent
        // twice gives only one notification.
        fcm.handleIntent(push("90", CHAIN, "[{\"gymId\":\"202\",\"gymName\":\"Beaverton\"}]"));
        fcm.handleIntent(push("91", CHAIN, DOWNTOWN));
        fcm.handleIntent(push("91", CHAIN, DOWNTOWN));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(SPIN, notification.extras.getString(Notification.EXTRA_TITLE));
        // The channel is named after the app_name string.
        assertEquals(app.getString(R.string.app_name), manager.getNotificationChannel(notification.getChannelId()).getName());

        RealmMasterDao dao = RealmMasterDao.getInstance();
        // The tiles are counted, then overwritten with a single tile. Getting the old count back
        // after the tap shows the resync stored the backend's tiles again.
        int tiles = dao.getAllHomeTileList("201").size();
        dao.saveHomeTilesData("{\"homeScreens\":[{\"homeScreenGymId\":\"201\",\"homeTiles\":[{\"tileType\":\"SCHEDULES\"}]}]}");
        notification.contentIntent.send();
        flow.next(BackgroundNotificationProcessingActivity.class);
        // The pushed message appears second, between two notifications the backend already holds
        // for the gym.
        assertEquals(Arrays.asList("Holiday hours apply this weekend at all clubs.", SPIN,
                "Welcome to the Riverside Fitness app!"), listed(flow.next(NotificationsActivity.class)));
        assertEquals(tiles, dao.getAllHomeTileList("201").size());
        // The resync leaves the subscriptions as they were: the chain and gym 201.
        assertEquals(subscribed("201"), PushNotificationPreference.getCurrentSubscriptionSet(app));

        flow.toBackground();
        // A new notificationId, 97, is still notified after the earlier ones, so only repeats are
        // dropped.
        fcm.handleIntent(push("97", CHAIN, DOWNTOWN));
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void twoPushesInTheBackgroundShareOneChannelAndEachTapOpensItsOwn() throws Exception {
        homeSubscribed();
        flow.toBackground();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        // The page extra, 41, makes this push open NewsAndInfoActivity instead of the
        // notifications page, as its tap below shows.
        fcm.handleIntent(push("95", CHAIN, DOWNTOWN).putExtra("page", "41"));
        Notification news = shadowOf(manager).getAllNotifications().get(0);
        fcm.handleIntent(push("96", CHAIN, DOWNTOWN));
        // The second push adds a notification but no second channel.
        assertEquals(1, manager.getNotificationChannels().size());

        news.contentIntent.send();
        flow.next(BackgroundNotificationProcessingActivity.class);
        flow.next(NewsAndInfoActivity.class);
        // The other notification, 96, is tapped after 95 to show that each keeps its own intent
        // and opens the notifications page.
        shadowOf(manager).getAllNotifications().stream().filter(shown -> shown != news).findFirst().get().contentIntent.send();
        flow.next(BackgroundNotificationProcessingActivity.class);
        flow.next(NotificationsActivity.class);
    }

    @Test
    public void aTappedPushOfAnotherOfTheMembersClubsSelectsThatGymAndMovesTheGymSubscriptionToIt() throws Exception {
        // Gym 202 is saved as one of the member's clubs before home opens.
        Preferences.saveMyClubsToPreference(app, "{\"address\":\"4500 SW Watson Ave\",\"city\":\"Beaverton\",\"state\":\"OR\","
                + "\"result_id\":\"202\",\"name\":\"Riverside Fitness Beaverton\",\"chain_name\":\"" + CHAIN + "\"}///");
        HomeActivity home = homeSubscribed();
        // Opening My Clubs adds gym 202 to the subscriptions, and the wait below holds until it is
        // there.
        flow.openTile(home, "My Clubs", MyClubsActivity.class);
        BackendTestSupport.waitFor(() -> PushNotificationPreference.getCurrentSubscriptionSet(app).contains("202"));
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(home);
        flow.toBackground();

        fcm.handleIntent(push("90", CHAIN, "[{\"gymId\":\"202\",\"gymName\":\"Beaverton\"}]"));
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        flow.next(BackgroundNotificationProcessingActivity.class);
        flow.next(NotificationsActivity.class);
        // The tap selects 202, and the gym topic then moves from 201 to 202 while the chain topic
        // stays.
        assertEquals("202", Preferences.getSelectedGymIDFromPreference(app));
        BackendTestSupport.waitFor(() -> PushNotificationPreference.getCurrentSubscriptionSet(app).equals(subscribed("202")));
        assertEquals(new HashSet<>(Arrays.asList("riverside-fitness-AdminNotification-" + CHAIN, "riverside-fitness-AdminNotification-202")),
                SnsService.getSubscribedTopics(PushNotificationPreference.getARNEndpointID(app)));
    }

    @Test
    public void aNotificationFirebaseShowsOpensThroughItsClickActionTheGymsNotificationsFetchedWithTheEndpoint() throws Exception {
        homeSubscribed();
        flow.toBackground();

        // targetGyms names 201, the selected gym, so the push is kept.
        tapShownByFirebase("{\"notificationId\":\"94\",\"chainId\":\"" + CHAIN + "\",\"targetGyms\":" + DOWNTOWN + "}");
        flow.next(BackgroundNotificationProcessingActivity.class);
        assertEquals(SPIN, listed(flow.next(NotificationsActivity.class)).get(1));
        // The notifications request carried the stored endpoint id to the backend.
        assertEquals(PushNotificationPreference.getARNEndpointID(app), support.backend.lastArnEndpointId);
    }

    @Test
    public void beforeAGymIsPickedAPushWhileOpenAsksFirstAndATappedOneSelectsItsGym() throws Exception {
        // Marking the member as returning sends the splash on to LocationActivity, where no gym
        // has been chosen yet.
        Preferences.setIsFirstTime(false, app);
        flow.start(SplashScreenActivity.class, null);
        flow.next(LocationActivity.class);
        // With no gym selected, only the chain topic is waited for.
        BackendTestSupport.waitFor(() -> PushNotificationPreference.getCurrentSubscriptionSet(app).contains(CHAIN));

        // This push names no gym at all, through neither targetGyms nor gymId, and is still
        // offered.
        fcm.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", UUID.randomUUID().toString())
                .putExtra("notificationId", "92").putExtra("default", SPIN).putExtra("chainId", CHAIN));
        flow.next(ForegroundNotificationProcessingActivity.class);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // With no gym selected the prompt names the chain, while the last test shows that with a
        // gym it names the gym.
        assertEquals("You have a new notification from " + CHAIN + ", do you want to show the notification?",
                shadowOf(alert).getMessage().toString());
        // Declining only dismisses the prompt, and the test goes on with a notification tapped in
        // the background.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        flow.toBackground();
        tapShownByFirebase("{\"notificationId\":\"94\",\"chainId\":\"" + CHAIN + "\",\"targetGyms\":" + DOWNTOWN + "}");
        flow.next(BackgroundNotificationProcessingActivity.class);
        flow.next(NotificationsActivity.class);
        // Tapping the push aimed at Downtown selects 201, although no gym had been picked.
        assertEquals("201", Preferences.getSelectedGymIDFromPreference(app));
    }

    @Test
    public void aPushWhileOpenAsksFirstThenListsTheGymsNotificationsOrReloadsTheConfigOfAnotherChain() {
        homeSubscribed();

        fcm.handleIntent(push("92", CHAIN, DOWNTOWN));
        flow.next(ForegroundNotificationProcessingActivity.class);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The prompt takes the gym name from the push's targetGyms.
        assertEquals("You have a new notification from Downtown, do you want to show the notification?",
                shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flow.next(BackgroundNotificationProcessingActivity.class);
        assertEquals(SPIN, listed(flow.next(NotificationsActivity.class)).get(1));

        // A push from another chain, which push() with a null targetGyms addresses to gym 301.
        fcm.handleIntent(push("93", "Summit_Athletics", null));
        flow.next(ForegroundNotificationProcessingActivity.class);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flow.next(BackgroundNotificationProcessingActivity.class);
        // After OK the app goes to GymConfigLoadingActivity, with 301 selected and the current
        // chain switched to Summit_Athletics.
        assertEquals(GymConfigLoadingActivity.class.getName(), flow.nextIntent().getComponent().getClassName());
        assertEquals("301", Preferences.getSelectedGymIDFromPreference(app));
        assertEquals("Summit_Athletics", GymConfig.getInstance().getCurrentChainName());
    }
}
