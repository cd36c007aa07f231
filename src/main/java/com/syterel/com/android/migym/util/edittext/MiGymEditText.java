/*
 * Every constructor runs the AppCompatEditText setup first and then applies the tint, so fields
 * built in code and fields inflated from layout, styled or not, match.
 */
package com.syterel.com.android.migym.util.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import com.syterel.com.android.migym.util.color.MiGymColorUtil;

/**
 * Text field whose underline is drawn in the brand colour.
 */
public class MiGymEditText extends AppCompatEditText {

    public MiGymEditText(Context context) {
        super(context);
        applyColorScheme();
    }

    public MiGymEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorScheme();
    }

    public MiGymEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColorScheme();
    }

    private void applyColorScheme() {
        // A single-colour list gives every state, focused or not, the same brand tint, read once
        // at construction.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(MiGymColorUtil.brandColor()));
    }
}
