package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google's map renderer (play-services-maps), which needs Google Play services on the
 * phone: a map that keeps the markers added, the camera's target and zoom and the UI settings, and
 * draws them on a plain placeholder view: a solid background, a dot per marker (in its icon's hue,
 * or its bitmap), the shown info window, the zoom controls and my-location button when on; no
 * tiles, no Google service. A tap on a dot goes to the marker click listener, or else shows the
 * marker's info window.
 */
public class GoogleMap {

    /** Gives the view of a marker's info window; null for the default one (the title). */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** Told when a marker is tapped; true when it handled the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float DOT_RADIUS = 12f;

    final FrameLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 0);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private boolean myLocationEnabled;

    GoogleMap(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawMap(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tap(event.getX(), event.getY());
                }
                return true;
            }
        };
        view.setWillNotDraw(false);
        view.setBackgroundColor(0xFFE3EAD8);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once; the SDK animates the move.
        moveCamera(update);
    }

    /** The markers added since the last clear, in the order added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Where the camera is: its target and zoom. */
    public CameraUpdate getCamera() {
        return camera;
    }

    /** Where a position falls on the view: the camera's target in the middle, 256dp per world at zoom 0. */
    private PointF pointOf(LatLng position) {
        // A flat projection with the zoom used as given: latitude spaces like longitude, unlike
        // the SDK's Mercator map, which also clamps the zoom. At zoom 1 and density 2, 1024/360 ≈
        // 2.8 px per degree.
        float perDegree = 256 * view.getResources().getDisplayMetrics().density * (float) Math.pow(2, camera.zoom()) / 360;
        return new PointF(view.getWidth() / 2f + (float) (position.longitude() - camera.target().longitude()) * perDegree,
                view.getHeight() / 2f - (float) (position.latitude() - camera.target().latitude()) * perDegree);
    }

    private void drawMap(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(2 * DOT_RADIUS);
        for (Marker marker : markers) {
            PointF at = pointOf(marker.getPosition());
            BitmapDescriptor icon = marker.getIcon();
            paint.setColor(Color.HSVToColor(new float[]{icon.hue(), 1f, 0.9f}));
            if (icon.bitmap() != null) {
                canvas.drawBitmap(icon.bitmap(), null, new RectF(at.x - DOT_RADIUS, at.y - DOT_RADIUS, at.x + DOT_RADIUS, at.y + DOT_RADIUS), paint);
            } else {
                canvas.drawCircle(at.x, at.y, DOT_RADIUS, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        for (Marker marker : markers) {
            if (marker.isInfoWindowShown()) {
                drawInfoWindow(canvas, marker, paint);
            }
        }
        if (uiSettings.zoomControlsEnabled) {
            canvas.drawText("+  \u2212", view.getWidth() - 5 * DOT_RADIUS, view.getHeight() - 2 * DOT_RADIUS, paint);
        }
        if (myLocationEnabled) {
            canvas.drawText("\u25CE", view.getWidth() - 3 * DOT_RADIUS, 3 * DOT_RADIUS, paint);
        }
    }

    private void drawInfoWindow(Canvas canvas, Marker marker, Paint paint) {
        PointF at = pointOf(marker.getPosition());
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), at.x, at.y - 2 * DOT_RADIUS, paint);
            }
            return;
        }
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        canvas.save();
        canvas.translate(at.x - window.getMeasuredWidth() / 2f, at.y - DOT_RADIUS - window.getMeasuredHeight());
        window.draw(canvas);
        canvas.restore();
    }

    /** The marker drawn last among those under the tap gets it. */
    private void tap(float x, float y) {
        // A tap on no marker leaves the shown info window; the SDK hides it.
        Marker tapped = null;
        for (Marker marker : markers) {
            PointF at = pointOf(marker.getPosition());
            if (Math.hypot(x - at.x, y - at.y) <= 2 * DOT_RADIUS) {
                tapped = marker;
            }
        }
        // Only the info window is shown; the SDK's default also centers the camera on the marker.
        if (tapped != null && (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(tapped))) {
            tapped.showInfoWindow();
        }
    }
}
