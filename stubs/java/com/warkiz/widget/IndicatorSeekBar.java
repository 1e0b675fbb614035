// Stand-in for IndicatorSeekBar (no registry here serves indicatorseekbar): android's SeekBar with a float max.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class IndicatorSeekBar extends FrameLayout {
    private final SeekBar seekBar;
    private float max;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setMax(readFloat(context, attrs, "isb_max", 100f));
        setProgress(readFloat(context, attrs, "isb_progress", 0f));
    }

    // The attrs are declared by the app, so their ids are looked up by name.
    private static float readFloat(Context context, AttributeSet attrs, String name, float defaultValue) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0) {
            return defaultValue;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
        float value = array.getFloat(0, defaultValue);
        array.recycle();
        return value;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        seekBar.setMax(Math.round(max));
    }

    /**
     * The value is rounded to a whole step of a plain SeekBar, whereas the library keeps
     * fractional progress; this stub draws no indicator bubble either.
     */
    public void setProgress(float progress) {
        seekBar.setProgress(Math.round(progress));
    }

    public int getProgress() {
        return seekBar.getProgress();
    }
}
