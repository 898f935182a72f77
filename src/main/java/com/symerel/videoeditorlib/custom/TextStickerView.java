/*
 * Holds text stickers, at most one of them selected and framed, and routes touches to select,
 * delete, drag or rotate-and-scale them. setText edits the selected sticker or, with none
 * selected, creates one centred in the view in the remembered colour. The touch flow sets a mode
 * and delta origin on ACTION_DOWN, applies deltas on ACTION_MOVE through lastX/lastY, and returns
 * to idle on up or cancel. Disabling the view clears the selection.
 */
package com.symerel.videoeditorlib.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本贴纸View
 *
 */
public class TextStickerView extends View {
    private static final String TAG = "TextStickerView";

    private static final int STATE_IDLE = 0;
    private static final int STATE_MOVE = 1;
    private static final int STATE_ROTATE = 2;

    private int state;
    private List<TextStickerItem> items = new ArrayList<>();
    private float lastX, lastY;
    /**
     * Target of setText and setTextColor; null means the next setText creates a new sticker.
     */
    private TextStickerItem currentItem;
    /**
     * Colour for stickers created later; it is stored even when it is also applied to the current
     * one.
     */
    private int color = Color.WHITE;


    public TextStickerView(Context context) {
        super(context);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A selected sticker is edited in place, so a new one is added only after the selection is
     * cleared, by a tap on empty space or by disabling the view. Editing also recentres the
     * sticker in the view at scale 1.
     */
    public void setText(String text) {
        if (currentItem != null) {
            currentItem.setText(text, this);
        } else {
            TextStickerItem item = new TextStickerItem(getContext(), text, this,color);
            items.add(item);
            currentItem = item;
            currentItem.setEnableFrame(true);
        }
        invalidate();
    }

    /**
     * Stores the colour for future stickers and recolours only the selected one; the others keep
     * theirs.
     */
    public void setTextColor(int color) {
        this.color = color;
        if(currentItem!=null){
            currentItem.setTextColor(color);
            invalidate();
        }
    }

    /**
     * Reports the selected sticker's colour, which may differ from the stored one, and the stored
     * colour when nothing is selected.
     */
    public int getTextColor() {
        if(currentItem!=null){
            return currentItem.getTextColor();
        }
        return color;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (TextStickerItem item : items) {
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
                // Stickers are tested in list order, so the earliest added wins where they
                // overlap; each is tested for delete, then rotate, then move.
                for (TextStickerItem item : items) {
                    // The delete button is drawn, and so taken, only on the selected item.
                    if (item == currentItem && item.isDelete(x, y)) {
                        //删除贴纸
                        items.remove(item);
                        if (currentItem == item) {
                            currentItem = null;
                        }
                        // Returning straight after the remove keeps the for-each iterator from
                        // advancing over the changed list.
                        invalidate();
                        return true;
                    } else if (item.isRotate(x, y)) {
                        // The old frame goes off first, so only the newly selected sticker shows
                        // its frame.
                        if (currentItem != null) {
                            currentItem.setEnableFrame(false);
                        }
                        currentItem = item;
                        item.setEnableFrame(true);
                        state = STATE_ROTATE;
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
                // A down that misses every sticker deselects, so the next setText creates a new
                // sticker.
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
                // Deltas are measured from the last applied point, and lastX/lastY are refreshed
                // each time so no movement is applied twice.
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
                        // Rotate mode feeds the raw delta to rotateAndScale, which applies it to
                        // the rotate handle's position.
                        currentItem.rotateAndScale(dx, dy);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                    return true;
                }
                break;
        }
        // Events not consumed above go to the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<TextStickerItem> getItems() {
        return items;
    }
}
