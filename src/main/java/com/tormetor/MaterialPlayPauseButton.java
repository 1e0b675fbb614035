/*
 * An image view that swaps between the platform's play and pause drawables. Both constructors
 * start it showing play, and callers switch it with the two setters.
 */
package com.tormetor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the platform's play or pause drawable.
 */
public class MaterialPlayPauseButton extends AppCompatImageView {

    public MaterialPlayPauseButton(Context context) {
        super(context);
        setToPlay();
    }

    public MaterialPlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setToPlay();
    }

    /**
     * Each call just replaces the image resource. The class keeps no field for the current state,
     * so callers track which icon is showing.
     */
    public void setToPlay() {
        setImageResource(android.R.drawable.ic_media_play);
    }

    public void setToPause() {
        setImageResource(android.R.drawable.ic_media_pause);
    }
}
