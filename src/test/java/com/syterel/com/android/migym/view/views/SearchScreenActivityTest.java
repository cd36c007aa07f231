/*
 * Drives the gym search screen under Robolectric. Results are read by binding fresh view holders
 * from the adapter, and the map is reached through getMapAsync so that its markers and camera can
 * be compared with the expected gyms. One test searches from a simulated location and then by text
 * and picks a gym, which becomes the selected gym and the one entry in My Clubs. Another rejects
 * text the search refuses and checks that a gym already among My Clubs is not stored twice. The
 * last two cover a refresh after the location permission is denied, and the long press on refresh
 * that goes to the development settings.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.controller.ToggleProductionQAController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Find a gym as its home tile opens it: the chain's gyms found around the phone's position or by
 * the text typed, listed and marked on the map with the camera on the first, the one picked
 * becoming the selected gym and one of My clubs; a long press on the refresh button opening the
 * development settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenActivityTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenFlow flow = new ScreenFlow();

    /** The gym names the list shows once it holds that many rows (the map leaves room for few). */
    @SuppressWarnings("unchecked")
    private static List<String> whenShown(RecyclerView list, int count) {
        // The unchecked cast lets createViewHolder and bindViewHolder take a plain ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        BackendTestSupport.waitFor(() -> rows.getItemCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Binding into new holders reads every item, even though the list, squeezed by the
            // map, lays out only some; view type 0 is used for every row.
            RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
            rows.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.gymName)).getText().toString());
        }
        return names;
    }

    @Test
    public void gymsAroundThePhoneOrByTextAreListedAndThePickedOneIsSelectedAndOneOfMyClubs() {
        // Fine location is granted before the screen opens so it can ask the LocationManager; the
        // simulated fix is then delivered to its listener.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SearchScreenActivity search = flow.openTile(flow.home("201"), "Find a Gym", SearchScreenActivity.class);
        Location nearGresham = new Location(LocationManager.GPS_PROVIDER);
        nearGresham.setLatitude(45.50);
        nearGresham.setLongitude(-122.45);
        nearGresham.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(nearGresham);

        RecyclerView list = search.findViewById(R.id.chain_search_recyclerView);
        List<String> around = Arrays.asList("Riverside Fitness Gresham", "Riverside Fitness Downtown", "Riverside Fitness Beaverton");
        // Around the simulated position all three gyms are listed, nearest first.
        assertEquals(around, whenShown(list, 3));
        // A one-element array lets the callback lambda store the map it receives.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) search.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        BackendTestSupport.waitFor(() -> map[0] != null);
        assertEquals(around, map[0].getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList()));
        // The camera must equal an update to the first listed gym's position at zoom 12.
        assertEquals(new CameraUpdate(new LatLng(45.4981, -122.4310), 12f), map[0].getCamera());
        EditText searchText = search.findViewById(R.id.locations_searchZip);
        searchText.setText("beaverton");
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A text search replaces both the list and the markers and moves the camera to the single
        // result.
        assertEquals(Arrays.asList("Riverside Fitness Beaverton"), whenShown(list, 1));
        assertEquals(Arrays.asList("Riverside Fitness Beaverton"), map[0].getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList()));
        assertEquals(new CameraUpdate(new LatLng(45.4871, -122.8037), 12f), map[0].getCamera());

        // Clicking needs a laid-out child, not only an adapter item, so the wait is on the child
        // count.
        BackendTestSupport.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Picking a gym passes through GymConfigLoadingActivity before home and stores the gym's
        // id as the selected gym.
        flow.next(GymConfigLoadingActivity.class);
        assertEquals("202", Preferences.getSelectedGymIDFromPreference(app));
        MyClubsActivity myClubs = flow.openTile(flow.next(HomeActivity.class), "My Clubs", MyClubsActivity.class);
        RecyclerView clubs = myClubs.findViewById(R.id.clubs_recyclerView);
        // The picked gym is the one club listed.
        assertEquals(1, clubs.getChildCount());
        assertEquals("Riverside Fitness Beaverton", ((TextView) clubs.getChildAt(0).findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void textTheSearchCannotTakeIsRefusedAndAGymPickedAgainIsNotAddedTwice() {
        // A saved club in the stored form, a JSON object followed by "///"; its result_id 202
        // matches the gym the search returns.
        String beaverton = "{\"address\":\"4500 SW Watson Ave\",\"city\":\"Beaverton\",\"state\":\"OR\",\"result_id\":\"202\","
                + "\"name\":\"Riverside Fitness Beaverton\",\"chain_name\":\"Riverside_Fitness\",\"isQA\":false,\"chain_id\":\"101\"}///";
        Preferences.saveMyClubsToPreference(app, beaverton);
        // The screen is started directly here, without a home, so the app settings and the
        // production environment are set first.
        new StartUpManager(app).selectAppSettingsFromPlist(app);
        ToggleProductionQAController.setCurrentEnvironmentToProduction(app);
        SearchScreenActivity search = flow.start(SearchScreenActivity.class, new Intent(app, SearchScreenActivity.class));
        RecyclerView list = search.findViewById(R.id.chain_search_recyclerView);
        EditText searchText = search.findViewById(R.id.locations_searchZip);

        searchText.setText("beaverton");
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Riverside Fitness Beaverton"), whenShown(list, 1));
        searchText.setText("<beaverton>");
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Text with angle brackets is refused: the field shows the validation error and the list
        // is emptied.
        assertEquals(search.getString(R.string.search_txt_validation), searchText.getError().toString());
        assertEquals(0, list.getAdapter().getItemCount());

        searchText.setText("beaverton");
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        whenShown(list, 1);
        BackendTestSupport.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The stored string is unchanged after the same gym is picked again, so it was not
        // appended a second time.
        assertEquals(beaverton, Preferences.getMyClubsFromPreference(app));
    }

    @Test
    public void withTheLocationDeniedRefreshSearchesAgainWithoutAskingTheLocation() {
        SearchScreenActivity search = flow.openTile(flow.home("201"), "Find a Gym", SearchScreenActivity.class);
        // Calls the permission result directly with a denial, as a refused prompt would; the list
        // still fills with all three gyms.
        search.onRequestPermissionsResult(200, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        RecyclerView list = search.findViewById(R.id.chain_search_recyclerView);
        whenShown(list, 3);
        EditText searchText = search.findViewById(R.id.locations_searchZip);
        searchText.setText("beaverton");
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        whenShown(list, 1);

        // With permission denied, refresh registers no location listener and brings back the full
        // list of three.
        search.findViewById(R.id.img_search_refresh).performClick();
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
        whenShown(list, 3);
    }

    @Test
    public void aLongPressOnRefreshOpensTheDevelopmentSettingsInsteadOfTheSearch() {
        SearchScreenActivity search = flow.start(SearchScreenActivity.class, new Intent(app, SearchScreenActivity.class));
        // A long press opens DevelopmentSetting and finishes the search screen.
        search.findViewById(R.id.img_search_refresh).performLongClick();
        flow.next(DevelopmentSetting.class);
        assertTrue(search.isFinishing());
    }
}
