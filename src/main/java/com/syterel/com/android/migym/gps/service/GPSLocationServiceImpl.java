package com.syterel.com.android.migym.gps.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syterel.com.android.migym.data.model.LocationData;

import java.util.Observable;
import java.util.Observer;

/**
 * Asks the enabled location providers for a fix of the device and tells the observer whether one
 * arrived (Boolean true) or not within LOCATION_TIMEOUT_MILLIS (false). The fix becomes the
 * providers' last known location, which GymManager reads.
 */
public class GPSLocationServiceImpl extends Observable {

    /**
     * Ten seconds, in milliseconds, is how long getUserLocation waits before reporting false.
     */
    private static final long LOCATION_TIMEOUT_MILLIS = 10000;

    private final LocationManager locationManager;
    /**
     * Both the timeout and the listener run on the main looper, so observers are always called on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // This fires for every fix from every requested provider, so one request can report
            // true several times.
            notifyLocationResult(true);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * This still reports false after a fix unless removeLocationUpdates has cancelled it.
     */
    private final Runnable timeoutRunnable = () -> notifyLocationResult(false);

    public GPSLocationServiceImpl(LocationData locationData) {
        locationManager = (LocationManager) locationData.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts the location request; the observer receives a Boolean. Throws SecurityException
     * without a location permission.
     */
    public void getUserLocation(LocationData locationData, Observer observer) {
        addObserver(observer);
        // Only enabled providers are asked. With none enabled, nothing is requested and only the
        // timeout reports, with false.
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
        }
        // Call removeLocationUpdates once a result arrives; otherwise updates keep coming and the
        // timeout later sends false.
        handler.postDelayed(timeoutRunnable, LOCATION_TIMEOUT_MILLIS);
    }

    /**
     * Removes the observers, so later fixes are not reported.
     */
    public void unRegisterListeners() {
        deleteObservers();
    }

    /**
     * Stops the location updates and the timeout.
     */
    public void removeLocationUpdates() {
        handler.removeCallbacks(timeoutRunnable);
        locationManager.removeUpdates(locationListener);
    }

    private void notifyLocationResult(boolean isLocationFound) {
        // Observable sends nothing unless setChanged is called first.
        setChanged();
        notifyObservers(isLocationFound);
        clearChanged();
    }
}
