package com.syterel.com.android.migym.gps;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the device's location services are switched on.
 */
public class GPSUtilityAgent {

    private final LocationManager locationManager;

    public GPSUtilityAgent(Context context) {
        // The system service is fetched once, so every later check uses this manager.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * @return true if the GPS or the network location provider is enabled
     */
    public boolean checkGpsStatus() {
        // Either provider is enough, so a device with only network location still counts as
        // switched on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
