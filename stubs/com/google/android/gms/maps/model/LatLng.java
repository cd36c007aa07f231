package com.google.android.gms.maps.model;

/**
 * Stand-in for Google's map renderer (play-services-maps): a position in degrees.
 */
public record LatLng(double latitude, double longitude) {
}
