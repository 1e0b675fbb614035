/*
 * A draggable bitmap view that measures itself to its bitmap and moves itself by the finger's
 * screen-space offset. In edit mode it also draws a frame and a red circle with a cross in the
 * top-right corner. A down touch inside the bitmap starts a gesture and calls
 * TouchListener.onTouchStart. On that circle in edit mode the gesture reports onDeleteClick;
 * anywhere else it reports onEdit and onTop and switches edit mode on. Moves then drag the view,
 * and up or cancel calls onTouchEnd.
 */
package com.tormetor.custom.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bitmap at its top-left corner; dragging moves the view itself, so x/y are where the
 * sticker is. In edit mode a frame and a delete corner are shown.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public interface TouchListener {
        void onTouchStart();

        void onTouchEnd();
    }

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete circle, 12dp in pixels. It is also the inset of the circle's centre
     * from the top and right edges, so the circle touches both.
     */
    private final float deleteRadius;

    private Bitmap bitmap;
    /**
     * Starts true, so a new sticker shows its frame and delete circle until setInEdit(false) is
     * called.
     */
    private boolean inEdit = true;
    private OperationListener operationListener;
    private TouchListener touchListener;
    /**
     * Screen position of the down touch and the view's x/y at that moment. Each move adds the
     * finger's raw delta to the saved x/y.
     */
    private float downRawX, downRawY, downX, downY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        deleteRadius = 12 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    /**
     * requestLayout is needed because onMeasure takes the bitmap's size; invalidate alone would
     * redraw at the old size.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    // The view takes its bitmap's size, so its x, y, width and height are the sticker's own.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setOnStickerTouchEvent(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (inEdit) {
            // Insets the stroked frame by half its width so the whole stroke lies inside the view
            // rather than being clipped. Example: at density 2 the stroke is 4px and the inset is
            // 2px.
            float half = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, bitmap.getWidth() - half, bitmap.getHeight() - half, framePaint);
            // Example: a 200px-wide bitmap at density 2 gives radius 24 and centre (176, 24), and
            // each cross arm reaches 12px from that centre.
            float cx = bitmap.getWidth() - deleteRadius;
            float cy = deleteRadius;
            float arm = deleteRadius / 2;
            canvas.drawCircle(cx, cy, deleteRadius, deletePaint);
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, crossPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, crossPaint);
        }
    }

    /**
     * Point-in-circle test against the delete circle, in view coordinates. It dereferences the
     * bitmap, which the down handler has already checked for null.
     */
    private boolean onDeleteCorner(float x, float y) {
        float dx = x - (bitmap.getWidth() - deleteRadius);
        float dy = y - deleteRadius;
        return dx * dx + dy * dy <= deleteRadius * deleteRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // With no bitmap, or a touch outside it, the view returns false, so the gesture
                // goes to views underneath and no later events of it arrive here.
                if (bitmap == null || x < 0 || y < 0 || x > bitmap.getWidth() || y > bitmap.getHeight()) {
                    return false;
                }
                if (touchListener != null) touchListener.onTouchStart();
                // Raw coordinates are relative to the screen, so they stay fixed while setX/setY
                // move the view; the event's own getX/getY would shift along with the view.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                // The delete check comes before onEdit and onTop, so a tap on the delete circle
                // does not also select or raise the sticker.
                if (inEdit && onDeleteCorner(x, y)) {
                    if (operationListener != null) operationListener.onDeleteClick();
                    return true;
                }
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                setInEdit(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: down at raw (300, 500) with view x 100, then the finger at raw (340,
                // 500) sets x to 140.
                setX(downX + event.getRawX() - downRawX);
                setY(downY + event.getRawY() - downRawY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both report the end, so a cancelled drag is closed the same way as
                // a lifted finger.
                if (touchListener != null) touchListener.onTouchEnd();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
