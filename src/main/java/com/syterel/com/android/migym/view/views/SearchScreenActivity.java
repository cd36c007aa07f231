/*
 * Runs a gym search screen: the user types a place or code into a text field, or taps refresh to
 * use the device location, and the search service is asked for chain gyms near the chosen
 * coordinates. A broadcast that marks the end of saving chain gyms makes the receiver reload every
 * chain gym from the Realm store into searchGym. The recycler list and the Google map markers are
 * then redrawn from that shared list and the latitude and longitude fields. Picking a gym stores
 * it as the selected gym, adds it to the saved clubs string if it is absent, subscribes its push
 * topics and opens the gym configuration loading screen.
 */
package com.syterel.com.android.migym.view.views;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.SearchRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.google.map.util.MapUtils;
import com.syterel.com.android.migym.gps.GPSUtilityAgent;
import com.syterel.com.android.migym.gps.service.GPSLocationServiceImpl;
import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.GPSTracker;
import com.syterel.com.android.migym.service.SearchChainGymsService;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.miscellaneous.PermissionsUtil;
import com.syterel.com.android.migym.util.miscellaneous.TestUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchScreenActivity extends AppCompatActivity implements OnMapReadyCallback, RecyclerViewItemSelectedListener, InternetConnectionListener {
	private static final String TAG = SearchScreenActivity.class.getSimpleName();
	/**
	 * Sent with the location settings intent, but onActivityResult only calls super, so this code
	 * is never checked when the user comes back.
	 */
	private static final int REQUEST_CODE_GPS = 1;
	private Context mContext;
	private GoogleMap mMap;
	private LinearLayout mainLayout;
	private EditText locationsSearchZip;
	private Activity searchScreenActivity;
	private GymManager gymmanager;
	private RecyclerView searchChainGymsRecyclerList;
	private SearchRecyclerAdapter searcChainGymsRecyclerAdapter;
	private TextView empty_list_view;
	private ProgressBarController mProgressBarController;
	private ImageView locationImageRefresh;
	private final int map_info_window_text_color = Color.WHITE;
	private final int map_info_window_background_color = 0xff000000;//black
	private final int map_marker_icon_tint_color = 0xffff0000;
	private GPSUtilityAgent mGPSUtilityAgent;
	private GPSLocationServiceImpl mGPSLocationServiceImpl;
	/**
	 * Counts failed location fixes; nothing in this class resets it, so the five retries are
	 * shared by every refresh during the activity's life.
	 */
	private int retryCount;
	/**
	 * Set on any permission result and never cleared, so later refreshes skip asking for the
	 * location permission again.
	 */
	private boolean isAfterLocationPermissionResult;
	private InternetConnectionChecker mInternetConnectionChecker;

	/**
	 * Receives the broadcast sent when saving the chain gyms has finished
	 */
	private final BroadcastReceiver saveChainGymsAsyncListener=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Skips all view work once the activity is finishing, because the broadcast can arrive
			// after finish() was called.
			if(!isFinishing()){
				mProgressBarController.dismiss();
				empty_list_view.setText(getString(R.string.no_item_found));
				// Replaces the current results with every chain gym in the store; the first gym's
				// coordinates become the map centre, so a first gym at 40.7, -74.0 centres the map
				// there.
				searchGym=RealmMasterDao.getInstance().getAllChainGyms();
				if(!searchGym.isEmpty()) {
					latitude=searchGym.get(0).getLatitude();
					longitude=searchGym.get(0).getLongitude();
				}
				refreshChainGymsRecyclerView();
				setupMapNow();
			}
		}
	};
	/**
	 * Zero for both values counts as having no coordinates, and setupMapNow then falls back to the
	 * manager's stored location.
	 */
	private double latitude=0.0;
	private double longitude=0.0;
	private GPSTracker gPSTracker = null;
	private List<RealmGym> searchGym = new ArrayList<>();
	private CheckConnectivity checkConnectivity =new CheckConnectivity();
	private JSONObject favouriteGymJson = null;
	/**
	 * Reset to true at the start of each saveGymFavourite call and cleared when the chosen id is
	 * already among the saved clubs.
	 */
	private boolean CHECK_SAVE_GYM=true;
	/**
	 * Filled by OnItemSelected from the saved clubs string and read by saveGymFavourite, so
	 * parsing must happen before saving.
	 */
	private String[] favGymList;

	/**
	 * Service that searches the chain gyms
	 */
	private SearchChainGymsService searchService=null;

	/**
	 * Offers to open the system location settings; cancelling only changes the placeholder text,
	 * which shows only while the list is empty.
	 */
	private void createGpsAlert(){
		AlertDialogController.AlertDialogListener alertDialogListener=new AlertDialogController.AlertDialogListener() {
			@Override
			public void onPositiveClick(int from) {
				Intent myIntent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(myIntent, REQUEST_CODE_GPS);
			}

			@Override
			public void onNegativeClick(int from) {
				empty_list_view.setText(getString(R.string.location_could_not_updated));
			}

			@Override
			public void onNeutralClick(int from) {
				//overridden method
			}
		};
		AlertDialogController alertDialogController=new AlertDialogController(SearchScreenActivity.this,alertDialogListener);
		alertDialogController.showAlertDialog("",getResources().getString(R.string.location_enable_gps),getResources().getString(R.string.ok),getResources().getString(R.string.cancel));
	}

	
	/**
	 * Initial setup and assign the views objects
	 */
	private void init() {
		// The custom bar view is installed and then hidden, but its parent toolbar is still used
		// below to drop its padding and insets.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_search);
		actionBar.hide();

		// To remove extra padding at left and right we can use the following code
		Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        int paddingStart = 0;
        int paddingTop = 0;
        int paddingEnd = 0;
        int paddingBottom = 0;
        parent.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        int startOffset = 0;
        int endOffset = 0;
        parent.setContentInsetsAbsolute(startOffset, endOffset);
         
		TextView titlaText = (TextView) findViewById(R.id.action_bar_title1);
		mProgressBarController=new ProgressBarController(this);

		titlaText.setText(getResources().getText(R.string.title_activity_search));
		// Base context used later to start the loading screen, which is why that intent needs
		// FLAG_ACTIVITY_NEW_TASK.
		mContext=getBaseContext();
		searchScreenActivity=this;
		mainLayout = (LinearLayout) findViewById(R.id.main_layoutview);

		searchChainGymsRecyclerList = RecyclerviewUtil.initializeRecyclerView(mainLayout, R.id.chain_search_recyclerView, this);
		// Starts with an empty list; refreshChainGymsRecyclerView hands it searchGym after each
		// search.
		searcChainGymsRecyclerAdapter=new SearchRecyclerAdapter(this,new ArrayList<>(),this);
		searchChainGymsRecyclerList.setAdapter(searcChainGymsRecyclerAdapter);

		locationsSearchZip = (EditText) findViewById(R.id.locations_searchZip);
		empty_list_view = (TextView)findViewById(R.id.empty_list_view);
		// Kept hidden until a refresh finds the results empty.
		empty_list_view.setVisibility(View.GONE);
		locationImageRefresh = (ImageView) findViewById(R.id.img_search_refresh);
		searchService=new SearchChainGymsService(this);

		if(TestUtil.isRunningTest()) {		//The map view is not shown while running tests
			findViewById(R.id.google_map_layout_container).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Matches the whole string against letters, digits, dot, apostrophe, space, comma, ampersand,
	 * plus and hyphen; the star lets an empty string pass, so "Main St, 10001" is accepted while
	 * "#12" or "café" is rejected.
	 */
	public boolean isAlphaNumeric(String s){
	    String pattern= "[a-zA-Z0-9.' ,&+-]*";
	        if (s.matches(pattern)){
	            return true;
	         }
	            return false;   
	}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);       
	    }

	@Override
	 protected void onCreate(Bundle savedInstanceState) {		
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.activity_search_screen);
		   mGPSUtilityAgent = new GPSUtilityAgent(this);
	       SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
	                .findFragmentById(R.id.map);
	        // The map arrives later in onMapReady; until then mMap is null and reloadMapNow draws
	        // nothing.
	        mapFragment.getMapAsync(this);
	        gymmanager=GymManager.getInstance(this);
	        // Must run before the listeners below, since they use the views and services that init
	        // assigns.
	        init();

		locationsSearchZip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	    	   @Override public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
					Utilities.checkkeyBoardVisible(SearchScreenActivity.this, locationsSearchZip);
	      		   // Accepts the done, search, go and next actions, any action without a key
	      		   // event, and a key-down event; so a hardware Enter searches on key down, while
	      		   // the key-up returns false.
	      		   if ((actionId == EditorInfo.IME_ACTION_DONE)||(actionId == EditorInfo.IME_ACTION_SEARCH)||(actionId == EditorInfo.IME_ACTION_GO)||(actionId == EditorInfo.IME_ACTION_NEXT)||(event == null || (event.getAction() == KeyEvent.ACTION_DOWN))){
	      		    String zipCodeText=locationsSearchZip.getText().toString().trim();
	      		    // Invalid text clears the results and redraws an empty list and map, and the
	      		    // event is consumed.
	      		    if(!isAlphaNumeric(zipCodeText)){
	      		    	locationsSearchZip.setError(getString(R.string.search_txt_validation));
	      		    	searchGym.clear();
	      		    	refreshChainGymsRecyclerView();
	      				setupMapNow();
	      		    	return true;
	      		    }else if(checkConnectivity.checkNow(SearchScreenActivity.this)){

						// Empty text means searching around the manager's stored location;
						// otherwise the text is sent together with whatever coordinates the fields
						// already hold.
						if(zipCodeText.equals("")){
							latitude = gymmanager.getLatitude();
							longitude = gymmanager.getLongitude();
						}

						// The dialog is dismissed by the broadcast receiver once the gyms are
						// saved.
						mProgressBarController.show(getResources().getString(R.string.please_wait));
						searchService.searchChainGyms(zipCodeText,String.valueOf(latitude),String.valueOf(longitude));

	      		    }else {
							AlertDialogController alertDialogController = new AlertDialogController(SearchScreenActivity.this);
							alertDialogController.showAlertDialog("", SearchScreenActivity.this.getResources().getString(R.string.alert_text_unavailable_while_offline), SearchScreenActivity.this.getResources().getString(R.string.ok));
						}
	      		    return true;
	      		   }
	      		    
	      		    return false;
	    			   }
	    		  });
		locationImageRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gPSTracker = new GPSTracker(SearchScreenActivity.this);
				// Clearing the text makes searchGymNow use the manager's stored coordinates rather
				// than a typed place.
				locationsSearchZip.setText("");
				locationsSearchZip.setError(null);
				getCurrentLocationGyms();

			}
		});
		locationImageRefresh.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				Intent intent = new Intent(mContext, DevelopmentSetting.class);
				startActivity(intent);
				// A long press opens the development settings and closes this screen. Returning
				// true keeps a normal click from following.
				finish();
				return true;
			}
		});

		// Add Internet Connection Listener
		mInternetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(R.id.network_offline_banner_layout));
	  }

	@Override
	protected void onDestroy() {
		// Removes the connection listener added at the end of onCreate, pairing the two calls.
		super.onDestroy();

		//Remove Internet Connection Listener
		NetworkHelper.removeInternetConnectionListener(this, mInternetConnectionChecker);
	}

	// Network offline listener method
	@Override
	public void onInternetConnectionChanged(boolean connected) {
		// Show or hide the view
		NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), connected);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Enables zoom buttons and draws the results that may already be loaded before the map
		// existed.
		mMap = googleMap;
        UiSettings mapUiSettings = mMap.getUiSettings();
        mapUiSettings.setZoomControlsEnabled(true);
        setupMapNow();

        //For enabling the 'My Location' button in the Map View
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
       	     && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
        }
        // Reached only when fine or coarse location is granted, as enabling the my-location layer
        // without either permission throws a SecurityException.
        mMap.setMyLocationEnabled(true);
	}

	/**
	 * Methods that executes when the user selects an item in gyms recyclerview
	 */
	@Override
		public void OnItemSelected(int position) {
		// The position indexes searchGym, the same list last passed to the adapter, so the two
		// must stay in step.
		if(checkConnectivity.checkNow(this)){
			RealmGym selectedGym=searchGym.get(position);
							
			showProgressDialog();
			Preferences.setSelectedGymIDInPreference(this,selectedGym.getId());

			// Saved clubs are JSON objects joined by "///"; an empty preference splits into one
			// empty string, whose parsing throws, leaving favGymList as a single null slot that
			// never equals a gym id.
			String myMobileClubs = Preferences.getMyClubsFromPreference(this);
			String[] addedClubs = myMobileClubs.split("///");
			favGymList = new String[addedClubs.length];
			if (addedClubs.length >=1) {
				try {
					for (int i=0;i<addedClubs.length;i++){
						favouriteGymJson = new JSONObject(addedClubs[i]);
						String gymId = "";
						if(favouriteGymJson.has("result_id"))
							gymId = favouriteGymJson.getString("result_id");

						// An entry may hold its id under result_id or resultId; the second key is
						// read only when the first is absent or empty.
						if(gymId==null || gymId.equals(""))
						{
							if(favouriteGymJson.has("resultId"))
								gymId = favouriteGymJson.getString("resultId");
						}
						favGymList[i] = gymId;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

				// Chain, chain name and gym record are stored before navigation because the
				// loading screen step reads the selected gym back by its stored id.
				Preferences.saveCurrentChainIDToPreference(this, selectedGym.getChainId());
				Preferences.setCurrentChainName(this, selectedGym.getChainName());
				RealmMasterDao.getInstance().saveCurrentGymData(selectedGym);
				Preferences.setSelectedGymIDInPreference(this, selectedGym.getId());

				//Subscribing to AWS Topics
				subscribeOrUnsubscribeAWSTopic(searchGym.get(position).getChainName(),searchGym.get(position).getId(),true);
				// Runs last because saving the favourite depends on favGymList built above.
				itemClickSave(selectedGym);
		}else {
			AlertDialogController alertDialogController=new AlertDialogController(SearchScreenActivity.this);
			alertDialogController.showAlertDialog("",getResources().getString(R.string.alert_text_unavailable_while_offline),getResources().getString(R.string.ok));
		}
	}

	/**
	 * Subscribes or unsubscribes the topics of the selected chain and gym
	 */
	private void subscribeOrUnsubscribeAWSTopic(String chainName, String gymId, boolean shouldSubscribe) {
		// Both the chain name and the gym id are passed as topic names in one call.
		PushNotificationUtil.subscribeOrUnsubscribeAWSTopic(this, new String[]{chainName,gymId}, shouldSubscribe);
	}

	/**
	 * Finds the gym with this id in the results and, if it is not already saved, prepends its JSON
	 * to the saved string; stored "{A}" becomes "{B}///{A}", and an empty store becomes "{B}///",
	 * whose trailing separator split later drops.
	 */
	public void saveGymFavourite(String resultId) {
		JSONObject addClubsJsonObj;
		JSONArray addClubsJsonArray = new JSONArray();
		CHECK_SAVE_GYM = true;
		for (int i=0;i<searchGym.size();i++){
			if(searchGym.get(i).getId().equals(resultId)) {
			for (int j=0;j<favGymList.length;j++) {

				if(resultId.equals(favGymList[j])) {

					CHECK_SAVE_GYM = false;
				}
			}
			if(CHECK_SAVE_GYM) {
				sendFlurryLogToTrackAddedGym(searchGym.get(i).getName());
				addClubsJsonObj = new JSONObject();
				try {
					addClubsJsonObj.put("address", this.searchGym.get(i).getAddress());
					addClubsJsonObj.put("city", this.searchGym.get(i).getCity());
					addClubsJsonObj.put("state", this.searchGym.get(i).getState());
					addClubsJsonObj.put("result_id", this.searchGym.get(i).getId());
					addClubsJsonObj.put("name", this.searchGym.get(i).getName());
					addClubsJsonObj.put("chain_name", this.searchGym.get(i).getChainName());
					addClubsJsonObj.put("isQA", GymConstants.isQA);
					addClubsJsonObj.put("chain_id", this.searchGym.get(i).getChainId());
					addClubsJsonArray.put(addClubsJsonObj);

					Preferences.saveMyClubsToPreference(this, addClubsJsonObj.toString() + "///" + Preferences.getMyClubsFromPreference(this));
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
		  }
		}
	}

	/**
	 * Requires a selected gym id in preferences that matches a stored gym, since its chain name is
	 * saved with the current time in milliseconds.
	 */
	public void gotoConfigLoadingActivity(){
		Preferences.saveMyChainGymId(this, RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this)).getChainName(), String.valueOf(Calendar.getInstance().getTimeInMillis()));
		Intent i = new Intent(mContext, GymConfigLoadingActivity.class);// New activity
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
		// Closes the search screen so going back from the loading screen does not return here.
		searchScreenActivity.finish();
	}

	private void sendFlurryLogToTrackAddedGym(String gymName) {
	}

	@Override
	 public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
		 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		 isAfterLocationPermissionResult=true;
		 if(!PermissionsUtil.isPermissionGranted(requestCode, 200, grantResults, this, Manifest.permission.ACCESS_FINE_LOCATION)){
			showToast();
		}
	 }
	
	/**
	 * Without GPS it only shows the settings prompt; otherwise it either searches at once or first
	 * asks the location service for a fix.
	 */
	public void getCurrentLocationGyms(){
		gPSTracker = new GPSTracker(SearchScreenActivity.this);
		if(!mGPSUtilityAgent.checkGpsStatus()){
			createGpsAlert();
		}
		else {
			// Once any permission result has come back, this flag stays true and the user is not
			// asked again; without the permission the search runs on the stored coordinates, as
			// after the denial.
			if (isAfterLocationPermissionResult && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				searchGymNow();
			} else if (isAfterLocationPermissionResult || PermissionsUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 200)) {
				try {
					LocationData mLocationData = new LocationData();
					mLocationData.setContext(this);
					mGPSLocationServiceImpl = new GPSLocationServiceImpl(mLocationData);
					mGPSLocationServiceImpl.getUserLocation(mLocationData, new Observer() {
						@Override
						public void update(Observable observable, Object data) {
							// Listeners are removed first so one request yields at most one
							// handled update.
							Boolean gpsSuccessVal = (Boolean) data;
							mGPSLocationServiceImpl.unRegisterListeners();
							if (gpsSuccessVal) {
								// A successful fix is read back from the manager, which is assumed
								// to hold the new position.
								latitude = gymmanager.getLatitude();
								longitude = gymmanager.getLongitude();
								mGPSLocationServiceImpl.removeLocationUpdates();
								searchGymNow();
							} else {
								// The first five failures each retry with a fresh service; on the
								// sixth, retryCount is already 5, so the search runs with the last
								// known coordinates.
								if (retryCount < 5) {
									retryCount++;
									mGPSLocationServiceImpl.removeLocationUpdates();
									retryGetLocationService();
								} else {
									mGPSLocationServiceImpl.removeLocationUpdates();
									searchGymNow();
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void retryGetLocationService() {
		// Reruns the whole method, including the GPS status check, on the UI thread because the
		// observer may call back from another thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getCurrentLocationGyms();
			}
		});

	}

	private void showToast() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The search still runs after the message, falling back to stored coordinates.
				ToastController.showToastMessage(SearchScreenActivity.this,getResources().getString(R.string.location_could_not_updated));
				searchGymNow();
			}
		});
	}

	private void searchGymNow() {
		// Posted to the UI thread since it is called from location and permission callbacks and
		// touches views and the dialog.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(checkConnectivity.checkNow(SearchScreenActivity.this)){
					String zipCodeText=locationsSearchZip.getText().toString().trim();
					if(zipCodeText.equals("")){
						latitude = gymmanager.getLatitude();
						longitude = gymmanager.getLongitude();
					}
					mProgressBarController.show(getResources().getString(R.string.please_wait));
					searchService.searchChainGyms(zipCodeText,String.valueOf(latitude),String.valueOf(longitude));

				}else {
					AlertDialogController alertDialogController=new AlertDialogController(SearchScreenActivity.this);
					alertDialogController.showAlertDialog("",getResources().getString(R.string.alert_text_unavailable_while_offline),getResources().getString(R.string.ok));
				}
			}
		});
	}
	
	
    @Override
    protected void onResume() {
        super.onResume();
		// The flag lives in GymConstants and is set true after each resume, so every later resume
		// searches again unless other code clears it in between.
		if(GymConstants.isNeedToRefreshSearch){
				getCurrentLocationGyms();   //getcurrentLocationGyms --> it will execute both list and map view
		}
        GymConstants.isNeedToRefreshSearch = true;
    }




	  /**
	 * Shows the current search results in the recycler list
	 */
	private void refreshChainGymsRecyclerView() {
		// The placeholder is updated before notifying, so both reflect the same list.
		searcChainGymsRecyclerAdapter.addChainGyms(searchGym);
		showPlaceholderViewIfRequired();
		searcChainGymsRecyclerAdapter.notifyDataSetChanged();
	}
	
	private void showPlaceholderViewIfRequired() {
		if(searchGym == null || searchGym.size() == 0) {
			empty_list_view.setVisibility(View.VISIBLE);
		} else {
			empty_list_view.setVisibility(View.GONE);
		}
	}
	
    	/**
    	 * Prints the recycler list in the maps
    	 */
    private void setupMapNow() {
		// With no results, or with both values at zero, the manager's stored location is used;
		// with results and a field pair such as 12.3, 45.6, the map centres on those.
		if(searchGym == null || searchGym.size() == 0 || (latitude==0 && longitude==0)){
			latitude = gymmanager.getLatitude();
			longitude = gymmanager.getLongitude();
		}
		MapUtils.setCenter(this,mMap,latitude,longitude, false);
    		reloadMapNow(mMap, this, searchGym, map_info_window_text_color, map_info_window_background_color);
    }
	  
    /**
     * Clears every marker and adds one per gym; the context must be an Activity, since it is cast
     * to post the drawing on the UI thread.
     */
    private void reloadMapNow(final GoogleMap map, final Context context, final List<RealmGym> list, final int item_text_color, final int item_background_color){
    	
    	if(map!=null){
    		Activity activity=(Activity)context;
    		final int color_checkout_tint = map_marker_icon_tint_color;

    		activity.runOnUiThread(() -> {
				map.clear();
				if (list!=null && list.size()>0) {
					for (int i = 0; i < list.size(); i++) {
						RealmGym item = list.get(i);

						//Setup the markers
						map.setOnMarkerClickListener(marker -> {
							marker.showInfoWindow();
							return true;
						});

						MapUtils.setupMarkerAndInfoWindows(item, null, context, item_text_color, item_background_color, color_checkout_tint, map,item.getCustomIconUrl(),null,false);

					}
				}
			});
    	}
    }

    	/**
    	 * Registers the receiver for the finished saving of the chain gyms
    	 */
    @Override
		public void onStart() {
			// Registered here and removed in onStop, so a broadcast sent while the screen is
			// stopped is not received and does not dismiss the progress dialog.
			super.onStart();
		//Register receivers
			registerReceiver(saveChainGymsAsyncListener,new IntentFilter("save_chain_gyms_async_task_finished"));
	}

	/**
	 * Unregister only those receivers which are registered
	 */
	@Override
	public void onStop() {
			super.onStop();
			// Pairs with the registration in onStart; both run once per start and stop cycle.
			unregisterReceiver(saveChainGymsAsyncListener);
	}
	
	private void showProgressDialog() {
		mProgressBarController.show(getResources().getString(R.string.loading));
	}
    
    /**
     * Saves the favourite, then stores the selected id before navigating, because
     * gotoConfigLoadingActivity reads that id back.
     */
    private void itemClickSave(RealmGym locationData){
        saveGymFavourite(locationData.getId());
        Preferences.setSelectedGymIDInPreference(this,locationData.getId());
        gotoConfigLoadingActivity();
    }
}
