package com.syterel.com.android.migym.util.color;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.syterel.com.android.migym.data.model.GymConfig;

import java.util.function.IntSupplier;

/**
 * The app's colour scheme. Brand, text and tertiary colours come from the gym config; the others
 * are derived from them. GymConfig answers its own default for a colour the config lacks; a
 * colour the config holds but that does not parse is replaced by the same default here.
 */
public class MiGymColorUtil {

    private static final int DEFAULT_BRAND_COLOR = Color.BLACK;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    private static final int DEFAULT_TERTIARY_COLOR = Color.GRAY;
    private static final int LIGHT_BACKGROUND_COLOR = Color.WHITE;
    /**
     * Shown behind light theme text.
     */
    private static final int DARK_BACKGROUND_COLOR = 0xFF121212;
    /**
     * Relative luminance below which white text reads better than black (both give a contrast
     * ratio of about 4.6 at this value).
     */
    private static final double DARK_LUMINANCE_LIMIT = 0.179;
    /**
     * Share of the brand colour mixed into the background to make the secondary colour.
     */
    private static final float SECONDARY_BRAND_RATIO = 0.2f;

    public static int brandColor() {
        GymConfig gymConfig = GymConfig.getInstance();
        return configColorOrDefault(gymConfig::getBrandColor, DEFAULT_BRAND_COLOR);
    }

    /**
     * The primary colour is the brand colour.
     */
    public static int getPrimaryColor() {
        return brandColor();
    }

    /**
     * The action bar is drawn in the brand colour.
     */
    public static int getSupportActionBarBackground() {
        return brandColor();
    }

    /**
     * Text on the brand coloured toolbar and buttons: white on a dark brand colour, black on a
     * light one.
     */
    public static int getTitleTextColor() {
        // A black brand (luminance 0) gets white text; a yellow 0xFFFFFF00 (luminance about 0.93)
        // gets black text.
        return isDark(brandColor()) ? Color.WHITE : Color.BLACK;
    }

    /**
     * Screen background: light behind dark theme text, dark behind light theme text.
     */
    public static int getBackgroundColor() {
        GymConfig gymConfig = GymConfig.getInstance();
        int textColor = configColorOrDefault(gymConfig::getTheme_text_color, DEFAULT_TEXT_COLOR);
        // Black theme text gives a white background; white theme text gives 0xFF121212.
        return isDark(textColor) ? LIGHT_BACKGROUND_COLOR : DARK_BACKGROUND_COLOR;
    }

    /**
     * The background tinted with a fifth of the brand colour, for highlighted rows and secondary
     * buttons.
     */
    public static int getSecondaryColor() {
        // A white background and a black brand give 255 × 0.8 = 204 per channel, 0xFFCCCCCC.
        return ColorUtils.blendARGB(getBackgroundColor(), brandColor(), SECONDARY_BRAND_RATIO);
    }

    public static int getTertiaryColor() {
        GymConfig gymConfig = GymConfig.getInstance();
        return configColorOrDefault(gymConfig::getTheme_tertiary_color, DEFAULT_TERTIARY_COLOR);
    }

    /**
     * Links are shown in the brand colour of the given config.
     */
    public static int getLinksTextColor(GymConfig gymConfig) {
        return configColorOrDefault(gymConfig::getBrandColor, DEFAULT_BRAND_COLOR);
    }

    /**
     * The colour of a "#RRGGBB" text, or defaultColor when the text is empty or not a colour.
     */
    public static int getColorOrDefault(String color, int defaultColor) {
        // Color.parseColor also takes "#AARRGGBB" and the colour names it knows; any other text
        // throws IllegalArgumentException, which becomes defaultColor.
        return configColorOrDefault(() -> color == null || color.isEmpty() ? defaultColor : Color.parseColor(color), defaultColor);
    }

    /**
     * Returns the colour with its alpha replaced, e.g. 0.6f gives 60% opacity.
     */
    public static int setAlphaToColor(int color, float alpha) {
        // 0.6f gives round(153.0) = 153, alpha 0x99. An alpha outside 0..1 gives a value outside
        // 0..255, which setAlphaComponent rejects with an exception.
        return ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
    }

    /**
     * Tints the compound drawables (left/start, top, right/end, bottom) of the view.
     */
    public static void setColorToDrawables(TextView view, int color) {
        // Absolute and relative drawables are both tinted because a view may have set either kind;
        // a drawable found in both is filtered twice with the same colour.
        tintDrawables(view.getCompoundDrawables(), color);
        tintDrawables(view.getCompoundDrawablesRelative(), color);
    }

    private static void tintDrawables(Drawable[] drawables, int color) {
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // Mutated first so other views showing the same resource keep their colour.
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * The config colour, or defaultColor when the config holds one that is not a colour (GymConfig
     * then throws IllegalArgumentException).
     */
    private static int configColorOrDefault(IntSupplier configColor, int defaultColor) {
        try {
            // Only IllegalArgumentException is caught; any other exception from the supplier
            // reaches the caller.
            return configColor.getAsInt();
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    private static boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < DARK_LUMINANCE_LIMIT;
    }
}
