/*
 * Robolectric tests of Mp4ToGifActivity, started with a video path as an intent extra. Clips makes
 * a clip with ffmpeg, and its decoded frames are given to the shadow MediaMetadataRetriever so the
 * thumbnail strip and duration have data. The test then drags ThumbView's handles with touch
 * events and taps save. The GIF that is written is checked by its header, by ffprobe and by the
 * media-scan broadcast. Handles remembers where the handles are between drags, so each drag is a
 * share of the 4000 ms track.
 */
package com.example.libvideotogif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.libvideotogif.activity.Mp4ToGifActivity;
import com.example.libvideotogif.databinding.Mp4ToGifActivityBinding;
import com.symerel.utillib.util.MyUtil;
import com.weltario.vedio.Clips;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Mp4ToGifActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void trimsTheChosenRangeIntoAnAnimatedGif() throws Exception {
        File clip = Clips.make(tmp.getRoot(), "in.mp4", 4, 160, 120, false);
        List<Bitmap> frames = frames(clip);
        // Reports a 4000 ms duration and maps every millisecond to frame ms / 100, so 2500 ms
        // shows frame 25.
        tellRetriever(clip.getPath(), frames, 0, 4000);
        Mp4ToGifActivity activity = start(clip.getPath());
        Mp4ToGifActivityBinding b = Mp4ToGifActivityBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        BaseQuickAdapter<?, ?> strip = (BaseQuickAdapter<?, ?>) b.rvEdit.getAdapter();
        // The strip is filled off the main thread, so the test polls until the adapter holds all
        // eight thumbnails.
        Clips.await(() -> strip.getData().size() == 8, 30);
        assertEquals("视频转GIF", b.mp4ToGifTitle.getText().toString());
        assertTrue("not playing", b.player.isPlaying()); // prepared (2), then playing
        // A null entry would mean the retriever returned no frame for one of the strip's times.
        assertTrue(strip.getData().stream().allMatch(f -> f != null));
        // The labels give the start, the end and the length of the selected range, which is the
        // whole clip for now.
        assertTexts(b, "00:00", "00:04", "裁剪时长：4秒");

        // Whole clip still selected.
        b.mp4ToGifSave.performClick();
        assertEquals("视频未做修改", ShadowToast.getTextOfLatestToast());

        // Handles are dragged as a user would: the track is the view less two 20dp handles.
        Handles thumbs = new Handles(b);
        // 7/8 of 4000 ms puts the start at 3500 ms, so the range is 500 ms long; the labels drop
        // the fraction and show 00:03 and 0 seconds.
        thumbs.drag(true, 7 / 8f); // 3500..4000 ms
        assertTexts(b, "00:03", "00:04", "裁剪时长：0秒");
        b.mp4ToGifSave.performClick();
        // Save refuses a range this short and toasts instead of converting.
        assertEquals("时间间隔太短", ShadowToast.getTextOfLatestToast());

        // 7/8 − 5/8 leaves the start at 2/8 of the track, which is 1000 ms.
        thumbs.drag(true, -5 / 8f);  // start 1000 ms
        // The end moves back a quarter of 4000 ms, from 4000 to 3000.
        thumbs.drag(false, -1 / 4f); // end 3000 ms
        assertTexts(b, "00:01", "00:03", "裁剪时长：2秒");

        b.mp4ToGifSave.performClick();
        // The cut's output file exists before ffmpeg runs, and its result only reaches Mp4ToGif
        // through the main looper, so the retriever is told its frames (source 1..3 s) before the
        // looper runs again.
        File temp = new File(Environment.getExternalStorageDirectory(), "taiGif/videoTemp");
        File cut = null;
        // Polls every 20 ms for up to 30 s until videoTemp holds exactly one file; the assert
        // inside the loop ends the wait if the file never appears.
        for (long end = System.currentTimeMillis() + 30_000; cut == null; Thread.sleep(20)) {
            assertTrue("no cut file", System.currentTimeMillis() < end);
            File[] files = temp.listFiles();
            cut = files != null && files.length == 1 ? files[0] : null;
        }
        // The cut covers source 1000..3000 ms, so its own millisecond 0 maps to source frame 10.
        tellRetriever(cut.getPath(), frames, 1000, 2000);
        // Save is hidden and the preview gets its drawable only after the GIF is done.
        Clips.await(() -> b.mp4ToGifSave.getVisibility() == View.GONE && b.mp4ToGifImage.getDrawable() != null, 90);
        // ffprobe's length of the cut must be 2 s, give or take 0.15 s.
        assertEquals(2.0, Clips.duration(cut.getPath()), 0.15);

        // Only .gif names count, so any other file in the folder is ignored.
        File[] gifs = new File(Environment.getExternalStorageDirectory(), "taiGif/videoToGif").listFiles((d, n) -> n.endsWith(".gif"));
        assertEquals(1, gifs.length);
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(gifs[0])) {
            // A short read would mean the file is too small to hold a GIF header.
            assertEquals(6, in.read(head));
        }
        // The six header bytes read as ASCII must be the GIF89a signature.
        assertEquals("GIF89a", new String(head, "US-ASCII"));
        // ffprobe prints width, height and the decoded frame count as one CSV line, which is split
        // on commas.
        String[] probe = Clips.run("ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "stream=width,height,nb_read_frames", "-of", "csv=p=0", gifs[0].getPath()).trim().split(",");
        assertEquals(Arrays.asList("160", "120"), Arrays.asList(probe[0], probe[1]));
        // More than one frame means the GIF is animated and not a single still.
        assertTrue("frames: " + probe[2], Integer.parseInt(probe[2]) > 1);

        assertEquals(View.GONE, b.layoutEdit.getVisibility());
        assertEquals("gif已保存到相册！", ShadowToast.getTextOfLatestToast());
        // The first broadcast the application sent must ask the media scanner to index the new
        // GIF.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(gifs[0]), scan.getData());
        // The preview's loop timer stops with the released player.
        assertNull(ReflectionHelpers.getField(activity, "playingDisposable"));
    }

    @Test
    public void aFailedConversionClosesTheLoadingAndSaysSo() throws Exception {
        File clip = Clips.make(tmp.getRoot(), "in.mp4", 4, 160, 120, false);
        tellRetriever(clip.getPath(), frames(clip), 0, 4000);
        Mp4ToGifActivity activity = start(clip.getPath());
        Mp4ToGifActivityBinding b = Mp4ToGifActivityBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        BaseQuickAdapter<?, ?> strip = (BaseQuickAdapter<?, ?>) b.rvEdit.getAdapter();
        Clips.await(() -> strip.getData().size() == 8, 30);
        // Moving the end to 3000 ms changes the range, so save goes on to convert instead of
        // toasting that nothing changed.
        new Handles(b).drag(false, -1 / 4f);
        // The retriever is told nothing of the cut, so the conversion can't read it.
        int toasts = ShadowToast.shownToastCount();
        b.mp4ToGifSave.performClick();
        // Any new toast marks the end of the attempt, whatever its text.
        Clips.await(() -> ShadowToast.shownToastCount() > toasts, 60);
        // The loading dialog must be closed after the failure, not left on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Save stays visible so the user can try again.
        assertEquals(View.VISIBLE, b.mp4ToGifSave.getVisibility());
    }

    @Test
    public void saysSoWithoutAPath() {
        // An empty videoPath extra makes the activity toast instead of loading a clip.
        start("");
        assertEquals("参数为空", ShadowToast.getTextOfLatestToast());
    }

    /** Started as MainFragment starts it. */
    private static Mp4ToGifActivity start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mp4ToGifActivity.class);
        intent.putExtra("type", "视频转GIF");
        intent.putExtra("videoPath", path);
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(Mp4ToGifActivity.class, intent).setup().get();
    }

    /** The 10 fps clip's frames, as ffmpeg decodes them. */
    private List<Bitmap> frames(File clip) throws Exception {
        File dir = tmp.newFolder();
        // ffmpeg numbers the PNGs from 001, one per decoded frame.
        Clips.run("ffmpeg", "-loglevel", "error", "-i", clip.getPath(), dir + "/%03d.png");
        List<Bitmap> list = new ArrayList<>();
        // The loop stops at the first missing number, so the list is in decode order.
        for (int i = 1; new File(dir, String.format("%03d.png", i)).exists(); i++) {
            list.add(BitmapFactory.decodeFile(new File(dir, String.format("%03d.png", i)).getPath()));
        }
        return list;
    }

    /**
     * The device's part: the retriever gives path's duration and, for any time (OPTION_CLOSEST),
     * the frame shown then; path shows the source frames from fromMs on.
     */
    private static void tellRetriever(String path, List<Bitmap> frames, int fromMs, int durationMs) {
        // The duration is stored as a string of milliseconds, as the retriever returns it.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        for (int ms = 0; ms <= durationMs; ms++) {
            // Frame times are in microseconds, hence ms * 1000. The index is capped at the last
            // frame for times at or past the clip's end.
            ShadowMediaMetadataRetriever.addFrame(path, ms * 1000L, frames.get(Math.min((fromMs + ms) / 100, frames.size() - 1)));
        }
    }

    private static void assertTexts(Mp4ToGifActivityBinding b, String start, String end, String duration) {
        // Comparing the three texts as one array shows all of them when any one differs.
        assertArrayEquals(new String[]{start, end, duration}, new String[]{b.tvStart.getText().toString(),
                b.tvEnd.getText().toString(), b.tvDuration.getText().toString()});
    }

    /** Drags ThumbView's handles with touch events, remembering where they are. */
    private static final class Handles {
        final View view;
        /**
         * Width of one handle in pixels, from 20 dp at the test device's density.
         */
        final float handle;
        final float track;
        /**
         * Offset of the left handle from the view's left edge.
         */
        float left;
        /**
         * Offset of the right handle along the track; it starts at the track's end.
         */
        float right;

        Handles(Mp4ToGifActivityBinding b) {
            view = b.thumbView;
            handle = MyUtil.dp2px(view.getContext(), 20f);
            // The track is the view's width minus one handle at each end.
            track = view.getWidth() - 2 * handle;
            assertTrue("ThumbView not laid out", track > 0);
            right = track;
        }

        /** Moves one handle by share of the track, reported as the drag ends. */
        void drag(boolean leftHandle, float share) {
            // Aims at the middle of the chosen handle. The right handle is drawn one handle width
            // after its track offset, so with 40 px handles the left handle at 0 is touched at 20
            // and the right one at right + 60.
            float x = (leftHandle ? left : right + handle) + handle / 2;
            float dx = share * track;
            touch(MotionEvent.ACTION_DOWN, x);
            touch(MotionEvent.ACTION_MOVE, x + dx);
            // The handle moves on MOVE, and the lift at the same x ends the drag, which is when
            // the new value is reported.
            touch(MotionEvent.ACTION_UP, x + dx);
            // The stored offsets are updated by the same dx, so the next drag starts where this
            // one ended.
            if (leftHandle) {
                left += dx;
            } else {
                right += dx;
            }
        }

        private void touch(int action, float x) {
            long now = SystemClock.uptimeMillis();
            // The touch is at half the view's height with no meta keys pressed.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            // The event goes back to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
    }
}
