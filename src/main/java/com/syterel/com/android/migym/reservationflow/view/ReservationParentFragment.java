/*
 * Base fragment for the class reservation flow that hosts its pages in the R.id.mindbody_frame
 * container and gives subclasses shared state and helpers. On first creation it picks the opening
 * page from the navigation flags: the login page, the bookings list or the class details page.
 * Each later page is added on top with a back stack entry named like its tag. Subclasses call
 * init() to load the selected gym, event and theme colours from the IDs stored in Preferences
 * before using the booking, calendar and title helpers, which read those fields. The navigation
 * flags are kept across recreation through the saved instance state bundle.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.CalenderEvents;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

public class ReservationParentFragment extends Fragment {
    /**
     * Package-private action codes 0 to 6, with 110 and 111 set apart as selected and unselected
     * state values.
     */
    static final int TAG_BOOK = 0;
    static final int TAG_CANCEL_BOOKING = 1;
    static final int TAG_ADD_TO_WAITLIST = 2;
    static final int TAG_LOGIN = 3;
    static final int TAG_NO_CLICKABLE_ACTION = 4;
    static final int TAG_REMOVE_FROM_WAITLIST = 5;
    static final int TAG_DONE = 6;
    static final int TAG_CURRENT_STATE_SELECTED = 110;
    static final int TAG_CURRENT_STATE_UNSELECTED = 111;
    protected RealmGym selectedGym;
    protected RealmEvent selectedEvent;
    protected int appTextColor;
    protected GymConfig gymConfig;
    ActionBar actionBar;
    TextView shareButton;
    /** Offline Alert **/
    View offlineAlertView;
    /**
     * Navigation flags set by the flag constructor; the no-argument constructor leaves them all
     * false.
     */
    View currentPageView;
    private boolean isFromFavoritesListPage = false;
    private boolean isFromReservationListPage = false;
    private boolean isFromSettingsPage = false;
    private boolean isBookitButtonClicked = false;
    private boolean isAutoRecoveryFailed;

    String eventNameText = "";
    String ADD_TO_WAITLIST = "add_to_waitlist";
    String REMOVE_FROM_WAITLIST = "remove_from_waitlist";
    String GET_WAITLIST_PACKAGES = "get_waitlist_packages";
    /**
     * Stays -1 until init() copies the tint colour from the gym configuration.
     */
    int iconTintColor = -1;

    public ReservationParentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Flags are restored so that the later pages get them after a recreation too.
        onRestoreInstanceState(savedInstanceState);
        inflater.inflate(R.layout.activity_reservation_base, container, false);
        // Only on a first creation: after a recreation the fragment manager restores the pages
        // and their back stack itself.
        if (savedInstanceState == null) {
            checkUserAlreadylogin();
        }
        return super.onCreateView(inflater, container, savedInstanceState);

    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes; the flags are still
        // written to the bundle so they also survive when the instance itself is rebuilt.
        setRetainInstance(true);

    }


        protected void shareEvent(RealmGym selectedGym, RealmEvent selectedEvent, SocialShareImplementation mSocialShare, boolean fromShareButton) {
            mSocialShare.shareScheduleData(selectedGym, selectedEvent, fromShareButton);
        }

        /**
         * Needs selectedEvent from init(). The event is recorded in the shared static map under
         * the event ID stored in Preferences, then the status string and code are saved through
         * the Realm DAO under the same ID.
         */
        protected void updateEventStatus(String eventStatus, int status) {
            String eventID = Preferences.getSelectedEventIDFromPreference(getActivity());
            GymConstants.bookedOrCancelledClassList.put(eventID, selectedEvent);
            RealmMasterDao.getInstance().saveEventBookingStatus(eventID, eventStatus, status);
        }

        /**
         * Reads the token for the selected event's gym, so selectedEvent must be non-null; an
         * empty token counts as logged out.
         */
        protected boolean isUserLoggedIn() {
            return !Preferences.getAuthToken(getActivity(), selectedEvent.getGymId()).isEmpty();
        }

        /**
         * A bound of 0 means that side is open. For example time 100 with start 50 and end 200 is
         * inside; time 300 is outside; start 0 and end 0 accept any time.
         */
        protected boolean isEventInsideBookingWindow(long time, long start, long end) {


        return (start == 0 || start <= time) && (end == 0 || time <= end);
    }

        /**
         * An end of 0 means there is no cancellation deadline; otherwise the time must not be
         * later than end.
         */
        protected boolean isEventInsideCancellationWindow(long time, long end) {
        return end == 0 || time <= end;
    }

        protected boolean isEventCanceled(String status) {
        return ScheduleController.isEventCanceled(status);
    }

    /**
     * The settings page always leads to login. The reservation list leads to login when the
     * selected gym has an empty token, and to BookingsFragment otherwise. Every other entry opens
     * ClassDetailsFragment with the flags. For example, a reservation list entry with a stored
     * token shows the bookings list, and with an empty token shows login.
     */
    protected void checkUserAlreadylogin() {
        gymConfig = GymConfig.getInstance();

        if ((isFromSettingsPage) || (Preferences.getAuthToken(getActivity(), Preferences.getSelectedGymIDFromPreference(getActivity())).equals("") && isFromReservationListPage)) {
            gotoLoginView();
        } else {
            if (isFromReservationListPage) {

                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.mindbody_frame, new BookingsFragment(), "ReservationList");
                fragmentTransaction.addToBackStack("ReservationList")
                        .commit();
            } else {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.mindbody_frame, new ClassDetailsFragment(isBookitButtonClicked, isFromReservationListPage, isFromSettingsPage, isFromFavoritesListPage), "ClassDetailsFragment");
                fragmentTransaction.addToBackStack("ClassDetailsFragment")
                        .commit();
            }


        }
    }

    /**
     * Carries the flags that choose the opening page in checkUserAlreadylogin() and are passed on
     * to the login and detail pages.
     */
    ReservationParentFragment(boolean _isFromReservationListPage, boolean _isFromSettingsPage, boolean isBookitButtonClicked, boolean isFromFavoritesListPage, boolean isAutoRecoveryFailed) {
        isFromReservationListPage = _isFromReservationListPage;
        isFromSettingsPage = _isFromSettingsPage;
        this.isBookitButtonClicked = isBookitButtonClicked;
        this.isFromFavoritesListPage = isFromFavoritesListPage;
        this.isAutoRecoveryFailed = isAutoRecoveryFailed;
    }

    /**
     * Must run before any helper that reads selectedGym, selectedEvent, gymConfig or the colours;
     * both records are looked up by the IDs stored in Preferences.
     */
    protected void init() {
        gymConfig = GymConfig.getInstance();
        selectedGym = RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
        selectedEvent = RealmMasterDao.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(getActivity()));
        appTextColor = gymConfig.getTheme_text_color();
        iconTintColor = gymConfig.getIconTintColor();
    }
    /**
     * Each key falls back to the current field value, so a bundle without a key leaves that flag
     * unchanged.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isBookitButtonClicked = savedInstanceState.getBoolean("isBookitButtonClicked", isBookitButtonClicked);
            isFromReservationListPage = savedInstanceState.getBoolean("isFromReservationListPage", isFromReservationListPage);
            isFromSettingsPage = savedInstanceState.getBoolean("isFromSettingsPage", isFromSettingsPage);
            isFromFavoritesListPage = savedInstanceState.getBoolean("isFromFavoritesListPage", isFromFavoritesListPage);
            isAutoRecoveryFailed = savedInstanceState.getBoolean("isAutoRecoveryFailed", isAutoRecoveryFailed);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putBoolean("isBookitButtonClicked", isBookitButtonClicked);
        outState.putBoolean("isFromReservationListPage", isFromReservationListPage);
        outState.putBoolean("isFromSettingsPage", isFromSettingsPage);
        outState.putBoolean("isFromFavoritesListPage", isFromFavoritesListPage);
        outState.putBoolean("isAutoRecoveryFailed", isAutoRecoveryFailed);
        super.onSaveInstanceState(outState);
    }
    private void addEventToCalendarNow(RealmEvent event_obj, boolean isFromBooking) {
        CalenderEvents mCalenderEvents = new CalenderEvents(getActivity());
        mCalenderEvents.addToCalender(event_obj, isFromBooking);
    }
    /**
     * A price above 0 asks the user first through the paid class alert. For example, a price of 15
     * shows the alert, while a price of 0 adds the event to the calendar at once.
     */
    protected void addToCalendar(boolean isFromBooking) {
        if (selectedEvent.getPrice() > 0) {
            showPaidClassAlert(selectedEvent, isFromBooking);
        } else {
            addEventToCalendarNow(selectedEvent, isFromBooking);
        }
    }

    /**
     * Only the positive button adds the event; the negative and neutral callbacks do nothing, so
     * dismissing the dialog skips the calendar entry.
     */
    private void showPaidClassAlert(RealmEvent event_obj, boolean isFromBooking) {
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                addEventToCalendarNow(event_obj, isFromBooking);
            }

            @Override
            public void onNegativeClick(int from) {

            }

            @Override
            public void onNeutralClick(int from) {

            }
        };

        AlertDialogController alert = new AlertDialogController(getActivity(),
                alertDialogListener);
        alert.showAlertDialog(getActivity().getResources().getString(R.string.paid_class_alert_title),
                getActivity().getResources().getString(R.string.paid_class_alert_message),
                getActivity().getResources().getString(R.string.ok));
    }
    /**
     * Display message indicating that membership is required to perform the action.
     * @param text The message to show
     */
    protected void goToPurchaseMessageView(String text) {
        // The page is added on top of the current one rather than replacing it, so going back
        // returns to the page below.
        MembershipRequiredMessageFragment fragment = new MembershipRequiredMessageFragment( text );
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations( R.anim.slide_left_in, R.anim.slide_left_out);
        fragmentTransaction.add(R.id.mindbody_frame, fragment, "MembershipRequiredMessageFragment");
        fragmentTransaction.addToBackStack("MembershipRequiredMessageFragment")
                .commit();

    }
    /**
     * The favorites flag comes from the parameter, which hides the field of the same name, while
     * the reservation list flag comes from the field.
     */
    protected void goToSuccessView(String className, String classTime, String spotsText, boolean isFromFavoritesListPage, boolean isFromAddToWaitlist) {
        ConfirmReservationFragment confirmReservationFragment = new ConfirmReservationFragment( className, classTime,spotsText, isFromReservationListPage, isFromFavoritesListPage, isFromAddToWaitlist );
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations( R.anim.slide_left_in, R.anim.slide_left_out);
        fragmentTransaction.add(R.id.mindbody_frame, confirmReservationFragment, "ConfirmReservationFragment");
        fragmentTransaction.addToBackStack("ConfirmReservationFragment")
                .commit();

    }

    /**
     * Assumes the host activity is a BaseSherlockActivity with a support action bar whose custom
     * view sits inside a Toolbar; the Toolbar's padding and insets are cleared so the custom view
     * spans the full width.
     */
    public void setupClassDetailsPageTitle() {
        actionBar = ( (BaseSherlockActivity)getActivity()).getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar_two_titles);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        View view = actionBar.getCustomView();
        Toolbar parent = (Toolbar) view.getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);

        TextView titleTextView = (TextView) view.findViewById(R.id.action_bar_title1);
        titleTextView.setVisibility(View.GONE);

        TextView myTitleTextView = (TextView) view.findViewById(R.id.action_bar_title2);
        myTitleTextView.setGravity(Gravity.CENTER);


        String title_text1 = "";
        String title_text2 = "";
        if (selectedGym != null && selectedGym.getName() != null) {
            title_text1 = selectedGym.getName();
        } else {
            selectedGym = RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
        }

        // With an event selected, the first part becomes the chain name, or the app name when none
        // is set, so the gym name is shown only when no event is selected. If the gym is missing
        // it is reloaded, but the first part of the title stays empty.
        if (selectedEvent != null) {
            title_text2 = RealmMasterDao.getInstance().getEventLocationName(selectedEvent);
            if (gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("")) {
                title_text1 = gymConfig.getChain_name();
            } else {
                title_text1 = getActivity().getResources().getText(R.string.app_name).toString();
            }
        }

        // Both parts are joined only when they differ after trimming. For example, chain "Alpha"
        // with location "Downtown" gives "Alpha Downtown", while location "Alpha" gives just
        // "Alpha". A null location leaves only the first part.
        String title;
        if (title_text1 != null && title_text2 != null && !title_text1.trim().equals(title_text2.trim())) {
            title = title_text1 + " " + title_text2;
        } else {
            title = title_text1;
        }

        myTitleTextView.setText(title);
        myTitleTextView.setTextColor(MiGymColorUtil.getTitleTextColor());

        ImageView backButton = (ImageView) view.findViewById(R.id.actionbar_drawer_image);
        backButton.setImageResource(R.drawable.generic_arrow_back);
        backButton.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        backButton.setVisibility(View.VISIBLE);
        // Sends a back key press with a null event to the host activity, so the activity's own
        // back handling decides where to go.
        backButton.setOnClickListener(v -> getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null));

        // The share icon is drawn on the tvAddBarcode view of the custom bar, with the same tint
        // as the title.
        shareButton = (TextView) view.findViewById(R.id.tvAddBarcode);
        shareButton.setBackground(Utilities.getDrawable(getActivity(), R.drawable.generic_share_icon));
        shareButton.getBackground().setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(v -> {
            shareButtonClicked();
        });


    }
    /**
     * Does nothing here; pages that support sharing override it to react to the share button.
     */
    protected void shareButtonClicked(){

    }
    protected void createAlert(String alertTitle, String alertMessage) {
        AlertDialogController alert = new AlertDialogController(getActivity());
        alert.showAlertDialog(alertTitle,
                alertMessage,
                getActivity().getResources().getString(R.string.ok));
    }
    /**
     * Null, empty or "(NULL)" in any letter case clears the text view instead of parsing.
     */
    protected void setupHTMLBasedText(TextView textView, String description) {
        if ((description != null) && (!description.equals("") && !description.equalsIgnoreCase("(NULL)"))) {
            Spanned spannedText;
            // Android N and later take an explicit legacy mode flag; older releases only have the
            // one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spannedText = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spannedText = Html.fromHtml(description);
            }
            // The links from the HTML markup are collected before Linkify runs, together with
            // their start and end positions taken from the parsed text.
            URLSpan[] spans = spannedText.getSpans(0, spannedText.length(), URLSpan.class);
            SpannableString sb = new SpannableString(spannedText);

            Linkify.addLinks(sb, Linkify.ALL);

            // Re-apply the original HTML links that Linkify removed
            for (URLSpan span : spans) {

                int end = spannedText.getSpanEnd(span);
                int start = spannedText.getSpanStart(span);
                sb.setSpan(span, start, end, 0);
            }
            textView.setText(sb);
            // LinkMovementMethod is what makes the link spans respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText("");
        }

    }

    protected void setCenterAlignedPageTitle(final String pageTitle){
        ((BaseSherlockActivity)getActivity()).setCenterAlignedTitle(pageTitle);
    }

    protected void gotoLoginView() {
        // Passes all navigation flags on so the login page can continue to the right page after
        // signing in; it slides in from the top.
        LoginFragment fragment = new LoginFragment(null, "", isFromReservationListPage, isFromSettingsPage, isBookitButtonClicked, isFromFavoritesListPage, isAutoRecoveryFailed);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations( R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        fragmentTransaction.add(R.id.mindbody_frame, fragment, "LoginFragment");
        fragmentTransaction.addToBackStack("LoginFragment")
                .commit();


    }

    /**
     * Opens the favorites list when the flow started there and the schedule screen otherwise. It
     * then finishes the host activity, and the transition override plays the slide animation for
     * that exit.
     */
    protected void toScheduleScreen() {
        if (isFromFavoritesListPage) {
            startActivity(new Intent(getActivity(), FavoritesEventListActivity.class));
        } else {
            startActivity(new Intent(getActivity(), SchedulesActivity.class));
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Delegates to the host activity, which must be a BaseSherlockActivity, as
     * setCenterAlignedPageTitle does.
     */
    protected void showInfoAlertMessage(View view, String mainText, String subText) {
        ((BaseSherlockActivity) getActivity()).showInfoAlertMessage(view, mainText, subText);
    }
}
