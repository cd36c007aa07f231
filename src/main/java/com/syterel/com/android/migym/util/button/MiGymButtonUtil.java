package com.syterel.com.android.migym.util.button;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;

/**
 * Colours of the app's buttons. A primary button is the brand colour with the title text colour on
 * it; a secondary button is the secondary colour with the brand colour on it. Layouts made of a
 * LinearLayout and its label can be styled as either.
 */
public class MiGymButtonUtil {

    /**
     * MiGymSecondaryButton uses these two getters as well, so styled layouts and the widget get
     * the same colours.
     */
    public static int getSecondaryButtonBackgroundColor() {
        return MiGymColorUtil.getSecondaryColor();
    }

    public static int getSecondaryButtonForegroundColor() {
        return MiGymColorUtil.brandColor();
    }

    /**
     * Styles the layout and its label as a primary button.
     *
     * @param gymConfig the current config; the colours are read from it through MiGymColorUtil
     */
    public static void setPrimaryBackgroundColorSchemeForTheView(LinearLayout layout, TextView textView, GymConfig gymConfig) {
        // Same pair as MiGymPrimaryButton, so a styled layout matches the widget.
        layout.setBackgroundColor(MiGymColorUtil.brandColor());
        textView.setTextColor(MiGymColorUtil.getTitleTextColor());
    }

    /**
     * Styles the layout and its label as a secondary button.
     *
     * @param gymConfig the current config; the colours are read from it through MiGymColorUtil
     */
    public static void setSecondaryBackgroundColorSchemeForTheView(LinearLayout layout, TextView textView, GymConfig gymConfig) {
        layout.setBackgroundColor(getSecondaryButtonBackgroundColor());
        // The brand colour on the tinted secondary colour.
        textView.setTextColor(getSecondaryButtonForegroundColor());
    }

    /**
     * Styles the layout, its label and its icon as a secondary button; the icon is tinted like the
     * label.
     */
    public static void setSecondaryBackgroundColorSchemeForTheView(LinearLayout layout, TextView textView, ImageView imageView, GymConfig gymConfig) {
        setSecondaryBackgroundColorSchemeForTheView(layout, textView, gymConfig);
        // The icon gets the label's colour; setColorFilter replaces any tint the icon had before.
        imageView.setColorFilter(getSecondaryButtonForegroundColor());
    }
}
