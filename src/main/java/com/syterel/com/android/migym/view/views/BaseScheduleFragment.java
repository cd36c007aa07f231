package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.migym.memberme.R;

import java.util.List;
import java.util.Locale;

/**
 * Base of the schedule tab fragments that SchedulesActivity hosts: the keys of their arguments,
 * the search and time filter checks, and the state the tabs share.
 */
public abstract class BaseScheduleFragment extends Fragment {

    /**
     * Argument keys.
     */
    public static final String ARG_GYM = "gym";
    public static final String ARG_SCHEDULE_TAB_TYPE = "scheduleTabType";
    public static final String ARG_NAME_OF_GYM = "nameOfGym";
    public static final String ARG_CATEGORY = "category";

    /**
     * Gym name and category of the schedule tab created last.
     */
    public static String gymName;
    public static GymConstants.ScheduleCategory category;

    /**
     * Ordinal of the tab's ScheduleCategory.
     */
    protected int currentScheduleTabType;
    protected ScheduleController scheduleController;
    /**
     * The gym has the time filter feature on; the times picked in SchedulesActivity then limit the
     * events shown.
     */
    protected boolean isTimeFilterON;
    /**
     * The list shows the result of a search.
     */
    protected boolean isFiltered;

    /**
     * Shows the events whose text contains the query.
     */
    public abstract void filterEventsForQuery(String query);

    /**
     * Shows the events whose title does not contain the query.
     */
    public abstract void filterEventsExcludingQuery(String query);

    /**
     * Shows every event again, clearing the search.
     */
    public abstract void unfilterEvents();

    protected abstract void loadAdapterWithData(GymConstants.ScheduleCategory category);

    public abstract void updatePageIndicator(int newState, int oldPageCount);

    /**
     * An empty query matches every event; otherwise the title, category, subcategory, instructor
     * or resource must contain it, ignoring case.
     */
    boolean eventContainsSearchQuery(RealmEvent event, String query) {
        // An empty query returns here, before any lowercasing. The query must not be null, since
        // isEmpty is called on it.
        if (query.isEmpty()) {
            return true;
        }
        // The query and each text are lowercased with the same default locale, so "YOGA" matches
        // "Power Yoga".
        String lowerCaseQuery = query.toLowerCase(Locale.getDefault());
        String[] searchedTexts = {event.getTitle(), event.getCategory(), event.getSubcategory(),
                event.getInstructorName(), event.getResourceName()};
        for (String text : searchedTexts) {
            // Null fields are skipped, so an event with no instructor or resource can still match
            // on its title or category.
            if (text != null && text.toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With the time filter on, an event passes when no start time is picked for the selected gym
     * or when its start time is one of those picked.
     */
    boolean isTimFilterCheckPassed(boolean isTimeFilterOn, RealmEvent event, Activity activity) {
        if (!isTimeFilterOn) {
            return true;
        }
        List<String> selectedTimeFilters = RealmMasterDao.getInstance()
                .getSelectedTimeFiltersList(Preferences.getSelectedGymIDFromPreference(activity));
        // An empty selection means no time is picked, so every event passes. Otherwise the start
        // time must equal one of the picked strings exactly.
        return selectedTimeFilters.isEmpty() || selectedTimeFilters.contains(event.getStartTime());
    }

    /**
     * Empties the search field of the schedule screen's action bar.
     */
    void clearFilterText() {
        // This needs the fragment to be attached and the hosting layout to hold filter_edittext.
        EditText filterEditText = getActivity().findViewById(R.id.filter_edittext);
        filterEditText.setText("");
    }

    /**
     * Shows the "coming soon" text in place of the list.
     */
    void displayPlaceHolderText(TextView textView) {
        textView.setText(R.string.schedule_coming_soon);
        textView.setVisibility(View.VISIBLE);
    }
}
