/*
 * Flattens a list of header models into one adapter list of headers and event rows, and keeps that
 * list in step with the set of collapsed headers. buildVisibleItems derives visibleItems from
 * groups and collapsedGroups, and getItemViewType, getItemCount and onBindViewHolder all read
 * visibleItems by position, so it must be rebuilt before any notify call. A header tap runs
 * toggleGroup, which flips that header's membership in collapsedGroups, rebuilds the list and
 * redraws it. Theme colours are read once in the constructor and handed to every view holder.
 */
package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.viewholders.schedules.EventsRecyclerViewDataHolder;
import com.syterel.com.android.migym.adapters.viewholders.schedules.ExpandableEventHeaderModel;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Expandable schedule list: a header for each category, instructor or resource, and under it the
 * rows of its events, drawn by {@link EventsRecyclerViewDataHolder}. Every header starts expanded;
 * a tap on a header collapses or expands it.
 */
public class EventByCategoryExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_EVENT = 1;
    /**
     * Colour of the cancelled and updated banners of a row.
     */
    private static final int ALERT_COLOR = Color.RED;

    /**
     * Kept by reference, so headers added to or removed from this list later show up only after
     * the next rebuild, which happens on a header tap.
     */
    private final List<ExpandableEventHeaderModel> groups;
    private final Activity activity;
    /**
     * ExpandableEventHeaderModel does not override equals or hashCode, so membership is by object
     * identity and two headers with the same title collapse separately.
     */
    private final Set<ExpandableEventHeaderModel> collapsedGroups = new HashSet<>();
    /**
     * The headers and the events of the expanded headers, in the order shown.
     */
    private final List<Object> visibleItems = new ArrayList<>();
    private final GymConfig gymConfig;
    private final int appTextColor;
    private final int appTextColorWithAlpha;
    private final int iconTintColor;
    private final int backgroundColor;
    private final int tertiaryColor;
    private final int brandColor;
    private final int secondaryColor;

    public EventByCategoryExpandableRecyclerAdapter(List<ExpandableEventHeaderModel> groups, Activity activity) {
        this.groups = groups;
        this.activity = activity;

        // These colours are fixed for the adapter's life, so a theme change made later needs a new
        // adapter.
        gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();
        appTextColorWithAlpha = MiGymColorUtil.setAlphaToColor(appTextColor, 0.6f);
        iconTintColor = gymConfig.getIconTintColor();
        backgroundColor = MiGymColorUtil.getBackgroundColor();
        tertiaryColor = MiGymColorUtil.getTertiaryColor();
        brandColor = MiGymColorUtil.brandColor();
        secondaryColor = MiGymColorUtil.getSecondaryColor();
        buildVisibleItems();
    }

    /**
     * Each header is always added, then its events unless it is collapsed. Example: A with 2
     * events and B with 3, with B collapsed, gives [A, a1, a2, B] and a count of 4; expanding B
     * gives 7.
     */
    private void buildVisibleItems() {
        visibleItems.clear();
        for (ExpandableEventHeaderModel group : groups) {
            visibleItems.add(group);
            if (!collapsedGroups.contains(group)) {
                visibleItems.addAll(group.getEvents());
            }
        }
    }

    private void toggleGroup(ExpandableEventHeaderModel group) {
        // Set.remove returns false when the header was not collapsed, so one call flips the state
        // either way.
        if (!collapsedGroups.remove(group)) {
            collapsedGroups.add(group);
        }
        buildVisibleItems();
        // Every position after the tapped header shifts, so the whole list is redrawn rather than
        // a range.
        notifyDataSetChanged();
    }

    /**
     * A row shows its date when it is the first of its header or starts a new day under it.
     */
    private boolean isFirstEventOfDay(int position) {
        // Only event rows get here, and each event follows at least its own header, so position is
        // at least 1.
        Object previousItem = visibleItems.get(position - 1);
        if (previousItem instanceof ExpandableEventHeaderModel) {
            return true;
        }
        RealmEvent event = (RealmEvent) visibleItems.get(position);
        String startDay = DateTimeUtil.getStartDate(event.getStartDate(), activity);
        // Compares the formatted start dates of this row and the row above; equal strings mean no
        // new date is shown.
        return !startDay.equals(DateTimeUtil.getStartDate(((RealmEvent) previousItem).getStartDate(), activity));
    }

    /**
     * 1 shows the spots of each class, 2 hides them, 0 (booking off) offers only the calendar.
     */
    private int getReservationMode() {
        if (!gymConfig.isLocationFeatureBookingEnabled()) {
            return 0;
        }
        return gymConfig.isLocationFeatureShowClassSlots() ? 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a header is an event row and is cast to RealmEvent when bound.
        return visibleItems.get(position) instanceof ExpandableEventHeaderModel ? VIEW_TYPE_HEADER : VIEW_TYPE_EVENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.list_item_schedule_header, parent, false));
        }
        View view = inflater.inflate(R.layout.list_item_schedule_by_instructor, parent, false);
        return new EventsRecyclerViewDataHolder(view, appTextColor, ALERT_COLOR, iconTintColor, appTextColorWithAlpha,
                backgroundColor, tertiaryColor, brandColor, secondaryColor, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = visibleItems.get(position);
        if (holder instanceof HeaderViewHolder) {
            ExpandableEventHeaderModel group = (ExpandableEventHeaderModel) item;
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.titleTextView.setText(group.getTitle());
            // A new listener is set on each bind, so a recycled header view toggles the group it
            // now shows.
            headerViewHolder.titleTextView.setOnClickListener(view -> toggleGroup(group));
        } else {
            ((EventsRecyclerViewDataHolder) holder).setupEventListRow((RealmEvent) item, gymConfig, true,
                    getReservationMode(), isFirstEventOfDay(position));
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    /**
     * Inner rather than static so it can read the adapter's colour fields.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.schedule_header_title_text_view);
            titleTextView.setTextColor(appTextColor);
            titleTextView.setBackgroundColor(secondaryColor);
        }
    }
}
