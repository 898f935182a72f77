package com.symerel.videoeditorlib.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Hit tests of StickerItem and TextStickerItem after their corner handle turned them 30 degrees
 * clockwise, driven by touches on their views: body, delete and rotate handle are found where
 * they are drawn, not where they were before the turn. (30 degrees, not 90, so that a turn the
 * wrong way round would show.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerItemsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stickerHitsFollowItsTurnAndScale() {
        StickerView view = new StickerView(context);
        // The view is 400 px square, so its centre is the (200,200) that turned() measures from.
        view.layout(0, 0, 400, 400);
        view.addBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        StickerItem item = view.getItems().get(0);  // placed at 150,175 - 250,225

        // The rotate handle at the corner (+50,+25 from the centre) dragged to twice that
        // distance, turned: the box is now 200x100 about (200,200), turned.
        drag(view, 250, 225, turned(100, 50));
        assertTrue(isMove(item, turned(90, 40)));            // lies outside the unturned box
        assertFalse(item.isMove(200 + 95, 200 - 45));       // inside the unturned box only
        assertTrue(isRotate(item, turned(100, 50)));         // the handle stayed under the finger
        assertFalse(item.isRotate(200 + 100, 200 + 50));
        PointF delete = turned(-100, -50);                   // the top-left corner, turned
        assertTrue(item.isDelete(delete.x, delete.y));
        assertFalse(item.isDelete(200 - 100, 200 - 50));
        // The bitmap is drawn where the hits are: its top-left corner lands on the delete handle.
        float[] corner = {0, 0};
        // Maps the bitmap's own (0,0) through the matrix the item draws with, so this checks
        // drawing and hit testing agree.
        item.getMatrix().mapPoints(corner);
        // Half a pixel of slack absorbs float rounding in the turn.
        assertEquals(delete.x, corner[0], 0.5);
        assertEquals(delete.y, corner[1], 0.5);

        tap(view, delete);
        assertTrue(view.getItems().isEmpty());
    }

    @Test
    public void textHitsFollowItsTurn() {
        TextStickerView view = wwww();
        TextStickerItem item = view.getItems().get(0);
        // The item's box is the text's bounds at 80 px, centred in the view.
        Rect bounds = textBounds("WWWW");
        float w = bounds.width() / 2f, h = bounds.height() / 2f;
        // turned(w - 10, 0) lies (w - 10) * sin 30 = (w - 10) / 2 below the centre, outside the
        // unturned box only if that exceeds h, i.e. w > 2h + 10.
        assertTrue(w > 2 * h + 10);

        drag(view, 200 + w, 200 + h, turned(w, h));          // the rotate handle, turned
        assertTrue(isMove(item, turned(w - 10, 0)));         // lies outside the unturned box
        assertFalse(item.isMove(200 + w - 5, 200));          // inside the unturned box only
        assertTrue(isRotate(item, turned(w, h)));
        assertFalse(item.isRotate(200 + w, 200 + h));
        // The delete handle's centre is 30 px left of the top-left corner.
        PointF delete = turned(-w - 30, -h);
        assertTrue(item.isDelete(delete.x, delete.y));
        assertFalse(item.isDelete(200 - w - 30, 200 - h));

        tap(view, delete);
        assertTrue(view.getItems().isEmpty());
    }

    @Test
    public void aCornerTapOnAnUnselectedStickerSelectsItAndOnlyThenDeletes() {
        StickerView view = new StickerView(context);
        view.layout(0, 0, 400, 400);
        view.addBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)); // 150,175 - 250,225
        tap(view, new PointF(20, 20));      // empty space: unselected, its buttons not drawn
        tap(view, new PointF(160, 185));    // on the body, within the delete button's reach
        assertEquals(1, view.getItems().size());
        tap(view, new PointF(160, 185));    // selected now, its delete button shows there
        assertTrue(view.getItems().isEmpty());

        TextStickerView texts = wwww();
        tap(texts, new PointF(20, 20));
        tap(texts, new PointF(200 - textBounds("WWWW").width() / 2f - 30, 200));  // where its delete button would be
        assertEquals(1, texts.getItems().size());
    }

    /**
     * The text's glyphs lie in the item's box, also after its handle scaled it straight outwards
     * by 1.52, a step whose cosine rounds to just past 1.
     */
    @Test
    public void textIsDrawnInsideItsBoxAfterARadialScale() {
        TextStickerView view = wwww();
        TextStickerItem item = view.getItems().get(0);
        Rect bounds = textBounds("WWWW");
        float w = bounds.width() / 2f, h = bounds.height() / 2f;
        // The handle moves outwards along its own diagonal, so the drag scales by 1.52 with no net
        // turn.
        drag(view, 200 + w, 200 + h, new PointF(200 + 1.52f * w, 200 + 1.52f * h));
        // Passes only if the box grew: 1.5h above the centre lies outside the unscaled half-height
        // h but inside 1.52h.
        assertTrue(item.isMove(200, 200 - 1.5f * h));

        Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        item.onDrawText(new Canvas(drawn));
        int[] pixels = new int[400 * 400];
        drawn.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        // The rows of the first and last opaque pixel; both stay -1 if nothing is drawn.
        int top = -1, bottom = -1;
        for (int i = 0; i < pixels.length; i++) {
            // Alpha above 128 ignores the faint anti-aliased edge of the glyphs.
            if (Color.alpha(pixels[i]) > 128) {
                top = top < 0 ? i / 400 : top;
                bottom = i / 400;
            }
        }
        // Two pixels inwards from each drawn edge, so a glyph row just touching the box edge still
        // counts.
        assertTrue("top " + top, item.isMove(200, top + 2));
        assertTrue("bottom " + bottom, item.isMove(200, bottom - 2));
    }

    /** A 400 px square text view holding the text item "WWWW", selected. */
    private TextStickerView wwww() {
        TextStickerView view = new TextStickerView(context);
        view.layout(0, 0, 400, 400);
        view.setText("WWWW");
        return view;
    }

    /** The text's bounds at the items' 80 px. */
    private static Rect textBounds(String text) {
        Paint paint = new Paint();
        paint.setTextSize(80);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /** The screen point at (dx, dy) from the view centre (200,200) in the item's frame turned 30 degrees clockwise. */
    private static PointF turned(float dx, float dy) {
        // With screen y pointing down, a positive angle carries +x towards +y, which is clockwise
        // on screen.
        double a = Math.toRadians(30);
        return new PointF((float) (200 + dx * Math.cos(a) - dy * Math.sin(a)), (float) (200 + dx * Math.sin(a) + dy * Math.cos(a)));
    }

    private static boolean isMove(StickerItem item, PointF p) {
        return item.isMove(p.x, p.y);
    }

    private static boolean isRotate(StickerItem item, PointF p) {
        return item.isRotate(p.x, p.y);
    }

    private static boolean isMove(TextStickerItem item, PointF p) {
        return item.isMove(p.x, p.y);
    }

    private static boolean isRotate(TextStickerItem item, PointF p) {
        return item.isRotate(p.x, p.y);
    }

    private static void drag(View view, float x0, float y0, PointF to) {
        long t = SystemClock.uptimeMillis();
        // A single MOVE jumps straight to the target; the item sees no intermediate positions.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to.x, to.y, 0));
    }

    private static void tap(View view, PointF p) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }
}
