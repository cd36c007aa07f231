package com.google.android.gms.maps;

/**
 * Stand-in for Google's map renderer (play-services-maps): told when a SupportMapFragment's map
 * exists.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
