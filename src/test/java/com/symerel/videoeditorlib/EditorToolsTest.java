/*
 * Drives each tool panel of the video editor under Robolectric, from opening the panel to checking
 * the file the activity ends up holding. Every test calls open, which makes a fresh 4 s, 160x120
 * clip, starts VideoEditorActivity on it and taps the tool's button, so the controller, activity,
 * binding and clip fields are set per test and read by the helpers afterwards. Edits go through
 * save, which taps done and waits for the activity's video path to change. The new file is then
 * probed through Clips or compared frame by frame as gray pixels, and assertPlays confirms the
 * player took it.
 */
package com.symerel.videoeditorlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symerel.utillib.util.MyUtil;
import com.symerel.videoeditorlib.databinding.VedVideoEditorActivityBinding;
import com.symerel.videoeditorlib.databinding.VedVideoEditorAudioExtractFragmentBinding;
import com.symerel.videoeditorlib.databinding.VedVideoEditorCompressFragmentBinding;
import com.symerel.videoeditorlib.databinding.VedVideoEditorCropFragmentBinding;
import com.symerel.videoeditorlib.databinding.VedVideoEditorEditFragmentBinding;
import com.symerel.videoeditorlib.databinding.VedVideoEditorInverseFragmentBinding;
import com.symerel.videoeditorlib.databinding.VedVideoEditorRotateFragmentBinding;
import com.symerel.videoeditorlib.databinding.VedVideoEditorSpeedFragmentBinding;
import com.weltario.vedio.Clips;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import xyz.doikki.videoplayer.player.VideoView;

