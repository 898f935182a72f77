/*
 * Holds one sticker bitmap placed over a preview view, with a Matrix that maps the bitmap to its
 * on-screen position, size and rotation. Alongside the matrix it keeps mainRect as the sticker's
 * unrotated bounds, a delete button on its top-left corner, a rotate button on its bottom-right
 * corner, and rotateAngle, the total rotation about mainRect's centre. The hit tests turn a touch
 * point back by -rotateAngle so they can compare it with the unrotated rects. translate and
 * rotateAndScale update the matrix and the rects together. onDraw draws the bitmap through the
 * matrix and the frame on a canvas rotated by rotateAngle.
 */
package com.symerel.videoeditorlib.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.symerel.videoeditorlib.R;
import com.symerel.videoeditorlib.util.VedRectUtil;

public class StickerItem {
    private static final int BTN_WIDTH = 30;
    private static final float MIN_SCALE = 0.2f;
    private Bitmap bitmap;
    private RectF mainRect;
    private Matrix matrix;
    private boolean enableFrame = true;
    private Paint paint = new Paint();
    /**
     * The accumulated rotation in degrees. mainRect and the button rects stay unrotated, and this
     * angle is applied at draw and hit-test time.
     */
    private float rotateAngle;
    private Bitmap deleteBitmap;
    private RectF deleteRect;
    private Bitmap rotateBitmap;
    private RectF rotateRect;
    /**
     * The accumulated scale factor, which rotateAndScale keeps at or above MIN_SCALE.
     */
    private float scale = 1f;

