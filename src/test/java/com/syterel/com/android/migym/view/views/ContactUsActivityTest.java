/*
 * Robolectric tests of ContactUsActivity. Each test brings the screen up in one of two ways:
 * through a home tile via ScreenFlow, or directly after saving one gym's JSON through
 * RealmMasterDao and selecting it in Preferences. The tests then read its views by id and tap
 * them. Each tap is checked through the intent the application shadow records as started, which
 * tapped renders as action plus data string so a wrong action or wrong URI shows in one assertion.
 * The first test covers a fully filled gym, including its map marker and camera. The other two
 * save a sparse gym 205 under chain 101 to check hidden sections, the joined address and links
 * stored without a scheme.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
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
 * Contact us as its home tile opens it: the address, phones, email, website, hours and social
 * links of the selected gym as the start stored them, its marker on the map under the camera,
 * each tap opening the dialer, the mail app, the browser or the navigation; parts the gym lacks
 * are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    /**
     * JUnit rule that wraps each test; its static waitFor helper is used below to poll conditions
     * that become true asynchronously.
     */
    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenFlow flow = new ScreenFlow();

    /**
     * Casts the found view to TextView, so an id naming another kind of view throws
     * ClassCastException; the shown text comes back as a plain String.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, then pops the next started activity from the application shadow, so each
     * call consumes exactly one recorded intent. A click that starts nothing leaves
     * getNextStartedActivity returning null, and the method then throws NullPointerException. The
     * result joins action and data with one space, e.g. a DIAL intent with a tel: URI gives
     * "android.intent.action.DIAL tel:...".
     */
    private String tapped(View view) {
        view.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void theGymsContactsAreShownAndEachTapOpensTheDialerMailBrowserOrNavigation() {
        // Opens the home of gym 201 and then its Contact Us tile; the class argument is the
        // activity that tile is expected to start.
        ContactUsActivity contact = flow.openTile(flow.home("201"), "Contact Us", ContactUsActivity.class);

        assertEquals("Riverside Fitness Downtown", text(contact, R.id.gymName));
        assertEquals("120 SW Front Ave, Portland, OR 97204", text(contact, R.id.textOverlay));
        assertEquals("Mon-Fri 5:00am-10:00pm, Sat-Sun 7:00am-8:00pm", text(contact, R.id.hours));
        // The map arrives asynchronously through getMapAsync, so a one-element array carries it
        // out of the lambda, and waitFor polls until it is set before any marker or camera check.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) contact.getSupportFragmentManager().findFragmentById(R.id.map_with_scroll_fix)).getMapAsync(ready -> map[0] = ready);
        BackendTestSupport.waitFor(() -> map[0] != null);
        assertEquals(1, map[0].getMarkers().size());
        assertEquals("Riverside Fitness Downtown", map[0].getMarkers().get(0).getTitle());
        assertEquals(new LatLng(45.5152, -122.6734), map[0].getMarkers().get(0).getPosition());
        // The camera is expected centred on the same coordinates as the marker, at zoom 12.
        assertEquals(new CameraUpdate(new LatLng(45.5152, -122.6734), 12f), map[0].getCamera());
        // Each child of the phone layout is a row whose first TextView holds the department label
        // and whose second holds the number. Joining them with "" gives entries like "Front Desk:
        // (503) 555-0142", so the label view itself must carry the colon and space.
        LinearLayout phones = contact.findViewById(R.id.mainTelephone_layout);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < phones.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) phones.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + "" + ((TextView) row.getChildAt(1)).getText());
        }
        assertEquals(Arrays.asList("Front Desk: (503) 555-0142", "Personal Training: (503) 555-0143 ext. 12"), rows);

        // The second row's number view is tapped. In its dial URI the space is encoded as %20, and
        // the extension 12 follows an encoded comma (%2C), the dialer's pause character.
        View extensionNumber = ((LinearLayout) phones.getChildAt(1)).getChildAt(1);
        assertEquals("android.intent.action.DIAL tel:(503)%20555-0143%2C12", tapped(extensionNumber));
        assertEquals("android.intent.action.VIEW google.navigation:q=120+SW+Front+Ave,+Portland,+OR+97204",
                tapped(contact.findViewById(R.id.textOverlay)));
        assertEquals("android.intent.action.VIEW https://riverside-fitness.example/downtown",
                tapped(contact.findViewById(R.id.website)));
        assertEquals("android.intent.action.VIEW https://instagram.example/riversidefitness",
                tapped(contact.findViewById(R.id.instagramImage)));
        // Email is read through the activity shadow's getNextStartedActivityForResult, not the
        // application's queue, because that is where this click's intent is recorded.
        contact.findViewById(R.id.email).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // EXTRA_EMAIL is read as a String array, the form the platform's mail intents use for
        // recipients, and must hold exactly the one gym address.
        assertArrayEquals(new String[]{"downtown@riverside-fitness.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void partsTheGymLacksAreLeftOutAndTheAddressJoinsTheRest() {
        // Gym 205 is saved under chain 101 with a null address and zip, an empty email, and no
        // phones, hours, website or social links, so every section keyed on those values should be
        // hidden.
        RealmMasterDao.getInstance().saveAllChainGymsData("{\"gyms\":[{\"id\":\"205\",\"name\":\"Salem Annex\","
                + "\"shortName\":\"Annex\",\"address\":null,\"city\":\"Salem\",\"state\":\"OR\",\"zip\":null,\"email\":\"\"}]}", "101");
        // The activity started next shows the gym selected in preferences, so the selection has to
        // be stored before start.
        Preferences.setSelectedGymIDInPreference(app, "205");

        ContactUsActivity contact = flow.start(ContactUsActivity.class, new Intent(app, ContactUsActivity.class));

        // With address and zip null, the overlay joins only city and state, giving "Salem, OR"
        // with no stray separators.
        assertEquals("Salem, OR", text(contact, R.id.textOverlay));
        for (int id : new int[]{R.id.contact_email_lay, R.id.contact_web_lay, R.id.mainTelephone_layout_top,
                R.id.contactHeader, R.id.hours_layout, R.id.iconRow, R.id.followText}) {
            // The resource entry name is the assertion message, so a failure names the section
            // that stayed visible.
            assertEquals(contact.getResources().getResourceEntryName(id), View.GONE, contact.findViewById(id).getVisibility());
        }
    }

    @Test
    public void linksStoredWithoutASchemeOpenWithHttpAndANumberEndingInACommaIsListed() {
        // Every link is stored as a bare host and path, and the only phone ends in a comma with an
        // empty extension.
        RealmMasterDao.getInstance().saveAllChainGymsData("{\"gyms\":[{\"id\":\"205\",\"name\":\"Salem Annex\",\"city\":\"Salem\","
                + "\"websiteUrl\":\"salem-annex.example\",\"facebookUrl\":\"facebook.example/salemannex\","
                + "\"twitterUrl\":\"twitter.example/salemannex\",\"instagramUrl\":\"instagram.example/salemannex\","
                + "\"phones\":[{\"department_name\":\"Front Desk\",\"phone\":\"(503) 555-0190,\",\"extension\":\"\"}]}]}", "101");
        Preferences.setSelectedGymIDInPreference(app, "205");

        ContactUsActivity contact = flow.start(ContactUsActivity.class, new Intent(app, ContactUsActivity.class));

        View number = ((LinearLayout) ((LinearLayout) contact.findViewById(R.id.mainTelephone_layout)).getChildAt(0)).getChildAt(1);
        // The trailing comma is kept as %2C, and nothing follows it because the extension string
        // is empty.
        assertEquals("android.intent.action.DIAL tel:(503)%20555-0190%2C", tapped(number));
        assertEquals("android.intent.action.VIEW http://salem-annex.example", tapped(contact.findViewById(R.id.website)));
        assertEquals("android.intent.action.VIEW http://facebook.example/salemannex", tapped(contact.findViewById(R.id.facebookImage)));
        assertEquals("android.intent.action.VIEW http://twitter.example/salemannex", tapped(contact.findViewById(R.id.twitterImage)));
        assertEquals("android.intent.action.VIEW http://instagram.example/salemannex", tapped(contact.findViewById(R.id.instagramImage)));
    }
}
