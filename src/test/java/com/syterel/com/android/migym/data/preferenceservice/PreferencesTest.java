/*
 * Checks how saved settings reach the objects the screens read. StartUpManager fills GymConfig
 * from the bundled settings. GymConfig then answers feature questions from rows that
 * RealmMasterDao stores per chain id and per gym id, and the selected gym's row counts for
 * location features. MiGymColorUtil derives theme colours from the stored features and falls back
 * to fixed colours when none is readable. The QA or production choice made in DevelopmentSetting
 * is kept and applied again by SplashScreenActivity. My clubs is one string of JSON objects, each
 * ended by "///", which MyClubsActivity reads and writes back.
 */
package com.syterel.com.android.migym.data.preferenceservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.MyClubsRecyclerAdapter;
import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.android.migym.view.views.DevelopmentSetting;
import com.syterel.com.android.migym.view.views.MyClubsActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.migym.memberme.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's saved settings as the screens use them: the bundled settings file read into GymConfig,
 * the theme colours with their fallbacks, the environment choice and the "///" list of My clubs.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The DAO and GymConfig come from getInstance, and the tests change their state only through
     * saves and preference writes.
     */
    private final RealmMasterDao dao = RealmMasterDao.getInstance();
    private final GymConfig gymConfig = GymConfig.getInstance();

    /**
     * Builds a features payload from alternating name and value arguments. For example,
     * features("a", "1") gives {"features":[{"featureName":"a","featureValue":"1"}]}. An odd count
     * throws ArrayIndexOutOfBoundsException when it reads the missing last value.
     */
    private static String features(String... nameValues) {
        StringBuilder json = new StringBuilder("{\"features\":[");
        for (int i = 0; i < nameValues.length; i += 2) {
            // The comma is written before every pair except the first, which keeps the array valid
            // JSON.
            json.append(i == 0 ? "" : ",").append("{\"featureName\":\"").append(nameValues[i])
                    .append("\",\"featureValue\":\"").append(nameValues[i + 1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void theSettingsFileIsReadIntoGymConfigUnderTheFeaturesStoredForTheChainAndTheGym() {
        // Reading the bundled settings alone sets the chain id, chain name, brand colour and
        // feedback flag checked below, with no stored features.
        new StartUpManager(app).selectAppSettingsFromPlist(app);

        assertEquals("101", gymConfig.getChain_ID());
        assertEquals("Riverside_Fitness", gymConfig.getCurrentChainName());
        assertEquals(Color.parseColor("#0D47A1"), gymConfig.getBrandColor());
        assertTrue(gymConfig.isFeedback_flow_enabled());
        assertFalse(gymConfig.isAndroidPayEnabled());

        // Rows are saved under an id, where 101 is the chain and 201 a gym. The value "1" counts
        // as enabled for android_pay_enabled, and the chain row turns booking off.
        dao.saveChainFeatureData(features("android_pay_enabled", "1", "booking_enabled", "false"), "101");
        dao.saveChainFeatureData(features("booking_enabled", "true"), "201");
        // Android Pay follows the chain's row, so it changes as soon as that row is saved.
        assertTrue(gymConfig.isAndroidPayEnabled());
        // Booking is a location feature, so while no gym is selected the "true" in gym 201's row
        // does not count; selecting 201 makes it count.
        assertFalse(gymConfig.isLocationFeatureBookingEnabled());
        Preferences.setSelectedGymIDInPreference(app, "201");
        assertTrue(gymConfig.isLocationFeatureBookingEnabled());
    }

    @Test
    public void aMissingOrUnreadableThemeColourFallsBackToTheDefaultScheme() {
        // The colour helpers read the features of the chain id saved here, so this must come
        // before the checks.
        Preferences.saveCurrentChainIDToPreference(app, "101");
        // An empty brand colour and a value that is not a hex code are both handled as unreadable.
        dao.saveChainFeatureData(features("brand_color", "", "theme_text_color", "dark-blue"), "101");

        assertEquals(Color.BLACK, MiGymColorUtil.brandColor());
        assertEquals(Color.WHITE, MiGymColorUtil.getTitleTextColor());
        assertEquals(Color.WHITE, MiGymColorUtil.getBackgroundColor());
        assertEquals(Color.GRAY, MiGymColorUtil.getTertiaryColor());

        // With a yellow brand colour (#FFEB3B), the title text comes back black even though
        // theme_text_color is #FFFFFF, and the background becomes 0xFF121212.
        dao.saveChainFeatureData(features("brand_color", "#FFEB3B", "theme_text_color", "#FFFFFF"), "101");
        assertEquals(Color.BLACK, MiGymColorUtil.getTitleTextColor());
        assertEquals(0xFF121212, MiGymColorUtil.getBackgroundColor());
    }

    @Test
    public void theEnvironmentChosenInTheDevelopmentSettingsIsPickedAgainByTheNextStart() {
        DevelopmentSetting settings = Robolectric.buildActivity(DevelopmentSetting.class).setup().get();
        RadioGroup environments = settings.findViewById(R.id.development_setting_environment_group);
        // Checking the QA button changes the static base URL at once, without a restart.
        environments.check(R.id.development_setting_qa);
        assertEquals(ApiConstants.MIGYM_API_BASE_URL_QA, ApiConstants.MIGYM_API_BASE_URL);

        // A new process starts from the class defaults; the splash picks the saved environment.
        ApiConstants.MIGYM_API_BASE_URL = ApiConstants.MIGYM_API_BASE_URL_PRODUCTION;
        GymConstants.isQA = false;
        // The splash takes the QA base URL from this property, so the assert below expects this
        // value rather than the QA constant.
        System.setProperty("migym.api.base.url", "http://127.0.0.1:9/");
        try {
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            // Two seconds of Robolectric clock time are run so that the splash's posted work
            // finishes before the asserts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("http://127.0.0.1:9/", ApiConstants.MIGYM_API_BASE_URL);
            assertTrue(GymConstants.isQA);

            environments = Robolectric.buildActivity(DevelopmentSetting.class).setup().get()
                    .findViewById(R.id.development_setting_environment_group);
            // The reopened screen shows QA checked, so the choice was kept outside the reset
            // static fields.
            assertEquals(R.id.development_setting_qa, environments.getCheckedRadioButtonId());
            environments.check(R.id.development_setting_production);
            // Switching back to production clears the QA flag immediately as well.
            assertFalse(GymConstants.isQA);
        } finally {
            // The property is cleared in finally so that a failed assert does not leave the URL
            // set for later tests in the same JVM.
            System.clearProperty("migym.api.base.url");
        }
    }

    /**
     * Each call builds a new MyClubsActivity, so the adapter shows whatever is saved in
     * preferences at that moment.
     */
    private static MyClubsRecyclerAdapter openMyClubs() {
        MyClubsActivity myClubs = Robolectric.buildActivity(MyClubsActivity.class).setup().get();
        return (MyClubsRecyclerAdapter) ((RecyclerView) myClubs.findViewById(R.id.clubs_recyclerView)).getAdapter();
    }

    @Test
    public void myClubsAreReadInBothSpellingsAndADeletedClubIsLeftOutOfTheSavedList() {
        // Added by the search screen (newest first) onto a list My clubs wrote back.
        Preferences.saveMyClubsToPreference(app, "{\"address\":\"1 Main St\",\"city\":\"Salem\",\"state\":\"OR\",\"result_id\":\"203\","
                + "\"name\":\"Salem\",\"chain_name\":\"Riverside\",\"isQA\":true,\"chain_id\":\"101\"}///{\"address\":\"2 Oak Ave\","
                + "\"city\":\"Bend\",\"state\":\"OR\",\"resultId\":\"305\",\"name\":\"Bend\",\"chainName\":\"Peak\",\"chainId\":\"102\"}///");

        // Salem's entry uses snake_case keys (result_id, chain_name, chain_id) and Bend's uses
        // camelCase. Both map to the same RealmGym fields and appear in the saved order.
        MyClubsRecyclerAdapter clubs = openMyClubs();
        assertEquals(2, clubs.getItemCount());
        RealmGym salem = (RealmGym) clubs.getItemAtPosition(0);
        RealmGym bend = (RealmGym) clubs.getItemAtPosition(1);
        // isQA appears only in Salem's entry, so it is checked only there.
        assertEquals(Arrays.asList("203", "101", "Riverside", true), Arrays.asList(salem.getId(), salem.getChainId(), salem.getChainName(), salem.isQA()));
        assertEquals(Arrays.asList("305", "102", "Peak"), Arrays.asList(bend.getId(), bend.getChainId(), bend.getChainName()));

        // Deleting writes the list back, as the reopened screen shows: only Bend is left, at
        // position 0.
        clubs.deleteSelectedRecyclerViewItem(0);
        clubs = openMyClubs();
        assertEquals("305", ((RealmGym) clubs.getItemAtPosition(0)).getId());
        clubs.deleteSelectedRecyclerViewItem(0);
        // Removing the last club leaves a saved list that reads back as zero items.
        assertEquals(0, openMyClubs().getItemCount());
    }
}
