/*
 * Lists the user's saved gyms, lets them be removed by swipe or by a confirm dialog, and opens the
 * chosen gym. The list is read from one preference string of JSON entries and turned into RealmGym
 * objects in realmGymList, which is the single list the adapter, the deletion callbacks and the
 * preference writer all share. Every gym loaded or restored is subscribed to its push topics, and
 * a removed gym is unsubscribed. Picking a gym stores its ids in preferences and GymConfig, then
 * hands off to the gym config loading screen when a connection is available. The JSON text read
 * back follows the format updateMyClubsInPreference writes.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.syterel.com.android.migym.adapters.MyClubsRecyclerAdapter;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.util.swipe.to.delete.recyclerview.SwipeToDeleteCallback;
import com.syterel.com.android.migym.util.swipe.to.delete.recyclerview.SwipeToDeleteRecyclerViewListener;
import com.syterel.com.migym.memberme.R;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows list of clubs/gyms added as favorite locations
 * User can swipe to delete a location from the list.
 *
 */
public class MyClubsActivity extends BaseSherlockActivity implements SwipeToDeleteRecyclerViewListener, InternetConnectionListener {

    /**
     * Holds only the entry being parsed; each loop pass in initializeViews overwrites it.
     */
    private JSONObject myClubJson = null;
    private RelativeLayout swipeListInfoLayout, totalLayout;
    private MyClubsActivity myClubsActivity;
    private RecyclerView clubsRecyclerList;
    /**
     * Shared list behind the adapter and the preferences. Deletes and reverts change it in place,
     * and updateMyClubsInPreference rebuilds the stored string from it.
     */
    private List<RealmGym> realmGymList = new ArrayList<>();
    private MyClubsRecyclerAdapter myClubsRecyclerAdapter;
    /**
     * Set once, after loading, to the number of parsed clubs. Deletes and reverts do not change
     * it, so onResume and the auto-open check see the count as loaded.
     */
    private int gymCount = 0;
    private TextView emptyListView, addTitle, editTitle;
    /**
     * While true, taps on rows are ignored, so a tap in edit mode cannot open a gym.
     */
    private boolean isEdit = false;
    //InternetConnectionListener allows current activity fetch notified about network status
    private InternetConnectionChecker internetConnectionChecker;

    /**
     * @param inflatedView It is the view associated with impacted activity.
     *                     <p>
     *                     Initialize the UI related elements and configuration in this method
     *                     Setting up layout, toolbar, add title, edit title, empty list view etc is done here.
     *  
     */
    private void init(View inflatedView) {
        emptyListView = findViewById(R.id.empty_list_view);
        clubsRecyclerList = RecyclerviewUtil.initializeRecyclerView(inflatedView, R.id.clubs_recyclerView, this);
        // The adapter starts empty. When init runs from initializeViews the shared list has not
        // been filled yet, so the rows arrive through the later addClubs call there.
        myClubsRecyclerAdapter = new MyClubsRecyclerAdapter(new ArrayList<RealmGym>(), isEdit, this);

        clubsRecyclerList.setAdapter(myClubsRecyclerAdapter);
        clubsRecyclerList.setLayoutManager(new LinearLayoutManager(this));
        // Swipe handling goes through the adapter, which reports back through the
        // SwipeToDeleteRecyclerViewListener callbacks below.
        new ItemTouchHelper(new SwipeToDeleteCallback(myClubsRecyclerAdapter)).attachToRecyclerView(clubsRecyclerList);

        swipeListInfoLayout = findViewById(R.id.rlt_overlay);
        totalLayout = findViewById(R.id.totalLayout);

        myClubsActivity = this;

        TextView myClubstitle = findViewById(R.id.action_bar_title1);
        myClubstitle.setText(getResources().getText(R.string.title_activity_my_clubs));
        myClubstitle.setTextColor(ContextCompat.getColor(this, R.color.white));

        addTitle = findViewById(R.id.add_my_club);
        addTitle.setOnClickListener(v -> {
            Intent intent = new Intent(MyClubsActivity.this, SearchScreenActivity.class);
            startActivity(intent);
            // Finishing here means returning from search builds this screen again and reloads the
            // list from preferences.
            finish();
        });

        editTitle = findViewById(R.id.edit_my_club);
        editTitle.setOnClickListener(v -> {

            // The mode is read back from the button's own label, so the edit and done strings must
            // differ. Each branch flips the label and pushes the same shared list to the adapter
            // with the new mode.
            if (editTitle.getText().toString().equals(getResources().getString(R.string.edit))) {
                isEdit = true;
                editTitle.setText(getResources().getString(R.string.done));
                myClubsRecyclerAdapter.addClubs(realmGymList);
                myClubsRecyclerAdapter.setIsEdit(true);
                myClubsRecyclerAdapter.notifyDataSetChanged();

                showPlaceholderViewIfRequired();

            } else {
                isEdit = false;
                editTitle.setText(getResources().getString(R.string.edit));
                myClubsRecyclerAdapter.addClubs(realmGymList);
                myClubsRecyclerAdapter.setIsEdit(false);
                myClubsRecyclerAdapter.notifyDataSetChanged();

                showPlaceholderViewIfRequired();
            }

        });

        // Resets to view mode on every init, whatever mode was on screen before.
        isEdit = false;
        myClubsRecyclerAdapter.addClubs(realmGymList);
        myClubsRecyclerAdapter.setIsEdit(false);
        myClubsRecyclerAdapter.notifyDataSetChanged();

        showPlaceholderViewIfRequired();

    }

