package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google's map renderer (play-services-maps): makes camera moves.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        // Works with no map yet; the Maps SDK's factory fails until maps are initialized.
        return new CameraUpdate(target, zoom);
    }
}
