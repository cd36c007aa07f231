/*
 * Builds the package page from its fragment arguments and, for a wait list, sends the join
 * request. onCreateView reads the event name, date, spots text and spots count, then takes the
 * wait-list model if it is present, otherwise the booking model. A chosen package id goes to
 * AddToWaitListService, whose answer reaches WaitListHandler. The handler records the change on
 * the stored event through updateEventStatus and opens the success page with the values read here,
 * so the arguments must be set before the view is created.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;
import com.syterel.com.android.migym.reservationflow.model.PackageModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.reservationflow.service.AddToWaitListService;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.migym.memberme.R;

import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Packages of a class that needs one. For a wait list ("bookWaitListClass" argument) the member's
 * packages are buttons that join the wait list with that package; the packages to buy, for a wait
 * list or for a booking ("bookClass" argument), are listed to be bought at the front desk.
 */
public class PackageDetailsFragment extends ReservationParentFragment {
    /**
     * Argument keys a caller uses to fill the header; the spots text is only shown, while the
     * count is what the stored event keeps after a wait-list join.
     */
    public static final String BUNDLE_EVENT_NAME = "eventName";
    public static final String BUNDLE_EVENT_START_DATE = "eventStartDate";
    public static final String BUNDLE_EVENT_REMAINING_SPOTS = "eventRemainingSpots";
    public static final String BUNDLE_EVENT_REMAINING_SPOTS_COUNT = "eventRemainingSpotsCount";
    /**
     * The wait-list key is checked first, so it wins if a caller sets both model keys.
     */
    private static final String BUNDLE_BOOK_CLASS = "bookClass";
    private static final String BUNDLE_BOOK_WAIT_LIST_CLASS = "bookWaitListClass";

    private final String eventId;
    /**
     * Kept here as well as in the parent so it can be handed on to the success page.
     */
    private final boolean isFromFavoritesListPage;
    private String eventName;
    private String eventStartDate;
    private String remainingSpots;
    /**
     * Bundle.getInt gives 0 when the key is absent, so a caller that leaves it out records 0 spots
     * on a wait-list join.
     */
    private int remainingSpotsCount;
    private ProgressBarController mProgressBarController;

    public PackageDetailsFragment(String eventId, boolean isFromReservationPage, boolean isBookItButtonClicked,
                                  boolean isFromFavoritesListPage) {
        super(isFromReservationPage, false, isBookItButtonClicked, isFromFavoritesListPage, false);
        this.eventId = eventId;
        this.isFromFavoritesListPage = isFromFavoritesListPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_details, container, false);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mProgressBarController = new ProgressBarController(getActivity());

        // The fields read here are the same ones WaitListHandler reuses later for the status
        // update and the success page.
        Bundle bundle = getArguments();
        eventName = bundle.getString(BUNDLE_EVENT_NAME);
        eventStartDate = bundle.getString(BUNDLE_EVENT_START_DATE);
        remainingSpots = bundle.getString(BUNDLE_EVENT_REMAINING_SPOTS);
        remainingSpotsCount = bundle.getInt(BUNDLE_EVENT_REMAINING_SPOTS_COUNT);
        setupTextView(view.findViewById(R.id.text_view_package_event_name), eventName);
        setupTextView(view.findViewById(R.id.text_view_package_event_date), eventStartDate);
        setupTextView(view.findViewById(R.id.text_view_package_event_spots), remainingSpots);

