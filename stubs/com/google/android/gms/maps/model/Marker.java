package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/**
 * Stand-in for Google's map renderer (play-services-maps): a marker on a GoogleMap, with its
 * position, title, snippet and icon. One marker of the map at a time shows its info window.
 */
public class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private boolean infoWindowShown;
    private final List<Marker> mapMarkers;
    private final View mapView;

    /** A marker of the options, one of mapMarkers, drawn by mapView. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers, View mapView) {
        // A null position is taken as is; the SDK's addMarker throws when no position is set.
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        this.mapMarkers = mapMarkers;
        this.mapView = mapView;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        mapView.invalidate();
    }

    public void showInfoWindow() {
        for (Marker marker : mapMarkers) {
            marker.infoWindowShown = false;
        }
        infoWindowShown = true;
        mapView.invalidate();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
