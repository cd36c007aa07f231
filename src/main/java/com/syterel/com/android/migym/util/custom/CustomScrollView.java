package com.syterel.com.android.migym.util.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView for pages with an embedded map. The map's touch listener calls
 * requestDisallowInterceptTouchEvent(true) on it, so a drag on the map moves the map and not the
 * page; the flag clears by itself when that touch ends.
 */
public class CustomScrollView extends ScrollView {

    /**
     * The constructors only pass through to ScrollView so the view can be inflated from XML; no
     * touch handling is overridden.
     */
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
