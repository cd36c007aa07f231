package com.google.android.gms.maps.model;

/**
 * Stand-in for Google's map renderer (play-services-maps): what a marker is added with.
 */
public class MarkerOptions {

    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(0);

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        // A null icon is kept as given; the SDK uses the default marker for null.
        this.icon = icon;
        return this;
    }
}
