/*
 * Robolectric tests of HomeActivity for gyms 201 and 203. The first test taps every tile of the
 * grid in order and records what each one starts. It then drives the share sheet, an app-link tile
 * once its app is installed, the side menu, and the default-screen list, whose choice decides
 * which screen the next start through SplashScreenActivity opens. The second test checks a gym's
 * own column count and tile colours. opened turns each recorded intent into a short label so a
 * whole tile sequence compares as one list, and install registers activities with the package
 * manager shadow so intent resolution can find them.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetFragment;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen the start opens: the gym's home screen images above its tiles, laid out in its
 * columns and colours, each tile and side menu entry opening what its type names, and the default
 * screen chosen in the side menu being the one the next start opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenFlow flow = new ScreenFlow();

    /**
     * Returns "nothing" for a null intent and the action plus data string for an implicit intent
     * with no component. Otherwise it returns the simple class name, with the package stripped by
     * the greedy regex, e.g. com.example.messenger.Share becomes Share.
     */
    private static String opened(Intent intent) {
        return intent == null ? "nothing" : intent.getComponent() == null ? intent.getAction() + " " + intent.getDataString()
                : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** An installed app that takes ACTION_SEND of that type, or that the launcher starts. */
    private void install(ComponentName activity, String action, String type, String category) throws Exception {
        // With no MIME type the filter matches on the action alone, as a launcher entry needs. The
        // category is added in both cases, and the component is registered before the filter is
        // attached to it.
        IntentFilter filter = type == null ? new IntentFilter(action) : new IntentFilter(action, type);
        filter.addCategory(category);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void eachTileAndMenuEntryOpensWhatItNamesAndTheChosenDefaultScreenOpensAtTheNextStart() throws Exception {
        // Installed before the home screen opens, so the app is present when the share tile is
        // tapped.
        ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.Share");
        install(messenger, Intent.ACTION_SEND, "text/plain", Intent.CATEGORY_DEFAULT);
        HomeActivity home = flow.home("201");
        // Gym 201's home shows two home-screen images above its tiles.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.home_images_layout)).getChildCount());

        GridLayout tiles = home.findViewById(R.id.home_tiles_layout);
        assertEquals(2, tiles.getColumnCount());
        List<String> screens = new ArrayList<>();
        // Every click is followed by popping the next started intent, so a tile that starts
        // nothing records null (shown as "nothing") instead of taking the next tile's intent. The
        // " list" suffix marks the isReservationList extra that distinguishes My Bookings.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            tiles.getChildAt(i).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            screens.add(((TextView) tiles.getChildAt(i)).getText() + ": " + opened(intent)
                    + (intent != null && intent.getBooleanExtra("isReservationList", false) ? " list" : ""));
        }
        // Tell a Friend starts no activity because it shows a bottom sheet instead. Our Website
        // and Nutrition App are implicit VIEW intents; the latter is a market link because its app
        // is not installed yet.
        assertEquals(Arrays.asList("Schedules: SchedulesActivity", "My Bookings: ReservationBaseActivity list",
                "Favourites: FavoritesEventListActivity", "Promotions: PromotionsActivity",
                "Membership Card: LoginEnabledBarcodeActivity", "Contact Us: ContactUsActivity",
                "Notifications: NotificationsActivity", "My Clubs: MyClubsActivity", "Find a Gym: SearchScreenActivity",
                "Our Website: android.intent.action.VIEW https://riverside-fitness.example",
                "Nutrition App: android.intent.action.VIEW market://details?id=com.example.riverside.nutrition",
                "Tell a Friend: nothing", "News: NewsAndInfoActivity", "Studio Updates: NewsAndInfoActivity"), screens);

        // The share tile lists the apps that take its text; the one picked gets the text and link
        BackendTestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment") != null);
        // The sheet's list is read from the fragment's own view. Its first row is expected to be
        // the messenger installed above, which receives the share text with the join link.
        RecyclerView apps = home.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment").getView().findViewById(R.id.rc_bottom_sheet_list);
        apps.getChildAt(0).findViewById(R.id.tvTitleName).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(messenger, share.getComponent());
        assertEquals("Come and train with me at Riverside Fitness! https://riverside-fitness.example/join", share.getStringExtra(Intent.EXTRA_TEXT));
        // Once installed, the app link tile opens the app itself
        install(new ComponentName("com.example.riverside.nutrition", "com.example.riverside.nutrition.Main"),
                Intent.ACTION_MAIN, null, Intent.CATEGORY_LAUNCHER);
        // Index 10 is the Nutrition App tile in the list above. With the launcher entry now
        // installed, the tile starts that app's Main activity instead of the market link.
        tiles.getChildAt(10).performClick();
        assertEquals("Main", opened(shadowOf(app).getNextStartedActivity()));

        ListView menu = home.findViewById(R.id.side_menu_list);
        assertEquals("Home", menu.getItemAtPosition(0));
        assertEquals("Contact Us", menu.getItemAtPosition(6));
        // Picks side menu position 6, Contact Us, with a null view and an id equal to the
        // position.
        menu.performItemClick(null, 6, 6);
        assertEquals("ContactUsActivity", opened(shadowOf(app).getNextStartedActivity()));

        RecyclerView defaultScreens = home.findViewById(R.id.default_screens_recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < defaultScreens.getChildCount(); i++) {
            names.add(((TextView) defaultScreens.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
        // The default-screen list offers five entries in this order.
        assertEquals(Arrays.asList("Home", "Schedules", "Promotions", "Contact Us", "Membership Card"), names);
        // Index 3 is Contact Us. After it is tapped, a fresh start through SplashScreenActivity is
        // expected to lead straight to ContactUsActivity.
        View contactUsRow = defaultScreens.getChildAt(3);
        contactUsRow.performClick();
        flow.start(SplashScreenActivity.class, null);
        ContactUsActivity contact = flow.next(ContactUsActivity.class);

        ((ListView) contact.findViewById(R.id.side_menu_list)).performItemClick(null, 0, 0);
        Intent homeAgain = shadowOf(app).getNextStartedActivity();
        assertEquals("HomeActivity", opened(homeAgain));
        // Home picked from another screen's side menu must carry FLAG_ACTIVITY_CLEAR_TOP and
        // finish the current screen, so the contact screen is not left under a new home.
        assertTrue((homeAgain.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void aHomeScreenWithItsOwnColumnCountAndColoursIsLaidOutSo() {
        GridLayout tiles = flow.home("203").findViewById(R.id.home_tiles_layout);
        assertEquals(3, tiles.getColumnCount());
        TextView classTimes = (TextView) tiles.getChildAt(0);
        assertEquals("Class Times", classTimes.getText().toString());
        // The expected colours are full-alpha ARGB values. The background is cast to
        // ColorDrawable, so a tile drawn with any other drawable fails here.
        assertEquals(0xFF00695C, ((ColorDrawable) classTimes.getBackground()).getColor());
        assertEquals(0xFFFFEB3B, classTimes.getCurrentTextColor());
    }
}
