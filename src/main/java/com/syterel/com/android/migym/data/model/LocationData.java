package com.syterel.com.android.migym.data.model;

import android.content.Context;

/**
 * Parameters of a device location request; the location itself is read back from the
 * LocationManager (GymManager) once the request reports success.
 */
public class LocationData {

    /**
     * Null until setContext is called.
     */
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