    public StickerItem(Context context, Bitmap bitmap, View previewView) {
        this.bitmap = bitmap;
        deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ved_view_delete);
        rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ved_view_rotate);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        // previewView must already be laid out, since its size places the sticker. The sticker is
        // at most half the preview's width and keeps the bitmap's aspect ratio, so an 800×400
        // bitmap on a 1080×1920 preview becomes 540×270 at left 270, top 825.
        int width = Math.min(bitmap.getWidth(), previewView.getWidth() >> 1);
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        int x = previewView.getWidth() / 2 - width / 2;
        int y = previewView.getHeight() / 2 - height / 2;
        mainRect = new RectF(x, y, x + width, y + height);

        matrix = new Matrix();
        matrix.postTranslate(mainRect.left, mainRect.top);
        // The bitmap is first moved to the box's top-left corner and then scaled about that
        // corner, so its pixels fill mainRect exactly.
        matrix.postScale(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight(), mainRect.left, mainRect.top);

        // Each button is a 60×60 square centred on its corner.
        deleteRect = new RectF(mainRect.left - BTN_WIDTH, mainRect.top - BTN_WIDTH, mainRect.left + BTN_WIDTH, mainRect.top + BTN_WIDTH);
        rotateRect = new RectF(mainRect.right - BTN_WIDTH, mainRect.bottom - BTN_WIDTH, mainRect.right + BTN_WIDTH, mainRect.bottom + BTN_WIDTH);
    }

    public void translate(float dX, float dY) {
        matrix.postTranslate(dX, dY);
        // All the rects move with the matrix, so the hit tests and the rotation centre stay in
        // step with what is drawn.
        mainRect.offset(dX, dY);

        deleteRect.offset(dX, dY);
        rotateRect.offset(dX, dY);
    }

    public void rotateAndScale(float dX, float dY) {
        // 计算与旋转中心点的距离并分解
        float deltaAngle, deltaLength;
        {
            float midPointX = mainRect.centerX();
            float midPointY = mainRect.centerY();

            // The rotate handle's centre is brought into screen space with the current rotation,
            // as the finger sees it, and the finger delta is then added to it.
            PointF rotatePoint = new PointF(rotateRect.centerX(), rotateRect.centerY());
            VedRectUtil.rotatePoint(rotatePoint, mainRect.centerX(), mainRect.centerY(), rotateAngle);

            float oldX = rotatePoint.x;
            float oldY = rotatePoint.y;
            float oldXMidX = oldX - midPointX;
            float oldYMidY = oldY - midPointY;
            float newXMidX = (oldX + dX) - midPointX;
            float newYMidY = (oldY + dY) - midPointY;

            float oldLength = (float) Math.sqrt(oldXMidX * oldXMidX + oldYMidY * oldYMidY);
            float newLength = (float) Math.sqrt(newXMidX * newXMidX + newYMidY * newYMidY);
            // This is the ratio of the new to the old distance from the centre; a handle 100 px
            // away dragged to 150 px gives 1.5.
            deltaLength = newLength / oldLength;
            float latestScale = scale * deltaLength;
            if (latestScale < MIN_SCALE) {
                // latestScale / deltaLength equals the old scale, so a step that would go under
                // MIN_SCALE changes nothing, not even the angle.
                scale = latestScale / deltaLength;
                return;
            }
            scale = latestScale;

            float dot = (oldXMidX * newXMidX) + (oldYMidY * newYMidY);
            float lengthProduct = oldLength * newLength;
            double cosBeta = dot / lengthProduct;
            // Rounding can push the cosine just outside [-1, 1], where acos gives NaN, so it is
            // taken as ±1 and the matrix still follows the updated scale.
            if (cosBeta > 1 || cosBeta < -1) {
                cosBeta = Math.signum(cosBeta);
            }
            // This is the sign of the cross product. With screen y pointing down, a positive value
            // is a clockwise turn, and the acos angle stays positive in that case.
            boolean isClockwise = (oldXMidX * newYMidY - oldYMidY * newXMidX) > 0;
            float angle = (float) Math.toDegrees(Math.acos(cosBeta));
            if (!isClockwise) {
                angle = -angle;
            }
            rotateAngle += angle;
            deltaAngle = angle;
        }

        // 应用新的缩放与旋转
        {
            // Scale and rotation both act about the same centre, so mainRect's centre does not
            // move. The buttons are then re-anchored to the resized box's corners.
            matrix.postScale(deltaLength, deltaLength, mainRect.centerX(), mainRect.centerY());
            VedRectUtil.scaleRect(mainRect, deltaLength);

            rotateRect.offsetTo(mainRect.right - BTN_WIDTH, mainRect.bottom - BTN_WIDTH);
            deleteRect.offsetTo(mainRect.left - BTN_WIDTH, mainRect.top - BTN_WIDTH);
            matrix.postRotate(deltaAngle, mainRect.centerX(), mainRect.centerY());
        }
    }

    public boolean isDelete(float touchX, float touchY) {
        PointF pointF = new PointF(touchX, touchY);
        // The touch point is turned by -rotateAngle about the centre into the unrotated frame of
        // the rects; isRotate and isMove do the same with their own rect.
        VedRectUtil.rotatePoint(pointF, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return deleteRect.contains(pointF.x, pointF.y);
    }

    public boolean isRotate(float touchX, float touchY) {
        PointF pointF = new PointF(touchX, touchY);
        VedRectUtil.rotatePoint(pointF, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return rotateRect.contains(pointF.x, pointF.y);
    }

    public boolean isMove(float touchX, float touchY) {
        PointF pointF = new PointF(touchX, touchY);
        VedRectUtil.rotatePoint(pointF, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return mainRect.contains(pointF.x, pointF.y);
    }

    public void setEnableFrame(boolean enableFrame) {
        this.enableFrame = enableFrame;
    }

    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (enableFrame) {
            // The frame and the buttons are stored unrotated, so they are drawn on a canvas
            // rotated by rotateAngle, and restore keeps that rotation off later drawing. The
            // bitmap needs no such step because the matrix already holds the rotation.
            canvas.save();
            canvas.rotate(rotateAngle, mainRect.centerX(), mainRect.centerY());
            canvas.drawRect(mainRect, paint);
            canvas.drawBitmap(deleteBitmap, null, deleteRect, null);
            canvas.drawBitmap(rotateBitmap, null, rotateRect, null);
            canvas.restore();
        }
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
