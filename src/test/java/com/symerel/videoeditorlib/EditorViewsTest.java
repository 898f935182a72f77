package com.symerel.videoeditorlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.symerel.videoeditorlib.custom.CropView;
import com.symerel.videoeditorlib.custom.ThumbView;
import com.symerel.videoeditorlib.databinding.VedVideoEditorActivityBinding;
import com.symerel.videoeditorlib.databinding.VedVideoEditorRotateFragmentBinding;
import com.weltario.vedio.Clips;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The rules the tool panels rest on: ThumbView's and CropView's clamping, and a failed edit. */
@RunWith(RobolectricTestRunner.class)
public class EditorViewsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void thumbHandlesStayOnTheTrackAndNeverCross() {
        // 400 px wide with 20 px handles (20dp at mdpi): the track is 360 px.
        ThumbView view = laidOut(new ThumbView(RuntimeEnvironment.getApplication()), 400, 48);
        // An array so the anonymous callback can write to it. null means no scroll-stop was
        // reported.
        float[][] stop = new float[1][];
        view.setCallback(new ThumbView.Callback() {
            @Override
            public void onScroll(float left, float right) {
                // Every scroll reports ordered fractions within 0..1.
                assertTrue(left + " " + right, 0 <= left && left <= right && right <= 1);
            }

            @Override
            public void onScrollStop(float left, float right) {
                stop[0] = new float[]{left, right};
            }
        });
        // The left handle's centre is at 10 px (handle/2). A handle at fraction f is centred at 10
        // + 360 f.
        drag(view, 10, 0, 1000, 0);   // left handle past the right one: stops against it
        assertArrayEquals(new float[]{1, 1}, stop[0], 1e-6f);
        // After the first drag the left handle is centred at 370.
        drag(view, 370, 0, -1000, 0); // and back past the start: stops at it
        assertArrayEquals(new float[]{0, 1}, stop[0], 1e-6f);
        // 90 of 360 px is 0.25.
        drag(view, 10, 0, 90, 0);
        assertArrayEquals(new float[]{0.25f, 1}, stop[0], 1e-6f);
        // The right handle is centred at 30 + 360 f, so at 390 for f = 1.
        drag(view, 390, 0, -1000, 0); // right handle past the left one
        assertArrayEquals(new float[]{0.25f, 0.25f}, stop[0], 1e-6f);
        // With both handles at 0.25, the right one is centred at 120 and the left at 100.
        drag(view, 120, 0, 1000, 0);  // and past the end
        assertArrayEquals(new float[]{0.25f, 1}, stop[0], 1e-6f);

        stop[0] = null;               // a press between the handles moves nothing
        // 200 lies between the left handle (100) and the right one (390).
        drag(view, 200, 0, -150, 0);
        assertNull(stop[0]);
    }

    @Test
    public void cropBoxStaysInsideTheViewAndKeepsItsRatio() {
        CropView view = laidOut(new CropView(RuntimeEnvironment.getApplication()), 320, 240);
        RectF box = view.getMainRect();
        // Half of the 240 px short side is 120, and centring gives (320 - 120) / 2 = 100 and (240
        // - 120) / 2 = 60.
        assertEquals(new RectF(100, 60, 220, 180), box); // a centred square, half the short side

        // A press inside the box moves it, and the move is clamped to the view's bottom-right.
        drag(view, 160, 120, 500, 500);                  // moved off the corner: same size, inside
        assertEquals(new RectF(200, 120, 320, 240), box);
        drag(view, 260, 180, -1000, -1000);
        assertEquals(new RectF(0, 0, 120, 120), box);

        // A press on the box's corner resizes it, and the corner is clamped to 320x240.
        drag(view, 120, 120, 280, 180);                  // free corner past the view: clamped
        assertEquals(new RectF(0, 0, 320, 240), box);
        // A width of 30 is refused, while the height change to 200 is kept.
        drag(view, 320, 240, -290, -40);                 // too narrow: only the height changes
        assertEquals(new RectF(0, 0, 320, 200), box);

        view.setRatio(2);                                // 2:1, centred
        // 2:1 keeps the 120 px width and halves it for the height, centred on the 320x240 view.
        assertEquals(new RectF(100, 90, 220, 150), box);
        drag(view, 220, 150, 60, 20);                    // the height follows the width
        // A width of 180 forces a height of 90.
        assertEquals(new RectF(100, 80, 280, 170), box);
        drag(view, 280, 170, 60, 0);                     // past the right edge: undone
        // 340 would pass 320, so the whole move is refused rather than clamped.
        assertEquals(new RectF(100, 80, 280, 170), box);
        // A width of 10 is below the smallest box, so the move is refused.
        drag(view, 280, 170, -170, 0);                   // below the smallest size: undone
        assertEquals(new RectF(100, 80, 280, 170), box);

        // A press outside the box returns false, and the drag that follows moves nothing.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 20, 20)); // outside: not claimed
        drag(view, 20, 20, 100, 100);
        assertEquals(new RectF(100, 80, 280, 170), box);
    }

    @Test
    public void aFailedEditLeavesThePanelOpenAndSaysSo() throws Exception {
        File bad = tmp.newFile("bad.mp4");
        Files.write(bad.toPath(), "not a video".getBytes());
        // Registers a duration so the player accepts the file.
        Clips.tell(bad.getPath(), 4000); // the player takes it; ffmpeg will not
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditorActivity.class);
        intent.putExtra("video_path", bad.getPath());
        intent.putExtra("function", "");
        VideoEditorActivity activity = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        VedVideoEditorActivityBinding b = VedVideoEditorActivityBinding.bind(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        b.tvRotate.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        VedRotateFragment panel = (VedRotateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_tool);
        VedVideoEditorRotateFragmentBinding p = VedVideoEditorRotateFragmentBinding.bind(panel.requireView());

        p.rb90.performClick();
        p.ivDone.performClick();
        Clips.await(() -> ShadowToast.getTextOfLatestToast() != null, 60);

        // The stand-in returns null for a failed edit, which the panel's map reports as this error.
        assertEquals("The mapper function returned a null value.", ShadowToast.getTextOfLatestToast());
        // The dialog is closed, the panel stays open, and the editor keeps the original path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(panel.isResumed());
        assertEquals(View.VISIBLE, b.layoutTool.getVisibility());
        assertEquals(View.GONE, b.svFun.getVisibility());
        assertEquals(bad.getPath(), activity.getVideoPath());
    }

    private static <V extends View> V laidOut(V view, int width, int height) {
        // Exact specs give the views these sizes without any parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /** A finger pressed at (x, y), moved by (dx, dy) and lifted. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }
}
