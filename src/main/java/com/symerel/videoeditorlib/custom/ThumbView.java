/*
 * Draws two draggable handles at the left and right edges, shades the area outside them, and
 * reports their positions as ratios. The handles are reset to the two ends on every measure. A
 * drag starts when ACTION_DOWN lands inside a handle, moves that handle by each horizontal delta,
 * clamped so the handles cannot cross or leave the view, and ends on up or cancel. onScroll fires
 * on each move and onScrollStop once at the end, both with left and right ratios, and only when a
 * Callback is set.
 */
package com.symerel.videoeditorlib.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.symerel.utillib.util.MyUtil;
import com.symerel.videoeditorlib.R;

/**
 * 左边和右边滑块View
 *
 */
public class ThumbView extends View {

    private Bitmap leftThumbBitmap, rightThumbBitmap;
    private Paint paint;
    private RectF leftRect, rightRect;
    /**
     * Measured size, set in onMeasure and used for clamping and as the base of the ratios.
     */
    private int width, height;
    private Callback callback;
    /**
     * Which handle is being dragged; at most one is set, from ACTION_DOWN until up or cancel.
     */
    private boolean isScrollLeft, isScrollRight;
    private float lastX;
    /**
     * Handle width, 20dp converted to pixels; both handles keep this width through every clamp.
     */
    private float rectWidth;

    public ThumbView(Context context) {
        super(context);
        leftRect = new RectF();
        rightRect = new RectF();
        init();
    }

    public ThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftRect = new RectF();
        rightRect = new RectF();
        init();
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftRect = new RectF();
        rightRect = new RectF();
        init();
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        leftRect = new RectF();
        rightRect = new RectF();
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setAlpha(200);
        paint.setStyle(Paint.Style.FILL);

        leftThumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ved_video_editor_edit_thumb_left);
        rightThumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ved_video_editor_edit_thumb_right);

        rectWidth = MyUtil.dp2px(getContext(), 20f);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure puts the handles back at the two ends, so a re-measure resets any range
        // chosen by dragging.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        leftRect.left = 0;
        leftRect.top = 0;
        leftRect.right = rectWidth;
        leftRect.bottom = height;

        rightRect.left = width - rectWidth;
        rightRect.top = 0;
        rightRect.right = width;
        rightRect.bottom = height;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                // The bounds are strict, so a touch exactly on a handle edge misses; the left
                // handle is tested first.
                if (lastX > leftRect.left && lastX < leftRect.right) {
                    isScrollLeft = true;
                    return true;
                } else if (lastX > rightRect.left && lastX < rightRect.right) {
                    isScrollRight = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX is updated before the handle flags are checked, so a move with no handle
                // held just tracks the finger.
                float dx = x - lastX;
                lastX = x;
                if (isScrollLeft) {
                    leftRect.offset(dx, 0);
                    // Keeps the left handle between the view's left edge and the right handle, at
                    // width rectWidth. With rectWidth 60, leftRect.left stays within 0 to
                    // rightRect.left - 60.
                    if (leftRect.left < 0) {
                        leftRect.left = 0;
                        leftRect.right = rectWidth;
                    }
                    if (leftRect.right > rightRect.left) {
                        leftRect.left = rightRect.left - rectWidth;
                        leftRect.right = leftRect.left + rectWidth;
                    }
                    doScrollCallback();
                    invalidate();
                    return true;
                } else if (isScrollRight) {
                    rightRect.offset(dx, 0);
                    // Keeps the right handle between the left handle's right edge and the view's
                    // right edge, so the two handles can at most touch.
                    if (rightRect.right > width) {
                        rightRect.right = width;
                        rightRect.left = rightRect.right - rectWidth;
                    }
                    if (rightRect.left < leftRect.right) {
                        rightRect.left = leftRect.right;
                        rightRect.right = rightRect.left + rectWidth;
                    }
                    doScrollCallback();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a gesture that grabbed a handle reports a stop and clears both flags.
                if (isScrollLeft || isScrollRight) {

                    if (callback != null) {
                        float leftXScale = leftRect.left / (width - rectWidth * 2);
                        float rightXScale = (rightRect.left - rectWidth) / (width - rectWidth * 2);
                        callback.onScrollStop(leftXScale, rightXScale);
                    }

                    isScrollLeft = false;
                    isScrollRight = false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void doScrollCallback() {
        if (callback != null) {
            // The ratios are measured over width - 2*rectWidth, the travel left when both handles
            // are inside the view. With width 1000 and rectWidth 60 the travel is 880, so the left
            // handle at 220 gives 0.25 and the right handle at 940, its reset place, gives
            // (940-60)/880 = 1.
            float leftXScale = leftRect.left / (width - rectWidth * 2);
            float rightXScale = (rightRect.left - rectWidth) / (width - rectWidth * 2);
            callback.onScroll(leftXScale, rightXScale);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The translucent black covers from the view's left edge through the left handle and from
        // the right handle through the right edge, and the handle bitmaps are drawn over it.
        canvas.drawRect(0, 0, leftRect.right, height, paint);
        canvas.drawRect(rightRect.left, 0, width, height, paint);
        canvas.drawBitmap(leftThumbBitmap, null, leftRect, null);
        canvas.drawBitmap(rightThumbBitmap, null, rightRect, null);
    }

    /**
     * Receives the handle positions as ratios: onScroll during a drag, onScrollStop once on
     * release or cancel.
     */
    public interface Callback {
        void onScroll(float leftRatio, float rightRatio);

        void onScrollStop(float leftRatio, float rightRatio);
    }

}
