package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.DefaultScreenRecyclerAdapter;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.interfaces.RecyclerViewItemListener;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.dbhelper.RealmHomeTilesDBHelper;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.migym.memberme.R;
import com.google.android.material.snackbar.Snackbar;

import io.realm.RealmModel;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the gym screens. init(Activity) puts up the drawer layout with the side menu, loads the
 * gym configuration and the selected gym, then lets the screen add its own content through
 * activityInitialization (inflated into mDrawerLayout and added at index 0, under the side menu).
 * The side menu lists Home and the home tiles marked for the menu, and holds the default screen
 * choice.
 */
public abstract class BaseSherlockActivity extends AppCompatActivity implements RecyclerViewItemListener {

    protected DrawerLayout mDrawerLayout;
    protected GymConfig gymConfig;
    protected RealmGym selectedGym;
    protected int appTextColor;
    /**
     * Page title shown after the chain name by setTitle() and setTitleWithMenu.
     */
    protected String secondTitle = "";
    protected ToolbarUtil toolbarUtil;

    private Activity currentContext;
    private DefaultScreenRecyclerAdapter defaultScreenRecyclerAdapter;

    /**
     * Builds the content of the screen. Runs inside init, after the drawer layout and the gym
     * fields are ready.
     */
    public abstract void activityInitialization();

    /**
     * Reloads what the screen shows from the stored data.
     */
    public abstract void refreshScreen();

    /**
     * @return true if back opens the home tiles instead of the previous screen
     */
    protected abstract boolean shouldGoHomeOnBackPress();

    protected void init(Activity activity) {
        currentContext = activity;
        // The gym fields are filled before the layout and side menu are built, so
        // activityInitialization can read them.
        gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();
        selectedGym = RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(activity));

        setContentView(R.layout.activity_base_sherlock);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        toolbarUtil = new ToolbarUtil(activity, getSupportActionBar());
        setupSideMenu();

        // This runs last, so subclasses find mDrawerLayout, toolbarUtil and the gym fields ready
        // when they add their content.
        activityInitialization();
    }

    protected Activity getCurrentContext() {
        return currentContext;
    }

    /**
     * Side menu: Home, then the home tiles whose tileShowInMenu is true, each opening its screen;
     * below them the list of default screens.
     */
    private void setupSideMenu() {
        // menuTiles holds only the tiles shown in the menu, in the same order as their titles
        // after Home. List position p therefore maps to menuTiles p - 1.
        final List<Map<String, String>> menuTiles = new ArrayList<>();
        List<String> menuTitles = new ArrayList<>();
        menuTitles.add(getResources().getString(R.string.side_menu_home));
        List<Map<String, String>> homeTiles = RealmMasterDao.getInstance().getAllHomeTileList(Preferences.getSelectedGymIDFromPreference(this));
        for (Map<String, String> tile : homeTiles) {
            // parseBoolean gives false for null or any text other than "true" (case ignored), so a
            // tile without the flag stays out of the menu.
            if (Boolean.parseBoolean(tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SHOW_IN_MENU))) {
                menuTiles.add(tile);
                menuTitles.add(tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_TEXT));
            }
        }

        ListView sideMenuList = findViewById(R.id.side_menu_list);
        sideMenuList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, menuTitles));
        sideMenuList.setOnItemClickListener((parent, view, position, id) -> {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            if (position == 0) {
                // Home tapped on the home screen only closes the drawer.
                if (!(this instanceof HomeActivity)) {
                    goHome();
                }
            } else {
                HomeActivity.openTile(this, menuTiles.get(position - 1));
            }
        });

        RecyclerView defaultScreensList = findViewById(R.id.default_screens_recyclerView);
        defaultScreensList.setLayoutManager(new LinearLayoutManager(this));
        defaultScreenRecyclerAdapter = new DefaultScreenRecyclerAdapter(this, DefaultScreensUtil.getAvailableDefaultScreens(),
                DefaultScreensUtil.getSavedDefaultScreenFromPreference(this));
        defaultScreensList.setAdapter(defaultScreenRecyclerAdapter);
    }

    /**
     * A default screen row was tapped in the side menu: it is saved and the rows are redrawn.
     */
    @Override
    public void OnRecyclerViewItemSelected(String selectedName) {
        DefaultScreensUtil.saveDefaultScreenToPreference(this, selectedName);
        // Every row is redrawn so the rows show the new saved choice.
        defaultScreenRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * An open HomeActivity is brought back (the screens above it close) rather than stacked again.
     */
    private void goHome() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, an open HomeActivity comes to the front and the screens above it close.
        // finish() also closes this screen when no HomeActivity was in the stack.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
        // The transition is set after startActivity and finish so it applies to this switch.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Chain name and secondTitle, the title opening the side menu.
     */
    protected void setTitle() {
        toolbarUtil.setTitle(gymConfig, mDrawerLayout, secondTitle);
    }

    public void setCenterAlignedTitle(String title) {
        toolbarUtil.setCenterAlignedTitle(title, mDrawerLayout);
    }

    /**
     * secondTitle with a menu button; a null icon and an empty text hide the button. A tap on the
     * button calls onActionbarMenuButtonClicked.
     */
    protected void setTitleWithMenu(Drawable menuIcon, String buttonText) {
        toolbarUtil.setTitleWithMenu(menuIcon, buttonText, secondTitle, mDrawerLayout);
    }

    protected void setBlankToolbar() {
        toolbarUtil.setBlankToolbar();
    }

    /**
     * Called when the action bar menu button of setTitleWithMenu is tapped.
     */
    public void onActionbarMenuButtonClicked() {
    }

    public void showAlertDialog(String title, String message) {
        new AlertDialogController(this).showAlertDialog(title, message, getResources().getString(R.string.ok));
    }

    /**
     * Shows mainText as a bar at the bottom of the given view's screen.
     *
     * @param subText the name of the alert, for example "alert_on_the_waitlist"
     */
    public void showInfoAlertMessage(View view, String mainText, String subText) {
        Snackbar.make(view, mainText, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Page change of a pager screen (PromotionsActivity overrides it).
     */
    public void onViewPagerScreenSelected(int position, RealmModel realmModel) {
    }

    /**
     * PagerContainerCallback's form: passes the page on as a RealmModel.
     */
    public void onViewPagerScreenSelected(int currentPageIndex, RealmObject promotionObject) {
        // The cast sends the call to the RealmModel overload; without it this method would call
        // itself.
        onViewPagerScreenSelected(currentPageIndex, (RealmModel) promotionObject);
    }

    /**
     * Back is handled on key down, so a back arrow can send it as onKeyDown(KEYCODE_BACK, null)
     * (ReservationParentFragment does).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event can be null here. Returning true keeps super from handling the same back key
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes an open side menu first; otherwise goes home or back as the screen says.
     */
    @Override
    public void onBackPressed() {
        // mDrawerLayout is still null if back comes before init has run.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (shouldGoHomeOnBackPress()) {
            goHome();
        } else {
            super.onBackPressed();
        }
    }
}
