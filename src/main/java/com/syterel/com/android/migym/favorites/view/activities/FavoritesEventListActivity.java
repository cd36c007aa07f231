package com.syterel.com.android.migym.favorites.view.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.viewholders.schedules.EventsRecyclerViewDataHolder;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.service.dao.EventListDAO;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's favourite classes: the events of the favourite gyms whose class or instructor was
 * marked with the star, in start order, the date shown where a new day begins. The stored
 * favourites are shown at once; the events are then read again from the API and the list redrawn.
 */
public class FavoritesEventListActivity extends BaseSherlockActivity {

    private RecyclerView favoritesRecyclerView;
    private TextView emptyTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        secondTitle = getString(R.string.favorites_title);
        setTitle();
        // Started last, once the screen is set up, because the observer's refreshScreen uses the
        // recycler view and the empty text.
        getEventsFromAPI();
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_favorites_event_list, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        // Index 0 puts the content first among the drawer layout's children, so the children added
        // later are drawn over it.
        mDrawerLayout.addView(contentView, 0);

        favoritesRecyclerView = RecyclerviewUtil.initializeRecyclerView(contentView, R.id.favorites_recycler_view, this);
        emptyTextView = findViewById(R.id.favorites_empty_text_view);
        emptyTextView.setTextColor(appTextColor);
        // Shows the stored favourites at once, before the API answers.
        refreshScreen();
    }

    /**
     * The favourite flag of an event is set when the events are stored, from the favourite gyms
     * asked for and the favourite classes and instructors.
     */
    private void getEventsFromAPI() {
        // The flag is cleared in the observer on any answer, even when the screen is already
        // closed.
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = true;
        // The saved set of gym ids is copied into a list; the same list builds the DAO and is sent
        // to the API.
        ArrayList<String> favoritedGymIds = new ArrayList<>(Preferences.getMySchedulesGymResultIdSet(this));
        EventListDAO eventListDAO = new EventListDAO(this, favoritedGymIds);
        eventListDAO.addObserver((observable, data) -> {
            GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = false;
            // The answer may come after the screen was closed.
            if (!isDestroyed()) {
                refreshScreen();
            }
        });
        eventListDAO.getAllEventsfromAPI(favoritedGymIds);
    }

    @Override
    public void refreshScreen() {
        // Read again from Realm on every refresh. dateSeperators holds positions in
        // favoriteEvents; a row whose position is in it shows its date.
        ArrayList<RealmEvent> favoriteEvents = RealmMasterDao.getInstance().getUserFavoritedEvents(this);
        ArrayList<Integer> dateSeperators = RealmMasterDao.getInstance().getFavoriteDateSeperators(favoriteEvents);
        // A new adapter replaces the old one, so the whole list is redrawn from the new data.
        favoritesRecyclerView.setAdapter(new FavoriteEventsAdapter(this, favoriteEvents, dateSeperators));
        // The empty text is shown only when there is no favourite event.
        emptyTextView.setVisibility(favoriteEvents.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    /**
     * Rows of the favourite events, drawn by {@link EventsRecyclerViewDataHolder}; a row starting a
     * new day shows its date.
     */
    private static class FavoriteEventsAdapter extends RecyclerView.Adapter<EventsRecyclerViewDataHolder> {

        /**
         * Colour of the cancelled and updated banners of a row.
         */
        private static final int ALERT_COLOR = Color.RED;

        private final Activity activity;
        private final List<RealmEvent> favoriteEvents;
        private final List<Integer> dateSeperators;
        private final GymConfig gymConfig;

        FavoriteEventsAdapter(Activity activity, List<RealmEvent> favoriteEvents, List<Integer> dateSeperators) {
            this.activity = activity;
            this.favoriteEvents = favoriteEvents;
            this.dateSeperators = dateSeperators;
            // Read once, so every row of this adapter uses the same config.
            gymConfig = GymConfig.getInstance();
        }

        /**
         * 1 shows the spots of each class, 2 hides them, 0 (booking off) offers only the calendar.
         */
        private int getReservationMode() {
            // With booking off, the show-slots setting is ignored.
            if (!gymConfig.isLocationFeatureBookingEnabled()) {
                return 0;
            }
            return gymConfig.isLocationFeatureShowClassSlots() ? 1 : 2;
        }

        @Override
        public EventsRecyclerViewDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_schedule_by_instructor, parent, false);
            // The theme text colour from GymConfig, not the activity's appTextColor.
            int appTextColor = gymConfig.getTheme_text_color();
            // The text colour at 60% alpha, used for the secondary lines of each row.
            return new EventsRecyclerViewDataHolder(view, appTextColor, ALERT_COLOR, gymConfig.getIconTintColor(),
                    MiGymColorUtil.setAlphaToColor(appTextColor, 0.6f), MiGymColorUtil.getBackgroundColor(),
                    MiGymColorUtil.getTertiaryColor(), MiGymColorUtil.brandColor(), MiGymColorUtil.getSecondaryColor(), activity);
        }

        @Override
        public void onBindViewHolder(EventsRecyclerViewDataHolder holder, int position) {
            // contains is a linear search of the separator positions on each bind.
            holder.setupEventListRow(favoriteEvents.get(position), gymConfig, true, getReservationMode(),
                    dateSeperators.contains(position));
        }

        @Override
        public int getItemCount() {
            return favoriteEvents.size();
        }
    }
}
