/*
 * Shows one gym's schedule events for one parent category, grouped under subcategory headers in an
 * expandable recycler list. Gym id, tab type and category name come from the fragment arguments in
 * onCreate and onCreateView. onViewCreated then builds the header list from the schedule
 * controller, sorts it by title and hands it to a new adapter. Filtering rebuilds the list with a
 * search text (keep matches) or an excluded text (drop matching titles) and refreshes the adapter.
 * The recycler's scroll position is stored per category name in the schedule controller on pause
 * and restored on resume.
 */
package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.EventByCategoryExpandableRecyclerAdapter;
import com.syterel.com.android.migym.adapters.viewholders.schedules.ExpandableEventHeaderModel;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleByCategoryFragment extends BaseScheduleFragment implements ExpandableListView.OnGroupExpandListener{

    private String selectedGymId;
    private RecyclerView recyclerView;
    /**
     * Each build method assigns a new list here rather than clearing it, so an adapter already
     * attached keeps showing the old list until updateCategoryAdapter creates a new adapter.
     */
    List<ExpandableEventHeaderModel> mExpandableEventList = new ArrayList<>();
    private GymManager gymManager;
    private EventByCategoryExpandableRecyclerAdapter adapter;
    private LayoutInflater layoutInflater;
    TextView textviewComingSoon;
    /**
     * Set from the arguments in onCreateView. It is the key for the saved scroll state and the
     * category passed to every subcategory and event query. It is also compared with localized
     * labels to pick the "unknown" header texts.
     */
    private String categoryName;
    /**
     * Argument key under which the parent category name is passed to this fragment.
     */
    public static String KEY_PARENT_CATEGORY = "subcategoryParent";
    private GymConfig gymConfig;

    /**
     * Called only from filterEventsForQuery. An empty header list means nothing matched, so an
     * alert with the search text and the no-results message is shown and the full list is
     * restored. The host activity must be a BaseSherlockActivity, or the cast throws.
     */
    private void checkForResults(String searchText) {
        if(mExpandableEventList!=null) {
            if (mExpandableEventList.size() < 1) {
                String noResultsText = getString(R.string.schedule_filter_none_message);
                ((BaseSherlockActivity) getActivity()).showAlertDialog(searchText,noResultsText);
                unfilterEvents();
            }
        }
    }

    /**
     * Runs only when there is saved state. The gym id is read again from the arguments rather than
     * from the bundle. The tab type falls back to the value onCreate took from the arguments.
     */
    private void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState!=null) {
            selectedGymId =  getArguments().getString("selectedGymId");
            currentScheduleTabType = savedInstanceState.getInt("currentScheduleTabType",currentScheduleTabType);
        }
    }

    /**
     * Delegates with an empty query, so which events appear depends on the time filter and on what
     * eventContainsSearchQuery accepts for an empty string.
     */
    protected void buildEventMap() {
        buildEventMapForQuery("");
    }

    /**
     * Builds the Expandable Event List, leaving out events whose title contains the given text.
     *
     */
    public void buildEventMapExcludingClassQuery(String searchQueryExcluding) {

        try {
            List<String> subCategoryList = scheduleController.getSubcategoriesForCategory(selectedGymId, categoryName, currentScheduleTabType);

            // preparing list data
            mExpandableEventList = new ArrayList<>();

            List<RealmEvent> allSubcategoryEvents = new ArrayList<>();
            // Adding Events by category
            if (subCategoryList != null && subCategoryList.size() > 0) {
                for (String subCategory : subCategoryList) {
                    List<RealmEvent> events = scheduleController
                            .getEventsBySubcategoryAndCategory(selectedGymId, subCategory, categoryName, currentScheduleTabType);
                    List<RealmEvent> filteredEvents = new ArrayList<>();
                    for (RealmEvent event : events) {
                        // String.contains("") is true, so an empty exclusion text drops every
                        // event. A null text or null title throws, which the catch below records.
                        if (!event.getTitle().contains(searchQueryExcluding)) {
                            filteredEvents.add(event);
                        }
                    }
                    // binding and adding events
                    if (filteredEvents.size() > 0) {
                        // A null subcategory gets an empty header title, which the header sort needs.
                        ExpandableEventHeaderModel expandableEventModel = new ExpandableEventHeaderModel(subCategory == null ? "" : subCategory, filteredEvents);
                        mExpandableEventList.add(expandableEventModel);
                    }
                }
            }

        } catch (Exception exception) {
            // After an exception the list keeps the headers added before the failure. If the first
            // query threw, it keeps the previous list, because the reassignment above never ran.
            FirebaseController.recordException(exception);
        }

    }

    /**
     * Same grouping as the exclusion variant, but an event is kept only when it matches the query
     * and passes the time filter. The time filter flag is read from the gym config in
     * onCreateView.
     */
    protected void buildEventMapForQuery(String searchQuery) {

        try {
            List<String> subCategoryList = scheduleController.getSubcategoriesForCategory(selectedGymId, categoryName, currentScheduleTabType);

            // preparing list data
            this.mExpandableEventList = new ArrayList<>();

            List<RealmEvent> allSubcategoryEvents = new ArrayList<>();
            // Adding Events by category
            if (subCategoryList != null && subCategoryList.size() > 0) {
                for (String subCategory : subCategoryList) {

              List<RealmEvent> events = scheduleController
                            .getEventsBySubcategoryAndCategory(selectedGymId, subCategory, categoryName, currentScheduleTabType);
                    List<RealmEvent> filteredEvents = new ArrayList<>();
                    for (RealmEvent event : events) {

                        if (eventContainsSearchQuery(event, searchQuery) && isTimFilterCheckPassed(isTimeFilterON,event,getActivity())) {
                            filteredEvents.add(event);
                        }
                    }
                    // binding and adding events
                    if (filteredEvents.size() > 0) {
                        // A blank subcategory, or the literal text "null", becomes a readable
                        // "unknown" label for instructor, resource and activity categories; any
                        // other category keeps the blank value as its header title, a null one as
                        // an empty title, which the header sort needs.
                        if(subCategory == null || subCategory.equalsIgnoreCase("null") || subCategory.isEmpty()){
                            // These comparisons use localized strings, so categoryName must carry
                            // the same localized label. Example: with the instructor label as
                            // category and subcategory "null", the header shows the
                            // unknown_instructor text.
                            if(categoryName.equals(getString(R.string.schedule_by_instructor) )) {
                                subCategory = getString(R.string.unknown_instructor);
                            }else if(categoryName.equals(getString(R.string.schedule_by_resource) )) {
                                subCategory = getString(R.string.unknown_resource);
                            }else if(categoryName.equals(getString(R.string.schedule_by_activity) )) {
                                subCategory = getString(R.string.unknown_activity);
                            }else if(subCategory == null) {
                                subCategory = "";
                            }
                        }
                        ExpandableEventHeaderModel expandableEventModel = new ExpandableEventHeaderModel(subCategory, filteredEvents);
                        mExpandableEventList.add(expandableEventModel);
                    }
                }
            }

        } catch (Exception exception) {
            FirebaseController.recordException(exception);
        }

    }

    @Override
    public void filterEventsExcludingQuery(String queryExcludingClass) {
        // Unlike filterEventsForQuery, this sets no filtered flag and does not alert on an empty
        // result. It simply hides the list.
        buildEventMapExcludingClassQuery(queryExcludingClass);
        updateCategoryAdapter();
    }

    @Override
    public void filterEventsForQuery(String query) {
        isFiltered = true;
        buildEventMapForQuery(query);
        updateCategoryAdapter();
        // Runs after the adapter update. An empty result therefore first hides the recycler, and
        // then unfilterEvents rebuilds and shows the full list.
        checkForResults(query);
    }


    @Override
    protected void loadAdapterWithData(GymConstants.ScheduleCategory category) {
        // The category argument is ignored. The list is built from the categoryName, gym id and
        // tab type fields.
        buildEventMap();
        updateCategoryAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be set before the fragment is created, since they are read without a
        // null check.
        selectedGymId = getArguments().getString(BaseScheduleFragment.ARG_GYM);
        gymManager = GymManager.getInstance(getActivity());

        scheduleController = new ScheduleController();
        currentScheduleTabType = getArguments().getInt(BaseScheduleFragment.ARG_SCHEDULE_TAB_TYPE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restoring first lets a saved tab type replace the argument value before onViewCreated
        // loads the data.
        onRestoreInstanceState(savedInstanceState);
        layoutInflater = inflater;
        View rootView = layoutInflater.inflate(R.layout.fragment_schedule_by_category, container, false);
        recyclerView = RecyclerviewUtil.initializeRecyclerView(rootView, R.id.recyclerView, getActivity());

        gymConfig = GymConfig.getInstance();

        recyclerView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        int textColor = gymConfig.getTheme_text_color();
        // Read here so the flag is set before onViewCreated builds the list.
        isTimeFilterON = gymConfig.isTimeFilterON();
        textviewComingSoon = (TextView) rootView.findViewById(R.id.textview_schedule_coming_soon);
        textviewComingSoon.setTextColor(textColor);
        textviewComingSoon.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        categoryName = getArguments().getString(KEY_PARENT_CATEGORY);
        // These static fields are shared by every BaseScheduleFragment, so the most recently
        // created view overwrites them; onViewCreated passes the static category on.
        BaseScheduleFragment.gymName = getArguments().getString(ARG_NAME_OF_GYM);
        BaseScheduleFragment.category = (GymConstants.ScheduleCategory) getArguments().getSerializable(ARG_CATEGORY);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The layout manager state is stored under the category name, so each category fragment
        // resumes at its own position.
        scheduleController.setExpandableListViewScrollState(categoryName, recyclerView.getLayoutManager().onSaveInstanceState());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Without stored state the recycler keeps its default position.
        if (scheduleController.getExpandableListViewScrollState(categoryName) != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(scheduleController.getExpandableListViewScrollState(categoryName));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("selectedGymId", selectedGymId);
        outState.putInt("currentScheduleTabType", currentScheduleTabType);
        setUserVisibleHint(true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void updatePageIndicator(int newState, int oldPageCount) {
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until onCreateView has set recyclerView, categoryName and the time filter
        // flag, all of which the build and update steps use.
        loadAdapterWithData(BaseScheduleFragment.category);
    }

    @Override
    public void unfilterEvents() {
        // Resets the base fragment's filter text, then rebuilds with an empty query so the time
        // filter still applies.
        clearFilterText();
        isFiltered = false;
        buildEventMap();
        updateCategoryAdapter();
    }

    /**
     * Update {@link com.syterel.com.android.migym.adapters.EventByCategoryExpandableRecyclerAdapter} with the event data loaded
     * from DB
     */
    protected void updateCategoryAdapter() {
        // This checks all events for the gym id held in preferences, not selectedGymId. With no
        // events at all, or while the async schedule read is running, the placeholder text
        // replaces the list.
        List<RealmEvent> allEventList = RealmMasterDao.getInstance().getAllEvents(Preferences.getSelectedGymIDFromPreference(getActivity()));
        if (allEventList == null || allEventList.isEmpty()
                || GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            displayPlaceHolderText(textviewComingSoon);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        if(mExpandableEventList!=null && mExpandableEventList.size() >0) {

            // Headers are sorted case-insensitively by title, e.g. "yoga" and "Boxing" become
            // "Boxing", "yoga". A null title would throw here, which is why the build methods turn
            // a null subcategory into an empty title.
            Collections.sort(mExpandableEventList, new Comparator<ExpandableEventHeaderModel>() {
                @Override
                public int compare(ExpandableEventHeaderModel o1, ExpandableEventHeaderModel o2) {
                    return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                }
            });
            recyclerView.setVisibility(View.VISIBLE);
            // A fresh adapter is created on every update rather than notifying the old one of
            // changes.
            adapter = new EventByCategoryExpandableRecyclerAdapter(mExpandableEventList, getActivity());
            recyclerView.setAdapter(adapter);
        }
        else
        {

            // An empty filtered list hides the recycler without showing the placeholder text.
            recyclerView.setVisibility(View.GONE);

        }
    }

}
