/*
 * A view that darkens everything outside a rectangular crop box and lets the user drag the box or
 * resize it from its corners, optionally locked to a width/height ratio. onMeasure places a
 * centred square whose side is half the shorter view edge, and setRatio reshapes it to the ratio.
 * On ACTION_DOWN, onTouchEvent chooses between resizing (a touch near a corner) and moving (a
 * touch inside the box). It applies that choice on each ACTION_MOVE through doScale or doTranslate
 * and resets on ACTION_UP or ACTION_CANCEL. Both operations keep the box inside the view, and
 * getMainRect exposes the live box in view pixels.
 */
package com.symerel.videoeditorlib.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropView extends View {
    private static final int STATE_IDLE = 0;
    private static final int STATE_MOVE = 1;
    private static final int STATE_SCALE = 2;

    /**
     * The crop box in view coordinates. getMainRect returns this same object, so callers see later
     * edits to it.
     */
    private RectF mainRect;
    private float lastX, lastY;
    private Paint paint;
    /**
     * A STATE_* value chosen on ACTION_DOWN; while it is STATE_IDLE, ACTION_MOVE changes nothing.
     */
    private int state;
    /**
     * Half the side of the square touch zone around each corner (50×50 px), which is larger than
     * the drawn 10 px dots. It also sets the minimum box size in doScale.
     */
    private int CIRCLE_RADIUS = 25;
    private int width;
    private int height;
    /**
     * The corner being dragged while state is STATE_SCALE, and NONE otherwise.
     */
    private ScaleType scaleType;

    /**
     * 裁剪比例：宽/高
     */
    private float ratio;

    private enum ScaleType {
        NONE, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    public CropView(Context context) {
        super(context);
        init();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 设置裁剪框比例
     *
     * @param ratio 裁剪比例 宽/高
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // The longer side of the box becomes half the shorter view edge. In a 1080×1920 view with
        // ratio 16/9, scale is 540, so the box is 540×303 ((int)(540/1.777)) placed at left 270,
        // top 808.5. With ratio 0.5 the box is 270×540.
        int scale = Math.min(width, height) / 2;
        int realWidth, realHeight;
        // A ratio of zero or below means free cropping and gives a square.
        if (ratio <= 0) {
            realWidth = realHeight = scale;
        } else if (ratio <= 1) {
            realHeight = scale;
            realWidth = (int) (realHeight * ratio);
        } else {
            realWidth = scale;
            realHeight = (int) (realWidth / ratio);
        }
        mainRect.left = (width - realWidth) / 2f;
        mainRect.top = (height - realHeight) / 2f;
        mainRect.right = mainRect.left + realWidth;
        mainRect.bottom = mainRect.top + realHeight;
        invalidate();
    }

    public RectF getMainRect() {
        return mainRect;
    }

    private void init() {
        mainRect = new RectF();
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A new size resets the box to a centred square, so a ratio set before layout is lost;
        // setRatio must run after measuring. A pass at the same size keeps the box as it is.
        if (width == MeasureSpec.getSize(widthMeasureSpec) && height == MeasureSpec.getSize(heightMeasureSpec)) {
            return;
        }
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, 1080×1920 gives a 540×540 box at left 270, top 690.
        int scale = Math.min(width, height) / 2;
        mainRect.left = (width - scale) / 2f;
        mainRect.top = (height - scale) / 2f;
        mainRect.right = mainRect.left + scale;
        mainRect.bottom = mainRect.top + scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Four translucent black bands cover the areas above, below, left and right of the box,
        // leaving the box itself undimmed.
        paint.setColor(Color.parseColor("#b0000000"));
        canvas.drawRect(0, 0, width, mainRect.top, paint);
        canvas.drawRect(0, mainRect.bottom, width, height, paint);
        canvas.drawRect(0, mainRect.top, mainRect.left, mainRect.bottom, paint);
        canvas.drawRect(mainRect.right, mainRect.top, width, mainRect.bottom, paint);

        paint.setColor(Color.GRAY);
        canvas.drawCircle(mainRect.left, mainRect.top, 10, paint);
        canvas.drawCircle(mainRect.right, mainRect.top, 10, paint);
        canvas.drawCircle(mainRect.left, mainRect.bottom, 10, paint);
        canvas.drawCircle(mainRect.right, mainRect.bottom, 10, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                // Corners are tested before the interior, so a touch near a corner resizes the box
                // even when it is also inside it.
                scaleType = getScaleType(x, y);
                if (scaleType != ScaleType.NONE) {
                    state = STATE_SCALE;
                    // Returning true claims the gesture, so the following MOVE and UP events come
                    // to this view.
                    return true;
                }
                if (mainRect.contains(x, y)) {
                    state = STATE_MOVE;
                    return true;
                }
                // A touch outside the box and its corners goes to the default handling, and the
                // view does not track that gesture.
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_MOVE: {
                if (state == STATE_SCALE) {
                    doScale(x, y);
                } else if (state == STATE_MOVE) {
                    // Moving uses the change since the last event, while resizing uses the
                    // absolute finger position.
                    doTranslate(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                state = STATE_IDLE;
                scaleType = ScaleType.NONE;
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void doTranslate(float dx, float dy) {
        // The whole box is shifted, then pushed back by its overshoot on each side, so its size
        // stays the same and it stops at the view edge. For example, a left edge at -12 becomes 0
        // and the right edge moves by +12.
        mainRect.offset(dx, dy);
        if (mainRect.left < 0) {
            mainRect.offset(0 - mainRect.left, 0);
        }
        if (mainRect.top < 0) {
            mainRect.offset(0, 0 - mainRect.top);
        }
        if (mainRect.right > width) {
            mainRect.offset(width - mainRect.right, 0);
        }
        if (mainRect.bottom > height) {
            mainRect.offset(0, height - mainRect.bottom);
        }
        invalidate();
    }

    private void doScale(float newX, float newY) {
        // A copy of the box before this step, used to undo the step when the result is too small
        // or out of bounds.
        RectF tmp = new RectF(mainRect);
        switch (scaleType) {
            // The dragged corner jumps to the finger while the opposite corner stays put.
            case LEFT_TOP: {
                mainRect.left = newX;
                mainRect.top = newY;
                break;
            }
            case RIGHT_TOP: {
                mainRect.right = newX;
                mainRect.top = newY;
                break;
            }
            case LEFT_BOTTOM: {
                mainRect.left = newX;
                mainRect.bottom = newY;
                break;
            }
            case RIGHT_BOTTOM: {
                mainRect.right = newX;
                mainRect.bottom = newY;
                break;
            }
        }
        if (ratio <= 0) {
            // In free mode each axis is reverted on its own if it would drop under 50 px, which
            // includes a corner dragged past the opposite edge and giving a negative size. The
            // edges are then clamped to the view.
            if (mainRect.width() < CIRCLE_RADIUS * 2) {
                mainRect.left = tmp.left;
                mainRect.right = tmp.right;
            }
            if (mainRect.height() < CIRCLE_RADIUS * 2) {
                mainRect.top = tmp.top;
                mainRect.bottom = tmp.bottom;
            }

            if (mainRect.left < 0) {
                mainRect.left = 0;
            }
            if (mainRect.right > width) {
                mainRect.right = width;
            }
            if (mainRect.top < 0) {
                mainRect.top = 0;
            }
            if (mainRect.bottom > height) {
                mainRect.bottom = height;
            }
            invalidate();
        } else {
            switch (scaleType) {
                case LEFT_TOP:
                case RIGHT_TOP: {
                    // In ratio mode the width follows the dragged vertical edge and the height is
                    // derived from it. For top corners the bottom edge is recomputed from the new
                    // top, and for bottom corners the top edge from the new bottom; ratio 2 and
                    // width 200 give height 100.
                    mainRect.bottom = mainRect.top + (mainRect.right - mainRect.left) / ratio;
                    break;
                }
                case LEFT_BOTTOM:
                case RIGHT_BOTTOM: {
                    mainRect.top = mainRect.bottom - (mainRect.right - mainRect.left) / ratio;
                    break;
                }
            }
            // Instead of clamping, any step that leaves the view or shrinks a side under 25 px is
            // dropped whole, so the ratio stays exact.
            if (mainRect.left < 0 || mainRect.right > width || mainRect.top < 0 || mainRect.bottom > height || mainRect.width() < CIRCLE_RADIUS || mainRect.height() < CIRCLE_RADIUS) {
                mainRect.set(tmp);
            }
            invalidate();
        }
    }

    private ScaleType getScaleType(float downX, float downY) {
        // Each corner zone is the square ±CIRCLE_RADIUS around that corner. Where zones overlap on
        // a small box, the first match in this order wins.
        if (mainRect.left - CIRCLE_RADIUS <= downX && downX <= mainRect.left + CIRCLE_RADIUS && mainRect.top - CIRCLE_RADIUS <= downY && downY <= mainRect.top + CIRCLE_RADIUS) {
            return ScaleType.LEFT_TOP;
        }
        if (mainRect.right - CIRCLE_RADIUS <= downX && downX <= mainRect.right + CIRCLE_RADIUS && mainRect.top - CIRCLE_RADIUS <= downY && downY <= mainRect.top + CIRCLE_RADIUS) {
            return ScaleType.RIGHT_TOP;
        }
        if (mainRect.left - CIRCLE_RADIUS <= downX && downX <= mainRect.left + CIRCLE_RADIUS && mainRect.bottom - CIRCLE_RADIUS <= downY && downY <= mainRect.bottom + CIRCLE_RADIUS) {
            return ScaleType.LEFT_BOTTOM;
        }
        if (mainRect.right - CIRCLE_RADIUS <= downX && downX <= mainRect.right + CIRCLE_RADIUS && mainRect.bottom - CIRCLE_RADIUS <= downY && downY <= mainRect.bottom + CIRCLE_RADIUS) {
            return ScaleType.RIGHT_BOTTOM;
        }
        return ScaleType.NONE;
    }
}
