package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.service.dao.EventListDAO;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gym's class schedule: a tab for each {@link GymConstants.ScheduleCategory} (by activity, by
 * instructor, by resource), each a {@link ScheduleByCategoryFragment}. The events of the selected
 * gym and of the favourite gyms are read from the API first; the tabs are built once they are
 * stored. The action bar holds the search field and, when the gym has it on, the time filter.
 */
public class SchedulesActivity extends BaseSherlockActivity {

    /**
     * The enum order is the tab order. A tab position indexes this array and scheduleFragments
     * alike.
     */
    private static final GymConstants.ScheduleCategory[] SCHEDULE_CATEGORIES = GymConstants.ScheduleCategory.values();

    /**
     * The fragment of each tab, by position, as the pager created it.
     */
    private final BaseScheduleFragment[] scheduleFragments = new BaseScheduleFragment[SCHEDULE_CATEGORIES.length];
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private EditText filterEditText;
    private ProgressBarController progressBarController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        toolbarUtil.setSchedulesTitle(gymConfig, getString(R.string.schedule_search_hint), mDrawerLayout);
        setupActionBarFilters();
        getEventsFromAPI();
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_schedules, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);

        int titleTextColor = MiGymColorUtil.getTitleTextColor();
        tabLayout = findViewById(R.id.schedule_tab_layout);
        tabLayout.setBackgroundColor(MiGymColorUtil.brandColor());
        // Unselected tabs use the title color at 60% opacity, the selected one the full color.
        tabLayout.setTabTextColors(MiGymColorUtil.setAlphaToColor(titleTextColor, 0.6f), titleTextColor);
        tabLayout.setSelectedTabIndicatorColor(titleTextColor);
        viewPager = findViewById(R.id.schedule_view_pager);
        progressBarController = new ProgressBarController(this);
    }

    /**
     * Search on the keyboard's search key, cancel empties the field, and the time filter icon
     * opens the time choice; the location icon is not used here.
     */
    private void setupActionBarFilters() {
        View actionbarView = getSupportActionBar().getCustomView();
        int titleTextColor = MiGymColorUtil.getTitleTextColor();
        filterEditText = actionbarView.findViewById(R.id.filter_edittext);
        filterEditText.setTextColor(titleTextColor);
        filterEditText.setHintTextColor(MiGymColorUtil.setAlphaToColor(titleTextColor, 0.6f));
        filterEditText.setOnEditorActionListener((textView, actionId, event) -> {
            Utilities.checkkeyBoardVisible(this, filterEditText);
            showSearchResult(viewPager.getCurrentItem());
            // Returning true consumes the editor action.
            return true;
        });

        actionbarView.findViewById(R.id.filter_cancel_text).setOnClickListener(view -> {
            Utilities.checkkeyBoardVisible(this, filterEditText);
            // The field is emptied before showSearchResult. A tab still showing the old search
            // then gets its full list back.
            filterEditText.setText("");
            showSearchResult(viewPager.getCurrentItem());
        });

        ImageView timeFilterImage = actionbarView.findViewById(R.id.actionbar_time_filter);
        // The time filter icon shows only when the gym has the time filter on.
        timeFilterImage.setVisibility(gymConfig.isTimeFilterON() ? View.VISIBLE : View.GONE);
        timeFilterImage.setOnClickListener(view -> showTimeFilterDialog());
        actionbarView.findViewById(R.id.actionbar_location).setVisibility(View.GONE);
    }

    /**
     * Reads the events of the selected gym and the favourite gyms, under a progress dialog; the
     * tabs are built once the events are stored.
     */
    private void getEventsFromAPI() {
        // The flag is cleared by the observer even when the screen is already gone.
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = true;
        progressBarController.show(getString(R.string.please_wait));
        // The favourite gym ids are copied from the stored set into a list, in the set's iteration
        // order.
        ArrayList<String> favoritedGymIds = new ArrayList<>(Preferences.getMySchedulesGymResultIdSet(this));
        EventListDAO eventListDAO = new EventListDAO(this, favoritedGymIds);
        eventListDAO.addObserver((observable, data) -> {
            GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = false;
            // The answer may come after the screen was closed.
            if (!isDestroyed()) {
                progressBarController.dismiss();
                // Tabs are built only after the events are stored, so each fragment reads a
                // complete list.
                setupScheduleTabs();
            }
        });
        eventListDAO.getAllEventsfromAPI(favoritedGymIds);
    }

    private void setupScheduleTabs() {
        viewPager.setAdapter(new ScheduleTabsAdapter());
        // Every tab stays built, so a new time filter reaches all of them.
        viewPager.setOffscreenPageLimit(SCHEDULE_CATEGORIES.length - 1);
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(getScheduleCategoryName(SCHEDULE_CATEGORIES[position]))).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Switching tabs applies the current search to the tab now shown.
                showSearchResult(position);
            }
        });
    }

    private String getScheduleCategoryName(GymConstants.ScheduleCategory category) {
        switch (category) {
            case INSTRUCTOR:
                return getString(R.string.schedule_by_instructor);
            case RESOURCE:
                return getString(R.string.schedule_by_resource);
            // Any category other than instructor or resource is named as by activity.
            default:
                return getString(R.string.schedule_by_activity);
        }
    }

    private String getSearchQuery() {
        // Trimmed, so a field holding only spaces counts as no search.
        return filterEditText.getText().toString().trim();
    }

    /**
     * A tab is built again for the search field while a search is on or while it still shows an
     * old search; otherwise it keeps its list (and scroll position).
     */
    private void showSearchResult(int position) {
        BaseScheduleFragment fragment = scheduleFragments[position];
        // A tab the pager has not created yet is skipped. With no search and no old one, a tab
        // keeps its list.
        if (fragment != null && (!getSearchQuery().isEmpty() || fragment.isFiltered)) {
            loadScheduleTab(position);
        }
    }

    /**
     * Builds a tab's list for the search field: the events matching its text, or all of them. A tab
     * whose view does not exist yet builds its list itself when it does.
     */
    private void loadScheduleTab(int position) {
        BaseScheduleFragment fragment = scheduleFragments[position];
        // A tab without a view yet is skipped. It builds its list itself once its view exists.
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        String query = getSearchQuery();
        // A search takes priority. A cleared field undoes an old filter, and otherwise the full
        // list is loaded.
        if (!query.isEmpty()) {
            fragment.filterEventsForQuery(query);
        } else if (fragment.isFiltered) {
            fragment.unfilterEvents();
        } else {
            fragment.loadAdapterWithData(SCHEDULE_CATEGORIES[position]);
        }
    }

    /**
     * The start times of the gym's classes, to pick those shown; none picked shows every class.
     */
    private void showTimeFilterDialog() {
        final String gymId = Preferences.getSelectedGymIDFromPreference(this);
        final List<String> timeFilters = RealmMasterDao.getInstance().getAllTimeFiltersList(gymId);
        List<String> selectedTimeFilters = RealmMasterDao.getInstance().getSelectedTimeFiltersList(gymId);
        // The shown texts and checked states match timeFilters by index.
        String[] timeTexts = new String[timeFilters.size()];
        final boolean[] checkedTimes = new boolean[timeFilters.size()];
        for (int i = 0; i < timeFilters.size(); i++) {
            // Stored times are shown in the device's time format, while the stored values are kept
            // for saving.
            timeTexts[i] = DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(timeFilters.get(i), this);
            // A time is checked when it is among the gym's stored selection.
            checkedTimes[i] = selectedTimeFilters.contains(timeFilters.get(i));
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.schedule_time_filter_title)
                .setMultiChoiceItems(timeTexts, checkedTimes, (dialog, which, isChecked) -> checkedTimes[which] = isChecked)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Picked times keep the order of timeFilters. None picked stores an empty
                    // selection.
                    List<String> pickedTimeFilters = new ArrayList<>();
                    for (int i = 0; i < timeFilters.size(); i++) {
                        if (checkedTimes[i]) {
                            pickedTimeFilters.add(timeFilters.get(i));
                        }
                    }
                    RealmMasterDao.getInstance().setSelectedTimeFilterList(gymId, pickedTimeFilters);
                    // Tabs are rebuilt so the new selection shows at once.
                    refreshScreen();
                })
                .setNeutralButton(R.string.schedule_time_filter_clear, (dialog, which) -> {
                    // Clearing drops the gym's selection, so every class shows again.
                    RealmMasterDao.getInstance().clearTimeFiltersList(gymId);
                    refreshScreen();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Builds the tabs' lists again from the stored events. During a search only the tab shown is
     * built (another tab is built for the search when it is shown), so a search without result
     * gives one alert.
     */
    @Override
    public void refreshScreen() {
        for (int position = 0; position < scheduleFragments.length; position++) {
            // With no search every tab is rebuilt. During a search only the current tab is, and
            // the others follow when shown.
            if (getSearchQuery().isEmpty() || position == viewPager.getCurrentItem()) {
                loadScheduleTab(position);
            }
        }
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    /**
     * A ScheduleByCategoryFragment for each schedule category, on the selected gym.
     */
    private class ScheduleTabsAdapter extends FragmentStateAdapter {

        ScheduleTabsAdapter() {
            // Tied to this activity's fragment manager and lifecycle.
            super(SchedulesActivity.this);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The gym is read when each tab's fragment is created.
            String gymId = Preferences.getSelectedGymIDFromPreference(SchedulesActivity.this);
            Bundle arguments = new Bundle();
            arguments.putString(BaseScheduleFragment.ARG_GYM, gymId);
            // Read again from the arguments when the fragment restores its state
            arguments.putString("selectedGymId", gymId);
            // The tab position is passed as the tab type.
            arguments.putInt(BaseScheduleFragment.ARG_SCHEDULE_TAB_TYPE, position);
            // An empty name is passed when no gym is selected.
            arguments.putString(BaseScheduleFragment.ARG_NAME_OF_GYM, selectedGym != null ? selectedGym.getName() : "");
            arguments.putSerializable(BaseScheduleFragment.ARG_CATEGORY, SCHEDULE_CATEGORIES[position]);
            arguments.putString(ScheduleByCategoryFragment.KEY_PARENT_CATEGORY, getScheduleCategoryName(SCHEDULE_CATEGORIES[position]));
            ScheduleByCategoryFragment fragment = new ScheduleByCategoryFragment();
            fragment.setArguments(arguments);
            // Overwritten each time the pager creates this tab again, so the array holds the
            // latest fragment.
            scheduleFragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getItemCount() {
            return SCHEDULE_CATEGORIES.length;
        }
    }
}
