/*
 * Holds a list of bitmap stickers, draws them in list order and lets touch select, delete, drag,
 * or rotate and scale one of them. At most one item, currentItem, has its frame enabled, and every
 * path that changes the selection first turns the old frame off. A down event picks a hit item and
 * a mode, the following move events feed deltas from lastX/lastY into that item, and up or cancel
 * returns to idle. Disabling the view drops the selection so no frame is shown.
 */
package com.symerel.videoeditorlib.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸View
 *
 */
public class StickerView extends View {

    private static final int STATE_IDLE = 0;
    private static final int STATE_MOVE = 1;
    private static final int STATE_ROTATE = 2;

    /**
     * Touch mode chosen on ACTION_DOWN and read on ACTION_MOVE; up and cancel reset it to
     * STATE_IDLE.
     */
    private int state;
    private List<StickerItem> items = new ArrayList<>();
    /**
     * Previous pointer position; move events turn it into per-event deltas, so it is refreshed
     * after each applied move.
     */
    private float lastX, lastY;
    /**
     * The selected item, whose frame is shown; null when nothing is selected.
     */
    private StickerItem currentItem;


    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Adds a sticker at the end of the list, so it is drawn above the others, and makes it the
     * selection after hiding the previous selection's frame.
     */
    public void addBitmap(Bitmap bitmap) {
        StickerItem item = new StickerItem(getContext(), bitmap, this);
        items.add(item);
        if (currentItem != null) {
            currentItem.setEnableFrame(false);
        }
        currentItem = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : items) {
            item.onDraw(canvas);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (!enabled) {
            if (currentItem != null) {
                currentItem.setEnableFrame(false);
                currentItem = null;
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Items are tested in list order, so where stickers overlap the one added earliest
                // takes the touch even though later ones are drawn above it; per item, delete is
                // tested before rotate, and rotate before move.
                for (int i = 0; i < items.size(); i++) {
                    StickerItem item = items.get(i);
                    // The delete button is drawn, and so taken, only on the selected item.
                    if (item == currentItem && item.isDelete(x, y)) {
                        //删除贴纸
                        items.remove(item);
                        if (currentItem == item) {
                            currentItem = null;
                        }
                        invalidate();
                        return true;
                    } else if (item.isRotate(x, y)) {
                        // The old frame is hidden before the new one is shown, so only one frame
                        // is visible.
                        if (currentItem != null) {
                            currentItem.setEnableFrame(false);
                        }
                        currentItem = item;
                        item.setEnableFrame(true);
                        state = STATE_ROTATE;
                        // Seeds the delta origin so the first move event is measured from this
                        // down point.
                        lastX = x;
                        lastY = y;
                        invalidate();
                        return true;
                    } else if (item.isMove(x, y)) {
                        if (currentItem != null) {
                            currentItem.setEnableFrame(false);
                        }
                        currentItem = item;
                        item.setEnableFrame(true);
                        state = STATE_MOVE;
                        lastX = x;
                        lastY = y;
                        invalidate();
                        return true;
                    }
                }
                // A down that hits nothing clears the selection; state is normally idle here
                // because up and cancel reset it.
                if (state == STATE_IDLE) {
                    if (currentItem != null) {
                        currentItem.setEnableFrame(false);
                        currentItem = null;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                state = STATE_IDLE;
                break;
            case MotionEvent.ACTION_CANCEL:
                state = STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the last applied position, so each move event applies only
                // the movement since the previous one.
                float dx = x - lastX;
                float dy = y - lastY;
                if (state == STATE_MOVE) {
                    if (currentItem != null) {
                        currentItem.translate(dx, dy);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                    return true;
                } else if (state == STATE_ROTATE) {
                    if (currentItem != null) {
                        // Rotate mode hands the item the finger's raw delta rather than an angle
                        // or factor.
                        currentItem.rotateAndScale(dx, dy);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                    return true;
                }
                break;
        }
        // Events not consumed above fall through to the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Returns the live list itself, so callers see later additions and deletions, and their
     * changes affect what is drawn.
     */
    public List<StickerItem> getItems() {
        return items;
    }

}
