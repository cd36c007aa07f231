/*
 * Each constructor applies the scheme after super, so the colours replace any background or text
 * colour set by XML or style. They are read once, at construction.
 */
package com.syterel.com.android.migym.util.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.syterel.com.android.migym.util.color.MiGymColorUtil;

/**
 * Primary button: the brand colour with the title text colour on it.
 */
public class MiGymPrimaryButton extends AppCompatButton {

    public MiGymPrimaryButton(Context context) {
        super(context);
        applyColorScheme();
    }

    public MiGymPrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorScheme();
    }

    public MiGymPrimaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColorScheme();
    }

    private void applyColorScheme() {
        setBackgroundColor(MiGymColorUtil.brandColor());
        setTextColor(MiGymColorUtil.getTitleTextColor());
    }
}
