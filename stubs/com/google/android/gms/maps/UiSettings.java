package com.google.android.gms.maps;

/**
 * Stand-in for Google's map renderer (play-services-maps): the UI settings a GoogleMap keeps.
 * The placeholder draws the zoom controls when they are on.
 */
public class UiSettings {

    boolean zoomControlsEnabled;
    /**
     * Only kept; the placeholder never draws a toolbar.
     */
    boolean mapToolbarEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
