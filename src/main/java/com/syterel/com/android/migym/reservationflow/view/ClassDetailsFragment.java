/*
 * Shows one class's details and drives booking, cancelling and waitlist actions for it. On each
 * resume, if the event's gym has a stored auth token and the device is online, the page requests
 * fresh details from the server; otherwise it builds a BookingDetailsModel from the stored
 * RealmEvent. Every request first writes a string to the static GymConstants.key, and the two
 * Observer handlers branch on that key when the response arrives, so one request kind is expected
 * in flight at a time. initializeViews either books at once (when opened by a book-it tap) or sets
 * every label, icon and the single primary action button from booking status, time windows and
 * location config. Class and instructor favorites live in preferences as string lists.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;
import com.syterel.com.android.migym.reservationflow.model.BookingDetailsModel;
import com.syterel.com.android.migym.reservationflow.model.CancelDetailsModel;
import com.syterel.com.android.migym.reservationflow.model.ReservationModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.reservationflow.service.AddToWaitListService;
import com.syterel.com.android.migym.reservationflow.service.BookClassService;
import com.syterel.com.android.migym.reservationflow.service.BookingDetailsService;
import com.syterel.com.android.migym.reservationflow.service.CancelClassService;
import com.syterel.com.android.migym.reservationflow.service.RemoveFromWaitListService;
import com.syterel.com.android.migym.reservationflow.service.WaitListPackagesService;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.RoundedCornersTransformation;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Class Details page for the Book it functionality for selected Event
 */
public class ClassDetailsFragment extends ReservationParentFragment implements InternetConnectionListener {
    /**
     * Values written to GymConstants.key before a request. MinbodyDescriptionHandler compares the
     * key case-insensitively against bookDetails and cancelClass; any other key, including
     * bookClass, is read as a book-class response.
     */
    private static final String bookDetails = "bookDetails";
    private static final String bookClass = "bookClass";
    private static final String cancelClass = "cancelClass";
    //This handle returned response from the minbody Apis
    private MinbodyDescriptionHandler descriptionHandler;
    //This handle returned Cancel class response from the minbody Apis
    private MinbodyDescriptionHandler cancelHandler;
    /**
     * Gym of the selected event, loaded in onViewCreated; it stays null when no event is resolved
     * there, and it is passed to shareEvent.
     */
    private RealmGym gym;
    /**
     * Built in onCreate with the host activity and used only by shareButtonClicked.
     */
    private SocialShareImplementation socializeAlert;
    LinearLayout buttonBookIt, buttonLogin, buttonCancelBooking, buttonDone, buttonNoPackagesRemaining,
            buttonAddToCalendar, buttonAddToWaitlist, buttonRemoveFromWaitlist;
    TextView textViewClassName, textViewClassDateTime, textViewClassFullInfo,
            textViewClassDescription, textViewInstructorName,
            buttonTapToCall, textViewResourceName, buttonContactForDetails,
            textViewInstructorBioName, textViewInstructorBioDescription, textViewAvailableSpots,
            buttonAddToCalendarText, textViewBookableExplanation;
    ImageView imageViewFavoriteClassIndicator, imageViewFavoriteInstructorIndicator, imageViewInstructorBioImage,
            imageViewPaidClassIndicator;
    LinearLayout layoutPrimaryBookButtons;
    MiGymSecondaryButton buttonMoreInfo;
    RelativeLayout topLayout;
    /**
     * Last cancel response; the cancel branch of MinbodyDescriptionHandler stores it here before
     * reading its status.
     */
    CancelDetailsModel cancelDetailsModel;
    //waitlist handler to handle the waitlist response which comes from server
    private WaitListHandler waitListHandler;
    private InternetConnectionChecker internetConnectionChecker;
    //This is view that will used to display network offline alert.
    private View networkOfflineBannerLayout;
    /**
     * Host activity, cast from the attach context. Services, preferences, toasts, dialogs and
     * navigation use it, so it is null until the fragment is attached.
     */
    private Activity mContext;
    //Progress bar displays while service is executing
    private ProgressBarController mProgressBarController;
    /**
     * When isBookItButtonClicked is true and the class has a free, unbooked spot, initializeViews
     * books straight away instead of drawing the page; it is cleared once a package response
     * arrives. The two isFrom flags choose the destination in backToSchedulepage and are forwarded
     * to login and package pages.
     */
    private boolean isBookItButtonClicked = false, isFromFavoritesListPage = false, isFromSettingsPage = false;
    private final String error = "Whoops!";
    /**
     * Set only by the reservation constructor. When non-empty it takes precedence over
     * selectedEvent's event id for detail requests, booking and the package pages.
     */
    private String eventId = "";
    private boolean isFromReservationPage = false;
    /**
     * Display strings filled while the views are set up; they are handed to the success, package
     * and waitlist pages, so they must be set before those pages open.
     */
    private String eventDateText = "";
    private String availableSlotsText = "";
    /**
     * Raw available-spot count saved by setupSlotsTextView; the cancel and waitlist results pass
     * it, or it plus one, to updateEventStatus.
     */
    private int totalSlotsAvailable;
    /**
     * Set after a successful waitlist add or remove; the redraw that follows then shows only the
     * Done button.
     */
    private boolean isWaitListCompleted;

    /**
     * Flag-only constructor; the event itself is resolved later in onCreate from selectedEvent or
     * the stored selected-event id.
     */
    public ClassDetailsFragment(boolean isBookItClick, boolean isFromReservationPage, boolean isFromSettingsPage,
                                boolean isFromFavoritesListPage) {
        this.isBookItButtonClicked = isBookItClick;
        this.isFromReservationPage = false;
        this.isFromReservationPage = isFromReservationPage;
        this.isFromSettingsPage = isFromSettingsPage;
        this.isFromFavoritesListPage = isFromFavoritesListPage;
    }

    /**
     * Builds a RealmEvent from a reservation item so the page can show the class without a stored
     * copy. The UTC start and end times fill both the display and database date fields, and
     * setUniqueId runs after all the other setters.
     */
    public ClassDetailsFragment(String eventId, ReservationModel item, boolean isFromReservationPage) {
        this.eventId = eventId;
        this.isFromReservationPage = isFromReservationPage;
        this.isBookItButtonClicked = false;
        this.isFromSettingsPage = false;
        RealmEvent event = new RealmEvent();
        event.setStartTime(item.getStartTimeUTC());
        event.setEventId(item.getEventId());
        event.setGymId(item.getGymResultId());
        event.setTitle(item.getTitle());
        event.setStartDate(item.getStartTimeUTC());
        event.setStartDateInDb(item.getStartTimeUTC());
        event.setEndDateInDb(item.getEndTimeUTC());
        event.setEndDate(item.getEndTimeUTC());
        event.setResourceName(item.getResourceName());
        event.setLocationFullName(item.getSiteName());
        event.setBookable(item.isBookable());
        event.setCancellable(item.isCancellable());
        event.setPrice(item.getPrice());
        event.setUniqueId();
        if (mContext != null) {
            Preferences.setSelectedEventIdToPreference(mContext, event.getUniqueId());
        }
        this.selectedEvent = event;
    }

    /**
     * No-argument constructor, needed for the framework to recreate the fragment.
     */
    public ClassDetailsFragment() {
    }

