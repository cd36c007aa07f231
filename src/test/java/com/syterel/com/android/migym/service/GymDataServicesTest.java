/*
 * Calls the chain's data services directly, the way the screens do, and checks what each answer
 * leaves stored in Realm. The setup first selects the app settings and the production environment.
 * Then each test runs a service call and waits, either for its broadcast or for its observer
 * notification, before reading Realm through the master DAO.
 */
package com.syterel.com.android.migym.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.controller.ToggleProductionQAController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.service.dao.EventListDAO;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chain's data services as the screens call them, against the backend stand-in: what each
 * answer leaves stored in Realm for the screens to read.
 */
@RunWith(RobolectricTestRunner.class)
public class GymDataServicesTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One DAO instance serves both the assertions and the services, so reads see what the services
     * stored.
     */
    private final RealmMasterDao dao = RealmMasterDao.getInstance();

    @Before
    public void setUp() {
        // The app's settings and environment, as SplashScreenActivity sets them on a first start.
        new StartUpManager(app).selectAppSettingsFromPlist(app);
        ToggleProductionQAController.setCurrentEnvironmentToProduction(app);
    }

    /** Searches as SearchScreenActivity does and waits for the broadcast it reloads its list on. */
    private List<String> search(String text, String latitude, String longitude) {
        // The count is taken before the call, so the wait and the action check look only at the
        // broadcast this search sends.
        int sent = shadowOf(app).getBroadcastIntents().size();
        new SearchChainGymsService(app).searchChainGyms(text, latitude, longitude);
        BackendTestSupport.waitFor(() -> shadowOf(app).getBroadcastIntents().size() > sent);
        // The search screen reloads its list on this action, so the stored gyms are only read once
        // it has been sent.
        assertEquals("save_chain_gyms_async_task_finished", shadowOf(app).getBroadcastIntents().get(sent).getAction());
        List<String> ids = new ArrayList<>();
        // The stored chain gyms after the search are the result, in stored order, which is nearest
        // first for a positional search.
        for (RealmGym gym : dao.getAllChainGyms()) {
            ids.add(gym.getId());
        }
        return ids;
    }

    /** Runs a request and waits for the service to notify its observers, as the screens' handlers are. */
    private static void request(Observable service, Runnable call) {
        List<Object> answers = new ArrayList<>();
        // Requests are asynchronous. The first notification marks that the answer has been handled
        // and stored.
        service.addObserver((o, arg) -> answers.add(arg));
        call.run();
        BackendTestSupport.waitFor(() -> !answers.isEmpty());
    }

    @Test
    public void gymsFoundByTextOrAroundAPositionReplaceTheStoredOnesNearestFirst() {
        // A text search with a zero position finds only the matching gym, and it replaces the
        // results stored before.
        assertEquals(Arrays.asList("202"), search("Beaverton", "0.0", "0.0"));
        // Near Gresham; the inactive Vancouver gym is left out.
        assertEquals(Arrays.asList("203", "201", "202"), search("", "45.50", "-122.45"));
    }

    @Test
    public void theChainsPromotionsAndAGymsContactsAreStoredOncePerGym() {
        PromotionsService promotions = new PromotionsService(app, GymManager.getInstance(app));
        // Promotions are requested for the current chain id, then read back per gym: gym 201 gets
        // three, gym 202 gets one.
        request(promotions, () -> promotions.getPromotionsDataFromAPI(Preferences.getCurrentChainIDFromPreference(app)));
        List<String> texts = new ArrayList<>();
        for (RealmPromotions promotion : dao.getAllPromotionsData("201")) {
            texts.add(promotion.getText());
        }
        assertEquals(Arrays.asList("Summer membership: no joining fee until the end of the month.",
                "Book a free personal training assessment - call us.", "Refer a friend and both get $20 off."), texts);
        assertEquals(1, dao.getAllPromotionsData("202").size());

        // Every start asks again (splash, gym config loading, resync).
        for (int start = 0; start < 2; start++) {
            GymContactInfoService contacts = new GymContactInfoService(app, "201");
            request(contacts, contacts::getGymContactInfo);
        }
        List<String> phones = new ArrayList<>();
        for (RealmPhone phone : dao.getAllPhoneNumbers("201")) {
            phones.add(phone.getDepartmentName() + " " + phone.getPhoneNumber() + " " + phone.getExtension());
        }
        // A phone with no extension ends in a space, because its extension is the empty string.
        assertEquals(Arrays.asList("Front Desk (503) 555-0142 ", "Personal Training (503) 555-0143 12"), phones);
    }

    @Test
    public void aGymsStoredLoginWithoutATokenLoadsItsClassesWithThePasswordKeptOutOfTheURL() {
        Preferences.setSelectedGymIDInPreference(app, "201");
        // The stored login has a user name and password but no token for this gym.
        Preferences.saveEZFacilityUser(app, "201", "jdoe", "river123");
        EventListDAO events = new EventListDAO(app, new ArrayList<>());
        request(events, () -> events.getAllEventsfromAPI(new ArrayList<>()));
        // The backend records the query of the last request. Only the gym id appears there, so the
        // password was not sent in the URL.
        assertEquals("gym_id=201", support.backend.lastQuery);
        assertFalse(dao.getAllEvents("201").isEmpty());
    }
}
