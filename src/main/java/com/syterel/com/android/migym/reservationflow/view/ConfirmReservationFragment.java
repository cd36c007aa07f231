package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

/**
 * Success page after a class was booked or its wait list joined: the class, its time, Add to
 * Calendar and Done. A booking is recorded on the stored event here (BOOKED, one spot less); a
 * wait list change was recorded by the page that made it.
 */
public class ConfirmReservationFragment extends ReservationParentFragment {

    private final String className;
    private final String classTime;
    private final String spotsText;
    private final boolean isFromReservationPage;
    private final boolean isFromAddToWaitlist;

    /**
     * @param isFromFavoritesListPage Done returns to the favourites instead of the schedules
     * @param isFromAddToWaitlist     the wait list was joined, not the class booked
     */
    public ConfirmReservationFragment(String className, String classTime, String spotsText, boolean isFromReservationPage,
                                      boolean isFromFavoritesListPage, boolean isFromAddToWaitlist) {
        // The settings-page, Book It and auto-recovery flags are passed as false; only the
        // bookings-list and favourites flags reach the parent.
        super(isFromReservationPage, false, false, isFromFavoritesListPage, false);
        this.className = className;
        this.classTime = classTime;
        this.spotsText = spotsText;
        this.isFromReservationPage = isFromReservationPage;
        this.isFromAddToWaitlist = isFromAddToWaitlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // A class opened from the bookings list may not be stored; there is nothing to record then.
        if (!isFromAddToWaitlist && selectedEvent != null) {
            // The stored count drops by one for the spot just taken. For example, 5 spots stored
            // are recorded as BOOKED with 4.
            updateEventStatus("BOOKED", selectedEvent.getSlotsAvailable() - 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_reservation, container, false);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        TextView textViewTitle = view.findViewById(R.id.text_view_confirm_title);
        textViewTitle.setTextColor(appTextColor);
        textViewTitle.setText(isFromAddToWaitlist ? R.string.waitlist_confirmed : R.string.reservation_confirmed);
        TextView textViewClassName = view.findViewById(R.id.text_view_confirm_class_name);
        textViewClassName.setTextColor(appTextColor);
        textViewClassName.setText(className);
        TextView textViewClassTime = view.findViewById(R.id.text_view_confirm_class_time);
        textViewClassTime.setTextColor(appTextColor);
        textViewClassTime.setText(classTime);
        TextView textViewClassSpots = view.findViewById(R.id.text_view_confirm_class_spots);
        textViewClassSpots.setTextColor(appTextColor);
        textViewClassSpots.setText(spotsText);
        // An empty or null spots text hides the row, so no blank line is left under the time.
        textViewClassSpots.setVisibility(TextUtils.isEmpty(spotsText) ? View.GONE : View.VISIBLE);

        View buttonAddToCalendar = view.findViewById(R.id.button_confirm_add_to_calendar);
        // Add to Calendar works from the stored class, so it is hidden when no class is stored.
        buttonAddToCalendar.setVisibility(selectedEvent == null ? View.GONE : View.VISIBLE);
        buttonAddToCalendar.setOnClickListener(v -> addToCalendar(isFromReservationPage));
        view.findViewById(R.id.button_confirm_done).setOnClickListener(v -> done());
        return view;
    }

    /**
     * Back to the page the flow started from: the bookings list (opened again, so it shows the
     * change), the favourites or the schedules.
     */
    private void done() {
        if (isFromReservationPage) {
            Intent intent = new Intent(getActivity(), ReservationBaseActivity.class);
            intent.putExtra("isReservationList", true);
            // The bookings list is started again as a new activity with the list extra, so it
            // loads the new booking.
            startActivity(intent);
            getActivity().finish();
            // The transition is set right after startActivity and finish, so it applies to this
            // switch.
            getActivity().overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        } else {
            // Whether this is the favourites or the schedules follows the flags given to the
            // parent.
            toScheduleScreen();
        }
    }
}
