/*
 * Robolectric tests of MyClubsActivity over clubs saved in preferences as JSON objects, each
 * followed by a /// marker. The Before method saves Gresham (203) and then Downtown (201), and the
 * list is expected to show them in that order. The first test removes a club, restores it with the
 * snack bar's undo, then taps a club to switch the selected gym. The others cover a single saved
 * club the screen does not show and the add button. names idles the main looper before reading
 * rows, so each call also applies pending list updates.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * My clubs as its home tile opens it, with the clubs Find a gym added: a club removed is brought
 * back by the undo of its snack bar, a club tapped opens that gym's home, and add opens Find a gym.
 */
@RunWith(RobolectricTestRunner.class)
public class MyClubsActivityTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenFlow flow = new ScreenFlow();

    @Before
    public void addedGreshamThenDowntown() {
        // Every entry, the last included, ends with ///. These entries use result_id and chain_id
        // keys, while the form rewritten after an undo is checked below with resultId.
        Preferences.saveMyClubsToPreference(app, "{\"address\":\"700 NE Hood Ave\",\"city\":\"Gresham\",\"state\":\"OR\","
                + "\"result_id\":\"203\",\"name\":\"Riverside Fitness Gresham\",\"chain_name\":\"Riverside_Fitness\",\"isQA\":false,"
                + "\"chain_id\":\"101\"}///{\"address\":\"120 SW Front Ave\",\"city\":\"Portland\",\"state\":\"OR\",\"result_id\":\"201\","
                + "\"name\":\"Riverside Fitness Downtown\",\"chain_name\":\"Riverside_Fitness\",\"isQA\":false,\"chain_id\":\"101\"}///");
    }

    private static List<String> names(RecyclerView clubs) {
        // Idles the main looper first so adapter changes and layout queued by clicks are applied;
        // only rows currently attached as children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < clubs.getChildCount(); i++) {
            names.add(((TextView) clubs.getChildAt(i).findViewById(R.id.address)).getText().toString());
        }
        return names;
    }

    @Test
    public void aRemovedClubComesBackWithUndoAndATappedClubOpensThatGymsHome() {
        MyClubsActivity myClubs = flow.openTile(flow.home("201"), "My Clubs", MyClubsActivity.class);
        RecyclerView clubs = myClubs.findViewById(R.id.clubs_recyclerView);
        List<String> both = Arrays.asList("Riverside Fitness Gresham", "Riverside Fitness Downtown");
        assertEquals(both, names(clubs));

        // Edit mode brings up the delete buttons; names is called here only to let the looper lay
        // them out.
        myClubs.findViewById(R.id.edit_my_club).performClick();
        names(clubs);
        clubs.getChildAt(0).findViewById(R.id.imageview_delete).performClick();
        // Confirming the dialog removes the first club from the list and from preferences, so
        // "203" no longer occurs in the stored string.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("Riverside Fitness Downtown"), names(clubs));
        assertEquals(-1, Preferences.getMyClubsFromPreference(app).indexOf("203"));
        // The snack bar action restores the club at its former first position. Preferences are
        // rewritten with both clubs in order, the key now spelled resultId.
        myClubs.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(both, names(clubs));
        assertTrue(Preferences.getMyClubsFromPreference(app).matches(".*\"resultId\":\"203\".*\"resultId\":\"201\".*"));

        // Edit is tapped a second time before the row is tapped. The row tap then opens the
        // loading screen and, after it, the home of gym 203, whose first tile is Class Times.
        myClubs.findViewById(R.id.edit_my_club).performClick();
        names(clubs);
        clubs.getChildAt(0).performClick();
        flow.next(GymConfigLoadingActivity.class);
        GridLayout tiles = flow.next(HomeActivity.class).findViewById(R.id.home_tiles_layout);
        assertEquals("203", Preferences.getSelectedGymIDFromPreference(app));
        assertEquals("Class Times", ((TextView) tiles.getChildAt(0)).getText().toString());
    }

    @Test
    public void aSingleSavedClubThatCannotBeReadLeavesAnEmptyListInsteadOfOpeningIt() {
        // This only entry lacks the state and isQA fields the Before entries carry. The screen
        // shows its empty view and its total layout, and opens no club.
        Preferences.saveMyClubsToPreference(app, "{\"address\":\"700 NE Hood Ave\",\"city\":\"Gresham\",\"result_id\":\"203\","
                + "\"name\":\"Riverside Fitness Gresham\",\"chain_name\":\"Riverside_Fitness\",\"chain_id\":\"101\"}///");
        MyClubsActivity myClubs = flow.start(MyClubsActivity.class, new Intent(app, MyClubsActivity.class).putExtra("My_Clubs", "My_Clubs"));
        assertEquals(View.VISIBLE, myClubs.findViewById(R.id.empty_list_view).getVisibility());
        assertEquals(View.VISIBLE, myClubs.findViewById(R.id.totalLayout).getVisibility());
    }

    @Test
    public void addOpensFindAGymInPlaceOfMyClubs() {
        // Started with no My_Clubs extra; add starts SearchScreenActivity and finishes this
        // screen, so Find a Gym takes its place.
        MyClubsActivity myClubs = flow.start(MyClubsActivity.class, new Intent(app, MyClubsActivity.class));
        myClubs.findViewById(R.id.add_my_club).performClick();
        flow.next(SearchScreenActivity.class);
        assertTrue(myClubs.isFinishing());
    }
}
