/*
 * The colour pair comes from MiGymButtonUtil, so these buttons match the layouts it styles as
 * secondary. Each constructor applies it after super, overriding XML colours once.
 */
package com.syterel.com.android.migym.util.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Secondary button: the secondary colour with the brand colour on it.
 */
public class MiGymSecondaryButton extends AppCompatButton {

    public MiGymSecondaryButton(Context context) {
        super(context);
        applyColorScheme();
    }

    public MiGymSecondaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorScheme();
    }

    public MiGymSecondaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColorScheme();
    }

    private void applyColorScheme() {
        setBackgroundColor(MiGymButtonUtil.getSecondaryButtonBackgroundColor());
        setTextColor(MiGymButtonUtil.getSecondaryButtonForegroundColor());
    }
}
