/*
 * Maps values 0..max linearly across the width, inset by one thumb radius at each end, and draws
 * the track, the range between the thumbs, the marker and the thumbs. Setters clamp a thumb to
 * 0..max and notify the listener. A down touch within two radii of a thumb selects the nearer one.
 * Moves drag it while keeping progressMinDiff between the thumbs, and up or cancel releases it.
 * While the slice is blocked, all touches are refused.
 */
package com.tormetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar over 0..max with a left and a right thumb and a playback marker.
 */
public class VideoSliceSeekBar extends View {

    public interface SeekBarChangeListener {
        void seekBarValueChanged(int leftThumb, int rightThumb);
    }

    /**
     * Drag target, held in selectedThumb from down until up or cancel.
     */
    private static final int SELECT_THUMB_NONE = 0;
    public static final int SELECT_THUMB_LEFT = 1;
    private static final int SELECT_THUMB_RIGHT = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius, 10dp in pixels. It also insets both ends of the track, so thumbs at 0 and at
     * max are drawn fully inside the view.
     */
    private final float thumbRadius;
    private final float trackHeight;

    private int maxValue = 100;
    /**
     * Minimum gap between the thumbs, applied only while dragging; the progress setters don't
     * enforce it.
     */
    private int progressMinDiff = 0;
    private int leftProgress = 0;
    private int rightProgress = 100;
    /**
     * -1 hides the marker; onDraw draws it only for non-negative positions.
     */
    private int playbackPosition = -1;
    private int selectedThumb = SELECT_THUMB_NONE;
    private boolean sliceBlocked = false;
    private SeekBarChangeListener listener;

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 4 * density;
        trackPaint.setColor(0xFFBDBDBD);
        rangePaint.setColor(0xFF2196F3);
        thumbPaint.setColor(0xFF0D47A1);
        markerPaint.setColor(0xFFF44336);
        markerPaint.setStrokeWidth(2 * density);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Existing progress values are not re-clamped to the new maximum.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    public void setLeftProgress(int progress) {
        // Example: with max 100, 150 becomes 100 and -5 becomes 0. The gap to the other thumb is
        // not enforced here.
        leftProgress = Math.max(0, Math.min(progress, maxValue));
        notifyChanged();
    }

    public void setRightProgress(int progress) {
        rightProgress = Math.max(0, Math.min(progress, maxValue));
        notifyChanged();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    public void setPlaybackPosition(int position) {
        playbackPosition = position;
        invalidate();
    }

    public void resetPlaybackPosition() {
        playbackPosition = -1;
        invalidate();
    }

    /**
     * Runs after every progress change, from the setters as well as drags, so the listener also
     * hears changes made in code.
     */
    private void notifyChanged() {
        invalidate();
        if (listener != null) {
            listener.seekBarValueChanged(leftProgress, rightProgress);
        }
    }

    /**
     * The max guard avoids division by zero. Example: width 420 and radius 20 leave 380 usable,
     * and value 25 of 100 maps to 20 + 95 = 115.
     */
    private float toX(int value) {
        if (maxValue <= 0) return thumbRadius;
        return thumbRadius + (getWidth() - 2 * thumbRadius) * value / (float) maxValue;
    }

    /**
     * Inverse of toX, rounded and clamped to 0..max; before layout the width is 0 and it returns
     * 0. Example: x 115 with width 420, radius 20 and max 100 gives round(95 * 100 / 380) = 25.
     */
    private int toValue(float x) {
        float usable = getWidth() - 2 * thumbRadius;
        if (usable <= 0) return 0;
        int value = Math.round((x - thumbRadius) * maxValue / usable);
        return Math.max(0, Math.min(value, maxValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb diameter plus vertical padding, and the width takes what the
        // parent's spec offers.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order is track, range, marker, then thumbs, so the thumbs cover the range ends
        // and the marker.
        float cy = getHeight() / 2f;
        float leftX = toX(leftProgress);
        float rightX = toX(rightProgress);
        canvas.drawRect(thumbRadius, cy - trackHeight / 2, getWidth() - thumbRadius, cy + trackHeight / 2, trackPaint);
        canvas.drawRect(leftX, cy - trackHeight / 2, rightX, cy + trackHeight / 2, rangePaint);
        if (playbackPosition >= 0) {
            float px = toX(playbackPosition);
            canvas.drawLine(px, 0, px, getHeight(), markerPaint);
        }
        canvas.drawCircle(leftX, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(rightX, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also refuses the down event, so no drag can start while blocked.
        if (sliceBlocked) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float leftDist = Math.abs(x - toX(leftProgress));
                float rightDist = Math.abs(x - toX(rightProgress));
                // Touches farther than two radii from both thumbs are refused, leaving them to the
                // parent.
                if (Math.min(leftDist, rightDist) > 2 * thumbRadius) return false;
                // A tie happens when the thumbs overlap. A touch on or left of them picks the left
                // thumb and one to their right picks the right, so overlapping thumbs can be
                // pulled apart.
                if (leftDist < rightDist || (leftDist == rightDist && x <= toX(leftProgress))) {
                    selectedThumb = SELECT_THUMB_LEFT;
                } else {
                    selectedThumb = SELECT_THUMB_RIGHT;
                }
                // Keeps a scrolling parent from taking over the drag once a thumb is grabbed.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int value = toValue(x);
                if (selectedThumb == SELECT_THUMB_LEFT) {
                    // Example: right at 60 with a minimum gap of 10 and the finger at 70 gives
                    // left 50.
                    leftProgress = Math.max(0, Math.min(value, rightProgress - progressMinDiff));
                    notifyChanged();
                } else if (selectedThumb == SELECT_THUMB_RIGHT) {
                    // Right stays at least the minimum gap above left and never exceeds max.
                    rightProgress = Math.min(maxValue, Math.max(value, leftProgress + progressMinDiff));
                    notifyChanged();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the selection means moves do nothing until a new down selects a thumb.
                selectedThumb = SELECT_THUMB_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