    /**
     * onAttach(Context)  is not called until API 23, so we need this workaround.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On Android M and later the Context overload below assigns mContext, so this overload
        // assigns it only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mContext = activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other context type throws
        // ClassCastException.
        mContext = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records this class as the currently open screen in shared static state.
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
        socializeAlert = new SocialShareImplementation(mContext);

        // With no event passed in, the event is read from Realm by the stored id; with one passed
        // in, its id is stored so later lookups by preference find the same event.
        if (selectedEvent == null) {
            selectedEvent = RealmMasterDao.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(mContext));
        } else {
            Preferences.setSelectedEventIdToPreference(mContext, selectedEvent.getUniqueId());
        }

        // A retained instance keeps fields such as selectedEvent, eventId and the flags across
        // configuration changes. init runs only after selectedEvent is resolved.
        setRetainInstance(true);
        super.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // State is restored before the container check, so it runs even when no view is created.
        // With a null container no view is returned, and onViewCreated is then not called.
        onRestoreInstanceState(savedInstanceState);
        if (viewGroup == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_class_details, viewGroup, false);
        mProgressBarController = new ProgressBarController(getActivity());
        view.findViewById(R.id.mindbody_class_deatils_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        // The offline banner is registered with the connection checker here and unregistered in
        // onDetach; onInternetConnectionChanged shows or hides it.
        networkOfflineBannerLayout = view.findViewById(R.id.network_offline_banner_layout);
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, networkOfflineBannerLayout);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Publishes this fragment as the current one in static shared state each time it resumes.
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "ClassDetailsFragment";

        CheckConnectivity cc = new CheckConnectivity();
        boolean netValue = cc.checkNow(getActivity());
        // An empty gym id stands in when the event or its gym id is missing, so the token lookup
        // still gets a non-null key.
        String gymId = selectedEvent == null || selectedEvent.getGymId() == null ? "" : selectedEvent.getGymId();
        String authToken = Preferences.getAuthToken(getActivity(), gymId);
        // With a non-empty token and a network connection, drawing waits for the details response
        // in MinbodyDescriptionHandler; otherwise the page is drawn from stored data at once.
        // Because onResume runs on every return to the page, details are fetched again each time.
        if (!authToken.equals("") && netValue) {
            getTheEventDetails();
        } else {
            initializeViews(getSelectedEventDetails());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View Event Details", null, getActivity());
    }

    @Override
    public void onInternetConnectionChanged(boolean connected) {
        // Shows the offline banner when the connection drops and hides it when it returns.
        NetworkHelper.showOrHideOfflineBanner(networkOfflineBannerLayout, connected);
    }

    @Override
    public void onViewCreated(View currentView, Bundle savedInstanceState) {

        // currentPageView and offlineAlertView are parent fields that parent helpers such as
        // showInfoAlertMessage read.
        this.currentPageView = currentView;
        offlineAlertView = currentPageView.findViewById(R.id.network_offline_banner_layout);

        // Fallback in case onCreate did not resolve the event; it runs only while attached to an
        // activity.
        if (selectedEvent == null && getActivity() != null) {
            selectedEvent = RealmMasterDao.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(mContext));
        }
        setupClassDetailsPageTitle();

        textViewBookableExplanation = (TextView) currentPageView.findViewById(R.id.text_view_bookable_explanation);
        textViewBookableExplanation.setTextColor(appTextColor);
        buttonAddToCalendar = (LinearLayout) currentPageView.findViewById(R.id.button_add_to_calendar);
        ImageView buttonAddToCalendarImage = (ImageView) currentPageView.findViewById(R.id.button_add_to_calendar_image);
        buttonAddToCalendarText = (TextView) currentPageView.findViewById(R.id.button_add_to_calendar_text);
        // The add-to-calendar button uses the secondary color scheme, unlike the primary action
        // buttons below.
        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(buttonAddToCalendar, buttonAddToCalendarText, buttonAddToCalendarImage, gymConfig);

        buttonMoreInfo = (MiGymSecondaryButton) currentPageView.findViewById(R.id.button_more_info);
        buttonTapToCall = (TextView) currentPageView.findViewById(R.id.button_tap_to_call);
        layoutPrimaryBookButtons = (LinearLayout) currentPageView.findViewById(R.id.layout_primary_book_buttons);
        imageViewFavoriteClassIndicator = (ImageView) currentPageView.findViewById(R.id.image_view_favorite_class_indicator);
        imageViewFavoriteClassIndicator.setColorFilter(appTextColor);
        // The tag records the favorite state. TAG_CURRENT_STATE_UNSELECTED means not a favorite,
        // so a tap adds it; TAG_CURRENT_STATE_SELECTED means it is a favorite, so a tap removes it.
        imageViewFavoriteClassIndicator.setTag(TAG_CURRENT_STATE_UNSELECTED);
        imageViewFavoriteInstructorIndicator = (ImageView) currentPageView.findViewById(R.id.image_view_favorite_instructor_indicator);
        imageViewFavoriteInstructorIndicator.setColorFilter(appTextColor);
        imageViewFavoriteInstructorIndicator.setTag(TAG_CURRENT_STATE_UNSELECTED);
        buttonLogin = (LinearLayout) currentPageView.findViewById(R.id.button_login);
        // Each of the seven primary action buttons gets the primary theme here;
        // displayPrimaryActionButton later shows at most one of them.
        setupPrimaryButtonTheme(buttonLogin, appTextColor, gymConfig);
        buttonBookIt = (LinearLayout) currentPageView.findViewById(R.id.button_book_it);
        setupPrimaryButtonTheme(buttonBookIt, appTextColor, gymConfig);
        buttonRemoveFromWaitlist = (LinearLayout) currentPageView.findViewById(R.id.button_remove_from_waitlist);
        setupPrimaryButtonTheme(buttonRemoveFromWaitlist, appTextColor, gymConfig);
        buttonAddToWaitlist = (LinearLayout) currentPageView.findViewById(R.id.button_add_to_waitlist);
        setupPrimaryButtonTheme(buttonAddToWaitlist, appTextColor, gymConfig);
        buttonCancelBooking = (LinearLayout) currentPageView.findViewById(R.id.button_cancel_booking);
        setupPrimaryButtonTheme(buttonCancelBooking, appTextColor, gymConfig);
        buttonDone = (LinearLayout) currentPageView.findViewById(R.id.button_done);
        setupPrimaryButtonTheme(buttonDone, appTextColor, gymConfig);
        buttonNoPackagesRemaining = (LinearLayout) currentPageView.findViewById(R.id.button_no_packages_remain);
        setupPrimaryButtonTheme(buttonNoPackagesRemaining, appTextColor, gymConfig);

        buttonContactForDetails = (TextView) currentPageView.findViewById(R.id.button_contact_for_details);
        textViewClassDescription = (TextView) currentPageView.findViewById(R.id.text_view_class_description);
        textViewInstructorName = (TextView) currentPageView.findViewById(R.id.text_view_instructor_name);
        textViewClassName = (TextView) currentPageView.findViewById(R.id.text_view_class_name);
        textViewClassDateTime = (TextView) currentPageView.findViewById(R.id.text_view_class_date_time);
        textViewClassDateTime.setTextColor(appTextColor);
        textViewClassFullInfo = (TextView) currentPageView.findViewById(R.id.text_view_class_full_info);
        textViewClassFullInfo.setTextColor(appTextColor);
        textViewInstructorBioName = (TextView) currentPageView.findViewById(R.id.text_view_instructor_bio_name);
        textViewInstructorBioName.setTextColor(appTextColor);
        textViewInstructorBioDescription = (TextView) currentPageView.findViewById(R.id.text_view_instructor_bio_description);
        textViewInstructorBioDescription.setTextColor(appTextColor);
        imageViewInstructorBioImage = (ImageView) currentPageView.findViewById(R.id.image_view_instructor_bio_image);

        imageViewPaidClassIndicator = (ImageView) currentPageView.findViewById(R.id.image_view_paid_class_indicator);
        // The paid-class icon is tinted with the icon color rather than the app text color.
        imageViewPaidClassIndicator.setColorFilter(iconTintColor);

        textViewAvailableSpots = (TextView) currentPageView.findViewById(R.id.text_view_available_spots);
        textViewAvailableSpots.setTextColor(appTextColor);
        textViewClassDescription.setTextColor(appTextColor);
        textViewInstructorName.setTextColor(appTextColor);
        textViewClassName.setTextColor(appTextColor);
        buttonTapToCall.setTextColor(appTextColor);
        buttonContactForDetails.setTextColor(appTextColor);

        textViewResourceName = (TextView) currentPageView.findViewById(R.id.text_view_resource_name);
        textViewResourceName.setTextColor(appTextColor);

        // The details layout starts hidden. initializeViews makes it visible only on the normal
        // draw path, so an immediate booking, a timeout or an unmatched server message leave it
        // hidden.
        topLayout = (RelativeLayout) currentPageView.findViewById(R.id.mindbody_class_deatils_layout);
        topLayout.setVisibility(View.GONE);

        if (selectedEvent != null) {
            gym = RealmMasterDao.getInstance().getSelectedGym(selectedEvent.getGymId());
        }

        // Both handlers are created here, before onResume can start a request with
        // descriptionHandler. They are the same class; GymConstants.key decides which branch reads
        // the response.
        descriptionHandler = new MinbodyDescriptionHandler();
        cancelHandler = new MinbodyDescriptionHandler();

        // The parent runs last, after every view field used by this class is bound.
        super.onViewCreated(currentPageView, savedInstanceState);
    }

    /**
     * Method which returns the EZFacility selected event details.
     *
     * @return BookingDetailsModel
     */
    protected BookingDetailsModel getSelectedEventDetails() {
        // Same resolve-or-store step as onCreate, repeated because this method is also reached
        // from response handlers after selectedEvent may have been reloaded. The lines below read
        // selectedEvent directly, so an event must be resolved by this point.
        if (selectedEvent == null) {
            selectedEvent = RealmMasterDao.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(getActivity()));
        } else {
            Preferences.setSelectedEventIdToPreference(getActivity(), selectedEvent.getUniqueId());
        }
        // Copies the stored event into the same model type the server returns, so initializeViews
        // takes one input shape for both the offline and online paths.
        BookingDetailsModel bookingDetails = new BookingDetailsModel();
        bookingDetails.cmsEventId = selectedEvent.getEventId();
        bookingDetails.gymResultId = selectedEvent.getGymId();
        bookingDetails.bookableStartDate = selectedEvent.getBookableStartDate();
        bookingDetails.slotsTotal = selectedEvent.getSlotsTotal();
        bookingDetails.slotsAvailable = selectedEvent.getSlotsAvailable();
        bookingDetails.startDate = selectedEvent.getStartDateInDb();
        bookingDetails.endDate = selectedEvent.getEndDateInDb();
        bookingDetails.bookable = selectedEvent.isBookable();
        bookingDetails.className = selectedEvent.getTitle();
        bookingDetails.description = selectedEvent.getEventDescription();
        bookingDetails.instructorName = selectedEvent.getInstructorName();
        bookingDetails.bookingStatus = selectedEvent.getEventBookingStatus();
        bookingDetails.resourceName = selectedEvent.getResourceName();
        bookingDetails.category = selectedEvent.getCategory();
        bookingDetails.subCategory = selectedEvent.getSubcategory();
        bookingDetails.timezoneShort = selectedEvent.getTimezoneShort();
        bookingDetails.reserveUrl = selectedEvent.getReserveUrl();
        bookingDetails.isCancellable = selectedEvent.isCancellable();
        bookingDetails.moreInfoUrl = selectedEvent.getMoreInfoUrl();
        bookingDetails.bookableEndDate = selectedEvent.getBookableEndDate();
        bookingDetails.cancellableEndDate = selectedEvent.getCancellableEndDate();
        bookingDetails.price = selectedEvent.getPrice();