    private void initializeViews(View inflatedView) {

        try {
            // Failure to hide the action bar is only logged, so the rest of the setup still runs.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        init(inflatedView);

        // Saved clubs are stored as one string of JSON objects joined by "///" (see
        // updateMyClubsInPreference). Each object adds one gym; an empty preference still splits
        // into one piece, so gymCount is set to the number of gyms parsed below.
        String[] myClubs = Preferences.getMyClubsFromPreference(this).split("///");

        // A JSONException skips only its own entry, so the gyms after a malformed entry are still
        // added. The malformed entry is left out when the list is written back to preferences
        // later.
        for (int index = 0; index < myClubs.length; index++) {
            try {
                myClubJson = new JSONObject(myClubs[index]);

                String gymID, chainId = "", gymChain_name;
                RealmGym realmGym = new RealmGym();

                // address, city, state and name are read with getString, which throws when the key
                // is missing. Such an entry is skipped by the catch below.
                realmGym.setAddress(myClubJson.getString("address"));
                realmGym.setCity(myClubJson.getString("city"));
                realmGym.setState(myClubJson.getString("state"));

                // Accepts both the snake_case keys and the camelCase keys that
                // updateMyClubsInPreference writes. A present but empty value falls through to the
                // next form, and if neither form has a value the field becomes "".
                if (myClubJson.has("result_id") && !myClubJson.getString("result_id").equalsIgnoreCase("")) {
                    gymID = myClubJson.getString("result_id");
                } else if (myClubJson.has("resultId") && !myClubJson.getString("resultId").equalsIgnoreCase("")) {
                    gymID = myClubJson.getString("resultId");
                } else {
                    gymID = "";
                }

                if (myClubJson.has("chain_name") && !myClubJson.getString("chain_name").equalsIgnoreCase("")) {
                    gymChain_name = myClubJson.getString("chain_name");
                } else if (myClubJson.has("chainName") && !myClubJson.getString("chainName").equalsIgnoreCase("")) {
                    gymChain_name = myClubJson.getString("chainName");
                } else {
                    gymChain_name = "";
                }

                realmGym.setId(gymID);
                realmGym.setName(myClubJson.getString("name"));
                realmGym.setChainName(gymChain_name);

                // Entries without isQA load as non-QA. The writer never stores isQA, so every
                // entry read back after a rewrite loads as false.
                if (myClubJson.has("isQA")) {
                    realmGym.setIsQA(myClubJson.getBoolean("isQA"));
                } else {
                    realmGym.setIsQA(false);
                }
                // Re-subscribes on every load of this screen, so the chain and gym topics stay
                // registered for each saved club.
                subscribeOrUnsubscribeAWSTopic(gymChain_name, gymID, true);

                if (myClubJson.has("chain_id") && !myClubJson.getString("chain_id").equalsIgnoreCase("")) {
                    chainId = myClubJson.getString("chain_id");
                } else if (myClubJson.has("chainId") && !myClubJson.getString("chainId").equalsIgnoreCase("")) {
                    chainId = myClubJson.getString("chainId");
                }

                realmGym.setChainId(chainId);
                realmGymList.add(realmGym);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        gymCount = realmGymList.size();

        // Runs both before and after the adapter update, since the placeholder depends only on
        // realmGymList and not on the adapter.
        showPlaceholderViewIfRequired();

        myClubsRecyclerAdapter.addClubs(realmGymList);
        myClubsRecyclerAdapter.notifyDataSetChanged();

        showPlaceholderViewIfRequired();

        swipeListInfoLayout.setOnTouchListener((v, event) -> {
            Preferences.setDisplayMyClubsListSwipeInfo(false, MyClubsActivity.this);
            swipeListInfoLayout.setVisibility(View.GONE);
            // Returning false leaves the touch unconsumed, so the first touch on the overlay both
            // dismisses it and still reaches the views beneath.
            return false;
        });

        if (getIntent() != null) {
            String isMyClubs = getIntent().getStringExtra("My_Clubs");
            // With exactly one saved club and the "My_Clubs" extra, the list is skipped and that
            // club opens at once. totalLayout stays hidden unless showNextPage finds no
            // connection.
            if (gymCount == 1 && isMyClubs != null && isMyClubs.equals("My_Clubs")) {
                showNextPage(realmGymList.get(0));
            } else {
                totalLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * @param newChainName it is current gym's chain name
     * @return boolean It will indicate if chain_name exist or not
     * <p>
     * check chain name is available in the list of my clubs
     * 
     */
    private boolean isChainExist(String newChainName) {
        // The match ignores case. Callers must pass a non-null name, or equalsIgnoreCase throws on
        // the call.
        for (int index = 0; index < realmGymList.size(); index++) {
            if (newChainName.equalsIgnoreCase(realmGymList.get(index).getChainName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param gym it is selected gym for user.
     *            <p>
     *            save all the gym related data into the preferences
     * 
     */
    private void saveGymRelatedData(RealmGym gym) {
        // Writes the gym id, chain name and chain id that goToSelectedApp and the loading screen
        // read afterwards, so it must run before either of them.
        Preferences.setSelectedGymIDInPreference(this, gym.getId());
        Preferences.setCurrentChainName(this, gym.getChainName());
        String chainId = gym.getChainId();
        Preferences.saveCurrentChainIDToPreference(this, chainId);
        GymConfig.getInstance().chain_ID(chainId);
    }

    /**
     * @param gym the selected gym
     *            <p>
     *            opens the selected gym's app, or shows an offline alert if there is no connection
     * 
     */
    private void showNextPage(RealmGym gym) {

        if (new CheckConnectivity().checkNow(this)) {
            totalLayout.setVisibility(View.INVISIBLE);
            saveGymRelatedData(gym);

            // When the gym is already the stored chain gym and GymConfig has a chain name, the
            // loading screen opens directly. If the chain name is missing, or the gym is a
            // different one, goToSelectedApp first records it as the chain gym.
            if (Preferences.getMyChainGymId(this).equals(gym.getId())) {
                if (GymConfig.getInstance().getChain_name() == null) {
                    goToSelectedApp();
                } else {
                    Intent intent = new Intent(MyClubsActivity.this, GymConfigLoadingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    myClubsActivity.finish();
                }
            } else {
                goToSelectedApp();
            }
        } else {
            // Keeps the list on screen when offline, which also covers the auto-open path that
            // left it hidden.
            totalLayout.setVisibility(View.VISIBLE);
            new AlertDialogController(MyClubsActivity.this).showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline), getResources().getString(R.string.ok));
        }

    }

    /**
     * if the list of clubs is empty then it will show the empty list view.
     */
    private void showPlaceholderViewIfRequired() {
        if (realmGymList == null || realmGymList.size() == 0) {
            emptyListView.setVisibility(View.VISIBLE);
        } else {
            emptyListView.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribes to or unsubscribes from the AWS topics of the given chain name and gym id.
     */
    private void subscribeOrUnsubscribeAWSTopic(String chainName, String gymId, boolean isSubscribed) {
        // Both topics go in one call, and isSubscribed picks subscribe (true) or unsubscribe
        // (false).
        PushNotificationUtil.subscribeOrUnsubscribeAWSTopic(this, new String[]{chainName, gymId}, isSubscribed);
    }

    /**
     * @param chainName for unsubscribe AWS chain topic
     * @param gymId     for unsubscribe AWS gym_id topic
     *                  <p>
     *                  It used to unregister from push notification service.
     * 
     */
    private void unsubscribeFromPushNotification(String chainName, String gymId) {

        // The chain name is blanked when another saved club still shares the chain, so only the
        // gym topic is unsubscribed and the shared chain topic stays.
        String chainTopicName = chainName;

        // Callers run this after the gym has left realmGymList, so only other saved clubs count.
        // For example, with two clubs on chain A, deleting one leaves the other, so only its gym
        // topic is dropped.
        if (isChainExist(chainTopicName)) {
            chainTopicName = "";
        }

        subscribeOrUnsubscribeAWSTopic(chainTopicName, gymId, false);
    }

    @Override
    public void activityInitialization() {
        View inflatedView = getLayoutInflater().inflate(R.layout.activity_my_clubs, mDrawerLayout, false);
        mDrawerLayout.addView(inflatedView, 0);
        // Kept so onDestroy can remove the same listener it registered.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(R.id.network_offline_banner_layout));
        initializeViews(inflatedView);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    @Override
    public void refreshScreen() {
    }

    /**
     * Saves the selected gym as the current chain gym and opens the gym config loading screen.
     */
    public void goToSelectedApp() {
        if (new CheckConnectivity().checkNow(this)) {
            // Takes the gym id that saveGymRelatedData stored, and records it with the current
            // time in milliseconds as text.
            Preferences.saveMyChainGymId(this, Preferences.getSelectedGymIDFromPreference(this), String.valueOf(Calendar.getInstance().getTimeInMillis()));
            Intent intent = new Intent(MyClubsActivity.this, GymConfigLoadingActivity.class);
            // NEW_TASK together with finish() means this screen does not stay behind the loading
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            myClubsActivity.finish();
        } else {
            new AlertDialogController(MyClubsActivity.this).showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline), getResources().getString(R.string.ok));
        }

    }

    /**
     * Pushes user to the selected gym app
     *
     * @param selectedItemPosition position of clicked club/gym
     */
    public void onClubItemSelected(int selectedItemPosition){
        // Same path as recyclerViewListItemSelected, but indexed into realmGymList, so the
        // position must be valid for the current list.
        if (!isEdit) {
            RealmGym gym = realmGymList.get(selectedItemPosition);
            RealmMasterDao.getInstance().saveCurrentGymData(gym);
            saveGymRelatedData(gym);
            showNextPage(gym);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is the activity, not a View, so this call cannot resolve to the private
        // init(View) above.
        init(MyClubsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Release reference to internet connection listener.
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    /**
     * Must implement method of InternetConnectionListener interface
     * Method to check whether internet is available or not.
     *
     * @param isNetworkAvailable If true, internet is available.
     */
    @Override
    public void onInternetConnectionChanged(boolean isNetworkAvailable) {
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), isNetworkAvailable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The swipe hint shows while its flag is set and stops row interaction. With any count but
        // one the flag is cleared right away, so the hint shows once. With exactly one club the
        // flag stays set until the overlay is touched.
        if (Preferences.shouldDisplayMyClubsListSwipeInfo(this)) {
            swipeListInfoLayout.setVisibility(View.VISIBLE);
            clubsRecyclerList.setFocusable(false);
            clubsRecyclerList.setClickable(false);
            clubsRecyclerList.setOnLongClickListener(null);

            if (gymCount != 1) {
                Preferences.setDisplayMyClubsListSwipeInfo(false, this);
            }
        } else {
            clubsRecyclerList.setFocusable(true);
            clubsRecyclerList.setClickable(true);
            swipeListInfoLayout.setVisibility(View.GONE);
        }
    }

    //Clubs/Gyms RecyclerView implementation and related methods

    @Override
    public void recyclerViewListItemSelected(int position, RealmObject object) {

        if (!isEdit) {
            // The cast assumes the adapter only ever holds RealmGym rows.
            RealmGym gym = (RealmGym) object;
            RealmMasterDao.getInstance().saveCurrentGymData(gym);
            saveGymRelatedData(gym);
            showNextPage(gym);
        }
    }

    public void updateMyClubsInPreference() {
        // The preference is cleared first, so when realmGymList is empty nothing is written back
        // and the stored list ends up empty.
        Preferences.clearMyClubsFromPreference(this);
        String myClubs = "";

        for (int i = 0; i < realmGymList.size(); i++) {
            JSONObject myClubsJsonObject = new JSONObject();
            try {
                myClubsJsonObject.put("address", realmGymList.get(i).getAddress());
                myClubsJsonObject.put("city", realmGymList.get(i).getCity());
                myClubsJsonObject.put("state", realmGymList.get(i).getState());
                myClubsJsonObject.put("resultId", realmGymList.get(i).getId());
                myClubsJsonObject.put("name", realmGymList.get(i).getName());
                myClubsJsonObject.put("chainName", realmGymList.get(i).getChainName());
                myClubsJsonObject.put("chainId", realmGymList.get(i).getChainId());

                // Each entry ends with "///". Java's split drops trailing empty strings, so two
                // clubs stored as "{a}///{b}///" read back as exactly two pieces.
                myClubs += myClubsJsonObject.toString() + "///";

                // Saved after every entry, so the last pass stores the full string. An entry whose
                // put throws is left out, and the entries before it stay saved.
                Preferences.saveMyClubsToPreference(this, myClubs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void recyclerviewEditButtonClicked(final int position, final RealmObject object) {

        // Only the Yes button acts, handing the row position to the adapter's delete. The other
        // buttons just close the dialog and leave the list unchanged.
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                // agreeClicked
                myClubsRecyclerAdapter.deleteSelectedRecyclerViewItem(position);
            }

            @Override
            public void onNeutralClick(int from) {
            }

            @Override
            public void onNegativeClick(int from) {
            }
        };

        RealmGym realmGym = (RealmGym) object;
        new AlertDialogController(this, alertDialogListener).showAlertDialog(getResources().getString(R.string.title_alert), "You are about to remove the \"" + realmGym.getName() + "\"  from My Clubs. Do you want to continue?", getResources().getString(R.string.yes), getResources().getString(R.string.no));

    }

    @Override
    public void recyclerviewItemDeleted(int deletedPosition, RealmObject object) {
        RealmGym realmGym = (RealmGym) object;
        try {
            // Removal matches with equals on the RealmGym, and it happens before the unsubscribe
            // so that isChainExist no longer counts the deleted club.
            realmGymList.remove(realmGym);
            unsubscribeFromPushNotification(realmGym.getChainName(), realmGym.getId());
            showPlaceholderViewIfRequired();
            updateMyClubsInPreference();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recyclerviewItemReverted(int position, RealmObject object) {
        RealmGym realmGym = (RealmGym) object;
        // The contains check stops a second restore of the same gym from adding a duplicate or
        // subscribing twice. position must lie between 0 and the list size, or add throws.
        if (!realmGymList.contains(realmGym)) {
            realmGymList.add(position, realmGym);
            // Restores both topics, including a chain topic that the delete may have left in place
            // because another club shared it.
            subscribeOrUnsubscribeAWSTopic(realmGym.getChainName(), realmGym.getId(), true);
            showPlaceholderViewIfRequired();
            updateMyClubsInPreference();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logs the page view on every start, including each return to this screen.
        FlurryMetricsController.setupPageViewedMetric(
                "View My Clubs",
                null,
                this);
    }
}
