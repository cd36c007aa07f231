/*
 * Saves JSON payloads through RealmMasterDao and reads them back through its query methods,
 * checking replacement, filtering by gym or chain id, sorting and persistence. Small builders
 * produce gym and event JSON, so each test spells out only the fields it varies. Order matters
 * within a test, because a later save replaces or adds to what an earlier one stored.
 */
package com.syterel.com.android.migym.realm.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data layer as the app calls it: JSON saved through RealmMasterDao, read back filtered and
 * sorted; the app's Realm DB is opened by MiGymApplication for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmMasterDaoTest {

    private final RealmMasterDao dao = RealmMasterDao.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every gym gets one Front desk phone, so getPhones().get(0) reads that entry.
     */
    private static String gym(String id, String name, double latitude, double longitude) {
        // The coordinates are appended as Java doubles, so 40.80 becomes 40.8 and 0 becomes 0.0,
        // and both stay valid JSON numbers.
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"latitude\":" + latitude + ",\"longitude\":" + longitude
                + ",\"phones\":[{\"department_name\":\"Front desk\",\"phone\":\"555-0100\"}]}";
    }

    private static List<String> ids(List<RealmGym> gyms) {
        List<String> ids = new ArrayList<>();
        for (RealmGym gym : gyms) {
            ids.add(gym.getId());
        }
        return ids;
    }

    @Test
    public void chainGymsAreReplacedAndSortedByDistanceFromTheUser() {
        // Gym 9 is saved first and must be gone after the second save for the same chain.
        dao.saveAllChainGymsData("{\"gyms\":[" + gym("9", "Old", 0, 0) + "]}", "101");
        dao.saveAllChainGymsData("{\"gyms\":[" + gym("1", "North", 40.80, -73.95) + ","
                + gym("2", "Downtown", 40.71, -74.00) + "," + gym("3", "Midtown", 40.75, -73.98) + "]}", "101");

        // Before any distance is set, the gyms come back in the order they were saved.
        List<RealmGym> gyms = dao.getAllGyms("101");
        assertEquals(Arrays.asList("1", "2", "3"), ids(gyms));
        // Distances are measured from 40.70, -74.01. Downtown (40.71, -74.00) is nearest, Midtown
        // (40.75, -73.98) comes next and North (40.80, -73.95) is farthest.
        dao.setGymDistance(gyms, 40.70, -74.01, "miles");

        // The gyms are read again from the DAO, so the sort relies on the distances that
        // setGymDistance stored.
        assertEquals(Arrays.asList("2", "3", "1"), ids(dao.getSortGymListByDistance(dao.getAllGyms("101"))));
        assertEquals("Midtown", dao.getSelectedGym("3").getName());
        assertEquals("555-0100", dao.getSelectedGym("3").getPhones().get(0).getPhoneNumber());
        assertNull(dao.getSelectedGym("9"));
    }

    /**
     * The title and the category both get the category, and every event has five free slots.
     */
    private static String event(String id, String gymId, String category, String instructor, String start) {
        return "{\"eventId\":\"" + id + "\",\"gymId\":\"" + gymId + "\",\"title\":\"" + category + "\",\"category\":\"" + category
                + "\",\"instructorName\":\"" + instructor + "\",\"startDate\":\"" + start + "\",\"slotsAvailable\":5}";
    }

    @Test
    public void eventsOfAGymComeSortedAndABookingStatusSurvivesARestart() {
        // Three events belong to gym 7 and one to gym 8, and their start times are not in the
        // order they are saved.
        dao.saveAllEventsData("{\"events\":[" + event("e1", "7", "Yoga", "Ann", "2030-05-02T09:00:00") + ","
                + event("e2", "7", "Spin", "Bob", "2030-05-01T18:30:00") + ","
                + event("e3", "7", "Yoga", "Cid", "2030-05-01T07:15:00") + ","
                + event("e4", "8", "Boxing", "Dee", "2030-05-01T06:00:00") + "]}", context, new ArrayList<>());

        List<RealmEvent> events = dao.getAllEvents("7");
        // Events are sorted by start: e3 at 07:15 and e2 at 18:30 on 1 May, then e1 on 2 May. e4,
        // which belongs to gym 8, is left out.
        assertEquals(Arrays.asList("e3", "e2", "e1"), Arrays.asList(events.get(0).getEventId(), events.get(1).getEventId(), events.get(2).getEventId()));
        // Yoga occurs twice but is listed once, and Spin comes first even though a Yoga class
        // starts earlier.
        assertEquals(Arrays.asList("Spin", "Yoga"), dao.getEventCategoriesByActivity("7"));
        assertEquals(2, dao.getEventsByActivityName("7", "Yoga").size());

        // Booking status is keyed by the unique id, not by eventId.
        String uniqueId = events.get(1).getUniqueId();
        dao.saveEventBookingStatus(uniqueId, "booked", 4);
        // Initialising the Realm DB again imitates a restart, so the status and slot count below
        // must come from storage.
        new RealmUtil().initialiseRealmDB(context);

        RealmEvent booked = dao.getSelectedEvent(uniqueId);
        assertEquals("booked", booked.getEventBookingStatus());
        assertEquals(4, booked.getSlotsAvailable());
    }

    @Test
    public void theNextEventAndTheNextFavouriteAreTheSoonestAhead() {
        // The second list holds the two instructors whose events count as favourites. The next
        // favourite is e2 at 18:30 on 1 May, ahead of e1 on 2 May, and e3 by an unlisted
        // instructor is skipped.
        Preferences.setMyScheduleObjects(context, new ArrayList<>(), new ArrayList<>(Arrays.asList("Ann", "Bob")), new ArrayList<>(), false);
        // The last argument lists gym 7.
        dao.saveAllEventsData("{\"events\":[" + event("e1", "7", "Yoga", "Ann", "2030-05-02T09:00:00") + ","
                + event("e2", "7", "Spin", "Bob", "2030-05-01T18:30:00") + ","
                + event("e3", "7", "Yoga", "Cid", "2030-05-01T07:15:00") + "]}", context, new ArrayList<>(Collections.singletonList("7")));

        // e3, at 07:15 on 1 May, is gym 7's earliest event.
        assertEquals("e3", dao.getNextEvent("7").getEventId());
        assertEquals("e2", dao.getNextFavoritedEvent(context).getEventId());
    }

    @Test
    public void featuresAndTrialPassesAreKeptPerGym() {
        dao.saveChainFeatureData("{\"features\":[{\"featureName\":\"booking\",\"featureValue\":\"on\"}]}", "101");
        dao.saveChainFeatureData("{\"features\":[{\"featureName\":\"barcode\",\"featureValue\":\"on\"}]}", "7");
        // A second save for gym 7 replaces its features instead of adding to them, while chain 101
        // keeps its own.
        dao.saveChainFeatureData("{\"features\":[{\"featureName\":\"news\",\"featureValue\":\"on\"}]}", "7");
        assertEquals(Collections.singletonMap("booking", "on"), dao.getChainFeatures("101"));
        assertEquals(Collections.singletonMap("news", "on"), dao.getChainFeatures("7"));

        // Passes are stored under the gym id, so only the one saved for 7 is returned for 7.
        dao.saveAllFreeTrialPassData("{}", "101", "70", "0", "Try Us", "free_trial_pass");
        dao.saveAllFreeTrialPassData("{}", "101", "7", "0", "Try Us", "free_trial_pass");
        assertEquals(1, dao.getFreeTrialPasses("7").size());
    }

    @Test
    public void onlyTheGymsPromotionsInTheirDatesAreShown() {
        // Announcement 1 has no dates, 2 ended in 2001, 3 belongs to gym 8, and 4 runs from 2001
        // to 2099.
        dao.saveAllPromotionsData("{\"announcements\":["
                + "{\"id\":1,\"url\":\"http://img/1.png\",\"gym_id\":\"7\",\"text\":\"Always\"},"
                + "{\"id\":2,\"url\":\"http://img/2.png\",\"gym_id\":\"7\",\"text\":\"Over\",\"end_date\":\"2001-01-01T00:00:00\"},"
                + "{\"id\":3,\"url\":\"http://img/3.png\",\"gym_id\":\"8\",\"text\":\"Other gym\"},"
                + "{\"id\":4,\"url\":\"http://img/4.png\",\"gym_id\":\"7\",\"text\":\"Running\",\"start_date\":\"2001-01-01T00:00:00\",\"end_date\":\"2099-01-01T00:00:00\"}]}");

        List<String> texts = new ArrayList<>();
        for (RealmPromotions promotion : dao.getAllPromotionsData("7")) {
            texts.add(promotion.getText());
        }
        assertEquals(Arrays.asList("Always", "Running"), texts);

        // Saving null clears the stored promotions instead of failing.
        dao.saveAllPromotionsData(null);
        assertEquals(0, dao.getAllPromotionsData("7").size());
    }

    @Test
    public void notificationsOfTheGymAndOfTheChainComeNewestFirstOnceEach() {
        // A gym_id of "Null" marks a chain-wide notification, which is listed for gym 7, while
        // notification 3 for gym 8 is left out.
        String json = "{\"notifications\":["
                + "{\"notification_id\":1,\"gym_id\":\"7\",\"message\":\"Old\",\"send_date\":\"2030-01-01 10:00:00\"},"
                + "{\"notification_id\":2,\"gym_id\":\"Null\",\"message\":\"Chain\",\"send_date\":\"2030-03-01 10:00:00\"},"
                + "{\"notification_id\":3,\"gym_id\":\"8\",\"message\":\"Elsewhere\",\"send_date\":\"2030-04-01 10:00:00\"},"
                + "{\"notification_id\":4,\"gym_id\":\"7\",\"message\":\"New\",\"send_date\":\"2030-02-01 10:00:00\"}]}";
        dao.saveAllNotificationData(json);
        // Saving the same payload twice must not duplicate rows.
        dao.saveAllNotificationData(json);

        List<String> messages = new ArrayList<>();
        for (RealmNotifications notification : dao.getAllNotifications("7")) {
            messages.add(notification.getMessage());
        }
        // Newest send_date comes first: the chain message of 1 March, then 1 February, then 1
        // January.
        assertEquals(Arrays.asList("Chain", "New", "Old"), messages);
    }

    @Test
    public void membershipDataIsKeptOncePerLoginToken() {
        dao.saveAllMembershipData("{\"first_name\":\"Ann\",\"member_number\":\"1001\",\"active\":true}", "token-a");
        // A second save under token-a replaces the first, so the first name reads back as Anna.
        dao.saveAllMembershipData("{\"first_name\":\"Anna\",\"member_number\":\"1001\",\"active\":true}", "token-a");
        dao.saveAllMembershipData("{\"first_name\":\"Bob\",\"member_number\":\"2002\"}", "token-b");

        assertEquals("Anna", dao.getMembershipData("token-a").getFirstName());
        assertEquals("2002", dao.getMembershipData("token-b").getMemberNumber());
        // An unknown token yields null rather than an empty record.
        assertNull(dao.getMembershipData("token-c"));
    }
}
