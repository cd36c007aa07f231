/*
 * Binds one schedule event to a reusable list row and decides what its booking button shows and
 * does. setupEventListRow is the entry point: it reads the booking status, slot counts and
 * bookable window from the event, then runs the paid-class, booking-button, instructor, location,
 * duration, name/time, updated-title, childcare and click-listener steps in that order on the
 * views cached by the constructor. Several steps depend on that order, because later ones read or
 * overwrite text that earlier ones set. Taps on the reserve or details area go through
 * checkAnyLoginFlowExist, which adds the event to the device calendar, opens a reserve link in a
 * browser, or starts the reservation screen. Because rows are reused, each step resets the views
 * it may have changed for an earlier event.
 */
package com.syterel.com.android.migym.adapters.viewholders.schedules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.util.datetime.CalenderEvents;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.recyclerview.ChildViewHolder;
import com.syterel.com.migym.memberme.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The Context passed in must be an Activity, because opening the reservation screen casts it to
 * finish it and set the transition.
 */
public class EventsRecyclerViewDataHolder extends ChildViewHolder {


    /**
     * The whole row; its click always opens the reservation screen with the book-it flag off.
     */
    private final View parentView;
    private final TextView eventNameTextView;

    /**
     * One note line shared by the cancelled and updated states; whichever state applies sets its
     * text.
     */
    private final TextView updatedEventTextView;
    private final TextView instructorNameTextView;
    private final TextView eventLocationTextView;
    private final TextView eventTimeTextView;

    private final TextView eventDurationTextView;
    private final TextView eventDateTextView;
    private final ImageView childcareImage;
    private final ImageView paidClassImage;

    private final TextView reserveTextView;
    private final ImageView calenderImage;
    private final ImageView exclamationImage;
    private final TextView slotTextView;
    private final LinearLayout reserveLayout;
    private final LinearLayout seeDetailsLayout;

    /**
     * Unique ids of events shown in calendar-only mode because they were not bookable. A tap on
     * the reserve area adds such events to the calendar instead of starting a reservation. An id
     * is dropped each time its event is bound again, so only the mode it is shown in now counts.
     */
    final Set<String> addToCalendarShowingSet = new HashSet<>();

    /**
     * A single span instance shared by every holder and every text view it strikes through.
     */
    private static final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
    /**
     * Normal text color; also the base color for every button background built by ScheduleUtil.
     */
    private final int appTextColor;
    /**
     * Dimmer color for secondary text such as instructor, location and duration.
     */
    private final int appTextColorWithAlpha;
    /**
     * Cancelled rows turn their text this color, and it is the second color of the reserved button
     * background.
     */
    private final int tertiaryColor;
    private final Context mContext;
    private final int secondaryColor;
    private final int brandColor;

