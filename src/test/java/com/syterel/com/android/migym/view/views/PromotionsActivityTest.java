/*
 * Drives the promotions screen under Robolectric: each test opens a gym's home through ScreenFlow,
 * taps the Promotions tile, then clicks views, idles the main looper and reads the next intent the
 * application shadow recorded as started. The first test walks the slider forward and back and
 * checks what each target button launches. It then follows sharing from the action bar to the
 * share dialog, to the bottom sheet of apps that take images, and to the intent and cached image
 * that result. The second test saves one promotion whose image cannot load and waits for the
 * progress dialog to close; BackendTestSupport.waitFor covers every view or fragment that appears
 * asynchronously.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetFragment;
import com.syterel.com.migym.memberme.R;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The promotions of the chosen gym, opened from its home tile once the app has loaded the gym from
 * the backend stand-in: the looping slider with each promotion's text and target button, what the
 * button does, and a promotion referred to a friend through the share dialog and the app grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionsActivityTest {

    /**
     * Registered as a JUnit rule, so its setup and teardown wrap every test in this class.
     */
    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    /**
     * The Robolectric application: its shadow records the activities started, which tap reads, and
     * its package manager is given the share target.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenFlow screens = new ScreenFlow();

    /** Opens the gym's home as a start does and taps the Promotions tile. */
    private PromotionsActivity openPromotionsOf(String gymId) {
        return screens.openTile(screens.home(gymId), "Promotions", PromotionsActivity.class);
    }

    private static String text(View view, int id) {
        // The cast is unchecked, so the id must belong to a TextView or the test fails with
        // ClassCastException; an id not in the tree gives NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the click started, or null if it started none, which is how the Redeem
     * button is shown to launch nothing. The main looper is idled before the queue is read so that
     * posted work has run; getNextStartedActivity removes the intent it returns.
     */
    private Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Polls until the fragment manager holds a fragment of the given type, then searches again to
     * return that fragment's root view, since the lambda cannot hand the match out.
     */
    private static View shown(PromotionsActivity activity, Class<? extends Fragment> type) {
        BackendTestSupport.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    @Test
    public void theSliderLoopsThroughTheGymsPromotionsEachWithItsButtonAndOneIsReferredToAFriend() throws Exception {
        // An activity registered for ACTION_SEND of images in the default category; it is the one
        // entry the share grid is expected to list further down.
        ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.Share");
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND, "image/*");
        images.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(messenger);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(messenger, images);

        // Gym 201 has three promotions, as the three dots show, and the slider starts on the
        // first.
        PromotionsActivity promotions = openPromotionsOf("201");
        View page = promotions.getWindow().getDecorView();
        assertEquals("Summer membership: no joining fee until the end of the month.", text(page, R.id.promotion_text));
        assertEquals(3, ((LinearLayout) page.findViewById(R.id.dots)).getChildCount());
        assertEquals("Visit Website", text(page, R.id.promotion_target_button));
        // The website button starts an intent whose data is the promotion's URL.
        assertEquals(Uri.parse("https://riverside-fitness.example/summer"), tap(promotions, R.id.promotion_target_button).getData());

        // The page view stays the same while the slider moves, so its texts are read again after
        // each step.
        tap(promotions, R.id.navigation_after);
        assertEquals("Book a free personal training assessment - call us.", text(page, R.id.promotion_text));
        assertEquals("Call Now", text(page, R.id.promotion_target_button));
        Intent call = tap(promotions, R.id.promotion_target_button);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // A dial intent carries the number as the scheme-specific part of its data URI.
        assertEquals("(503) 555-0143", call.getData().getSchemeSpecificPart());

        tap(promotions, R.id.navigation_after);
        assertEquals("Redeem", text(page, R.id.promotion_target_button));
        // The Redeem button starts no activity, so tap returns null.
        assertNull(tap(promotions, R.id.promotion_target_button));
        // Going past the third promotion wraps to the first, and going back from the first wraps
        // to the third, the referral.
        tap(promotions, R.id.navigation_after);
        assertEquals("Summer membership: no joining fee until the end of the month.", text(page, R.id.promotion_text));
        tap(promotions, R.id.navigation_before);
        assertEquals("Refer a friend and both get $20 off.", text(page, R.id.promotion_text));

        // Sharing applies to the promotion on the slider, here the referral, whose title the
        // dialog then shows.
        promotions.getSupportActionBar().getCustomView().findViewById(R.id.tvAddBarcode).performClick();
        View dialog = shown(promotions, PromotionShareDialogFragment.class);
        assertEquals("Refer a Friend", text(dialog, R.id.dialog_promotion_share_title));
        ((EditText) dialog.findViewById(R.id.dialog_promotion_share_field)).setText("Come along!");
        dialog.findViewById(R.id.dialog_promotion_share_continue_button).performClick();
        // Continue opens the app grid; idling lets the bottom sheet fragment commit before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apps = shown(promotions, BottomSheetFragment.class).findViewById(R.id.rc_bottom_sheet_list);
        assertEquals(1, apps.getAdapter().getItemCount());
        // Clicking the only row's title starts the share intent aimed straight at that activity's
        // component.
        apps.getChildAt(0).findViewById(R.id.tvTitleName).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(messenger, share.getComponent());
        // The text is the typed message, a space, then the promotion's image URL under the API
        // base URL read from a system property.
        assertEquals("Come along! " + System.getProperty("migym.api.base.url") + "images/1200x630/C62828.png",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The image goes as a content URI from the app's file provider, naming the copy written
        // under the cache directory, which is read back next.
        assertEquals(Uri.parse("content://com.syterel.com.migym.memberme.fileprovider/shared_images/promotion.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        // try-with-resources closes the stream; the first pixel of the decoded copy must equal the
        // expected ARGB value.
        try (FileInputStream image = new FileInputStream(new File(app.getCacheDir(), "shared_images/promotion.png"))) {
            assertEquals(0xFFC62828, BitmapFactory.decodeStream(image).getPixel(0, 0));
        }

        // Beaverton's one promotion: nothing to slide, and its button mails the gym
        promotions = openPromotionsOf("202");
        // With a single promotion the next arrow is INVISIBLE, so it keeps its layout space.
        assertEquals(View.INVISIBLE, promotions.findViewById(R.id.navigation_after).getVisibility());
        assertEquals("Email Us", text(promotions.getWindow().getDecorView(), R.id.promotion_target_button));
        Intent mail = tap(promotions, R.id.promotion_target_button);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // ACTION_SENDTO carries the gym's address in EXTRA_EMAIL and a body that ends with the
        // gym's street address.
        assertArrayEquals(new String[]{"beaverton@riverside-fitness.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("I would like to know more about this promotion I saw in the MiGym 4500 SW Watson Ave",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aShareImageThatDoesNotLoadClosesThePleaseWait() {
        // The promotion is saved after the home screen has loaded gym 202, so the Promotions
        // screen opened next reads it; its image URL is one the backend does not serve, and with
        // an empty target the button reads Share.
        HomeActivity home = screens.home("202");
        RealmMasterDao.getInstance().saveAllPromotionsData("{\"announcements\":[{\"id\":7,\"gym_id\":\"202\",\"url\":\""
                + System.getProperty("migym.api.base.url") + "images/missing.png\",\"target\":\"\",\"text\":\"Open day on Saturday.\"}]}");
        PromotionsActivity promotions = screens.openTile(home, "Promotions", PromotionsActivity.class);

        assertEquals("Share", text(promotions.getWindow().getDecorView(), R.id.promotion_target_button));
        tap(promotions, R.id.promotion_target_button);
        // The tap shows a ProgressDialog, and the test passes once the failed image load dismisses
        // it.
        ProgressDialog pleaseWait = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        BackendTestSupport.waitFor(() -> !pleaseWait.isShowing());
    }
}