        // Instructor description, phone and picture are copied only when the event reports a bio;
        // the instructor name is already set above either way.
        if (selectedEvent.isInstructorBioExist()) {
            bookingDetails.instructorName = selectedEvent.getInstructorName();
            bookingDetails.instructorDescription = selectedEvent.getInstructorDescription();
            bookingDetails.instructorPhone = selectedEvent.getInstructorPhone();
            bookingDetails.instructorPictureURL = selectedEvent.getInstructorPictureUrl();
            bookingDetails.isInstructorBioExist = true;
        } else {
            bookingDetails.isInstructorBioExist = false;
        }
        return bookingDetails;
    }

    /**
     * Two paths: a direct booking when the page was opened by a book-it tap, or a full draw of
     * every section. A null model draws nothing.
     */
    private void initializeViews(BookingDetailsModel bookingDetails) {
        if (bookingDetails != null) {
            String className = bookingDetails.className;
            String description = bookingDetails.description;
            String instructorName = bookingDetails.instructorName;
            String instructorDescription = bookingDetails.instructorDescription;
            String instructorImageUrl = bookingDetails.instructorPictureURL;
            String resourceName = bookingDetails.resourceName;
            String category = bookingDetails.category;
            String subCategory = bookingDetails.subCategory;
            String bookingStatus = bookingDetails.bookingStatus;
            String startingDate = bookingDetails.startDate;
            String endingDate = bookingDetails.endDate;
            String bookableStartDate = bookingDetails.bookableStartDate;
            String bookableEndDate = bookingDetails.bookableEndDate;
            String cancellableEndDate = bookingDetails.cancellableEndDate;
            String timeZone = bookingDetails.timezoneShort;
            String reserveUrl = bookingDetails.reserveUrl;
            String moreInfoUrl = bookingDetails.moreInfoUrl;
            int slotsTotal = bookingDetails.slotsTotal;
            int slotsAvailable = bookingDetails.slotsAvailable;
            // The bio shows only when the data has one and the location config enables instructor
            // bios.
            boolean isInstructorBioExist = bookingDetails.isInstructorBioExist && gymConfig.isShowInstructorBio();
            boolean isCancellable = bookingDetails.isCancellable;
            boolean isBookable = bookingDetails.bookable;
            double price = bookingDetails.price;
            // Location feature switches from gymConfig; several setup methods below combine them
            // with the event's own flags.
            boolean isBookingFeatureEnabled = gymConfig.isLocationFeatureBookingEnabled();
            boolean isClassDurationEnabled = gymConfig.isClassDurationEnabled();
            boolean isUserLoginEnabled = gymConfig.isLocationFeatureLoginEnabled();
            String eventEndTimeStyle = gymConfig.getLocationFeatureEventEndTimeStyle();
            boolean isEventCancellationFeatureEnabled = gymConfig.isLocationFeatureCancellationEnabled();
            boolean isWaitlistFeatureEnabled = gymConfig.isLocationFeatureWaitlistEnabled();

            // Direct booking needs a book-it tap, a bookable class, a status that is neither
            // "BOOKED" (case-sensitive) nor "scheduled" (any case), and at least one free spot.
            // Example: status "BOOKABLE" with 3 spots books at once; status "BOOKED" or 0 spots
            // draws the page instead. bookingStatus must be non-null here.
            if (isBookItButtonClicked && isBookable && !bookingStatus.equals("BOOKED") && !bookingStatus.equalsIgnoreCase("scheduled")
                    && slotsAvailable > 0) {
                // The class's name, date and spots are filled first: the success and package pages show them.
                setupClassNameTextView(className);
                setupDateTimeAndTimeZoneTextView(startingDate, timeZone);
                setupClassDurationText(startingDate, endingDate, timeZone, eventEndTimeStyle, isClassDurationEnabled);
                setupSlotsTextView(slotsTotal, slotsAvailable, gymConfig.isLocationFeatureShowClassSlots(), isBookingFeatureEnabled);
                // Opens the reserve URL, books with a stored token, or goes to login.
                checkUserAlreadylogin();
            } else {
                topLayout.setVisibility(View.VISIBLE);
                // Past classes get no share button, no primary action button and the "booking
                // unavailable" explanation.
                boolean isFutureDate = DateTimeUtil.isFutureDate(bookingDetails.getStartingDate(startingDate));
                // Booking is not allowed when the location booking feature is off, or when the
                // class is not bookable and has no reserve URL. Example: not bookable but with a
                // non-empty reserve URL and the feature on gives true.
                boolean isBookingAllowed = ((!isBookable && TextUtils.isEmpty(reserveUrl)) || !isBookingFeatureEnabled) ? false : true;
                long currentTimeMillis = System.currentTimeMillis();

                // Each window bound becomes epoch milliseconds, with 0 for an empty or unparsable
                // string; later checks treat 0 as a missing bound by testing for non-zero.
                long bookableStartDateMilliSec = DateTimeUtil.getDateFromDateString(bookableStartDate) == null || bookableStartDate.equals("") ? 0 :
                        DateTimeUtil.getDateFromDateString(bookableStartDate).getTime();
                long bookableEndDateMilliSec = DateTimeUtil.getDateFromDateString(bookableEndDate) == null || bookableEndDate.equals("") ? 0 :
                        DateTimeUtil.getDateFromDateString(bookableEndDate).getTime();
                long cancellableEndDateMilliSec = DateTimeUtil.getDateFromDateString(cancellableEndDate) == null || cancellableEndDate.equals("") ? 0 :
                        DateTimeUtil.getDateFromDateString(cancellableEndDate).getTime();

                // Waitlist availability is decided by ScheduleController from free spots, the
                // booking window, whether booking is allowed and the status.
                boolean isWaitListAvailable = ScheduleController.isEventWaitListAvailable(slotsAvailable, bookableStartDateMilliSec,
                        bookableEndDateMilliSec, isBookingAllowed, bookingStatus);

                /**
                 * Available slots are shown only when both the class spots feature
                 * and the booking feature are enabled for the location.
                 */
                boolean showAvailableSlots = false;
                if (gymConfig.isLocationFeatureShowClassSlots() && gymConfig.isLocationFeatureBookingEnabled()) {
                    showAvailableSlots = true;
                }

                // A class counts as full only when it has a positive total and no free spot.
                // Example: total 10, available 0 is full; total 0, available 0 is not, and
                // setupBookableExplanationTextView treats that case as "booking unavailable".
                boolean isClassFull = (slotsTotal > 0 && slotsAvailable <= 0);

                // Listeners are attached on each draw so they capture the current model, including
                // its reserve URL, event id and gym id.
                setOnClickListener(bookingDetails);
                setupClassDetailsPageTitle();
                setupInfoAlertOnTopOfTheScreen(bookingStatus, isWaitListAvailable, isWaitlistFeatureEnabled);
                setupPaidClassIconView(price);
                setupFavoritesIconView(category, subCategory, instructorName);
                setupShareButtonView(className, bookingStatus, isFutureDate, isWaitListAvailable, isWaitlistFeatureEnabled, isClassFull);
                setupClassNameTextView(className);
                // setupClassDurationText reads the text this call writes and appends to it, so
                // this call must come first.
                setupDateTimeAndTimeZoneTextView(startingDate, timeZone);
                setupClassDurationText(startingDate, endingDate, timeZone, eventEndTimeStyle, isClassDurationEnabled);
                setupInstructorTextView(instructorName);
                setupResourceTextView(resourceName, instructorName);
                // Unlike the direct-booking path, spots here depend on both slot and booking
                // features and on whether booking is allowed.
                setupSlotsTextView(slotsTotal, slotsAvailable, showAvailableSlots, isBookingAllowed);
                setupClassFullTextView(bookingStatus, isWaitListAvailable, isWaitlistFeatureEnabled, isClassFull, isFutureDate);
                setupBookableExplanationTextView(bookingStatus, reserveUrl, slotsTotal, slotsAvailable, currentTimeMillis, bookableStartDateMilliSec,
                        bookableEndDateMilliSec, cancellableEndDateMilliSec, isFutureDate, isBookingAllowed, isCancellable, isClassFull);
                setupClassDescriptionTextView(description);
                setupInstructorBioSectionView(instructorName, instructorDescription, instructorImageUrl, isInstructorBioExist);
                setupAddToCalendarButtonView(bookingStatus, isFutureDate, isBookingAllowed, isUserLoginEnabled);
                setupPrimaryActionButton(bookingStatus, currentTimeMillis, bookableStartDateMilliSec, bookableEndDateMilliSec, cancellableEndDateMilliSec,
                        isBookingAllowed, isCancellable, isUserLoginEnabled, isEventCancellationFeatureEnabled,
                        isWaitListAvailable, isWaitlistFeatureEnabled, isFutureDate);
                setupMoreInfoButtonView(moreInfoUrl);
                setupContactForDetailsTextButtonView(className, bookingStatus, reserveUrl, currentTimeMillis, bookableStartDateMilliSec, bookableEndDateMilliSec,
                        cancellableEndDateMilliSec, isFutureDate, isBookingAllowed, isCancellable, isBookingFeatureEnabled, isEventCancellationFeatureEnabled,
                        isWaitListAvailable, isWaitlistFeatureEnabled, isClassFull, isUserLoginEnabled);

                // After a waitlist change, Done replaces whatever setupPrimaryActionButton chose,
                // because displayPrimaryActionButton hides every button first.
                if (this.isWaitListCompleted) {
                    displayPrimaryActionButton(TAG_DONE);
                }
            }
        }
    }

    /**
     * A banner appears only when a waitlist is available and the feature is on; the status,
     * compared case-sensitively, selects the on-waitlist or add-to-waitlist message.
     */
    private void setupInfoAlertOnTopOfTheScreen(String bookingStatus, boolean isWaitListAvailable, boolean isWaitlistFeatureEnabled) {
        if (isWaitListAvailable && isWaitlistFeatureEnabled) {
            if (bookingStatus.equals("WAITLISTED")) {
                String infoMessageText = getResources().getString(R.string.alert_text_on_waitlist);
                showInfoAlertMessage(currentPageView, infoMessageText, "alert_on_the_waitlist");
            } else if (bookingStatus.equals("WAITLIST_AVAILABLE")) {
                String infoMessageText = getResources().getString(R.string.alert_text_add_to_waitlist);
                showInfoAlertMessage(currentPageView, infoMessageText, "alert_add_to_waitlist");
            }
        }
    }

    /**
     * sets share button view
     *
     * @param className
     * @param bookingStatus
     * @param isFutureDate
     * @param isWaitListAvailable
     * @param isWaitlistFeatureEnabled
     * @param isClassFull
     */
    private void setupShareButtonView(String className, String bookingStatus, boolean isFutureDate, boolean isWaitListAvailable,
    boolean isWaitlistFeatureEnabled, boolean isClassFull) {
        // Shown by default, then hidden for past classes, for unbookable, canceled or full
        // classes, and when a waitlist applies but the waitlist feature is off. Cancellation is
        // judged from the raw class name.
        shareButton.setVisibility(View.VISIBLE);
        if (isFutureDate) {
            boolean isEventCanceled = ScheduleController.isEventCanceled(className);
            if (bookingStatus.equals("UNBOOKABLE") || isEventCanceled || isClassFull) {
                shareButton.setVisibility(View.GONE);
            } else if (isWaitListAvailable && !isWaitlistFeatureEnabled) {
                shareButton.setVisibility(View.GONE);
            }
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * A price above zero shows the paid icon; zero or a negative price hides it.
     */
    private void setupPaidClassIconView(double price) {
        if (price > 0.0) {
            imageViewPaidClassIndicator.setVisibility(View.VISIBLE);
        } else {
            imageViewPaidClassIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden first, shown only when spots are enabled, booking is allowed and at least one spot is
     * free. Example: 3 free of 10 gives "3" + the "of" string + "10" + the "spots left" string.
     * availableSlotsText changes only in the shown case, so an earlier value is kept otherwise.
     */
    private void setupSlotsTextView(int slotsTotal, int slotsAvailable, boolean showAvailableSlots, boolean isBookingAllowed) {
        textViewAvailableSpots.setVisibility(View.GONE);
        totalSlotsAvailable = slotsAvailable;
        if((showAvailableSlots) && (slotsAvailable > 0) && isBookingAllowed) {
            availableSlotsText = (slotsAvailable + getResources().getString(R.string.mindbody_class_details_of) + slotsTotal +
                    getResources().getString(R.string.mindbody_class_details_spots_left));
            textViewAvailableSpots.setVisibility(View.VISIBLE);
            textViewAvailableSpots.setText(availableSlotsText);
        }
    }

    /**
     * sets resource text view
     *
     * @param resourceName
     * @param instructorName
     */
    private void setupResourceTextView(String resourceName, String instructorName) {
        // INVISIBLE keeps the row's space, unlike the GONE used elsewhere. The resource is hidden
        // when empty or equal to the instructor name, so the same name is not shown twice.
        if (TextUtils.isEmpty(resourceName) || resourceName.equals(instructorName)) {
            textViewResourceName.setVisibility(View.INVISIBLE);
        } else {
            textViewResourceName.setVisibility(View.VISIBLE);
            String resourceLabel = getActivity().getResources().getString(R.string.class_details_resource_label);
            resourceLabel = resourceLabel + " " + resourceName;
            textViewResourceName.setText(resourceLabel);
        }
    }

    /**
     * sets instructor text view
     *
     * @param instructorName
     */
    private void setupInstructorTextView(String instructorName) {
        // The instructor favorite star shows only with an instructor name, because instructor
        // favorites are stored by name.
        if (TextUtils.isEmpty(instructorName)) {
            textViewInstructorName.setVisibility(View.GONE);
            imageViewFavoriteInstructorIndicator.setVisibility(View.GONE);
        } else {
            textViewInstructorName.setVisibility(View.VISIBLE);
            imageViewFavoriteInstructorIndicator.setVisibility(View.VISIBLE);
            textViewInstructorName.setText(instructorName);
        }
    }

    /**
     * sets description text view
     *
     * @param description
     */
    void setupClassDescriptionTextView(String description) {
        // The description is rendered through the parent's HTML helper, so markup in it is shown
        // as formatted text.
        setupHTMLBasedText(textViewClassDescription, description);
    }

    /**
     * sets time text view
     *
     * @param startingDate
     * @param timeZone
     */
    private void setupDateTimeAndTimeZoneTextView(String startingDate, String timeZone) {
        // Built as start date, then the trimmed time converted to the device's time format, then
        // the short timezone; the result is also kept in eventDateText for later pages.
        String selectedDate = DateTimeUtil.getTimeString(startingDate, mContext);
        eventDateText = DateTimeUtil.getStartDate(startingDate, mContext) + ", " +
                DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(selectedDate.trim(), mContext) + " " + timeZone;
        textViewClassDateTime.setText(eventDateText);
    }

    /**
     * This method appends the class duration to the date time text when enabled
     *
     * @param startingDate
     * @param endingDate
     * @param timeZone
     * @param eventEndTimeStyle
     */
    private void setupClassDurationText(String startingDate, String endingDate, String timeZone, String eventEndTimeStyle, boolean isReservationClassDurationEnabled) {

        // With durations enabled the duration is appended in parentheses after a space, on a new
        // line when the end-time style is "time". Example: text T with duration D becomes "T (D)",
        // or "T \n(D)" for the "time" style. eventDateText takes the final text.
        if (isReservationClassDurationEnabled) {
            String classDuration = DateTimeUtil.getEventDuration(startingDate, endingDate, timeZone, false, eventEndTimeStyle, mContext);
            String classDurationReformat = "(" + classDuration + ")";
            if (eventEndTimeStyle.equals("time")) {
                classDurationReformat = "\n" + classDurationReformat;
            }
            String timeString = textViewClassDateTime.getText().toString();
            if (classDurationReformat != null && !classDurationReformat.equals("")) {
                timeString = timeString + " " + classDurationReformat;
            }
            eventDateText = timeString;
            textViewClassDateTime.setText(timeString);
        } else {
            // Without a duration the shown text is read back so eventDateText matches what the
            // view displays.
            eventDateText = textViewClassDateTime.getText().toString();
            textViewClassDateTime.setText(eventDateText);
        }
    }

    /**
     * For future classes only: with a waitlist and the feature on, the "class full" label shows
     * just for WAITLIST_AVAILABLE; with a waitlist and the feature off it shows; without a
     * waitlist it shows when the class is full.
     */
    private void setupClassFullTextView(String bookingStatus, boolean isWaitListAvailable, boolean isWaitlistFeatureEnabled, boolean isClassFull,
    boolean isFutureDate) {
        textViewClassFullInfo.setVisibility(View.GONE);
        if (isFutureDate) {
            textViewClassFullInfo.setText(getResources().getString(R.string.class_full));
            if (isWaitListAvailable) {
                if (isWaitlistFeatureEnabled) {
                    if (bookingStatus.equals("WAITLIST_AVAILABLE")) {
                        textViewClassFullInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    textViewClassFullInfo.setVisibility(View.VISIBLE);
                }
            } else if (isClassFull) {
                textViewClassFullInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes every "*Canceled-" marker, then one leading "*". Example: "*Canceled-Yoga" becomes
     * "Yoga" and "*Spin" becomes "Spin". The cleaned name goes into eventNameText, used by the
     * success, purchase and waitlist messages.
     */
    private void setupClassNameTextView(String eventName) {
        eventNameText = eventName;
        eventNameText = eventNameText.replace("*Canceled-", "");
        if (eventNameText.startsWith("*") && !eventNameText.startsWith("*Canceled-")) {
            eventNameText = eventNameText.substring(1);
        }
        textViewClassName.setText(eventNameText);
    }

    /**
     * Sets the text of the contact-for-details button depending on the booking state.
     */
    private void setupContactForDetailsTextButtonView(String className, String bookingStatus, String reserveUrl,
                                                      long currentTimeMillis, long bookableStartDateMilliSec,
                                                      long bookableEndDateMilliSec, long cancellableEndDateMilliSec,
                                                      boolean isFutureDate, boolean isBookingAllowed, boolean isCancellable,
                                                      boolean isBookingFeatureEnabled, boolean isCancellationEnabled,
                                                      boolean isWaitListAvailable, boolean isWaitlistFeatureEnabled,
                                                      boolean isClassFull, boolean isUserLoginEnabled) {
        // The first matching case wins: hidden when login is required and the user is logged out;
        // "cancelled" for a canceled class; "already booked" when booked without cancellation; "no
        // longer available" when bookable outside the booking window; "cancellation no longer
        // available" when booked outside the cancellation window; a waitlist contact text; then a
        // fallback when booking is allowed but off or UNBOOKABLE. isNotBooked is negated below, so
        // "!isNotBooked" means booked.
        buttonContactForDetails.setVisibility(View.GONE);
        if (isFutureDate) {
            boolean isNotBooked = !bookingStatus.equals("BOOKED") && !bookingStatus.equalsIgnoreCase("scheduled");
            if (isUserLoginEnabled && !isUserLoggedIn()) {
                buttonContactForDetails.setVisibility(View.GONE);
            } else if (isEventCanceled(className)) {
                buttonContactForDetails.setText(getActivity().getResources().getString(R.string.class_has_been_cancelled));
                buttonContactForDetails.setVisibility(View.VISIBLE);
            } else if (!isNotBooked && !(isCancellable && isCancellationEnabled)) {
                buttonContactForDetails.setText(getActivity().getResources().getString(R.string.mindbody_already_booked));
                buttonContactForDetails.setVisibility(View.VISIBLE);
            } else if ((bookingStatus.equals("BOOKABLE") || bookingStatus.equalsIgnoreCase("AVAILABLE")
                    || bookingStatus.equalsIgnoreCase("BOOKING_CANCELLED"))
                    && !isEventInsideBookingWindow(currentTimeMillis, bookableStartDateMilliSec, bookableEndDateMilliSec)) {
                buttonContactForDetails.setText(getActivity().getResources().getString(R.string.bookings_no_longer_available));
                buttonContactForDetails.setVisibility(View.VISIBLE);
            } else if (!isNotBooked && !isEventInsideCancellationWindow(currentTimeMillis, cancellableEndDateMilliSec)) {
                buttonContactForDetails.setText(getActivity().getResources().getString(R.string.cancellation_no_longer_available));
                buttonContactForDetails.setVisibility(View.VISIBLE);
            } else if ((isWaitListAvailable && !isWaitlistFeatureEnabled) || (isWaitListAvailable && isClassFull)) {
                buttonContactForDetails.setText(getActivity().getResources().getString(R.string.contact_for_waitlist));
                buttonContactForDetails.setVisibility(View.VISIBLE);
            } else if (isBookingAllowed && (!isBookingFeatureEnabled || bookingStatus.equalsIgnoreCase("UNBOOKABLE"))) {
                buttonContactForDetails.setText(getActivity().getResources().getString(R.string.waitlist));
                buttonContactForDetails.setVisibility(View.VISIBLE);
            }
        } else if (isBookingFeatureEnabled || !TextUtils.isEmpty(reserveUrl)) {
            buttonContactForDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first matching branch wins, and a reserve URL outranks every status. Past classes show
     * "booking unavailable"; future classes where booking is not allowed get a message only for
     * UNBOOKABLE.
     */
    protected void setupBookableExplanationTextView(String bookingStatus, String reserveUrl, int slotsTotal, int slotsAvailable,
                                                  long currentTimeMillis, long bookableStartDateMilliSec,
                                                  long bookableEndDateMilliSec, long cancellableEndDateMilliSec,
                                                  boolean isFutureDate, boolean isBookingAllowed,
                                                  boolean isCancellable, boolean isClassFull) {
        textViewBookableExplanation.setVisibility(View.GONE);
        if (isFutureDate) {
            if (isBookingAllowed) {
                if (!TextUtils.isEmpty(reserveUrl)) {
                    textViewBookableExplanation.setVisibility(View.VISIBLE);
                    textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_booking_may_be_available));
                } else if (bookingStatus.equals("UNBOOKABLE") && bookableEndDateMilliSec != 0 && currentTimeMillis > bookableEndDateMilliSec) {
                    textViewBookableExplanation.setVisibility(View.VISIBLE);
                    textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_booking_no_longer_available));
                } else if (bookingStatus.equals("UNBOOKABLE") && isClassFull) {
                    textViewBookableExplanation.setVisibility(View.VISIBLE);
                    textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_class_full));
                } else if (bookingStatus.equals("UNBOOKABLE") && slotsTotal == 0 && slotsAvailable == 0) {
                    textViewBookableExplanation.setVisibility(View.VISIBLE);
                    textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_booking_unavailable));
                } else if (bookingStatus.equals("WAITLIST_AVAILABLE") && isClassFull) {
                    textViewBookableExplanation.setVisibility(View.VISIBLE);
                    textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_waitlist_available));
                } else if (bookingStatus.equals("WAITLIST_AVAILABLE")) {
                    textViewBookableExplanation.setVisibility(View.VISIBLE);
                    textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_waitlist_available));
                } else if (bookingStatus.equals("WAITLISTED")) {
                    textViewBookableExplanation.setVisibility(View.VISIBLE);
                    textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.on_wait_list));
                } else if (bookingStatus.equals("UNBOOKABLE") && bookableStartDateMilliSec != 0 && bookableStartDateMilliSec
                        < currentTimeMillis && bookableEndDateMilliSec != 0 && currentTimeMillis < bookableEndDateMilliSec) {
                    textViewBookableExplanation.setVisibility(View.VISIBLE);
                    textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_booking_unavailable));
                } else if (bookingStatus.equals("BOOKED") || bookingStatus.equalsIgnoreCase("scheduled")) {
                    if (isEventInsideCancellationWindow(currentTimeMillis, cancellableEndDateMilliSec)) {
                        // When Utilities.isMemberAssist is true, the plain booked text is shown
                        // instead of the cancellation text; otherwise the cancellation text needs
                        // the class to be cancellable.
                        if (Utilities.isMemberAssist(getActivity())) {
                            textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_booked));
                            textViewBookableExplanation.setVisibility(View.VISIBLE);
                        } else if (isCancellable) {
                            textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_booked_cancellation_available));
                            textViewBookableExplanation.setVisibility(View.VISIBLE);
                        }
                    } else {
                        textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_booked_cancellation_unavailable));
                        textViewBookableExplanation.setVisibility(View.VISIBLE);
                    }
                } else if (bookingStatus.equals("BOOKABLE") || bookingStatus.equalsIgnoreCase("AVAILABLE") ||
                        (bookingStatus.equalsIgnoreCase("BOOKING_CANCELLED") && isEventInsideBookingWindow(currentTimeMillis, bookableStartDateMilliSec, bookableEndDateMilliSec))) {
                    textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_booking_available));
                    textViewBookableExplanation.setVisibility(View.VISIBLE);
                }
            } else if (bookingStatus.equals("UNBOOKABLE")) {
                textViewBookableExplanation.setVisibility(View.VISIBLE);
                textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_booking_unavailable));
            }
        } else {
            textViewBookableExplanation.setVisibility(View.VISIBLE);
            textViewBookableExplanation.setText(getActivity().getResources().getString(R.string.explanation_booking_unavailable));

        }
    }

    /**
     * For future classes the calendar button shows when booked with booking allowed, scheduled,
     * waitlisted or unbookable, or whenever the login feature is off. Waitlisted classes get their
     * own label.
     */
    protected void setupAddToCalendarButtonView(String bookingStatus, boolean isFutureDate, boolean isBookingAllowed, boolean isUserLoginEnabled) {
        buttonAddToCalendar.setVisibility(View.GONE);
        if (isFutureDate) {
            if ((isBookingAllowed && bookingStatus.equals("BOOKED")) ||
                    bookingStatus.equalsIgnoreCase("scheduled") ||
                    bookingStatus.equals("WAITLISTED") || bookingStatus.equals("UNBOOKABLE")
                    || !isUserLoginEnabled) {
                buttonAddToCalendar.setVisibility(View.VISIBLE);
                if (bookingStatus.equals("WAITLISTED")) {
                    buttonAddToCalendarText.setText(getResources().getString(R.string.add_waitlist_class_to_calendar));
                } else {
                    buttonAddToCalendarText.setText(getResources().getString(R.string.add_to_calendar));
                }
            }
        }
    }

    /**
     * This method sets an on clickListener for all views in this screen
     */
    private void setOnClickListener(final BookingDetailsModel bookingDetails) {

        // Favorite taps do nothing while offline. The tag, read back through its string form,
        // selects add or remove; the two boolean arguments mark a class favorite here and an
        // instructor favorite below.
        imageViewFavoriteClassIndicator.setOnClickListener(view -> {
            if (CheckConnectivity.internetOn(getActivity())) {
                int favoriteState = Integer.valueOf(view.getTag().toString());
                if (favoriteState == TAG_CURRENT_STATE_SELECTED) {
                    onFavoriteUnselectedEvent(selectedEvent, true, false);
                } else if (favoriteState == TAG_CURRENT_STATE_UNSELECTED) {
                    onFavoriteSelectedEvent(selectedEvent, true, false);
                }
            }
        });

        imageViewFavoriteInstructorIndicator.setOnClickListener(view -> {
            if (CheckConnectivity.internetOn(getActivity())) {
                int favoriteState = Integer.valueOf(view.getTag().toString());
                if (favoriteState == TAG_CURRENT_STATE_SELECTED) {
                    onFavoriteUnselectedEvent(selectedEvent, false, true);
                } else if (favoriteState == TAG_CURRENT_STATE_UNSELECTED) {
                    onFavoriteSelectedEvent(selectedEvent, false, true);
                }
            }
        });

        // Opens the model's more-info URL; setupMoreInfoButtonView shows the button only when that
        // URL is not blank.
        buttonMoreInfo.setOnClickListener(view -> Utilities.openWebsiteInFullBrowser(bookingDetails.moreInfoUrl, mContext));

        buttonAddToCalendar.setOnClickListener(view -> addToCalendar(isFromReservationPage));

        // Numbers come first from the stored phones for the event's gym id, then from the selected
        // gym's phones, loading that gym from preferences when it is not set yet. A failure while
        // reading the fallback is reported to Firebase and the list is checked again. Only the
        // first number is dialed; with none the tap does nothing.
        buttonTapToCall.setOnClickListener(view -> {
            List<RealmPhone> phoneList = RealmMasterDao.getInstance().getAllPhoneNumbers(bookingDetails.gymResultId);
            try {
                if (phoneList == null || GymConstants.ZERO == phoneList.size()) {
                    if (selectedGym == null) {
                        selectedGym = RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
                    }
                    phoneList = selectedGym.getPhones();
                }
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
            if (phoneList != null && phoneList.size() > GymConstants.ZERO) {
                RealmPhone phoneNumber = phoneList.get(0);
                makeCalltoNumber(phoneNumber.getPhoneNumber());
            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLoginView();
            }
        });

        buttonCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the cancel request at once, with no confirmation dialog, unlike removal
                // from the waitlist.
                cancelClass(bookingDetails.cmsEventId, bookingDetails.gymResultId);
            }
        });

        buttonAddToWaitlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts with the packages lookup; processGetWaitlistPackagesAPIResult decides
                // whether to show packages or add directly.
                getWaitLIstPackages(bookingDetails.cmsEventId, bookingDetails.gymResultId);
            }
        });
        buttonRemoveFromWaitlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a confirmation first; the request is sent only on Yes.
                removeFromWaitListAPI(bookingDetails.cmsEventId, bookingDetails.gymResultId);
            }
        });
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the page the user came from, chosen by the origin flags.
                backToSchedulepage();
            }
        });

        buttonBookIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reserve URL opens in the browser instead of booking in the app. Without one,
                // booking needs a stored token for the event's gym; with no token the tap does
                // nothing.
                if (!TextUtils.isEmpty(bookingDetails.reserveUrl)) {
                    Utilities.openWebsiteInFullBrowser(bookingDetails.reserveUrl, mContext);
                } else {
                    String authToken = Preferences.getAuthToken(getActivity(), bookingDetails.gymResultId);
                    if (!authToken.equals("")) {
                        bookClass();
                    }
                }
            }
        });
    }

    /**
     * This method makes the call to the number  based on users action
     *
     * @param phoneNumber
     */
    private void makeCalltoNumber(String phoneNumber) {
        // Dialing is delegated to Utilities with the host activity.
        Utilities.callPhoneNumber(mContext, phoneNumber);
    }

    /**
     * Opens the reserve URL when there is one, otherwise books the class
     * for a logged in user or shows the login view.
     */
    @Override
    protected void checkUserAlreadylogin() {
        // Reads selectedEvent rather than the model, so the reserve URL and gym id come from the
        // stored event; this is the entry point of the direct-booking path.
        if (!TextUtils.isEmpty(selectedEvent.getReserveUrl())) {
            Utilities.openWebsiteInFullBrowser(selectedEvent.getReserveUrl(), mContext);
        } else {
            String authToken = Preferences.getAuthToken(getActivity(), selectedEvent.getGymId());
            if (!authToken.equals("")) {
                bookClass();
            } else {
                gotoLoginView();
            }
        }
    }

    /**
     * Login replaces the shared frame and goes on the back stack so Back returns here; the origin
     * flags are forwarded so login can continue to the same place.
     */
    @Override
    protected void gotoLoginView() {
        Fragment fragment;
        fragment = new LoginFragment(selectedEvent.getGymId(), "", isFromReservationPage, isFromSettingsPage,
                false, isFromFavoritesListPage, false);
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        fragmentTransaction.replace(R.id.mindbody_frame, fragment, "LoginFragment");
        fragmentTransaction.addToBackStack("LoginFragment").commit();
    }

    /**
     * Opens a plain login page with no event or origin flags, used after a login failure; the
     * slide animation is set through the host activity rather than the transaction.
     */
    private void loginPage() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mindbody_frame, new LoginFragment(), "LoginFragment");
        fragmentTransaction.addToBackStack("LoginFragment").commit();
        mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Preferences are updated first, then the icon, tag and tint flip to the selected state so the
     * next tap removes it. If neither flag is set, only the generic toast text is shown.
     */
    protected void onFavoriteSelectedEvent(RealmEvent currentEvent, boolean selectedfromClass, boolean selectedFromIstructor) {

        updateFavoriteListInPreference(currentEvent, selectedfromClass, selectedFromIstructor, true);

        String toastText = "added to Favorites";
        if (selectedfromClass) {
            imageViewFavoriteClassIndicator.setImageResource(R.drawable.favorite_star_filled);
            imageViewFavoriteClassIndicator.setTag(TAG_CURRENT_STATE_SELECTED);
            toastText = currentEvent.getTitle() +
                    " " + getActivity().getResources().getString(R.string.myschedule_class) + " added to Favorites";
            imageViewFavoriteClassIndicator.setColorFilter(iconTintColor);
        } else if (selectedFromIstructor) {
            imageViewFavoriteInstructorIndicator.setImageResource(R.drawable.favorite_star_filled);
            imageViewFavoriteInstructorIndicator.setTag(TAG_CURRENT_STATE_SELECTED);
            toastText = currentEvent.getInstructorName() +
                    " " + getActivity().getResources().getString(R.string.myschedule_instructor) + " added to Favorites";
            imageViewFavoriteInstructorIndicator.setColorFilter(iconTintColor);
        }
        showToastMessage(toastText);

    }

    /**
     * Mirror of onFavoriteSelectedEvent: preferences first, then the star returns to the unfilled
     * icon, unselected tag and app text tint.
     */
    protected void onFavoriteUnselectedEvent(RealmEvent currentEvent, boolean UnselectedfromClass, boolean UnselectedFromIstructor) {

        updateFavoriteListInPreference(currentEvent, UnselectedfromClass, UnselectedFromIstructor, false);

        String toastText = "removed from Favorites";
        if (UnselectedfromClass) {
            imageViewFavoriteClassIndicator.setImageResource(R.drawable.favorite_star_unfilled_depressed);
            imageViewFavoriteClassIndicator.setTag(TAG_CURRENT_STATE_UNSELECTED);
            toastText = currentEvent.getTitle() +
                    " " + getActivity().getResources().getString(R.string.myschedule_class) + " removed from Favorites";
            imageViewFavoriteClassIndicator.setColorFilter(appTextColor);
        } else if (UnselectedFromIstructor) {
            imageViewFavoriteInstructorIndicator.setImageResource(R.drawable.favorite_star_unfilled_depressed);
            imageViewFavoriteInstructorIndicator.setTag(TAG_CURRENT_STATE_UNSELECTED);
            toastText = currentEvent.getInstructorName() +
                    " " + getActivity().getResources().getString(R.string.myschedule_instructor) + " removed from Favorites";
            imageViewFavoriteInstructorIndicator.setColorFilter(appTextColor);
        }
        showToastMessage(toastText);

    }

    private void showToastMessage(String message) {
        ToastController.showToastMessage(getActivity(), message);
    }

    /**
     * Reads the stored favorites and fills the stars that match. The class key is the category,
     * plus "\n" and the subcategory when present; example: "Yoga" and "Flow" give "Yoga\nFlow".
     * This method only turns stars on; the unselected starting state comes from onViewCreated.
     */
    protected void setupFavoritesIconView(String category, String subCategory, String instructorName) {

        ArrayList<String> favoritesEvents = new ArrayList<>();
        ArrayList<String> favoritesInstructorNames = new ArrayList<>();

        if (Preferences.doesMyScheduleSettingsExist(getActivity())) {
            Map<String, String[]> map = Preferences.getMyScheduleObjects(getActivity());
            if (map != null) {
                if (map.containsKey("events")) {
                    favoritesEvents = new ArrayList<String>(Arrays.asList(map.get("events")));
                }
                if (map.containsKey("instructors")) {
                    favoritesInstructorNames = new ArrayList<String>(Arrays.asList(map.get("instructors")));
                }
            }
        }

        String event = category;
        if (subCategory != null && !subCategory.equals("")) {
            event = event + "\n" + subCategory;
        }
        if (favoritesEvents.size() > 0 && favoritesEvents.contains(event)) {
            imageViewFavoriteClassIndicator.setImageResource(R.drawable.favorite_star_filled);
            imageViewFavoriteClassIndicator.setTag(TAG_CURRENT_STATE_SELECTED);
            imageViewFavoriteClassIndicator.setColorFilter(iconTintColor);
        }
        if (favoritesInstructorNames.size() > 0 && favoritesInstructorNames.contains(instructorName)) {
            imageViewFavoriteInstructorIndicator.setImageResource(R.drawable.favorite_star_filled);
            imageViewFavoriteInstructorIndicator.setTag(TAG_CURRENT_STATE_SELECTED);
            imageViewFavoriteInstructorIndicator.setColorFilter(iconTintColor);
        }

    }

    /**
     * Each bio part is hidden first and shown only when non-empty. The image is loaded through
     * Glide bound to this fragment, sized 200 by 200, fitted, with a placeholder and rounded
     * corners.
     */
    private void setupInstructorBioSectionView(String instructorName, String instructorDescription, String instructorImageUrl, boolean isInstructorBioExist) {

        textViewInstructorBioName.setVisibility(View.GONE);
        textViewInstructorBioDescription.setVisibility(View.GONE);
        imageViewInstructorBioImage.setVisibility(View.GONE);

        if (isInstructorBioExist) {
            if (instructorName != null && !instructorName.isEmpty()) {
                textViewInstructorBioName.setVisibility(View.VISIBLE);
                textViewInstructorBioName.setText(instructorName);
                textViewInstructorBioName.setMovementMethod(new ScrollingMovementMethod());
            }

            if (instructorDescription != null && !instructorDescription.isEmpty()) {
                textViewInstructorBioDescription.setVisibility(View.VISIBLE);
                setupHTMLBasedText(textViewInstructorBioDescription, instructorDescription);
            }

            if (instructorImageUrl != null && !instructorImageUrl.isEmpty()) {
                imageViewInstructorBioImage.setVisibility(View.VISIBLE);
                RequestBuilder<Drawable> request = Glide.with(this).load(instructorImageUrl);
                RequestOptions options = new RequestOptions().override(200, 200).fitCenter().placeholder(Utilities.getDrawable(getActivity(), R.drawable.generic_placeholder_image_one_width));

                RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(getActivity(), 5, 2);

                request.apply(options
                        .bitmapTransform(roundedCornersTransformation)
                        )
                        .into(imageViewInstructorBioImage);
            }
        }
    }

    /**
     * Reads all three stored lists, edits one or two, then writes all three back together so the
     * untouched lists keep their values. Adding also records the event's gym id and skips
     * duplicates; removing deletes only the class or instructor entry and leaves the gym id in
     * place.
     */
    private void updateFavoriteListInPreference(RealmEvent currentEvent, boolean selectedfromClass, boolean selectedFromIstructor, boolean isSelected) {

        ArrayList<String> favoritesGyms = new ArrayList<>();
        ArrayList<String> favoritesEvents = new ArrayList<>();
        ArrayList<String> favoritesInstructorNames = new ArrayList<>();

        if (Preferences.doesMyScheduleSettingsExist(getActivity())) {
            Map<String, String[]> map = Preferences.getMyScheduleObjects(getActivity());
            if (map != null) {
                favoritesGyms.addAll(Arrays.asList(map.get("location_ids")));
                if (map.containsKey("events")) {
                    favoritesEvents = new ArrayList<String>(Arrays.asList(map.get("events")));
                }
                if (map.containsKey("instructors")) {
                    favoritesInstructorNames = new ArrayList<String>(Arrays.asList(map.get("instructors")));
                }
            }
        }

        String event = currentEvent.getCategory();
        if (currentEvent.getSubcategory() != null && !currentEvent.getSubcategory().equals("")) {
            event = event + "\n" + currentEvent.getSubcategory();
        }

        if (isSelected) {
            // Duplicates are skipped on add, so a single remove call below clears the entry.
            if (!favoritesGyms.contains(currentEvent.getGymId())) {
                favoritesGyms.add(currentEvent.getGymId());
            }
            if (selectedfromClass) {
                if (!favoritesEvents.contains(event)) {
                    favoritesEvents.add(event);
                }
            }
            if (selectedFromIstructor) {
                if (!favoritesInstructorNames.contains(currentEvent.getInstructorName())) {
                    favoritesInstructorNames.add(currentEvent.getInstructorName());
                }
            }
        } else {
            if (selectedfromClass) {
                favoritesEvents.remove(event);
            }
            if (selectedFromIstructor) {
                favoritesInstructorNames.remove(currentEvent.getInstructorName());
            }
        }

        Preferences.setMyScheduleObjects(getActivity(), favoritesGyms, favoritesInstructorNames, favoritesEvents, false);

    }

    /**
     * Sharing runs only while online; the parent handler runs before the event is shared.
     */
    @Override
    protected void shareButtonClicked() {
        if (CheckConnectivity.internetOn(getActivity())) {
            super.shareButtonClicked();
            shareEvent(gym, selectedEvent, socializeAlert, isFromReservationPage);
        }
    }

    /**
     * Shown only when the URL has some non-whitespace text.
     */
    protected void setupMoreInfoButtonView(String moreInfoUrl) {
        buttonMoreInfo.setVisibility(View.GONE);
        if (moreInfoUrl != null && !TextUtils.isEmpty(moreInfoUrl.trim())) {
            buttonMoreInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the class details response from the server.
     *
     * @param bookingDetails
     */
    private void serverResponse(BookingDetailsModel bookingDetails) {
        // NOT_FOUND reloads the stored event and draws it if gymConfig still rates it bookable,
        // else alerts and hides the action bar. A timeout toasts and hides the bar without
        // drawing. Other responses with a message are handled by its content: a login failure
        // clears the stored user and opens login, a server error returns to the schedule, a
        // missing event alerts. A message that matches none draws nothing; no message draws the
        // server model.
        if ("NOT_FOUND".equalsIgnoreCase(bookingDetails.statusCode)) {
            selectedEvent = RealmMasterDao.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(mContext));
            if (ScheduleUtil.isEventBookable(gymConfig, selectedEvent)) {
                initializeViews(getSelectedEventDetails());
            } else {
                createAlert(error, getString(R.string.ezfacility_class_no_longer_available_error));
                layoutPrimaryBookButtons.setVisibility(View.GONE);
            }
        } else if ("CONNECTION_TIMOUT".equalsIgnoreCase(bookingDetails.statusCode)) {
            ToastController.showToastMessage(mContext, getString(R.string.mindbody_message_connection_timout));
            layoutPrimaryBookButtons.setVisibility(View.GONE);
        } else {
            if (bookingDetails.statusMessage != null) {
                if (bookingDetails.statusMessage.contains(getString(R.string.ezfacility_invalid_login)) ||
                        bookingDetails.statusMessage.contains("Login failed")) {
                    Preferences.clearEZFacilityUserFromPreference(selectedEvent.getGymId(), getActivity());
                    ToastController.showToastMessage(getActivity(), bookingDetails.statusMessage);
                    loginPage();
                } else if (bookingDetails.statusMessage.contains("Internal server error")) {
                    ToastController.showToastMessage(mContext, bookingDetails.statusMessage);
                    backToSchedulepage();
                } else if (bookingDetails.statusMessage.contains("Event not Found")) {
                    createAlert(error, getString(R.string.ezfacility_class_no_longer_available_error));
                    layoutPrimaryBookButtons.setVisibility(View.GONE);
                }
            } else {
                initializeViews(bookingDetails);
            }
        }
    }

    /**
     * Method which updates the class current view data based on EZFaculty book class success response.
     *
     * @param bookingDetails
     */
    private void serverResponseBookClass(BookClassModel bookingDetails) {
        // SUCCESS opens the success page with the stored name, date and spots text;
        // PAYMENT_REQUIRED opens the purchase message; PACKAGE_REQUIRED opens packages or, with
        // none, the call prompt. Every other status, like API_RESPONSE_FAILED, shows the same
        // alert.
        if ("API_RESPONSE_FAILED".equalsIgnoreCase(bookingDetails.statusCode)) {
            createAlert(error, "Session is not able to be booked.");
        } else if ("SUCCESS".equalsIgnoreCase(bookingDetails.statusCode)) {
            goToSuccessView(eventNameText, eventDateText, availableSlotsText, isFromFavoritesListPage, false);
        } else if ("PAYMENT_REQUIRED".equalsIgnoreCase(bookingDetails.statusCode)) {
            goToPurchaseMessageView(eventNameText);
        } else if ("PACKAGE_REQUIRED".equalsIgnoreCase(bookingDetails.statusCode)) {
            if (!bookingDetails.purchaseItems.isEmpty()) {
                // The package page is built while the book-it flag is still set, so it receives
                // true for that flag.
                nextPackagePage(bookingDetails);
                // Cleared here too, so that Back from the package page draws the page instead of booking again.
                isBookItButtonClicked = false;
            } else {
                isBookItButtonClicked = false;
                buttonTapToCall.setVisibility(View.VISIBLE);
                // Uses the parent's selectedGym as loaded; the phone list here only chooses
                // between the "tap to call" and "please call" texts.
                List<RealmPhone> phoneList = RealmMasterDao.getInstance().getAllPhoneNumbers(selectedGym.getId());
                try {
                    if (phoneList == null || GymConstants.ZERO == phoneList.size()) {
                        phoneList = selectedGym.getPhones();
                    }
                } catch (Exception e) {
                    FirebaseController.recordException(e);
                }
                if (phoneList != null && phoneList.size() > GymConstants.ZERO) {
                    buttonTapToCall.setText(getResources().getString(R.string.tab_to_call));
                } else {
                    buttonTapToCall.setText(getResources().getString(R.string.please_to_call));

                }
                // Only the no-packages button is shown.
                displayPrimaryActionButton(TAG_NO_CLICKABLE_ACTION);
            }
        } else {
            createAlert(error, "Session is not able to be booked.");
        }
    }

    /**
     * Bundles the book response and display strings for the package page. The event id comes from
     * the reservation eventId first, then selectedEvent, then the empty eventId.
     * commitAllowingStateLoss lets the switch commit even when the response arrives after state is
     * saved.
     */
    private void nextPackagePage(BookClassModel bookClass) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookClass", bookClass);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_NAME, eventNameText);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_START_DATE, eventDateText);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_REMAINING_SPOTS, availableSlotsText);
        bundle.putInt(PackageDetailsFragment.BUNDLE_EVENT_REMAINING_SPOTS_COUNT, totalSlotsAvailable);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        Fragment fragment;
        if (!eventId.equals("")) {
            fragment = new PackageDetailsFragment(eventId, isFromReservationPage, isBookItButtonClicked, isFromFavoritesListPage);
        } else if (selectedEvent != null) {
            fragment = new PackageDetailsFragment(selectedEvent.getEventId(), isFromReservationPage, isBookItButtonClicked, isFromFavoritesListPage);
        } else {
            fragment = new PackageDetailsFragment(eventId, isFromReservationPage, isBookItButtonClicked, isFromFavoritesListPage);
        }
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.mindbody_frame, fragment, "PackageDetailsFragment");
        fragmentTransaction.addToBackStack("PackageDetailsFragment").commitAllowingStateLoss();
    }

    /**
     * Leaves the host activity for the origin: the reservation list with the isReservationList
     * extra, the favorites list, or the schedules page. Each branch finishes the host activity.
     */
    void backToSchedulepage() {
        if (isFromReservationPage) {
            Intent intent = new Intent(mContext, ReservationBaseActivity.class);
            intent.putExtra("isReservationList", true);
            mContext.startActivity(intent);
            mContext.finish();
            mContext.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        } else if (isFromFavoritesListPage) {
            Intent intent = new Intent(mContext, FavoritesEventListActivity.class);
            startActivity(intent);
            mContext.finish();
            mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        } else {
            Intent intent = new Intent(mContext, SchedulesActivity.class);
            startActivity(intent);
            mContext.finish();
            mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * This handle returned response from the Minbody class details, book class & cancel class Apis
     */
    class MinbodyDescriptionHandler implements Observer {
        /**
         * Any delivered response dismisses the progress bar. A null response toasts and returns to
         * the schedule. The key is cleared after details and cancel responses; the book-class
         * branch leaves it as it is.
         */
        @Override
        public void update(final Observable arg0, final Object arg1) {

            //fragment gone background or closed don't show response
            if (getActivity() == null || ClassDetailsFragment.this.isAdded() == false)
                return;

            mProgressBarController.dismiss();
            if (arg1 != null) {
                // Only a BookingDetailsModel is read under this key. An error response still draws
                // the page from stored data; the key is cleared only when the type matches.
                if (GymConstants.key.equalsIgnoreCase(bookDetails)) {
                    if (arg1 instanceof BookingDetailsModel) {
                        BookingDetailsModel response = (BookingDetailsModel) arg1;
                        if (!response.isErrorResponse) {
                            serverResponse(response);
                        } else {
                            initializeViews(getSelectedEventDetails());
                        }
                        GymConstants.key = "";
                    }
                } else if (GymConstants.key.equalsIgnoreCase(cancelClass)) {
                    // The key is cleared before reading, and the response is cast to
                    // CancelDetailsModel. On success the stored event becomes BOOKING_CANCELLED
                    // with one more spot, e.g. 4 becomes 5, then an OK dialog leads back to the
                    // schedule.
                    GymConstants.key = "";
                    cancelDetailsModel = (CancelDetailsModel) arg1;
                    if (!cancelDetailsModel.isErrorResponse && cancelDetailsModel.statusCode.equals("SUCCESS")) {
                        updateEventStatus("BOOKING_CANCELLED", totalSlotsAvailable + 1);
                        createOKAlertAndGoBackToSchedules(cancelDetailsModel.statusCode, getResources().getString(R.string.ezfacility_booking_canceled));
                    } else {
                        createAlert(error, cancelDetailsModel.message);
                    }
                } else {
                    // Only a BookClassModel is read here; an error response shows the server's own
                    // title and message.
                    if (arg1 instanceof BookClassModel) {
                        final BookClassModel clsDetailsResponse = (BookClassModel) arg1;
                        if (!clsDetailsResponse.isErrorResponse) {
                            serverResponseBookClass(clsDetailsResponse);
                        } else {
                            createAlert(clsDetailsResponse.errorTitle, clsDetailsResponse.errorMessage);
                        }
                    }
                }
            } else {
                ToastController.showToastMessage(mContext, "Server error, please try again.");
                backToSchedulepage();
            }
        }
    }

    /**
     * Single-button dialog; pressing OK returns to the origin page, so the negative and neutral
     * callbacks have nothing to do.
     */
    public void createOKAlertAndGoBackToSchedules(String title, String message) {
        AlertDialogController.AlertDialogListener addToWaitListListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                backToSchedulepage();
            }

            @Override
            public void onNegativeClick(int which) {
            }

            @Override
            public void onNeutralClick(int which) {
            }
        };
        AlertDialogController removeFromWaitListDialogController = new AlertDialogController(getActivity(), addToWaitListListener);
        String positiveButtonName = getActivity().getResources().getString(R.string.ok);
        removeFromWaitListDialogController.showAlertDialog(title, message, positiveButtonName);
    }


    /**
     * updates the bottom bar with buttons depending on the scenario.
     *
     * @param actionTag
     */
    protected void displayPrimaryActionButton(int actionTag) {
        // Hides the bar and all seven buttons, then shows the bar and one button for the tag. An
        // unknown tag leaves everything hidden.
        layoutPrimaryBookButtons.setVisibility(View.GONE);

        buttonBookIt.setVisibility(View.GONE);
        buttonLogin.setVisibility(View.GONE);
        buttonCancelBooking.setVisibility(View.GONE);
        buttonDone.setVisibility(View.GONE);
        buttonNoPackagesRemaining.setVisibility(View.GONE);
        buttonAddToWaitlist.setVisibility(View.GONE);
        buttonRemoveFromWaitlist.setVisibility(View.GONE);

        switch (actionTag) {
            case TAG_BOOK:
                layoutPrimaryBookButtons.setVisibility(View.VISIBLE);
                buttonBookIt.setVisibility(View.VISIBLE);
                break;
            case TAG_CANCEL_BOOKING:
                layoutPrimaryBookButtons.setVisibility(View.VISIBLE);
                buttonCancelBooking.setVisibility(View.VISIBLE);
                break;
            case TAG_ADD_TO_WAITLIST:
                layoutPrimaryBookButtons.setVisibility(View.VISIBLE);
                buttonAddToWaitlist.setVisibility(View.VISIBLE);
                break;
            case TAG_LOGIN:
                layoutPrimaryBookButtons.setVisibility(View.VISIBLE);
                buttonLogin.setVisibility(View.VISIBLE);
                break;
            case TAG_NO_CLICKABLE_ACTION:
                layoutPrimaryBookButtons.setVisibility(View.VISIBLE);
                buttonNoPackagesRemaining.setVisibility(View.VISIBLE);
                break;
            case TAG_REMOVE_FROM_WAITLIST:
                layoutPrimaryBookButtons.setVisibility(View.VISIBLE);
                buttonRemoveFromWaitlist.setVisibility(View.VISIBLE);
                break;
            case TAG_DONE:
                layoutPrimaryBookButtons.setVisibility(View.VISIBLE);
                buttonDone.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Sets the primary action button for the booking status.
     */
    protected void setupPrimaryActionButton(String bookingStatus, long currentTimeMillis, long bookableStartDateMilliSec,
    long bookableEndDateMilliSec, long cancellableEndDateMilliSec, boolean isBookable, boolean isCancellable,
    boolean isLoginEnabled, boolean isCancellationEnabled, boolean isWaitListAvailable,
    boolean isWaitlistFeatureEnabled, boolean isFutureDate) {
        // Priority for future classes: login when required and logged out; for booked classes,
        // cancel only when cancellable, enabled and inside the cancellation window; with a
        // waitlist, remove or add when the feature is on; otherwise book for BOOKABLE or
        // BOOKING_CANCELLED (any case) when booking is allowed and inside the window. The
        // isBookable parameter receives isBookingAllowed. When no case matches,
        // displayPrimaryActionButton is not called.
        if (isFutureDate) {
            boolean isEventBooked = (bookingStatus.equals("BOOKED") || bookingStatus.equalsIgnoreCase("scheduled"));

            if (isLoginEnabled && !isUserLoggedIn()) {
                displayPrimaryActionButton(TAG_LOGIN);
            } else if (isEventBooked) {
                if (isCancellable && isCancellationEnabled && isEventInsideCancellationWindow(currentTimeMillis,
                        cancellableEndDateMilliSec)) {
                    displayPrimaryActionButton(TAG_CANCEL_BOOKING);
                }
            } else if (isWaitListAvailable) {
                if (isWaitlistFeatureEnabled) {
                    if (bookingStatus.equals("WAITLISTED")) {
                        displayPrimaryActionButton(TAG_REMOVE_FROM_WAITLIST);
                    } else if (bookingStatus.equals("WAITLIST_AVAILABLE")) {
                        displayPrimaryActionButton(TAG_ADD_TO_WAITLIST);
                    }
                }
            } else if ((bookingStatus.equalsIgnoreCase("BOOKABLE") || bookingStatus.equalsIgnoreCase("BOOKING_CANCELLED"))
                    && isBookable && isEventInsideBookingWindow(currentTimeMillis, bookableStartDateMilliSec, bookableEndDateMilliSec)) {
                displayPrimaryActionButton(TAG_BOOK);
            }
        }
    }

    /**
     * set Primary Button Theme
     *
     * @param linearLayout
     */
    private void setupPrimaryButtonTheme(LinearLayout linearLayout, int appTextColor, GymConfig gymConfig) {
        // Text children get the primary color scheme, which is applied to the layout once per text
        // child; image children are tinted on both the view and its drawable.
        int childCount = linearLayout.getChildCount();
        for (int count = 0; count < childCount; count++) {
            View childView = linearLayout.getChildAt(count);
            if (childView != null) {
                if (childView instanceof TextView) {
                    MiGymButtonUtil.setPrimaryBackgroundColorSchemeForTheView(linearLayout, (TextView) childView, gymConfig);
                }
                if (childView instanceof ImageView) {
                    ((ImageView) childView).setColorFilter(appTextColor);
                    ((ImageView) childView).getDrawable().setColorFilter(appTextColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    /**
     * Getting packages details for User
     */
    private void getWaitLIstPackages(String cmsEventId, String gymResultId) {
        // The progress bar shows and the key is set before the request, so WaitListHandler routes
        // the response to the packages result. The new handler is kept in waitListHandler.
        mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
        GymConstants.key = GET_WAITLIST_PACKAGES;
        WaitListPackagesService serivce = new WaitListPackagesService(mContext);
        if (serivce.countObservers() > 0)
            serivce.deleteObservers();
        waitListHandler = new WaitListHandler();
        serivce.addObserver(waitListHandler);
        serivce.getEZFacilityWaitlistPackages(cmsEventId, gymResultId);
    }

    /**
     * Opens the package details page for the waitlist
     *
     * @param waitListDetailsModel
     */
    private void goToWaitlistPackages(WaitListDetailsModel waitListDetailsModel) {
        // Same as nextPackagePage but bundles the waitlist model under "bookWaitListClass", and
        // uses a plain commit.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookWaitListClass", waitListDetailsModel);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_NAME, eventNameText);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_START_DATE, eventDateText);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_REMAINING_SPOTS, availableSlotsText);
        bundle.putInt(PackageDetailsFragment.BUNDLE_EVENT_REMAINING_SPOTS_COUNT, totalSlotsAvailable);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        Fragment fragment;
        if (!eventId.equals("")) {
            fragment = new PackageDetailsFragment(eventId, isFromReservationPage, isBookItButtonClicked, isFromFavoritesListPage);
        } else if (selectedEvent != null) {
            fragment = new PackageDetailsFragment(selectedEvent.getEventId(), isFromReservationPage, isBookItButtonClicked, isFromFavoritesListPage);
        } else {
            fragment = new PackageDetailsFragment(eventId, isFromReservationPage, isBookItButtonClicked, isFromFavoritesListPage);
        }
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.mindbody_frame, fragment, "PackageDetailsFragment");
        fragmentTransaction.addToBackStack("PackageDetailsFragment").commit();
    }

    /**
     * Cancel class API request is happening from here
     *
     * @param cmsEventId
     * @param gymResultId
     */
    private void cancelClass(String cmsEventId, String gymResultId) {
        // The key must be set before the request so the shared handler reads the response as a
        // cancellation.
        GymConstants.key = cancelClass;
        CancelClassService serivce = new CancelClassService(mContext);
        if (serivce.countObservers() > 0)
            serivce.deleteObservers();
        serivce.addObserver(cancelHandler);
        mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
        serivce.cancelClass(cmsEventId, gymResultId);
    }

    /**
     * Books the selected class
     */
    private void bookClass() {
        // Booking shares descriptionHandler with the details request; the key tells them apart.
        // The reservation eventId takes precedence, and the progress bar shows only when a request
        // is actually sent.
        GymConstants.key = bookClass;
        BookClassService serivce = new BookClassService(mContext);
        if (serivce.countObservers() > 0)
            serivce.deleteObservers();
        serivce.addObserver(descriptionHandler);
        if (!eventId.equals("")) {
            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
            serivce.bookClass(eventId, selectedEvent.getGymId());
        }
        if ((selectedEvent != null) && (eventId.equals(""))) {
            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
            serivce.bookClass(selectedEvent.getEventId(), selectedEvent.getGymId());
        }
    }

    /**
     * This used to get the Details of the class based on the event
     */
    private void getTheEventDetails() {
        // Used from onResume and again after waitlist changes to refresh the page from the server.
        GymConstants.key = bookDetails;
        BookingDetailsService serivce = new BookingDetailsService(mContext);
        if (serivce.countObservers() > 0)
            serivce.deleteObservers();
        serivce.addObserver(descriptionHandler);
        if (!eventId.equals("")) {
            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
            serivce.getTheEventDetails(eventId, selectedEvent.getGymId());
        }
        if ((selectedEvent != null) && (eventId.equals(""))) {
            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
            serivce.getTheEventDetails(selectedEvent.getEventId(), selectedEvent.getGymId());
        }
    }

    /**
     * Adds directly with an empty second argument; the handler is a fresh instance not stored in
     * waitListHandler.
     */
    private void addToWaitListAPI() {
        mProgressBarController.show(getResources().getString(R.string.please_wait));
        GymConstants.key = ADD_TO_WAITLIST;
        AddToWaitListService serivce = new AddToWaitListService(getActivity());
        if (serivce.countObservers() > 0) {
            serivce.deleteObservers();
        }
        serivce.addObserver(new WaitListHandler());
        serivce.addToWaitList(selectedEvent.getEventId(), "", selectedEvent.getGymId());
    }

    /**
     * Nothing is sent until the user confirms; the key is set inside the Yes handler so it matches
     * when the response arrives.
     */
    private void removeFromWaitListAPI(final String cmsEventId, final String gymResultId) {
        AlertDialogController.AlertDialogListener removeFromWaitListListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
                GymConstants.key = REMOVE_FROM_WAITLIST;

                RemoveFromWaitListService serivce = new RemoveFromWaitListService(mContext);
                if (serivce.countObservers() > 0)
                    serivce.deleteObservers();
                waitListHandler = new WaitListHandler();
                serivce.addObserver(waitListHandler);
                serivce.removeFromWaitList(cmsEventId, gymResultId);
            }

            @Override
            public void onNegativeClick(int which) {
            }

            @Override
            public void onNeutralClick(int which) {
            }
        };
        AlertDialogController removeFromWaitListDialogController = new AlertDialogController(mContext, removeFromWaitListListener);
        String titleText = mContext.getResources().getString(R.string.remove_from_waitlist_alert);
        String message = mContext.getResources().getString(R.string.remove_from_waitlist_alert_message);
        String positiveButtonName = mContext.getResources().getString(R.string.yes);
        String negativeButtonName = mContext.getResources().getString(R.string.no);
        removeFromWaitListDialogController.showAlertDialog(titleText, message, positiveButtonName, negativeButtonName);
    }

    /**
     * Payment required opens the purchase message; any package models or waitlist items open the
     * package page; an empty package list with status "200" adds to the waitlist at once; anything
     * else toasts the server message or "failed".
     */
    private void processGetWaitlistPackagesAPIResult(WaitListDetailsModel response) {
        if ("PAYMENT_REQUIRED".equalsIgnoreCase(response.status_code)) {
            goToPurchaseMessageView(eventNameText);
        } else if (((response.waitlistPackageModels != null) && (!response.waitlistPackageModels.isEmpty())) ||
                ((response.waitlistItems != null) && (!response.waitlistItems.isEmpty()))) {
            goToWaitlistPackages(response);
        } else if (response.waitlistPackageModels != null && response.status_code.equals("200")) {
            addToWaitListAPI();
        } else {
            String errorMessage;
            if (response.status_message != null && !response.status_message.equals("")) {
                errorMessage = response.status_message;
            } else {
                errorMessage = "failed";
            }
            ToastController.showToastMessage(mContext, errorMessage);
        }
    }

    /**
     * On success the toast has the class name in place of "{1}", the stored event becomes
     * WAITLIST_AVAILABLE with its spots unchanged, and a details refresh follows; with the flag
     * set, that redraw shows Done.
     */
    private void processRemoveFromWaitListAPIResult(WaitListDetailsModel response, String eventName) {
        if ("SUCCESS".equalsIgnoreCase(response.status_code)) {
            ToastController.showToastMessage(mContext, getResources().getString(R.string.succesfully_removed_from_waitlist).replace("{1}", eventName));
            updateEventStatus("WAITLIST_AVAILABLE", totalSlotsAvailable);
            isWaitListCompleted = true;
            getTheEventDetails();
        } else {
            String errorMessage;
            if (response.status_message != null && !response.status_message.equals("")) {
                errorMessage = response.status_message;
            } else {
                errorMessage = getResources().getString(R.string.failed_to_remove_from_waitlist).replace("{1}", eventName);
            }
            ToastController.showToastMessage(mContext, errorMessage);
        }
    }

    /**
     * Mirror of the removal result: success marks the stored event WAITLISTED, toasts, sets the
     * completion flag and refreshes details; failure toasts the server message or a fallback with
     * the class name.
     */
    private void processAddToWaitlistAPIResult(WaitListDetailsModel response, String eventName) {
        if ("SUCCESS".equalsIgnoreCase(response.status_code)) {
            updateEventStatus("WAITLISTED", totalSlotsAvailable);
            ToastController.showToastMessage(mContext, getResources().getString(R.string.succesfully_added_to_waitlist).replace("{1}", eventName));
            isWaitListCompleted = true;
            getTheEventDetails();
        } else {
            String errorMessage;
            if (response.status_message != null && !response.status_message.equals("")) {
                errorMessage = response.status_message;
            } else {
                errorMessage = getResources().getString(R.string.failed_to_add_to_waitlist).replace("{1}", eventName);
            }
            ToastController.showToastMessage(mContext, errorMessage);
        }
    }

    /**
     * This handle returned response from the Minbody Waitlist Apis
     */
    class WaitListHandler implements Observer {
        /**
         * Ignores responses once the fragment is detached or not added, so no view is touched
         * after leaving. Only WaitListDetailsModel is read; error responses just dismiss the
         * progress bar, and the key is not cleared here.
         */
        @Override
        public void update(final Observable arg0, final Object arg1) {

            //fragment gone background or closed don't show response
            if (getActivity() == null || ClassDetailsFragment.this.isAdded() == false)
                return;

            mProgressBarController.dismiss();
            if (arg1 instanceof WaitListDetailsModel) {
                WaitListDetailsModel response = (WaitListDetailsModel) arg1;
                // The "class full" text is removed from the stored name before it is used in the
                // toasts.
                String eventName = eventNameText.replace(getResources().getString(R.string.class_full), "");
                if (!response.isErrorResponse) {
                    if (GymConstants.key.equals(REMOVE_FROM_WAITLIST)) {
                        processRemoveFromWaitListAPIResult(response, eventName);
                    } else if (GymConstants.key.equals(ADD_TO_WAITLIST)) {
                        processAddToWaitlistAPIResult(response, eventName);
                    } else if (GymConstants.key.equals(GET_WAITLIST_PACKAGES)) {
                        processGetWaitlistPackagesAPIResult(response);
                    }
                }
            }
        }
    }
}
