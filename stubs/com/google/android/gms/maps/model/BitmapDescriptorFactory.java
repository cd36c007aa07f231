package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google's map renderer (play-services-maps): makes marker icons.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
