package com.syterel.com.android.migym.business;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Holds app-wide gym state: the current location, the app's package name and the name of the
 * activity that is open.
 */
public class GymManager {

    /**
     * Class name of the activity (or fragment) on screen; each screen sets it when it starts.
     */
    public static String CURRENT_OPEN_ACTIVITY;

    /**
     * The app's package name, set by the splash screen.
     */
    public static String packageName;

    private static GymManager gymManager;

    private final Context context;

    private GymManager(Context context) {
        // Keeps the application context, so the singleton never holds on to the activity that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so threads racing on the first call all get the same instance. Later context
     * arguments are ignored.
     */
    public static synchronized GymManager getInstance(Context context) {
        if (gymManager == null) {
            gymManager = new GymManager(context);
        }
        return gymManager;
    }

    /**
     * @return latitude of the last known location, or 0 when there is none
     */
    public double getLatitude() {
        Location location = getLastKnownLocation();
        return location != null ? location.getLatitude() : 0;
    }

    /**
     * @return longitude of the last known location, or 0 when there is none
     */
    public double getLongitude() {
        Location location = getLastKnownLocation();
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * The newest last known location of the enabled providers; null without a location
     * permission.
     */
    private Location getLastKnownLocation() {
        // Either location permission is enough. Without both, LocationManager.getLastKnownLocation
        // would throw a SecurityException.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location lastLocation = null;
        // Only enabled providers are asked. A device with none gives null.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The fix with the latest time wins, whichever provider gave it. Providers without a
            // fix are skipped.
            if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                lastLocation = location;
            }
        }
        return lastLocation;
    }
}
