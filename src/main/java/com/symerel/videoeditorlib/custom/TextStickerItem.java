/*
 * Models one text sticker: its text drawn with textPaint centred in mainRect, a rotation angle and
 * a scale, plus delete and rotate buttons placed at fixed offsets from mainRect's corners.
 * Geometry is kept in the item's unrotated frame; drawing rotates the canvas about mainRect's
 * centre, and hit tests undo that rotation on the touch point first. translate moves all three
 * rects together, while rotateAndScale resizes mainRect, adds to rotateAngle and re-anchors the
 * buttons. The owning view calls onDraw, the hit tests and the transforms, and setEnableFrame
 * toggles the baseline line and button icons.
 */
package com.symerel.videoeditorlib.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.symerel.videoeditorlib.R;
import com.symerel.videoeditorlib.util.VedRectUtil;

/**
 * 文本贴纸的Item
 *
 */
public class TextStickerItem {

    private Paint textPaint, framePaint;
    /**
     * mainRect is the text box at the current scale; deleteRect and rotateRect are 2*BTN_WIDTH
     * squares, delete just left of mainRect's left edge and centred vertically on its top edge,
     * rotate centred on the bottom-right corner.
     */
    private RectF mainRect, deleteRect, rotateRect;
    private float rotateAngle;
    private String text;
    private Bitmap deleteBitmap, rotateBitmap;
    /**
     * Unscaled text bounds relative to the baseline at the paint's size; top is negative, the
     * ascent above the baseline.
     */
    private Rect textRect;
    private boolean enableFrame;


    private static final int BTN_WIDTH = 30;
    /**
     * The cumulative scale may not drop below this; a step that would push it lower is rejected
     * whole.
     */
    private static final float MIN_SCALE = 0.2f;
    /**
     * Cumulative scale applied to the text when drawing; mainRect is resized by the same steps.
     */
    private float scale;



