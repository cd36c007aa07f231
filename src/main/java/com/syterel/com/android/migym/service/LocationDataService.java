package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.business.GymManager;

import java.util.Observable;

/**
 * Reads the selected gym's features, home tiles and contact info from the API one after the
 * other, each stored by its service, then notifies the observers. The features send no startup
 * broadcast; the tiles send theirs unless only the tiles are asked for.
 */
public class LocationDataService extends Observable {

    private final Context context;

    public LocationDataService(Context context) {
        this.context = context;
    }

    /**
     * @param gymId       the selected gym, whose contact info is read
     * @param isTilesOnly the home tiles send no "read_hometiles_async_completed" broadcast
     */
    public void getLocationDataFromAPI(String gymId, boolean isTilesOnly) {
        GymManager gymManager = GymManager.getInstance(context);
        UpdateLocationConfigService locationConfigService = new UpdateLocationConfigService(context, gymManager);
        // Each request starts from the observer of the one before, so features, tiles and contact
        // info run one at a time in that order. The data each step passes on is ignored.
        locationConfigService.addObserver((observable, data) -> {
            GetHomeTilesFromAPIService homeTilesService = new GetHomeTilesFromAPIService(context, gymManager);
            homeTilesService.addObserver((tilesObservable, tilesData) -> getGymContactInfo(gymId));
            homeTilesService.getupdatedHomeTilesFromAPI(isTilesOnly);
        });
        // true, so the features send no startup broadcast here.
        locationConfigService.getupdatedLocationConfigFromAPI(true);
    }

    private void getGymContactInfo(String gymId) {
        GymContactInfoService gymContactInfoService = new GymContactInfoService(context, gymId);
        gymContactInfoService.addObserver((observable, data) -> {
            setChanged();
            // Notified with no argument: observers only learn that the last step has answered.
            notifyObservers();
            clearChanged();
        });
        gymContactInfoService.getGymContactInfo();
    }
}
