package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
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
 * The home screen the start opens: the gym's home screen images above its tiles, each tile and
 * side menu entry opening the screen its type names, and the default screen chosen in the side
 * menu being the one the next start opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenFlow flow = new ScreenFlow();

    private static String opened(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getDataString()
                : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void eachTileAndMenuEntryOpensItsScreenAndTheChosenDefaultScreenOpensAtTheNextStart() {
        HomeActivity home = flow.home("201");
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.home_images_layout)).getChildCount());

        GridLayout tiles = home.findViewById(R.id.home_tiles_layout);
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            tiles.getChildAt(i).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            screens.add(((TextView) tiles.getChildAt(i)).getText() + ": " + opened(intent)
                    + (intent.getBooleanExtra("isReservationList", false) ? " list" : ""));
        }
        assertEquals(Arrays.asList("Schedules: SchedulesActivity", "My Bookings: ReservationBaseActivity list",
                "Favourites: FavoritesEventListActivity", "Promotions: PromotionsActivity",
                "Membership Card: LoginEnabledBarcodeActivity", "Contact Us: ContactUsActivity",
                "Notifications: NotificationsActivity", "My Clubs: MyClubsActivity", "Find a Gym: SearchScreenActivity",
                "Our Website: android.intent.action.VIEW https://riverside-fitness.example"), screens);

        ListView menu = home.findViewById(R.id.side_menu_list);
        assertEquals("Home", menu.getItemAtPosition(0));
        assertEquals("Contact Us", menu.getItemAtPosition(6));
        menu.performItemClick(null, 6, 6);
        assertEquals("ContactUsActivity", opened(shadowOf(app).getNextStartedActivity()));

        RecyclerView defaultScreens = home.findViewById(R.id.default_screens_recyclerView);
        View contactUsRow = defaultScreens.getChildAt(3);
        assertEquals("ContactUs", ((TextView) contactUsRow.findViewById(R.id.item_name)).getText().toString());
        contactUsRow.performClick();
        flow.start(SplashScreenActivity.class, null);
        ContactUsActivity contact = flow.next(ContactUsActivity.class);

        ((ListView) contact.findViewById(R.id.side_menu_list)).performItemClick(null, 0, 0);
        Intent homeAgain = shadowOf(app).getNextStartedActivity();
        assertEquals("HomeActivity", opened(homeAgain));
        assertTrue((homeAgain.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(contact.isFinishing());
    }
}
