package com.symerel.videoeditorlib.util;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Point and rect geometry for the sticker items.
 */
public class VedRectUtil {

    /**
     * Rotates the point in place about (cx, cy) by degrees, in the same sense as
     * Matrix.postRotate and Canvas.rotate: positive is clockwise on screen (y points down).
     */
    public static void rotatePoint(PointF point, float cx, float cy, float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float dx = point.x - cx;
        float dy = point.y - cy;
        // Example: (1, 0) about the origin by 90 degrees becomes (0, 1), directly below the centre
        // on screen, which is a clockwise turn.
        point.set(cx + dx * cos - dy * sin, cy + dx * sin + dy * cos);
    }

    /**
     * Scales the rect in place about its centre.
     */
    public static void scaleRect(RectF rect, float scale) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        // Example: a 10 x 4 rect centred at (5, 2) scaled by 2 becomes (-5, -2, 15, 6).
        float halfWidth = rect.width() * scale / 2;
        float halfHeight = rect.height() * scale / 2;
        rect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
    }
}