    /**
     * alertColor, paidClassBkgColor and backgroundColor are applied only here, so they stay fixed
     * for the life of the holder. The other colors are kept because binding switches text between
     * normal and cancelled colors.
     */
    public EventsRecyclerViewDataHolder(View v, int appTextColor, int alertColor, int paidClassBkgColor, int appTextColorWithAlpha,
                                        int backgroundColor, int tertiaryColor, int brandColor, int secondaryColor, Context context) {

        super(v);
        this.appTextColor = appTextColor;
        this.appTextColorWithAlpha = appTextColorWithAlpha;
        this.tertiaryColor = tertiaryColor;
        this.mContext = context;
        this.brandColor = brandColor;
        this.secondaryColor = secondaryColor;

        parentView = v;
        eventNameTextView = v.findViewById(R.id.event_name_text_view);

        eventTimeTextView = v.findViewById(R.id.event_time_text_view);

        instructorNameTextView = v.findViewById(R.id.instructor_text_view);


        eventLocationTextView = v.findViewById(R.id.event_location_text_view);

        calenderImage = v.findViewById(R.id.event_calendar_image_view);
        exclamationImage = v.findViewById(R.id.event_exclamation_image_view);
        updatedEventTextView = v.findViewById(R.id.updated_event_text_view);

        reserveTextView = v.findViewById(R.id.event_reservation_status_text_view);
        // Colored once here and not kept, since no binding step changes it.
        TextView seeDetailsTextView = v.findViewById(R.id.event_see_details_text_view);

        slotTextView = v.findViewById(R.id.event_slots_text_view);


        reserveLayout = v.findViewById(R.id.reserveLayout);
        seeDetailsLayout = v.findViewById(R.id.seeDetailsLayout);
        childcareImage = v.findViewById(R.id.event_childcare_indicator_image_view);


        paidClassImage = v.findViewById(R.id.event_price_indicator_image_view);
        eventDurationTextView = v.findViewById(R.id.event_duration_text_view);

        eventDateTextView = v.findViewById(R.id.event_date_text_view);
        // The location block is hidden whenever the layout has one; the null check lets layouts
        // without it use this holder.
        View eventLocationLayout = v.findViewById(R.id.event_location);
        if (eventLocationLayout != null) {
            v.findViewById(R.id.event_location).setVisibility(View.GONE);
        }

        calenderImage.setColorFilter(appTextColor);

        reserveTextView.setTextColor(appTextColor);
        seeDetailsTextView.setTextColor(appTextColor);
        slotTextView.setTextColor(appTextColor);
        updatedEventTextView.setTextColor(alertColor);
        exclamationImage.setColorFilter(alertColor);
        childcareImage.setColorFilter(paidClassBkgColor);

        paidClassImage.setColorFilter(paidClassBkgColor);
        eventDurationTextView.setTextColor(appTextColorWithAlpha);


        v.setBackgroundColor(backgroundColor);
        // The date stays hidden until setClassNameAndTimeView is called with showDate set.
        eventDateTextView.setVisibility(View.GONE);
        instructorNameTextView.setTextColor(appTextColorWithAlpha);
        eventNameTextView.setTextColor(appTextColor);
        eventLocationTextView.setTextColor(appTextColorWithAlpha);
        eventTimeTextView.setTextColor(appTextColor);
        eventDateTextView.setTextColor(appTextColor);


    }

    /**
     * A new CalenderEvents is made for each add, with the false flag passed as its second
     * argument.
     */
    private void addEventToCalendarNow(RealmEvent realmEvent) {
        CalenderEvents calenderEvents = new CalenderEvents(mContext);
        calenderEvents.addToCalender(realmEvent, false);
    }

    /**
     * Chooses what a tap on the reserve or details area does. An event recorded as calendar-only
     * is added to the calendar, at once when its price is 0, or after the paid-class alert when
     * the price is, say, 5. Otherwise a non-empty reserve URL opens in the full browser, and with
     * no URL the reservation screen opens with the book-it flag on.
     */
    private void checkAnyLoginFlowExist(RealmEvent realmEvent) {

        if (addToCalendarShowingSet.contains(realmEvent.getUniqueId())) {
            if (realmEvent.getPrice() > 0) {
                showPaidClassAlert(realmEvent);
            } else {
                addEventToCalendarNow(realmEvent);
            }
        } else if (!TextUtils.isEmpty(realmEvent.getReserveUrl())) {

            Utilities.openWebsiteInFullBrowser(realmEvent.getReserveUrl(), mContext);
        } else {
            startMiGymClassDescView(realmEvent, true);

        }
    }

    /**
     * INVISIBLE keeps the price icon's space in the row, while GONE removes the details area
     * entirely.
     */
    private void hidePaidClassView() {

        paidClassImage.setVisibility(View.INVISIBLE);
        seeDetailsLayout.setVisibility(View.GONE);

    }

    /**
     * Cancellation is decided from the title text alone.
     */
    private boolean isCancelledClass(RealmEvent realmEvent) {
        String title = realmEvent.getTitle();
        return ScheduleController.isEventCanceled(title);
    }

    /**
     * Used for cancelled rows; the non-cancelled branch of setClassNameAndTimeView puts the normal
     * colors back when the row is reused.
     */
    private void setRowTextColorToTertiaryColor() {
        instructorNameTextView.setTextColor(tertiaryColor);
        eventNameTextView.setTextColor(tertiaryColor);
        eventLocationTextView.setTextColor(tertiaryColor);
        eventTimeTextView.setTextColor(tertiaryColor);
        eventDateTextView.setTextColor(tertiaryColor);

    }

