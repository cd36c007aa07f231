/*
 * Walks the member sign-in flow that a first start opens, through the screens the app starts one
 * after another. The test starts the splash screen and takes the sign-in that follows. Fields are
 * typed into and buttons tapped with the main looper idled after each tap. Each error or welcome
 * alert is awaited, closed and read, and ScreenFlow hands over each next started screen. One test
 * signs in and reaches the gym's home. The other checks the validation messages and the refusals,
 * then leaves through the side menu.
 */
package com.syterel.com.android.migym.trp.login.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.migym.memberme.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The member sign-in the first start opens (the backend stand-in's chain has the brand and login on
 * download): the first-launch question, the member number, the details checked against the
 * member's, the account shown and the gym's home after it, or from the side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberShipSignInActivityTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final ScreenFlow screens = new ScreenFlow();

    /** The first start, which opens the sign-in. */
    private Activity openSignIn() {
        screens.start(SplashScreenActivity.class, null);
        // The sign-in opens on its own after the splash screen, with no tap in between.
        return screens.next(MemberShipSignInActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs any work the click posted, so the next screen or alert exists before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the alert the tap gives, closes it and gives its message. */
    private static String alert() {
        // ProgressDialog is an AlertDialog too, so only a showing alert that is not the progress
        // dialog counts as the answer to the tap.
        BackendTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert is closed before its message is read, so it does not block the next tap.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shadowOf(alert).getMessage().toString();
    }

    @Test
    public void aMemberSignsInWithTheNumberAndOneDetailSeesTheAccountThenTheGymsHome() throws Exception {
        Activity signIn = openSignIn();
        // The first launch asks whether the user is a member, and closing that alert leaves the
        // number field ready.
        assertEquals("Are you a member of MiGym? Sign in with your membership number to get the most out of the app.", alert());
        type(signIn, R.id.editText_member_number, "100234");
        tap(signIn, R.id.btn_mem_sign_in_next);
        // The details screen shows the member number carried over from the sign-in.
        Activity details = screens.next();
        assertEquals("100234", text(details, R.id.text_member_no));
        type(details, R.id.editText_mem_details_email, "jane.doe@mail.example");
        // An email is the single detail given alongside the number. The test expects that to be
        // enough to match the member.
        tap(details, R.id.btn_complete_sign_in);

        Activity account = screens.next();
        assertEquals("Jane Doe", text(account, R.id.account_details_name));
        assertEquals("100234", text(account, R.id.account_details_member_number));
        assertEquals("Active", text(account, R.id.account_details_status));
        assertEquals("88 NW Flanders St\nPortland, OR 97209", text(account, R.id.account_details_address));
        // Done on the account screen goes on to the gym's home, whose first tile is Schedules.
        tap(account, R.id.account_details_done_button);
        GridLayout tiles = screens.next(HomeActivity.class).findViewById(R.id.home_tiles_layout);
        assertEquals("Schedules", ((TextView) tiles.getChildAt(0)).getText().toString());
    }

    @Test
    public void theNumberAndTheDetailsAreCheckedAndDetailsOfNoMemberAreRefused() throws Exception {
        Activity signIn = openSignIn();
        alert();
        // A number containing a dash is refused as if none was entered.
        type(signIn, R.id.editText_member_number, "100-234");
        tap(signIn, R.id.btn_mem_sign_in_next);
        assertEquals("Please enter your membership number.", alert());
        type(signIn, R.id.editText_member_number, "100234");
        tap(signIn, R.id.btn_mem_sign_in_next);
        Activity details = screens.next();
        // With a number, an empty details form asks for any one of email, phone or postal code.
        tap(details, R.id.btn_complete_sign_in);
        assertEquals("Please enter your email, phone number or postal code.", alert());
        assertEquals("First and last name", ((EditText) details.findViewById(R.id.editText_mem_details_name)).getHint().toString());
        // A single word in the name field is refused for lacking a last name.
        type(details, R.id.editText_mem_details_name, "Jane");
        tap(details, R.id.btn_complete_sign_in);
        assertEquals("Please enter your last name.", alert());
        type(details, R.id.editText_mem_details_name, "Jane Doe");
        type(details, R.id.editText_mem_details_email, "jane.doe");
        tap(details, R.id.btn_complete_sign_in);
        assertEquals("Please enter a valid email address.", alert());
        // The invalid email is cleared so that the postal code alone is the detail checked against
        // the member's records.
        type(details, R.id.editText_mem_details_email, "");
        type(details, R.id.editText_mem_details_postal_code, "97005");
        tap(details, R.id.btn_complete_sign_in);
        assertEquals("The details you entered do not match our records. Please check them and try again.", alert());

        tap(details, R.id.btn_go_back);
        signIn = screens.next();
        type(signIn, R.id.editText_member_number, "");
        // Without a card, one detail is not enough, and the next alert asks for another.
        tap(signIn, R.id.btn_mem_sign_in_without_card);
        details = screens.next();
        type(details, R.id.editText_mem_details_postal_code, "97005");
        tap(details, R.id.btn_complete_sign_in);
        assertEquals("Please enter one more detail: email, phone number, postal code or street.", alert());
        type(details, R.id.editText_mem_details_street, "1 Main St");
        tap(details, R.id.btn_complete_sign_in);
        // Two details that match no member are refused with a different message from a mismatch
        // with a known number.
        assertEquals("We could not find a member with these details. Please check them or contact the front desk.", alert());

        ((ListView) details.findViewById(R.id.side_menu_list)).performItemClick(null, 0, 0);
        GridLayout tiles = screens.next(HomeActivity.class).findViewById(R.id.home_tiles_layout);
        assertEquals("Schedules", ((TextView) tiles.getChildAt(0)).getText().toString());
    }
}
