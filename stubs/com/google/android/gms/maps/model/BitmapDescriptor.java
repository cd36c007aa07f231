package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google's map renderer (play-services-maps): a marker's icon, the default marker
 * in a hue (degrees) or a bitmap.
 */
public record BitmapDescriptor(float hue, Bitmap bitmap) {
}
