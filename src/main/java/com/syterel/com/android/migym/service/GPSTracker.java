package com.syterel.com.android.migym.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Legacy location tracker: asks each enabled provider for one fresh fix, so the last known
 * location that GymManager reads is up to date. Does nothing without a location permission.
 */
public class GPSTracker implements LocationListener {

    private final LocationManager locationManager;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Asking for updates without a permission throws SecurityException
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Only enabled providers are listed; with none, nothing is asked for.
        for (String provider : locationManager.getProviders(true)) {
            // A time and distance of 0 ask for the first fix at once. The main looper delivers it
            // even when the caller's thread has no looper.
            locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        }
    }

    /**
     * One fix is enough; the updates stop with it.
     */
    @Override
    public void onLocationChanged(Location location) {
        // This removes the listener from every provider, so the first fix from any of them ends
        // all updates.
        locationManager.removeUpdates(this);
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
}