        LinearLayout packageListLayout = view.findViewById(R.id.layout_package_list);
        WaitListDetailsModel waitListDetailsModel = (WaitListDetailsModel) bundle.getSerializable(BUNDLE_BOOK_WAIT_LIST_CLASS);
        // The heading and package buttons appear only when the member owns at least one package,
        // while the packages to buy are added in both cases.
        if (waitListDetailsModel != null) {
            if (waitListDetailsModel.waitlistPackageModels != null && !waitListDetailsModel.waitlistPackageModels.isEmpty()) {
                addTextRow(packageListLayout, getResources().getString(R.string.choose_waitlist_package));
                for (PackageModel packageModel : waitListDetailsModel.waitlistPackageModels) {
                    MiGymSecondaryButton packageButton = new MiGymSecondaryButton(getActivity());
                    packageButton.setText(packageModel.name);
                    // Each lambda captures its own loop variable, so every button sends the id of
                    // the package it shows.
                    packageButton.setOnClickListener(v -> addToWaitList(packageModel.id));
                    packageListLayout.addView(packageButton);
                }
            }
            addPackagesToBuy(packageListLayout, waitListDetailsModel.waitlistItems);
        } else {
            // Without a wait-list model the booking model must be present; its purchase items are
            // the only content, with no buttons.
            BookClassModel bookClassModel = (BookClassModel) bundle.getSerializable(BUNDLE_BOOK_CLASS);
            addPackagesToBuy(packageListLayout, bookClassModel.purchaseItems);
        }
        return view;
    }

    private void setupTextView(TextView textView, String text) {
        textView.setTextColor(appTextColor);
        textView.setText(text);
    }

    private void addTextRow(LinearLayout layout, String text) {
        TextView textView = new TextView(getActivity());
        setupTextView(textView, text);
        layout.addView(textView);
    }

    /**
     * Each package as its name and, for a paid one, its price, for example "10 Class Pass 99.00".
     */
    private void addPackagesToBuy(LinearLayout layout, List<PackageModel> packages) {
        // A null or empty list adds nothing, not even the heading.
        if (packages != null && !packages.isEmpty()) {
            addTextRow(layout, getResources().getString(R.string.packages_to_buy));
            for (PackageModel packageModel : packages) {
                // A price of zero or less shows the bare name. The price uses two decimals in the
                // device locale, so 99 becomes 99.00, or 99,00 where the locale uses a decimal
                // comma.
                String packageText = packageModel.price > 0
                        ? packageModel.name + " " + String.format(Locale.getDefault(), "%.2f", packageModel.price) : packageModel.name;
                addTextRow(layout, packageText);
            }
        }
    }

    /**
     * The gym is the stored class's; a class opened from the bookings list may not be stored, and
     * that list is the selected gym's.
     */
    private void addToWaitList(String packageId) {
        String gymId = selectedEvent != null ? selectedEvent.getGymId() : Preferences.getSelectedGymIDFromPreference(getActivity());
        // WaitListHandler dismisses this progress for any answer that reaches it.
        mProgressBarController.show(getResources().getString(R.string.please_wait));
        AddToWaitListService service = new AddToWaitListService(getActivity());
        service.addObserver(new WaitListHandler());
        service.addToWaitList(eventId, packageId, gymId);
    }

    /**
     * On success the stored class is marked WAITLISTED (its spots unchanged) and the success page
     * opens; an error answer was shown in an alert by the service.
     */
    class WaitListHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            //fragment gone background or closed don't show response
            if (getActivity() == null || !isAdded())
                return;

            // Dismissed before any check, so an answer that is not a WaitListDetailsModel, or is
            // marked as an error, leaves the page as it was with no further message here.
            mProgressBarController.dismiss();
            if (arg instanceof WaitListDetailsModel && !((WaitListDetailsModel) arg).isErrorResponse) {
                WaitListDetailsModel response = (WaitListDetailsModel) arg;
                // Compared case-insensitively, so a success code in any letter case counts.
                if ("SUCCESS".equalsIgnoreCase(response.status_code)) {
                    // The stored count is passed unchanged, since joining a wait list takes no
                    // spot.
                    updateEventStatus("WAITLISTED", remainingSpotsCount);
                    // The final true marks the success as a wait-list join rather than a booking.
                    goToSuccessView(eventName, eventStartDate, remainingSpots, isFromFavoritesListPage, true);
                } else if (response.status_message != null && !response.status_message.equals("")) {
                    ToastController.showToastMessage(getActivity(), response.status_message);
                } else {
                    // The generic message has its {1} placeholder replaced by the event name.
                    ToastController.showToastMessage(getActivity(),
                            getResources().getString(R.string.failed_to_add_to_waitlist).replace("{1}", eventName));
                }
            }
        }
    }
}
