/*
 * Shows one row per stored membership card of the selected gym: its name, its number and a barcode
 * image drawn from that number in the gym's configured barcode format. refreshScreen rebuilds the
 * whole list from storage; it runs when the content is built and after each confirmed delete. A
 * delete first asks the server, and the card is removed from local storage and the list rebuilt
 * only when the reply holds no error marker. The toolbar title gets the card count read in
 * onCreate.
 */
package com.syterel.com.android.migym.view.views;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.service.BarcodeRegistrationService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.miscellaneous.BarcodeUtil;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * The membership cards stored for the selected gym, each with its barcode. The toolbar's Add
 * button opens BarcodeCreateActivity; a long press on a card removes it, once confirmed.
 */
public class MultipleBarcodeActivity extends BaseSherlockActivity {

    /**
     * Height of each barcode bitmap in pixels; the width follows the screen.
     */
    private static final int BARCODE_HEIGHT = 250;

    private LinearLayout cardsLayout;
    private TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        // The store returns the count as a long; it is narrowed to int for the toolbar title.
        int cardCount = (int) RealmMasterDao.getInstance().getMembershipCardCount(Preferences.getSelectedGymIDFromPreference(this));
        toolbarUtil.setMemberCardTitle(false, getClass().getSimpleName(), cardCount, mDrawerLayout,
                getResources().getString(R.string.multiple_barcode_title));
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_multiple_barcode, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);

        cardsLayout = findViewById(R.id.barcode_cards_layout);
        emptyText = findViewById(R.id.barcode_cards_empty_text);
        emptyText.setTextColor(appTextColor);
        // cardsLayout and emptyText must be found before this call, since refreshScreen uses both.
        refreshScreen();
    }

    @Override
    public void refreshScreen() {
        // Clearing first makes each refresh a full rebuild, so a deleted card is gone and no card
        // is shown twice.
        cardsLayout.removeAllViews();
        // The barcode width is the screen width less 100 pixels, e.g. 1080 - 100 = 980 pixels on a
        // display 1080 pixels wide.
        int barcodeWidth = getResources().getDisplayMetrics().widthPixels - 100;
        List<RealmMembershipCard> cards = RealmMasterDao.getInstance().getAllMembershipCards(Preferences.getSelectedGymIDFromPreference(this));
        for (RealmMembershipCard card : cards) {
            View cardView = getLayoutInflater().inflate(R.layout.list_item_barcode_card, cardsLayout, false);
            TextView cardName = cardView.findViewById(R.id.barcode_card_name);
            cardName.setText(card.getMembershipCardName());
            cardName.setTextColor(appTextColor);
            TextView cardNumber = cardView.findViewById(R.id.barcode_card_number_text);
            cardNumber.setText(card.getMembershipCardNumber());
            cardNumber.setTextColor(appTextColor);
            // A number that cannot be encoded in the configured format leaves its row with name
            // and number but no image; the exception is only reported.
            try {
                Bitmap barcode = BarcodeUtil.encodeAsBitmap(card.getMembershipCardNumber(),
                        BarcodeUtil.getBarcodeFormat(gymConfig.getBarcode_type()), barcodeWidth, BARCODE_HEIGHT);
                ((ImageView) cardView.findViewById(R.id.barcode_card_image)).setImageBitmap(barcode);
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
            // The listener captures this row's card, so a long press acts on the card shown in
            // that row; returning true consumes the press.
            cardView.setOnLongClickListener(v -> {
                confirmDeleteCard(card.getMembershipCardNumber());
                return true;
            });
            cardsLayout.addView(cardView);
        }
        // The empty text shows only when the selected gym has no stored cards.
        emptyText.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Once confirmed, the card is removed from the server, then from the stored cards.
     */
    private void confirmDeleteCard(final String cardNumber) {
        AlertDialogController.AlertDialogListener deleteCardListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                // The gym id is read when Yes is pressed and kept in the observer, so the local
                // removal uses the gym selected at that moment.
                final String gymId = Preferences.getSelectedGymIDFromPreference(MultipleBarcodeActivity.this);
                BarcodeRegistrationService barcodeRegistrationService = new BarcodeRegistrationService(MultipleBarcodeActivity.this);
                barcodeRegistrationService.addObserver((observable, response) -> {
                    // The network service has shown an error answer in an alert; the card stays
                    if (!response.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                        RealmMasterDao.getInstance().deleteMembershipCard(gymId, cardNumber);
                        refreshScreen();
                    }
                });
                // The device brand is sent along with the card number; the observer above runs
                // with the reply.
                barcodeRegistrationService.deleteBarcodeFromServer(cardNumber, Build.BRAND);
            }

            @Override
            public void onNegativeClick(int which) {
            }

            @Override
            public void onNeutralClick(int which) {
            }
        };
        // The dialog has an empty title; only Yes does anything, No and the neutral button leave
        // the card as it is.
        new AlertDialogController(this, deleteCardListener).showAlertDialog("", getResources().getString(R.string.barcode_delete_message),
                getResources().getString(R.string.yes), getResources().getString(R.string.no));
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
