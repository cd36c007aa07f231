package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

/**
 * Schedule helpers: the backgrounds of the reserve button for each booking state, the bookable
 * check and the way to the schedule screen.
 */
public class ScheduleUtil {

    /**
     * These sizes are in dp and are turned into pixels in getButtonBackground.
     */
    private static final float BUTTON_CORNER_RADIUS_DP = 4;
    private static final float BUTTON_STROKE_WIDTH_DP = 1;
    /**
     * Opacity of the outline of a button whose class can't be reserved (full or cancelled).
     */
    private static final float INACTIVE_BUTTON_ALPHA = 0.4f;

    /**
     * Outlined in the text colour: the class can be reserved.
     */
    public static Drawable getBookItButtonBackground(int appTextColor) {
        return getButtonBackground(Color.TRANSPARENT, appTextColor);
    }

    /**
     * Filled with the tertiary colour and outlined in the text colour: the class is reserved.
     */
    public static Drawable getBookedButtonBackground(int appTextColor, int tertiaryColor) {
        return getButtonBackground(tertiaryColor, appTextColor);
    }

    /**
     * This has the same look as a fully booked class: a transparent fill and the faded text-colour
     * outline.
     */
    public static Drawable getCancelledButtonBackground(int appTextColor) {
        return getButtonBackground(Color.TRANSPARENT, MiGymColorUtil.setAlphaToColor(appTextColor, INACTIVE_BUTTON_ALPHA));
    }

    /**
     * Filled with the secondary colour and outlined in the brand colour: the wait list.
     */
    public static Drawable getWaitListedButtonBackground(int brandColor, int secondaryColor) {
        return getButtonBackground(secondaryColor, brandColor);
    }

    /**
     * This has a transparent fill and an outline at 40% of the text colour's opacity.
     */
    public static Drawable getFullyBookedButtonBackground(int appTextColor) {
        return getButtonBackground(Color.TRANSPARENT, MiGymColorUtil.setAlphaToColor(appTextColor, INACTIVE_BUTTON_ALPHA));
    }

    /**
     * This is a plain transparent drawable with no outline and no rounded corners.
     */
    public static Drawable setNoBackgroundToBookItButton() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * A class is bookable when the gym has booking on and the class can be booked in the app or
     * through its reserve URL.
     */
    public static boolean isEventBookable(GymConfig gymConfig, RealmEvent event) {
        // A reserve URL is enough even when the event can't be booked in the app. Booking switched
        // off for the location overrides both.
        return gymConfig.isLocationFeatureBookingEnabled()
                && (event.isBookable() || !TextUtils.isEmpty(event.getReserveUrl()));
    }

    /**
     * Opens the schedule screen in place of the running one.
     */
    public static void startScheduleScreen(Context context) {
        context.startActivity(new Intent(context, SchedulesActivity.class));
        // Only an activity can be finished and animated; any other context just starts the
        // schedule screen.
        if (context instanceof Activity) {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    private static Drawable getButtonBackground(int fillColor, int strokeColor) {
        // Resources.getSystem() gives the screen density without a context. For example, density 3
        // gives a 12 px corner radius and a 3 px stroke, and density 1.5 gives a 6 px radius and a
        // stroke of 1.5 rounded to 2 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(BUTTON_CORNER_RADIUS_DP * density);
        background.setColor(fillColor);
        background.setStroke(Math.round(BUTTON_STROKE_WIDTH_DP * density), strokeColor);
        return background;
    }
}
