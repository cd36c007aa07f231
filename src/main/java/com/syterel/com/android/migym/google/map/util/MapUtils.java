package com.syterel.com.android.migym.google.map.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syterel.com.android.migym.realm.model.RealmGym;

/**
 * Google map helpers: a gym's marker with its info window, and centring the camera.
 */
public class MapUtils {

    private static final float DEFAULT_ZOOM = 12f;
    private static final int INFO_WINDOW_PADDING = 16;

    /**
     * Adds a marker for the gym and gives the map an info window drawn in the given colours.
     *
     * @param markerTitle    title of the info window; the gym name when null
     * @param textColor      text colour of the info window
     * @param backgroundColor background colour of the info window
     * @param tintColor      hue of the default marker icon
     * @param customIconUrl  image used as the marker icon once loaded; the tinted default icon
     *                       when null or empty
     * @param markerSnippet  second line of the info window; the gym address when null
     * @param showInfoWindow true to open the marker's info window at once
     */
    public static void setupMarkerAndInfoWindows(RealmGym gym, String markerTitle, Context context, int textColor,
                                                 int backgroundColor, int tintColor, GoogleMap map, String customIconUrl,
                                                 String markerSnippet, boolean showInfoWindow) {
        float[] hsv = new float[3];
        // Only the hue (0 to 360) is used, since defaultMarker takes a hue. For example,
        // Color.BLUE gives 240; the saturation and brightness of tintColor are dropped.
        Color.colorToHSV(tintColor, hsv);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(gym.getLatitude(), gym.getLongitude()))
                .title(markerTitle != null ? markerTitle : gym.getName())
                .snippet(markerSnippet != null ? markerSnippet : gym.getAddress())
                .icon(BitmapDescriptorFactory.defaultMarker(hsv[0]));
        // Kept final so the Glide callback can change this marker's icon.
        final Marker marker = map.addMarker(markerOptions);

        // The adapter belongs to the map, not to this marker: it replaces any earlier adapter and
        // draws every marker's window in the colours of the last call.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker infoMarker) {
                // A new view is built each time the map asks. Because one is always returned,
                // getInfoContents is not used.
                TextView infoView = new TextView(context);
                // setPadding takes pixels, so the padding does not scale with screen density.
                infoView.setPadding(INFO_WINDOW_PADDING, INFO_WINDOW_PADDING, INFO_WINDOW_PADDING, INFO_WINDOW_PADDING);
                infoView.setTextColor(textColor);
                infoView.setBackgroundColor(backgroundColor);
                String snippet = infoMarker.getSnippet();
                // The second line is added only when the snippet is not empty.
                infoView.setText(TextUtils.isEmpty(snippet) ? infoMarker.getTitle() : infoMarker.getTitle() + "\n" + snippet);
                return infoView;
            }

            @Override
            public View getInfoContents(Marker infoMarker) {
                return null;
            }
        });

        // The tinted default icon stays until the image loads, and it also stays if the load
        // fails.
        if (!TextUtils.isEmpty(customIconUrl)) {
            Glide.with(context).asBitmap().load(customIconUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }

        if (showInfoWindow) {
            // Opened right after the marker is added, so it can show before the custom icon
            // arrives.
            marker.showInfoWindow();
        }
    }

    public static void setCenter(Context context, GoogleMap map, double latitude, double longitude) {
        // Moves the camera without animation.
        setCenter(context, map, latitude, longitude, false);
    }

    /**
     * Centres the map on the position. A map that is not ready yet (null) is left alone.
     *
     * @param animate true to move the camera with an animation
     */
    public static void setCenter(Context context, GoogleMap map, double latitude, double longitude, boolean animate) {
        if (map == null) {
            return;
        }
        // The zoom is always set to 12, so the current zoom is not kept.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), DEFAULT_ZOOM);
        if (animate) {
            map.animateCamera(cameraUpdate);
        } else {
            map.moveCamera(cameraUpdate);
        }
    }
}
