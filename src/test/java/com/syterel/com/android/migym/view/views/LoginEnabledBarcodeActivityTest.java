/*
 * Robolectric tests of the membership card screens, run in native graphics mode so barcode bitmaps
 * hold real pixels that ZXing can decode. For gym 201 the card tile asks for a login. The test
 * fills in and submits the login screen, hands its result back to the card activity by hand, scans
 * the barcode, and follows the wallet button to a save URL whose JWT claims it decodes. For gym
 * 203 the tile opens the card list, where addCard and alert drive adding a card, a refused
 * duplicate and removal by long press.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.migym.memberme.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The membership card opened from its home tile at the gym the app has loaded from the backend
 * stand-in: the login it asks for, the member's barcode drawn with ZXing under the member's name
 * and photo, the card saved to the phone's wallet, and cards added by number in the card list and
 * removed from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginEnabledBarcodeActivityTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenFlow screens = new ScreenFlow();

    /**
     * Same lookup as elsewhere: the view must be a TextView, and its text is returned as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What a barcode scanner reads from the image. */
    private static String scan(ImageView image) throws Exception {
        // The drawable must be a BitmapDrawable. Its pixels are copied as ARGB ints into one
        // row-major array of width × height entries, which RGBLuminanceSource turns into luminance
        // for the hybrid binarizer. If nothing readable is found, decode throws NotFoundException
        // and the test fails.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theCardAsksForALoginThenShowsTheMembersBarcodeAndSavesItToTheWallet() throws Exception {
        // The stand-in's gym 201 has the wallet on
        Activity card = screens.openTile(screens.home("201"), "Membership Card", LoginEnabledBarcodeActivity.class);
        assertEquals("Log in with your Downtown account to see your membership card.", text(card, R.id.member_card_login_account));

        card.findViewById(R.id.member_card_login).performClick();
        // The login intent is only peeked, leaving it recorded, and kept so it can serve as the
        // request that receiveResult answers below.
        Intent login = shadowOf(app).peekNextStartedActivity();
        Activity flow = screens.next();
        // The login form appears asynchronously, so the test waits for its submit button before
        // filling in the fields.
        BackendTestSupport.waitFor(() -> flow.findViewById(R.id.button_login_submit) != null);
        ((EditText) flow.findViewById(R.id.edit_text_login_user_name)).setText("jdoe");
        ((EditText) flow.findViewById(R.id.edit_text_login_password)).setText("river123");
        flow.findViewById(R.id.button_login_submit).performClick();
        BackendTestSupport.waitFor(flow::isFinishing);
        // The result code and data the login screen set when it finished are passed to the card
        // activity as the answer to the saved login intent.
        shadowOf(card).receiveResult(login, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());

        // After the login result, the layout with the user image must become shown before its
        // texts and barcode are read.
        BackendTestSupport.waitFor(() -> card.findViewById(R.id.member_card_display_layout_with_user_image).isShown());
        assertEquals("Jane's Card", text(card, R.id.member_card_user_name));
        assertEquals("100234", text(card, R.id.member_card_user_card_name));
        // The scanned text equals the card number shown, so the barcode encodes the number itself.
        assertEquals("100234", scan(card.findViewById(R.id.member_card_barcode_view)));

        card.findViewById(R.id.android_pay_button).performClick();
        BackendTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent wallet = shadowOf(app).getNextStartedActivity();
        // The JWT is the save URL's last path segment. Its second dot-separated part holds the
        // claims, decoded as URL-safe Base64 and searched for the account id and name.
        String jwt = wallet.getData().getLastPathSegment();
        assertEquals("https://pay.google.com/gp/v/save/" + jwt, wallet.getData().toString());
        String claims = new String(Base64.decode(jwt.split("\\.")[1], Base64.URL_SAFE));
        assertTrue(claims.contains("\"accountId\":\"100234\"") && claims.contains("\"accountName\":\"Jane\""));
        // The wallet intent is started as its own activity, and its result is fed back to the card
        // the same way as the login's. The card then shows a toast reading "saved".
        Activity walletApp = screens.start(wallet);
        shadowOf(card).receiveResult(wallet, shadowOf(walletApp).getResultCode(), shadowOf(walletApp).getResultIntent());
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the alert, taps its button and gives its message. */
    private static String alert(int button) {
        // Polls until the latest dialog is a showing AlertDialog that is not a ProgressDialog.
        // Because ProgressDialog extends AlertDialog, a progress dialog would otherwise match
        // first.
        BackendTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(button).performClick();
        return shadowOf(alert).getMessage().toString();
    }

    private Activity addCard(Activity cards, String number) throws Exception {
        ((BaseSherlockActivity) cards).getSupportActionBar().getCustomView().findViewById(R.id.tvAddBarcode).performClick();
        Activity create = screens.next();
        ((EditText) create.findViewById(R.id.barcode_card_number)).setText(number);
        create.findViewById(R.id.barcode_save_button).performClick();
        // Returns the create screen rather than the next list, so a caller can carry on with it
        // when the save is refused.
        return create;
    }

    @Test
    public void aCardNumberAddedIsRegisteredListedWithItsBarcodeNotAddedTwiceAndRemoved() throws Exception {
        // Gym 203 has no member login: its card tile opens the cards added by number
        Activity cards = screens.openTile(screens.home("203"), "Membership Card", MultipleBarcodeActivity.class);
        // With no card added, the empty text is visible.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.barcode_cards_empty_text).getVisibility());
        ((BaseSherlockActivity) cards).getSupportActionBar().getCustomView().findViewById(R.id.tvAddBarcode).performClick();
        Activity create = screens.next();
        // Saving with no number sets an error on the number field instead of leaving the screen.
        create.findViewById(R.id.barcode_save_button).performClick();
        assertEquals("Enter the card number", ((EditText) create.findViewById(R.id.barcode_card_number)).getError().toString());

        ((EditText) create.findViewById(R.id.barcode_card_number)).setText("7788990011");
        create.findViewById(R.id.barcode_save_button).performClick();
        // A successful save opens the card list again, taken as the new cards screen.
        cards = screens.next();
        assertEquals("Riverside Fitness Membership", text(cards, R.id.barcode_card_name));
        assertEquals("7788990011", text(cards, R.id.barcode_card_number_text));
        assertEquals("7788990011", scan(cards.findViewById(R.id.barcode_card_image)));

        // The stand-in refuses the number a second time: the error is shown and nothing stored
        create = addCard(cards, "7788990011");
        // The second save of the same number is refused with an alert, and its positive button
        // dismisses it. The create screen's own tvAddBarcode control then leads to a list that
        // still shows just the first card.
        assertEquals("This card has already been added on this device.", alert(DialogInterface.BUTTON_POSITIVE));
        ((BaseSherlockActivity) create).getSupportActionBar().getCustomView().findViewById(R.id.tvAddBarcode).performClick();
        Activity listed = screens.next();
        assertEquals("Riverside Fitness Membership", text(listed, R.id.barcode_card_name));

        // A long press removes it from the stand-in and the phone, so it can be added again
        ((ViewGroup) listed.findViewById(R.id.barcode_cards_layout)).getChildAt(0).performLongClick();
        assertEquals("Remove this card?", alert(DialogInterface.BUTTON_POSITIVE));
        // Removal finishes asynchronously, so the test waits for the empty text before adding the
        // same number again, which now succeeds.
        BackendTestSupport.waitFor(() -> listed.findViewById(R.id.barcode_cards_empty_text).isShown());
        addCard(listed, "7788990011");
        assertEquals("7788990011", text(screens.next(), R.id.barcode_card_number_text));
    }
}