    public TextStickerItem(Context context, String text, View view,int color) {
        textPaint = new Paint();
        framePaint = new Paint();
        mainRect = new RectF();
        textRect = new Rect();
        enableFrame = true;
        scale = 1f;
        this.text = text;

        deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ved_view_delete);
        rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ved_view_rotate);
        textPaint.setColor(color);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(80);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        framePaint.setColor(Color.GRAY);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setAntiAlias(true);
        framePaint.setStrokeWidth(4f);

        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // Centres the unscaled text box in the view. Example: bounds 200x60 in a 1000x800 view
        // give mainRect (400,370,600,430), deleteRect (340,340,400,400) and rotateRect
        // (570,400,630,460). If the view has no size yet, the box is centred on (0,0).
        mainRect.set(view.getWidth() / 2f - textRect.width() / 2f, view.getHeight() / 2f - textRect.height() / 2f
                , view.getWidth() / 2f + textRect.width() / 2f, view.getHeight() / 2f + textRect.height() / 2f);
        deleteRect = new RectF(mainRect.left - 2 * BTN_WIDTH, mainRect.top - BTN_WIDTH, mainRect.left, mainRect.top + BTN_WIDTH);
        rotateRect = new RectF(mainRect.right - BTN_WIDTH, mainRect.bottom - BTN_WIDTH, mainRect.right + BTN_WIDTH, mainRect.bottom + BTN_WIDTH);
    }

    /**
     * Replaces the text and recentres it in the view at scale 1; rotateAngle is kept, so the new
     * text keeps the old tilt.
     */
    public void setText(String text,View view) {
        this.text = text;
        scale = 1f;
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        mainRect.set(view.getWidth() / 2f - textRect.width() / 2f, view.getHeight() / 2f - textRect.height() / 2f
                , view.getWidth() / 2f + textRect.width() / 2f, view.getHeight() / 2f + textRect.height() / 2f);
        deleteRect = new RectF(mainRect.left - 2 * BTN_WIDTH, mainRect.top - BTN_WIDTH, mainRect.left, mainRect.top + BTN_WIDTH);
        rotateRect = new RectF(mainRect.right - BTN_WIDTH, mainRect.bottom - BTN_WIDTH, mainRect.right + BTN_WIDTH, mainRect.bottom + BTN_WIDTH);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public int getTextColor() {
        return textPaint.getColor();
    }


    public void setEnableFrame(boolean enableFrame) {
        this.enableFrame = enableFrame;
    }


    public void onDraw(Canvas canvas) {
        onDrawText(canvas);
        if (enableFrame) {
            canvas.save();
            canvas.rotate(rotateAngle, mainRect.centerX(), mainRect.centerY());

            // The line sits at the scaled baseline: the ratio of mainRect's height to the unscaled
            // text height is the current scale, and |textRect.top| is the baseline's distance
            // below the box top. For example, a ratio of 1.5 with top -45 places it 67.5 below
            // mainRect.top.
            canvas.drawLine(mainRect.left
                    , mainRect.top + mainRect.height() / textRect.height() * Math.abs(textRect.top)
                    , mainRect.right
                    , mainRect.top + mainRect.height() / textRect.height() * Math.abs(textRect.top)
                    , framePaint);

            // The button icons rotate with the text but are not scaled, so they stay 2*BTN_WIDTH
            // square.
            canvas.drawBitmap(deleteBitmap, null, deleteRect, null);
            canvas.drawBitmap(rotateBitmap, null, rotateRect, null);
            canvas.restore();
        }
    }

    public void onDrawText(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotateAngle, mainRect.centerX(), mainRect.centerY());
        // Text size stays fixed; scaling the canvas about the centre enlarges the glyphs to match
        // mainRect.
        canvas.scale(scale, scale, mainRect.centerX(), mainRect.centerY());
        // The baseline is set so the text's bounds are centred in mainRect.
        canvas.drawText(text, mainRect.centerX(), mainRect.centerY() - textRect.exactCenterY(), textPaint);
        canvas.restore();
    }

    /**
     * Button and box rects are stored unrotated, so the touch point goes through rotatePoint with
     * -rotateAngle about the centre before the axis-aligned contains test.
     */
    public boolean isDelete(float x, float y) {
        PointF tempPoint = new PointF(x, y);
        VedRectUtil.rotatePoint(tempPoint, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return deleteRect.contains(tempPoint.x, tempPoint.y);
    }

    public boolean isRotate(float x, float y) {
        PointF tempPoint = new PointF(x, y);
        VedRectUtil.rotatePoint(tempPoint, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return rotateRect.contains(tempPoint.x, tempPoint.y);
    }

    public boolean isMove(float x, float y) {
        PointF tempPoint = new PointF(x, y);
        VedRectUtil.rotatePoint(tempPoint, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return mainRect.contains(tempPoint.x, tempPoint.y);
    }

    /**
     * Moves the box and both buttons by the same delta; rotation and scale are about the centre,
     * so they need no change.
     */
    public void translate(float dx, float dy) {
        mainRect.offset(dx, dy);
        deleteRect.offset(dx, dy);
        rotateRect.offset(dx, dy);
    }

    public void rotateAndScale(float dx, float dy) {
        float cx = mainRect.centerX();
        float cy = mainRect.centerY();
        // The rotate handle's on-screen position is its stored centre rotated by rotateAngle about
        // the box centre; the finger delta is added to this point, not to the raw touch.
        PointF touchPoint = new PointF(rotateRect.centerX(), rotateRect.centerY());
        VedRectUtil.rotatePoint(touchPoint, mainRect.centerX(), mainRect.centerY(), rotateAngle);

        float x = touchPoint.x;
        float y = touchPoint.y;

        float xa = x - cx;
        float ya = y - cy;
        float xb = x + dx - cx;
        float yb = y + dy - cy;
        float srcLen = (float) Math.sqrt(xa * xa + ya * ya);
        float curLen = (float) Math.sqrt(xb * xb + yb * yb);
        // The scale step is the ratio of the handle's distance from the centre after the move to
        // its distance before it.
        float scaleStep = curLen / srcLen;

        this.scale *= scaleStep;
        // Undoing the step and returning early leaves both scale and rotation unchanged for this
        // event.
        if (this.scale < MIN_SCALE) {
            this.scale /= scaleStep;
            return;
        }

        // Rotation is the angle between the two centre-to-handle vectors, and the cross product's
        // sign picks the direction. Example: a=(100,0) with delta (0,100) gives b=(100,100),
        // scaleStep 1.414, cos 0.707, angle 45 and cross 10000 > 0, so rotateAngle grows by 45
        // degrees.
        float cos = (xa * xb + ya * yb) / (srcLen * curLen);
        // Float rounding can push the cosine just past ±1, where acos would give NaN, so it is
        // taken as ±1 and the scale step still reaches the rects.
        if (cos > 1 || cos < -1) {
            cos = Math.signum(cos);
        }
        float angle = (float) Math.toDegrees(Math.acos(cos));
        float cross = xa * yb - xb * ya;
        int flag = 1;
        if (cross > 0) {
            flag = 1;
        } else {
            flag = -1;
        }
        angle = angle * flag;
        rotateAngle += angle;

        // offsetTo re-anchors the buttons to the resized box's corners while keeping their size.
        VedRectUtil.scaleRect(mainRect, scaleStep);
        deleteRect.offsetTo(mainRect.left - 2 * BTN_WIDTH, mainRect.top - BTN_WIDTH);
        rotateRect.offsetTo(mainRect.right - BTN_WIDTH, mainRect.bottom - BTN_WIDTH);
    }
}
