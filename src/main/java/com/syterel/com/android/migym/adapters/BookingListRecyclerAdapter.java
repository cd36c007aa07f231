/*
 * Lists reservations, each row showing class, instructor, site, start time, date, an optional
 * duration and a status badge. Tapping the row or the badge opens a class details fragment. Theme
 * colours are read once in the constructor and applied in the holder. Binding chooses the badge
 * background, icon and label from the booking status string. addReservationList only swaps the
 * list reference, so rows change once the RecyclerView is told the data changed.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.reservationflow.model.ReservationModel;
import com.syterel.com.android.migym.reservationflow.view.ClassDetailsFragment;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.migym.memberme.R;

import java.util.List;

public class BookingListRecyclerAdapter extends RecyclerView.Adapter<BookingListRecyclerAdapter.MyViewHolder> {
    private Context context;
    private List<ReservationModel> reservationLists;
    private GymConfig gymConfig;
    private int secondaryColor = -1, brandColor = -1, tertiaryColor;
    private int appTextColorWithAlpha = 0;
    private int appTextColor = 0;

    private FragmentManager fm;

    public BookingListRecyclerAdapter(Context context, List<ReservationModel> reservationList, FragmentManager fm) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so changes made to it show at the
        // next bind.
        this.reservationLists = reservationList;
        this.fm = fm;

        gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();
        brandColor = MiGymColorUtil.brandColor();
        secondaryColor = MiGymColorUtil.getSecondaryColor();
        // Dimmed text colour is the theme text colour at 60% alpha. It is used for the instructor,
        // date, duration and location.
        appTextColorWithAlpha = MiGymColorUtil.setAlphaToColor(appTextColor, 0.6f);
        tertiaryColor = MiGymColorUtil.getTertiaryColor();
    }

    public void addReservationList(List<ReservationModel> reservationList) {
        this.reservationLists = reservationList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_schedule_by_instructor, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A null booking status throws NullPointerException at the first comparison below.
        final ReservationModel reservation = reservationLists.get(position);
        String eventBookingStatus = reservation.getEventBookingStatus();

        // Defaults are reset on each bind because holders are recycled: the book-it background and
        // a visible clock icon, unless a status branch below replaces them.
        holder.lvStatus.setBackground(ScheduleUtil.getBookItButtonBackground(appTextColor));
        holder.bookIcon.setImageResource(R.drawable.schedules_clock_icon);
        holder.bookIcon.setVisibility(View.VISIBLE);

        // Case is ignored, so "booked", "BOOKED" and "Scheduled" all take the reserved branch,
        // which uses the checked icon and a booked background in the tertiary colour.
        if (eventBookingStatus.equalsIgnoreCase("scheduled")
                || eventBookingStatus.equalsIgnoreCase("BOOKED")) {
            holder.lvStatus.setBackground(ScheduleUtil.getBookedButtonBackground(appTextColor,
                    tertiaryColor));
            holder.tvBookingStatus.setText(context.getResources().getString(R.string.reserved));
            holder.bookIcon.setImageResource(R.drawable.schedules_checked_icon);

        } else if (eventBookingStatus.equalsIgnoreCase("Reschedule")
                || eventBookingStatus.equalsIgnoreCase("BOOKING_CANCELLED")) {
            // Reschedule and BOOKING_CANCELLED share the cancelled label and background and hide
            // the icon.
            holder.bookIcon.setVisibility(View.GONE);
            holder.tvBookingStatus.setText(context.getResources().getString(R.string.reservation_cancelled));
            holder.lvStatus.setBackground(ScheduleUtil.getCancelledButtonBackground(appTextColor));

        } else if (eventBookingStatus.equalsIgnoreCase("WAITLISTED")) {
            // WAITLISTED and WAITLIST_AVAILABLE differ only in their label; both use the waitlist
            // background built from the brand and secondary colours.
            holder.bookIcon.setVisibility(View.GONE);
            holder.tvBookingStatus.setText(context.getResources().getString(R.string.reservation_waitlisted));
            holder.lvStatus.setBackground(ScheduleUtil.getWaitListedButtonBackground(brandColor,
                    secondaryColor));
        } else if (eventBookingStatus.equalsIgnoreCase("WAITLIST_AVAILABLE")) {
            holder.bookIcon.setVisibility(View.GONE);
            holder.tvBookingStatus.setText(context.getResources().getString(R.string.wait_list_available));
            holder.lvStatus.setBackground(ScheduleUtil.getWaitListedButtonBackground(brandColor,
                    secondaryColor));
        } else {
            // Any other status hides the icon and clears the label, but the badge keeps the
            // book-it background set above.
            holder.bookIcon.setVisibility(View.GONE);
            holder.tvBookingStatus.setText("");
        }

        // The badge and the whole row open the same details screen for this reservation.
        holder.lvStatus.setOnClickListener(v -> {
            callNextFragment(reservation.getEventId(), reservation);
        });

        holder.mainLayout.setOnClickListener(v -> {
            callNextFragment(reservation.getEventId(), reservation);
        });

        holder.tvClassName.setText(reservation.getTitle());
        holder.tvInstructor.setText(reservation.getResourceName());
        holder.tvLocation.setText(reservation.getSiteName());
        holder.tvReservationTime.setText(
                DateTimeUtil.getTimeFromDateTimeString(reservation.getStartTimeUTC(), context));


        // When duration display is off, the view is INVISIBLE rather than GONE, so rows keep the
        // same height and alignment.
        if (gymConfig.isClassDurationEnabled()) {
            holder.tvTimeDuration.setVisibility(View.VISIBLE);
            holder.tvTimeDuration.setText(
                    DateTimeUtil.getEventDuration(reservation.getStartTimeUTC(),
                            reservation.getEndTimeUTC(), "", true,
                            gymConfig.getLocationFeatureEventEndTimeStyle(), context));
        } else {
            holder.tvTimeDuration.setVisibility(View.INVISIBLE);
        }

        holder.tvReservationDate.setText(
                DateTimeUtil.getBookingDate(reservation.getStartTimeUTC(), context));
    }

    /**
     * Adds the details fragment over the mindbody_frame container rather than replacing its
     * content. Putting the transaction on the back stack means Back removes it and shows the list
     * again; the fragment receives the event ID, the reservation and true.
     */
    private void callNextFragment(String eventId, ReservationModel reservation) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        ClassDetailsFragment classDetailsFragment = new ClassDetailsFragment(eventId,
                reservation, true);
        fragmentTransaction.add(R.id.mindbody_frame, classDetailsFragment, "ReservationList");
        fragmentTransaction.addToBackStack("ReservationList").commit();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return reservationLists == null ? 0 : reservationLists.size();
    }

    /**
     * Colours, the default clock icon and visibility are set once per inflated row;
     * onBindViewHolder then changes the icon, its visibility and the badge for each status.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvReservationDate;
        private TextView tvTimeDuration;
        private TextView tvInstructor;
        private TextView tvClassName;
        private TextView tvLocation;
        private TextView tvReservationTime;
        private TextView tvBookingStatus;
        private ImageView bookIcon;
        private LinearLayout lvStatus;
        private LinearLayout mainLayout;

        public MyViewHolder(View view) {
            super(view);

            tvReservationTime = view.findViewById(R.id.event_time_text_view);
            tvBookingStatus = view.findViewById(R.id.event_reservation_status_text_view);
            tvClassName = view.findViewById(R.id.event_name_text_view);
            tvInstructor = view.findViewById(R.id.instructor_text_view);
            lvStatus = view.findViewById(R.id.reserveLayout);
            tvReservationDate = view.findViewById(R.id.event_date_text_view);
            tvTimeDuration = view.findViewById(R.id.event_duration_text_view);
            tvLocation = view.findViewById(R.id.event_location);
            bookIcon = view.findViewById(R.id.event_calendar_image_view);
            mainLayout = view.findViewById(R.id.row);
            tvInstructor.setTextColor(appTextColorWithAlpha);
            tvReservationDate.setTextColor(appTextColorWithAlpha);
            tvTimeDuration.setTextColor(appTextColorWithAlpha);
            tvLocation.setTextColor(appTextColorWithAlpha);
            bookIcon.setColorFilter(appTextColor);
            tvBookingStatus.setTextColor(appTextColor);
            tvReservationTime.setTextColor(appTextColor);
            tvClassName.setTextColor(appTextColor);

            bookIcon.setImageResource(R.drawable.schedules_clock_icon);
            tvLocation.setVisibility(View.VISIBLE);
            tvReservationDate.setVisibility(View.VISIBLE);

        }
    }
}
