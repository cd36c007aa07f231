package com.syterel.com.android.migym.util.miscellaneous;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment for a map inside a scroll view: a transparent layer over the map reports every
 * touch that starts on it, so the page can stop taking the drag away from the map.
 */
public class GoogleMapWithScrollFix extends SupportMapFragment {

    private OnTouchListener mListener;

    /**
     * Told when a touch starts on the map.
     */
    public interface OnTouchListener {
        void onTouch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast below requires the map fragment's view to be a ViewGroup.
        View mapLayout = super.onCreateView(inflater, container, savedInstanceState);
        // The wrapper is added last, so it lies above the map view and gets each touch first.
        // requireContext() is valid here because onCreateView runs only while the fragment is
        // attached.
        TouchableWrapper touchableWrapper = new TouchableWrapper(requireContext());
        touchableWrapper.setBackgroundColor(Color.TRANSPARENT);
        ((ViewGroup) mapLayout).addView(touchableWrapper,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mapLayout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // The listener is set once the map is ready; touches before that are not reported
            if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
                mListener.onTouch();
            }
            // The event is passed on unchanged, so the map keeps its own gestures; the wrapper
            // only watches.
            return super.dispatchTouchEvent(event);
        }
    }
}