/** Each tool panel of the editor, from its own button (or function extra) to the file it writes. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    /**
     * Holds the source clip, the gray frame dumps and the MediaStore output file, all removed
     * after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by open for each test; controller is kept so a test can pause and resume the activity,
     * and clip is the source every comparison reads.
     */
    private ActivityController<VideoEditorActivity> controller;
    private VideoEditorActivity activity;
    private VedVideoEditorActivityBinding b;
    private File clip;

    /** The device's part: the player knows an edited file (in the editor's temp dir) by its real duration. */
    @Before
    public void playerKnowsEditedFiles() {
        Clips.tellFilesIn(new File(RuntimeEnvironment.getApplication().getCacheDir(), "lansong"));
    }

    @Test
    public void trimCutsTheRangeBetweenTheDraggedHandles() {
        VedVideoEditorEditFragmentBinding p = VedVideoEditorEditFragmentBinding.bind(open("", b -> b.tvEdit));
        BaseQuickAdapter<?, ?> strip = (BaseQuickAdapter<?, ?>) p.rvEdit.getAdapter();
        // The thumbnail strip fills in asynchronously, so the handles are only used once all eight
        // frames are in.
        Clips.await(() -> strip.getData().size() == 8, 30);
        // Untouched handles span the whole 4 s clip.
        assertLabels(p, "00:00", "00:04");
        // Tapping done before any drag only shows the toast for an unedited clip.
        p.ivDone.performClick();
        assertEquals("视频未做修改", ShadowToast.getTextOfLatestToast());

        // Handles are 20dp converted to pixels, and the track is the view's width minus both
        // handles, so moving a handle by a fraction f of the track moves its time by f of 4000 ms,
        // e.g. 7/8 gives 3500 ms.
        float handle = MyUtil.dp2px(activity, 20f);
        float track = p.thumbView.getWidth() - 2 * handle;
        assertTrue("ThumbView not laid out", track > 0);
        // Handle centres: the left one starts at handle/2, the right one at track + 1.5 handle.
        dragByFrames(p.thumbView, handle / 2, 7 / 8f * track); // 3500..4000 ms
        // 3500 ms shows as 00:03, so the labels drop the part below a second.
        assertLabels(p, "00:03", "00:04");
        // A 500 ms range is refused with a toast, and the path stays the same.
        p.ivDone.performClick();
        assertEquals("时间间隔太短", ShadowToast.getTextOfLatestToast());
        // The left handle now sits at handle/2 + 7/8 track; moving it back by 5/8 leaves 2/8, i.e.
        // 1000 ms, and the right handle moved in by 1/4 ends at 3/4, i.e. 3000 ms.
        dragByFrames(p.thumbView, handle / 2 + 7 / 8f * track, -5 / 8f * track); // start 1000 ms
        dragByFrames(p.thumbView, track + 1.5f * handle, -1 / 4f * track);       // end 3000 ms
        assertLabels(p, "00:01", "00:03");
        // Back from another app, the preview still jumps back to the start once past the end.
        controller.pause().resume();
        b.player.seekTo(3500);
        ShadowLooper.idleMainLooper();
        // The seek past the 3000 ms end must land first, so the later drop below 3000 shows a jump
        // back rather than a seek that never took effect.
        assertEquals(3500, b.player.getCurrentPosition());
        Clips.await(() -> b.player.getCurrentPosition() < 3000, 5);

        String out = save(p.ivDone);
        // The output covers 1000..3000 ms: 2 s long, with its first frame matching source frame 10
        // rather than frame 0, and the audio kept.
        assertEquals(2.0, Clips.duration(out), 0.15);
        assertStartsAt(out, 10); // 1 s at 10 fps
        assertEquals("video\naudio", streams(out));
        assertPlays(out);
    }

    @Test
    public void speedSavesTheClipPlayedFaster() {
        VedVideoEditorSpeedFragmentBinding p = VedVideoEditorSpeedFragmentBinding.bind(open("", b -> b.tvSpeed));
        // Done before moving the bar only shows the unedited toast.
        p.ivDone.performClick();
        assertEquals("视频未做修改", ShadowToast.getTextOfLatestToast());
        // Sliding to the end leaves progress 15, and the saved file is half the 4 s length.
        slide(p.sbSpeed, 1f); // 2.0x
        assertEquals(15, p.sbSpeed.getProgress());
        String out = save(p.ivDone);
        assertEquals(2.0, Clips.duration(out), 0.15);
        assertEquals("video\naudio", streams(out));
        assertPlays(out);
    }

    @Test
    public void cropKeepsTheChosenRatioOfTheFrame() {
        VedVideoEditorCropFragmentBinding p = VedVideoEditorCropFragmentBinding.bind(open("", b -> b.tvCrop));
        // Opening the crop panel shows the overlay over the player.
        assertEquals(View.VISIBLE, b.cropView.getVisibility());
        // The overlay is sized to the shown video (160x120, so 4:3).
        int w = b.cropView.getWidth();
        int h = b.cropView.getHeight();
        // Cross-multiplied so the 4:3 check needs no division, e.g. 320x240 gives 320*120 ==
        // 240*160.
        assertTrue(w + "x" + h, w > 0 && w * 120 == h * 160);
        // Item 2 of the ratio list; reading its title confirms which ratio was tapped.
        p.rvCrop.getChildAt(2).performClick(); // "2:1"
        assertEquals("2:1", ((TextView) p.rvCrop.getChildAt(2).findViewById(R.id.tv_title)).getText());
        String out = save(p.ivDone);
        // The centred box's long side is half the overlay's short side: 60 of the 120 video rows.
        assertEquals("60x30", frame(out));
        // It shows the source's middle (50, 45), not its corner.
        byte[] shown = gray(out, 0, "null");
        // The output's frame must be at least four times closer, by summed pixel difference, to
        // the 60x30 crop at (50, 45) than to the same crop at the corner; (160-60)/2 = 50 and
        // (120-30)/2 = 45.
        assertTrue(diff(shown, gray(clip.getPath(), 0, "crop=60:30:50:45")) * 4
                < diff(shown, gray(clip.getPath(), 0, "crop=60:30:0:0")));
        assertEquals(4.0, Clips.duration(out), 0.15);
        // Saving hides the overlay again.
        assertEquals(View.GONE, b.cropView.getVisibility());
        assertPlays(out);
    }

    @Test
    public void rotateTurnsTheFrameByTheChosenPreset() {
        VedVideoEditorRotateFragmentBinding p = VedVideoEditorRotateFragmentBinding.bind(open("", b -> b.tvRotate));
        // The 90 preset sets both the angle label and the bar's progress.
        p.rb90.performClick();
        assertEquals("90", p.tvAngle.getText().toString());
        assertEquals(90, p.sbRotate.getProgress());
        // Past the bar's end the label reads 360 and the radio group loses its check.
        slide(p.sbRotate, 1f); // a full turn
        assertEquals("360", p.tvAngle.getText().toString());
        assertEquals(View.NO_ID, p.rg.getCheckedRadioButtonId());
        // A full turn is treated as no change: done only shows the unedited toast.
        p.ivDone.performClick();
        assertEquals("视频未做修改", ShadowToast.getTextOfLatestToast());
        p.rb90.performClick();
        String out = save(p.ivDone);
        // A 90 degree turn swaps the 160x120 frame to 120x160 and keeps the 4 s length.
        assertEquals("120x160", frame(out));
        assertEquals(4.0, Clips.duration(out), 0.15);
        assertPlays(out);
    }

    @Test
    public void reversePlaysTheClipBackwardsThenSavesIt() {
        VedVideoEditorInverseFragmentBinding p = VedVideoEditorInverseFragmentBinding.bind(open("", b -> b.tvInverse));
        p.ivDone.performClick();
        assertEquals("视频未做修改", ShadowToast.getTextOfLatestToast());
        // The first tap reverses the clip behind a loading dialog and then plays the preview; the
        // test waits for both.
        p.tvInverse.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        Clips.await(() -> !loading.isShowing(), 60);
        Clips.await(() -> b.player.getCurrentPlayState() == VideoView.STATE_PLAYING, 10); // the preview
        // A second tap shows the toast asserted here.
        p.tvInverse.performClick();
        assertEquals("已倒放", ShadowToast.getTextOfLatestToast());
        String out = save(p.ivDone);
        assertStartsAt(out, 39); // the source's last frame of 40
        // Reversing keeps the 4 s length and the audio stream.
        assertEquals(4.0, Clips.duration(out), 0.15);
        assertEquals("video\naudio", streams(out));
        assertPlays(out);
    }

    @Test
    public void audioExtractSavesTheSoundTrackToMusic() throws Exception {
        // The device's part: MediaStore's file for the first inserted row.
        File stored = tmp.newFile("stored.m4a");
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // With ids starting at this value the first insert's row is 1, the URI whose output stream
        // is registered next, so the extracted audio lands in the temp file stored.
        resolver.setNextDatabaseIdForInserts(0);
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1),
                new FileOutputStream(stored));
        // The function extra opens the audio panel directly, so no button is tapped.
        VedVideoEditorAudioExtractFragmentBinding p = VedVideoEditorAudioExtractFragmentBinding.bind(open("audio_extract", null));
        p.tvExtract.performClick();
        Clips.await(() -> "已保存到Music".equals(ShadowToast.getTextOfLatestToast()), 60);

        // Exactly one MediaStore row, in external audio, under Music with an .m4a name, and its
        // file holds a single AAC track of the clip's 4 s.
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Music", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".m4a"));
        assertEquals("audio", streams(stored.getPath()));
        assertEquals("aac", Clips.probe(stored.getPath(), "stream=codec_name"));
        assertEquals(4.0, Clips.duration(stored.getPath()), 0.15);
        // Extracting audio leaves the editor on the source clip.
        assertEquals(clip.getPath(), activity.getVideoPath());
    }

    @Test
    public void compressLowersTheVideoBitRate() {
        VedVideoEditorCompressFragmentBinding p = VedVideoEditorCompressFragmentBinding.bind(open("compress", null));
        // The panel opens at 0.5.
        assertEquals("0.5", p.tvCompress.getText().toString());
        // 30% along the seek bar's track reads 0.3.
        slide(p.sbCompress, 0.3f);
        assertEquals("0.3", p.tvCompress.getText().toString());
        String out = save(p.ivDone);
        // The loading dialog's text followed the editor's progress.
        TextView loading = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(loading.getText().toString(), loading.getText().toString().matches("正在处理：\\d+%"));
        long source = Long.parseLong(Clips.probe(clip.getPath(), "stream=bit_rate", "v:0"));
        long compressed = Long.parseLong(Clips.probe(out, "stream=bit_rate", "v:0"));
        // The video bit rate must fall below 60% of the source's while the frame stays 160x120.
        assertTrue(compressed + " vs " + source, compressed < source * 0.6);
        assertEquals("160x120", frame(out));
        assertPlays(out);
    }

    @Test
    public void compressWithTheBarUntouchedUsesTheShownLevel() {
        VedVideoEditorCompressFragmentBinding p = VedVideoEditorCompressFragmentBinding.bind(open("compress", null));
        assertEquals("0.5", p.tvCompress.getText().toString());
        // With the bar untouched, done still compresses at the shown 0.5, meeting the same bit
        // rate bound.
        String out = save(p.ivDone);
        long source = Long.parseLong(Clips.probe(clip.getPath(), "stream=bit_rate", "v:0"));
        long compressed = Long.parseLong(Clips.probe(out, "stream=bit_rate", "v:0"));
        assertTrue(compressed + " vs " + source, compressed < source * 0.6);
    }

    /**
     * Picks the tool's button from the activity binding, so open can click it once the binding
     * exists; null for tools opened by the function extra.
     */
    interface Button {
        View of(VedVideoEditorActivityBinding b);
    }

    /**
     * Starts the editor on a new 4 s clip as MainFragment does, taps the tool's button (if any)
     * and returns the open panel's view, laid out.
     */
    private View open(String function, Button button) {
        // A 4 s, 160x120 clip with an audio track, in the temp folder.
        clip = Clips.make(tmp.getRoot(), "in.mp4", 4, 160, 120, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditorActivity.class);
        intent.putExtra("video_path", clip.getPath());
        intent.putExtra("function", function);
        // setup takes the activity through create, start and resume, so its views exist on return.
        controller = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup();
        activity = controller.get();
        // Binding the content view's first child gives the activity's own view tree.
        b = VedVideoEditorActivityBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        b.player.onVideoSizeChanged(160, 120); // the device's part, once the clip is prepared
        if (button != null) {
            button.of(b).performClick();
        }
        // 100 ms of main-looper time lets the fragment transaction and layout finish, after which
        // the tool area must be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, b.layoutTool.getVisibility());
        return panel().requireView();
    }

    private Fragment panel() {
        // Whatever fragment currently sits in the tool area.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_tool);
    }

    /** Taps the panel's done button and waits until the activity has taken the edited file. */
    private String save(View done) {
        // The path before the tap is kept so the wait ends on any change; the tool area must then
        // be hidden.
        String before = activity.getVideoPath();
        done.performClick();
        Clips.await(() -> !before.equals(activity.getVideoPath()), 60);
        assertEquals(View.GONE, b.layoutTool.getVisibility());
        return activity.getVideoPath();
    }

    /** The player took the edited file: playing, with the file's duration. */
    private void assertPlays(String out) {
        // Waits for playback, then checks the player's millisecond duration within 1 of the file's
        // seconds times 1000.
        Clips.await(() -> b.player.getCurrentPlayState() == VideoView.STATE_PLAYING, 10);
        assertEquals(Clips.duration(out) * 1000, b.player.getDuration(), 1);
    }

    private static void assertLabels(VedVideoEditorEditFragmentBinding p, String start, String end) {
        // Both labels are joined so one failed assertion shows start and end together.
        assertEquals(start + "-" + end, p.tvStart.getText() + "-" + p.tvEnd.getText());
    }

    /** A finger pressed at x, moved by dx and lifted, across the middle of the view. */
    private static void drag(View view, float x, float dx) {
        // A single move, so the view sees one jump from x to x + dx.
        touch(view, MotionEvent.ACTION_DOWN, x);
        touch(view, MotionEvent.ACTION_MOVE, x + dx);
        touch(view, MotionEvent.ACTION_UP, x + dx);
    }

    /** The same drag as a device makes it: in two moves, with frames drawn between the touches and after it. */
    private static void dragByFrames(View view, float x, float dx) {
        touch(view, MotionEvent.ACTION_DOWN, x);
        // Moves halfway and then all the way, idling 50 ms before each so posted work and frames
        // run between touches; the final 300 ms lets the view settle and report where it stopped.
        for (float to : new float[] {x + dx / 2, x + dx}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            touch(view, MotionEvent.ACTION_MOVE, to);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(view, MotionEvent.ACTION_UP, x + dx);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Drags the seek bar's thumb to fraction of its track (1 = past the end). */
    private static void slide(SeekBar bar, float fraction) {
        // The track excludes the padding on both sides.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        assertTrue("SeekBar not laid out", track > 0);
        // A fraction of 1 or more presses 10 px past the right edge so the bar clamps to its
        // maximum; otherwise x lies within the track, e.g. 0.3 of a 200 px track with 16 px
        // padding gives 16 + 60 = 76.
        float x = fraction >= 1 ? bar.getWidth() + 10 : bar.getPaddingLeft() + Math.round(fraction * track);
        // dx of 0: pressed and lifted at the same x.
        drag(bar, x, 0);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Touches at half the view's height, with down time equal to event time and no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String frame(String path) {
        // The probe prints width and height on separate lines, so replacing the newline gives e.g.
        // "160x120".
        return Clips.probe(path, "stream=width,height", "v:0").replace("\n", "x");
    }

    private static String streams(String path) {
        // One codec type per line in stream order, e.g. "video\naudio".
        return Clips.probe(path, "stream=codec_type");
    }

    /** out's first frame is the source's frame n, not its frame 0. */
    private void assertStartsAt(String out, int n) {
        byte[] first = gray(out, 0, "null");
        // Frame n must be at least four times closer, by summed pixel difference, than frame 0.
        assertTrue(diff(first, gray(clip.getPath(), n, "null")) * 4 < diff(first, gray(clip.getPath(), 0, "null")));
    }

    /** Frame n of the video, through filter, as 8-bit gray pixels. */
    private byte[] gray(String path, int n, String filter) {
        try {
            File f = tmp.newFile();
            // select=eq(n\,N) keeps only frame N, with its comma escaped so the filter chain is
            // not split there; the null filter passes the frame through, and gray rawvideo writes
            // one byte per pixel, 19200 bytes for 160x120.
            Clips.run("ffmpeg", "-y", "-loglevel", "error", "-i", path, "-vf", "select=eq(n\\," + n + ")," + filter, "-frames:v", "1",
                    "-pix_fmt", "gray", "-f", "rawvideo", f.getPath());
            return java.nio.file.Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            // Any I/O failure fails the test.
            throw new AssertionError(e);
        }
    }

    private static long diff(byte[] a, byte[] c) {
        // Frames of different sizes cannot be compared, so the lengths must match.
        assertEquals(a.length, c.length);
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            // Masking with 0xff reads each byte as 0..255, so a byte of -1 counts as 255.
            sum += Math.abs((a[i] & 0xff) - (c[i] & 0xff));
        }
        return sum;
    }
}
