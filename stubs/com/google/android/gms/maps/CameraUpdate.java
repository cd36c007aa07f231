package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google's map renderer (play-services-maps): where a camera move puts the map's
 * camera, its target and zoom.
 */
public record CameraUpdate(LatLng target, float zoom) {
}