    /**
     * Every booking-mode look starts from this state: reserve label and icon visible, slot line
     * hidden, book-it background, full opacity. Each look then changes only what differs.
     */
    private void setupInitialStateForButtonViews() {
        reserveTextView.setVisibility(View.VISIBLE);
        calenderImage.setVisibility(View.VISIBLE);
        slotTextView.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getBookItButtonBackground(appTextColor));
        reserveLayout.setAlpha(1.0f);
    }

    private void setupPaidClassView(RealmEvent realmEvent) {
        if (realmEvent.getPrice() > 0) {
            showPaidClassView();
        } else {
            hidePaidClassView();
        }
    }

    /**
     * Builds the slot text, for example 3 open of 20 as "(3" plus the localized word plus "20)".
     * It sets only the text; the chosen look decides visibility. With showSlots false the old text
     * stays, but the slot line was already hidden by the initial state.
     */
    private void setupSlotsTextView(boolean showSlots, int openSlot, int totalSlots) {
        if (showSlots) {
            String openSlotText = "(" + openSlot + mContext.getResources().getString(R.string.mindbody_class_details_of) + totalSlots + ")";
            slotTextView.setText(openSlotText);
            slotTextView.setAlpha(0.5f);
        }
    }


    /**
     * Reserve label with the clock icon; the slot line is shown only when slot counts are on (mode
     * 1).
     */
    private void showBookItButtonView(boolean showSlots) {
        reserveTextView.setText(mContext.getResources().getString(R.string.reserve));
        calenderImage.setImageResource(R.drawable.schedules_clock_icon);
        if (showSlots) {
            slotTextView.setVisibility(View.VISIBLE);
    }

    }

    /**
     * Calendar-only mode. A bookable event still shows the reserve label; for one that is not
     * bookable the label is hidden and its id is recorded, so a tap adds it to the calendar.
     */
    private void showBookItButtonWithCalendarIcon(RealmEvent realmEvent, boolean isBookable) {
        // A reused row may still show the icon, label or slot line of a booking mode.
        calenderImage.setImageResource(R.drawable.schedules_clock_icon);
        calenderImage.setVisibility(View.VISIBLE);
        slotTextView.setVisibility(View.GONE);
        if (isBookable) {
            reserveTextView.setText(mContext.getResources().getString(R.string.reserve));
            reserveTextView.setVisibility(View.VISIBLE);
        } else {
            reserveTextView.setVisibility(View.GONE);
            addToCalendarShowingSet.add(realmEvent.getUniqueId());
        }
    }

    /**
     * Picks one button look in priority order: reserved, wait list, unavailable, full, reserve.
     * For example, with status "" and the event bookable, 10 total and 0 open give the full look,
     * unless ScheduleController reports a wait list first.
     */
    private void showBookItButtonsWithSlots(boolean showSlots, RealmEvent realmEvent, int totalSlots, int openSlot,
                                            boolean isEventBookable, String bookingStatus,
                                            GymConfig gymConfig,
                                            long bookableStartTimeInMillis,
                                            long bookableEndTimeInMillis) {

        setupInitialStateForButtonViews();
        setupSlotsTextView(showSlots, openSlot, totalSlots);
        // Matched case-insensitively; a booked event shows as reserved whatever its slot counts.
        if (bookingStatus.equalsIgnoreCase("scheduled") || bookingStatus.equalsIgnoreCase("BOOKED")) {
            showBookedButtonView(showSlots);
        } else if (ScheduleController.isEventWaitListAvailable(openSlot,
                bookableStartTimeInMillis, bookableEndTimeInMillis, isEventBookable, bookingStatus)) {
            showWaitListRelatedButtonViews(gymConfig, bookingStatus);
        } else if (bookingStatus.equalsIgnoreCase("UNBOOKABLE") || !isEventBookable) {
            showUnavailableButtonView();
        } else if (totalSlots > 0 && (openSlot <= 0)) {
            showFullButtonView();
        } else if (!isEventBookable && TextUtils.isEmpty(realmEvent.getReserveUrl())) {
            showUnavailableButtonView();
        } else {
            showBookItButtonView(showSlots);
        }
    }

    /**
     * Checked icon and a background built from the app text and tertiary colors. The slot count
     * stays visible in mode 1.
     */
    private void showBookedButtonView(boolean showSlots) {
        reserveTextView.setText(mContext.getResources().getString(R.string.reserved));
        calenderImage.setImageResource(R.drawable.schedules_checked_icon);
        reserveLayout.setBackground(ScheduleUtil.getBookedButtonBackground(appTextColor, tertiaryColor));
        if (showSlots) {
            slotTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The clock icon is hidden. The slot line keeps the hidden state set by
     * setupInitialStateForButtonViews.
     */
    private void showFullButtonView() {
        reserveTextView.setText(mContext.getResources().getString(R.string.fully_booked));
        calenderImage.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getFullyBookedButtonBackground(appTextColor));
    }
    /**
     * Uses the brand and secondary colors, so it is the only look built from those two colors.
     */
    private void showOnWaitListButtonView() {
        reserveTextView.setText(mContext.getResources().getString(R.string.on_wait_list));
        calenderImage.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getWaitListedButtonBackground(brandColor, secondaryColor));
        slotTextView.setVisibility(View.GONE);

    }

    /**
     * Only the positive button adds the event to the calendar; the negative and neutral callbacks
     * do nothing, so closing the dialog any other way leaves the calendar unchanged.
     */
    private void showPaidClassAlert(RealmEvent realmEvent) {
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                addEventToCalendarNow(realmEvent);
            }

            @Override
            public void onNegativeClick(int which) {

            }

            @Override
            public void onNeutralClick(int which) {

            }
        };
        AlertDialogController alertDialogController = new AlertDialogController(mContext, alertDialogListener);
        String alertTitle = mContext.getResources().getString(R.string.paid_class_alert_title);
        String message = mContext.getResources().getString(R.string.paid_class_alert_message);
        String buttonText = mContext.getResources().getString(R.string.ok);
        alertDialogController.showAlertDialog(alertTitle, message, buttonText);
    }

    private void showPaidClassView() {
        paidClassImage.setVisibility(View.VISIBLE);
        seeDetailsLayout.setVisibility(View.VISIBLE);
    }

    private void showUnavailableButtonView() {
        reserveTextView.setText(mContext.getResources().getString(R.string.unavailable));
        calenderImage.setVisibility(View.GONE);
        slotTextView.setVisibility(View.GONE);
    }
    /**
     * With the wait-list feature off the row shows as full. With it on but a status other than the
     * two wait-list values, the initial reserve look is left as is.
     */
    private void showWaitListRelatedButtonViews(GymConfig gymConfig, String bookingStatus) {
        if (gymConfig.isLocationFeatureWaitlistEnabled()) {
            if (bookingStatus.equalsIgnoreCase("WAITLIST_AVAILABLE")) {
                showWaitListingButtonView();
            } else if (bookingStatus.equalsIgnoreCase("WAITLISTED")) {
                showOnWaitListButtonView();
            }
        } else {
            showFullButtonView();
        }
    }

    /**
     * Looks like the full button, but the slot line is reused for the wait-list note, replacing
     * any slot count text set earlier.
     */
    private void showWaitListingButtonView() {
        reserveTextView.setText(mContext.getResources().getString(R.string.fully_booked));
        calenderImage.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getFullyBookedButtonBackground(appTextColor));
        slotTextView.setText(R.string.wait_list_available);
        slotTextView.setVisibility(View.VISIBLE);

    }

    /**
     * Opens the reservation screen for this event and finishes the current activity. The book-it
     * flag is forced off when the stored auth token for the event's gym is an empty string.
     */
    private void startMiGymClassDescView(RealmEvent realmEvent, boolean isBookItButtonClicked) {
        boolean isAuthorized = !Preferences.getAuthToken(this.mContext, realmEvent.getGymId()).equals("");
        isBookItButtonClicked = isAuthorized ? isBookItButtonClicked : false;
        boolean isFromFavoriteListPage = mContext instanceof FavoritesEventListActivity;
        // The next screen finds the event through this stored id; the intent carries only the two
        // flags.
        Preferences.setSelectedEventIdToPreference(mContext, realmEvent.getUniqueId());
        Intent i = new Intent(mContext, ReservationBaseActivity.class);

        i.putExtra("isBookitButtonClicked", isBookItButtonClicked);
        i.putExtra("isFromFavoriteListPage", isFromFavoriteListPage);
        mContext.startActivity(i);
        ((Activity) mContext).finish();
        ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }
    /**
     * Sets the name, time and date, and applies the cancelled or normal look. The cancelled branch
     * strikes through text already placed by setInstructorName, setLocationName and
     * setupClassDurationView, so those must run first. Each span runs over the length of the
     * source string, not of the view's text.
     */
    public void setClassNameAndTimeView(RealmEvent realmEvent,
                                        GymConfig gymConfig, boolean showLocation, boolean showDate) {

        String instructorName = realmEvent.getInstructorName();
        String locationName = RealmMasterDao.getInstance().getEventLocationName(realmEvent);
        String title = realmEvent.getTitle();
        // Read back from the view, so it holds whatever setupClassDurationView last set.
        String eventDuration = eventDurationTextView.getText().toString();
        String localizedStartTime = realmEvent.getStartTime().trim();
        // The trimmed start time is reformatted by DateTimeUtil for the device's time format
        // before it is shown.
        localizedStartTime = DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(localizedStartTime, mContext);
        String dateMonthText = "";
        if (showDate) {
            dateMonthText = DateTimeUtil.getStartDate(realmEvent.getStartDate(), mContext);
            eventDateTextView.setVisibility(View.VISIBLE);
        } else {
            eventDateTextView.setVisibility(View.GONE);
        }

        if (isCancelledClass(realmEvent)) {
            //Setting cancelled strike through to all text views
            title = title.replace("*Canceled-", "");
            // SPANNABLE makes getText return a Spannable, which the cast on the next line needs.
            eventNameTextView.setText(title, TextView.BufferType.SPANNABLE);
            ((Spannable) eventNameTextView.getText()).setSpan(STRIKE_THROUGH_SPAN, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            eventTimeTextView.setText(localizedStartTime, TextView.BufferType.SPANNABLE);
            ((Spannable) eventTimeTextView.getText()).setSpan(STRIKE_THROUGH_SPAN, 0, localizedStartTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if ((instructorName != null) && (instructorName.length() > 0)) {
                ((Spannable) instructorNameTextView.getText()).setSpan(STRIKE_THROUGH_SPAN, 0, instructorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if ((locationName != null) && (locationName.length() > 0) && showLocation) {
                ((Spannable) eventLocationTextView.getText()).setSpan(STRIKE_THROUGH_SPAN, 0, locationName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (gymConfig.isClassDurationEnabled()) {
                ((Spannable) eventDurationTextView.getText()).setSpan(STRIKE_THROUGH_SPAN, 0, eventDuration.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!dateMonthText.isEmpty()) {
                eventDateTextView.setText(dateMonthText, TextView.BufferType.SPANNABLE);
                ((Spannable) eventDateTextView.getText()).setSpan(STRIKE_THROUGH_SPAN, 0, dateMonthText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Disables taps on the reserve area; it was already left invisible, since
            // setupBookButtonView shows it only for non-cancelled events.
            reserveLayout.setEnabled(false);
            exclamationImage.setVisibility(View.VISIBLE);
            updatedEventTextView.setVisibility(View.VISIBLE);
            updatedEventTextView.setText(mContext.getResources().getString(R.string.schedule_canceled_text));
            setRowTextColorToTertiaryColor();


        } else {
            // Undoes a cancelled look from an earlier event. setupUpdatedClassView runs next and
            // may show the note again for an updated title.
            exclamationImage.setVisibility(View.GONE);
            updatedEventTextView.setVisibility(View.GONE);
            reserveLayout.setEnabled(true);
            calenderImage.setEnabled(true);
            // For an updated title this text is replaced by setupUpdatedClassView, which drops the
            // first character.
            eventNameTextView.setText(title.trim());
            eventTimeTextView.setText(localizedStartTime);
            if (!dateMonthText.isEmpty()) {
                eventDateTextView.setText(dateMonthText);
            }
            instructorNameTextView.setTextColor(appTextColorWithAlpha);
            eventNameTextView.setTextColor(appTextColor);
            eventLocationTextView.setTextColor(appTextColorWithAlpha);
            eventTimeTextView.setTextColor(appTextColor);
            eventDateTextView.setTextColor(appTextColor);

        }

    }
    /**
     * Listeners are replaced on each bind so they refer to the event now shown. Each one checks
     * mContext before acting.
     */
    public void setClickListeners(RealmEvent realmEvent) {
        reserveLayout.setOnClickListener(view -> {
            if (mContext != null)
                checkAnyLoginFlowExist(realmEvent);
        });

        seeDetailsLayout.setOnClickListener(view -> {
            if (mContext != null)
                checkAnyLoginFlowExist(realmEvent);
        });

        parentView.setOnClickListener(view -> {
            if (mContext != null)
                startMiGymClassDescView(realmEvent, false);
        });
    }

    /**
     * Falls back to the resource name when there is no instructor, and hides the line when both
     * are null or empty. SPANNABLE lets the cancelled step add a strike through later.
     */
    public void setInstructorName(RealmEvent realmEvent) {
        String instructorName = realmEvent.getInstructorName();
        String resourceName = realmEvent.getResourceName();

        if ((instructorName != null) && (instructorName.length() > 0)) {
            instructorNameTextView.setText(instructorName, TextView.BufferType.SPANNABLE);
            instructorNameTextView.setVisibility(View.VISIBLE);
        } else if ((resourceName != null) && (resourceName.length() > 0)) {
            instructorNameTextView.setText(resourceName, TextView.BufferType.SPANNABLE);
            instructorNameTextView.setVisibility(View.VISIBLE);
        } else {
            instructorNameTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Shown whenever the name is non-null and showLocation is set, so an empty name gives a
     * visible but empty line.
     */
    public void setLocationName(RealmEvent realmEvent, boolean showLocation) {
        String locationName = RealmMasterDao.getInstance().getEventLocationName(realmEvent);
        if ((locationName != null) && showLocation) {
            eventLocationTextView.setVisibility(View.VISIBLE);
            eventLocationTextView.setText(locationName, TextView.BufferType.SPANNABLE);
        } else {
            eventLocationTextView.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the booking button only for events that start in the future and are not cancelled.
     * Otherwise the reserve area stays as setupEventListRow left it, invisible, and the price icon
     * and details area are hidden.
     */
    public void setupBookButtonView(RealmEvent realmEvent, int reservationMode, int totalSlots, int openSlot,
                                    boolean isEventBookable, String bookingStatus,
                                    GymConfig gymConfig,
                                    long bookableStartTimeInMillis,
                                    long bookableEndTimeInMillis) {
        // The calendar-only branch below records the event again.
        addToCalendarShowingSet.remove(realmEvent.getUniqueId());
        if (DateTimeUtil.isFutureDate(DateTimeUtil.getDateFromDateString(realmEvent.getStartDate())) && !isCancelledClass(realmEvent)) {
            reserveLayout.setVisibility(View.VISIBLE);
            // Mode 1 shows the slot counts, mode 2 hides them, any other mode only offers the calendar
            switch (reservationMode) {
                case 1:
                    showBookItButtonsWithSlots(true, realmEvent, totalSlots,
                            openSlot, isEventBookable, bookingStatus, gymConfig,
                            bookableStartTimeInMillis, bookableEndTimeInMillis);
                    break;
                case 2:
                    showBookItButtonsWithSlots(false, realmEvent, totalSlots,
                            openSlot, isEventBookable, bookingStatus, gymConfig,
                            bookableStartTimeInMillis, bookableEndTimeInMillis);
                    break;
                default:
                    showBookItButtonWithCalendarIcon(realmEvent, isEventBookable);
                    break;
            }

        } else {
            hidePaidClassView();

        }

    }

    /**
     * Shows the childcare icon only for childcare events; GONE removes its space otherwise.
     */
    public void setupChildCareView(RealmEvent realmEvent) {
        if (realmEvent.isChildcare()) {
            childcareImage.setVisibility(View.VISIBLE);
        } else {
            childcareImage.setVisibility(View.GONE);
        }
    }

    /**
     * When enabled, the text comes from the start and end dates in the database, the short time
     * zone, and the end-time style in the config.
     */
    public void setupClassDurationView(RealmEvent realmEvent, GymConfig gymConfig){
        if (gymConfig.isClassDurationEnabled()) {
            eventDurationTextView.setVisibility(View.VISIBLE);
            String eventDuration;
            eventDuration = DateTimeUtil.getEventDuration(realmEvent.getStartDateInDb(), realmEvent.getEndDateInDb(),
                    realmEvent.getTimezoneShort(), true, gymConfig.getLocationFeatureEventEndTimeStyle(), mContext);
            eventDurationTextView.setText(eventDuration, TextView.BufferType.SPANNABLE);

        } else {
            eventDurationTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Starts each bind with the reserve area invisible and without a background, so only
     * setupBookButtonView can make it visible again. The order of the calls below matters: the
     * name/time step needs the text set by the steps before it, and the updated-title step must
     * follow it so its title wins.
     */
    public void setupEventListRow(RealmEvent realmEvent, GymConfig gymConfig, boolean showLocation,
                                  int reservationMode, boolean showDate) {
        reserveLayout.setVisibility(View.INVISIBLE);
        reserveLayout.setBackground(ScheduleUtil.setNoBackgroundToBookItButton());
        parentView.setClickable(true);
        // Stores the bound event on the reserve area as its tag.
        reserveLayout.setTag(realmEvent);
        // A null status becomes "", which matches none of the status names compared later.
        String bookingStatus = realmEvent.getEventBookingStatus() != null ? realmEvent.getEventBookingStatus() : "";
        int totalSlots = realmEvent.getSlotsTotal();
        int openSlot = realmEvent.getSlotsAvailable();
        // Bookability is judged against GymConfig.getInstance(), while the other steps use the
        // gymConfig argument.
        boolean isEventBookable = ScheduleUtil.isEventBookable(GymConfig.getInstance(), realmEvent);
        // A missing or empty bookable date gives 0 for that end of the window.
        long bookableStartTimeInMillis = (realmEvent.getBookableStartDate() != null
                && !TextUtils.isEmpty(realmEvent.getBookableStartDate()))
                ? (DateTimeUtil.getDateFromDateString(realmEvent.getBookableStartDate())).getTime() : 0;
        long bookableEndTimeInMillis = (realmEvent.getBookableEndDate() != null
                && !TextUtils.isEmpty(realmEvent.getBookableEndDate())
                ? (DateTimeUtil.getDateFromDateString(realmEvent.getBookableEndDate())).getTime() : 0);
        setupPaidClassView(realmEvent);
        setupBookButtonView(realmEvent, reservationMode, totalSlots, openSlot, isEventBookable, bookingStatus, gymConfig,
                bookableStartTimeInMillis, bookableEndTimeInMillis);
        setInstructorName(realmEvent);
        setLocationName(realmEvent, showLocation);
        setupClassDurationView(realmEvent, gymConfig);
        setClassNameAndTimeView(realmEvent, gymConfig, showLocation, showDate);
        setupUpdatedClassView(realmEvent);
        setupChildCareView(realmEvent);
        setClickListeners(realmEvent);


    }

    /**
     * An updated title loses its first character and gets the updated note. A title that is
     * neither updated nor cancelled hides the note, and a cancelled title keeps the note set by
     * setClassNameAndTimeView.
     */
    public void setupUpdatedClassView(RealmEvent realmEvent) {
        String title = realmEvent.getTitle();
        if (ScheduleController.isEventUpdated(title)) {

            title = title.substring(1);
            eventNameTextView.setText(title);
            exclamationImage.setVisibility(View.VISIBLE);
            updatedEventTextView.setVisibility(View.VISIBLE);
            updatedEventTextView.setText(mContext.getResources().getString(R.string.schedule_updated_text));

        } else if (!ScheduleController.isEventCanceled(title)) {
            exclamationImage.setVisibility(View.GONE);
            updatedEventTextView.setVisibility(View.GONE);
        }

    }

}
