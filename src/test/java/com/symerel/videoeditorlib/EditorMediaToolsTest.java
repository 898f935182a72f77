/*
 * Each test makes 160x120, 10 fps single-colour clips with ffmpeg and registers their lengths
 * through Clips so the shadow player can report them. It then opens VideoEditorActivity on a clip
 * with a function extra and drives a panel with clicks, touches and faked picker results. Next it
 * waits in awaitResult until the activity's video path changes and the player plays again. Output
 * is checked with ffprobe fields and with RGB pixels read from frames that ffmpeg extracts. Two
 * MediaRecorder shadows act as a working and a busy microphone, and onFrame and onScreen convert
 * between overlay points and frame pixels.
 */
package com.symerel.videoeditorlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.custom.StickerItem;
import com.symerel.videoeditorlib.custom.StickerView;
import com.symerel.videoeditorlib.custom.TextStickerView;
import com.weltario.vedio.Clips;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Cover, dubbing, splice, sticker, subtitle, save and back of VideoEditorActivity, each driven
 * through the activity's own buttons; results are checked with ffprobe and sampled frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorMediaToolsTest {
    /**
     * Colours are 0xRRGGBB, in the layout assertColor unpacks; YELLOW_STICKER splits into 255, 235
     * and 59.
     */
    private static final int BLUE = 0x0000FF, RED = 0xFF0000, YELLOW_STICKER = 0xFFEB3B;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The microphone's part: remembers the recorder, whose output file the test then writes. */
    @Implements(MediaRecorder.class)
    public static class ShadowMic extends ShadowMediaRecorder {
        /**
         * Static, so a test can read the recorder the editor started; tests set it to null before
         * tapping, so a non-null value proves that this tap started it.
         */
        static ShadowMic recording;

        @Implementation
        @Override
        protected void start() {
            // The super call keeps the shadow's state tracking, which later asserts read, such as
            // the recording and released states.
            super.start();
            recording = this;
        }
    }

    /** A microphone another app holds: the recorder's start fails, as a device's does. */
    @Implements(MediaRecorder.class)
    public static class BusyMic extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            // Every start throws, so each tap in the busy-microphone test goes through the
            // editor's failure handling.
            throw new IllegalStateException("start failed");
        }
    }

    @Before
    public void setUp() {
        // The device's player reads any file the editor writes (its temp dir), at ffprobe's length.
        Clips.tellFilesIn(new File(RuntimeEnvironment.getApplication().getCacheDir(), "lansong"));
    }

    @Test
    public void coverPutsThePickedImageOnTheFirstSecond() throws Exception {
        String video = clip("a.mp4", "blue", 2, true);
        VideoEditorActivity activity = open(video, "");
        // Opens the cover panel; tapping done before any image is picked must only toast and leave
        // the tool panel open.
        click(activity, R.id.tv_cover);
        click(activity, R.id.iv_done);
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_tool).getVisibility());

        File image = new File(tmp.getRoot(), "cover.png");
        // The cover is a single 40x30 red image, smaller than the frame, so a red corner pixel
        // shows that it was scaled.
        Clips.run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=red:size=40x30",
                "-frames:v", "1", image.getPath());
        pick(activity, R.id.iv_image, image.getPath());
        click(activity, R.id.iv_done);

        String out = awaitResult(activity, video);
        // The cover must not change the clip's length, which stays 2 s within 0.2.
        assertEquals(2.0, Clips.duration(out), 0.2);
        // probe returns one value per line, so width and height come back as "160\n120".
        assertEquals("160\n120", Clips.probe(out, "stream=width,height", "v:0"));
        assertEquals("video\naudio", Clips.probe(out, "stream=codec_type"));
        // 0.5 s falls inside the first second, where the cover is expected.
        byte[] first = frame(out, 0.5);
        assertColor(RED, first, 80, 60);   // scaled to the whole frame
        assertColor(RED, first, 5, 5);
        assertColor(BLUE, frame(out, 1.5), 80, 60);  // gone after the first second
    }

    @Test
    @Config(shadows = ShadowMic.class)
    public void dubbingRecordsTheMicrophoneAndMergesIt() throws Exception {
        // A silent video, so any sound in the result is the dubbing.
        String video = clip("a.mp4", "blue", 2, false);
        VideoEditorActivity activity = open(video, "");
        click(activity, R.id.tv_dubbing);
        click(activity, R.id.iv_done);
        assertEquals("视频未做修改", ShadowToast.getTextOfLatestToast());

        // With the permission already granted, RxPermissions runs the record action right away
        // instead of showing a prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMic.recording = null;
        click(activity, R.id.iv_start_record);
        assertEquals("正在录音", text(activity, R.id.tv_record_info));
        // The shadow recorder writes no audio, so the test puts a 2 s 880 Hz AAC tone at the
        // recorder's output path and registers its length.
        assertEquals(MediaRecorder.AudioSource.MIC, ShadowMic.recording.getAudioSource());
        String recorded = ShadowMic.recording.getOutputPath();
        Clips.run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=880:duration=2",
                "-c:a", "aac", "-f", "mp4", recorded);
        Clips.tell(recorded, 2000);
        // A second tap on the same button stops the recording.
        click(activity, R.id.iv_start_record);
        assertEquals("点击开始录音", text(activity, R.id.tv_record_info));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_result).getVisibility());
        // The result row shows the recorded file's 2000 ms length as 00:02.
        assertEquals("00:02", text(activity, R.id.tv_result_duration));

        click(activity, R.id.iv_done);
        String out = awaitResult(activity, video);
        // The source is silent, so an audio stream in the output can only come from the dubbing.
        assertEquals("video\naudio", Clips.probe(out, "stream=codec_type"));
        // The merged audio lasts about as long as the 2 s recording.
        assertEquals(2.0, Double.parseDouble(Clips.probe(out, "stream=duration", "a:0")), 0.2);
    }

    @Test
    @Config(shadows = ShadowMic.class)
    public void dubbingLeftForAnotherToolLetsGoOfTheMicrophone() {
        // The "dubbing" function opens that panel directly, without a tap on the tool bar.
        VideoEditorActivity activity = open(clip("a.mp4", "blue", 2, false), "dubbing");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMic.recording = null;
        click(activity, R.id.iv_start_record);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, ShadowMic.recording.getState());
        // Back closes the dubbing panel while it is still recording; opening the speed tool must
        // then release the recorder.
        activity.onBackPressed();
        click(activity, R.id.tv_speed);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, ShadowMic.recording.getState());
    }

    @Test
    @Config(shadows = BusyMic.class)
    public void dubbingWithABusyMicrophoneSaysSoAndStaysReadyToRecord() {
        VideoEditorActivity activity = open(clip("a.mp4", "blue", 2, false), "dubbing");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Tapping twice shows that a failed start leaves the button idle, so the second tap tries
        // to record again instead of being taken as a stop.
        for (int tap = 0; tap < 2; tap++) {
            click(activity, R.id.iv_start_record);
            assertEquals("录音失败", ShadowToast.getTextOfLatestToast());
            assertEquals("点击开始录音", text(activity, R.id.tv_record_info));
        }
    }

    @Test
    public void dubbingPlaysThePickedAudioFileWithTheVideoAndMergesIt() throws Exception {
        String video = clip("a.mp4", "blue", 2, false);
        File song = new File(tmp.getRoot(), "song.m4a");
        Clips.run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=880:duration=1",
                "-c:a", "aac", song.getPath());
        Clips.tell(song.getPath(), 1000);
        VideoEditorActivity activity = open(video, "dubbing");

        click(activity, R.id.iv_music);
        // The music button asks the system for a file through ACTION_GET_CONTENT; the picked file
        // comes back as the result's data Uri.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        // Idling the looper lets the editor handle the result before its views are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_result).getVisibility());
        assertEquals("00:01", text(activity, R.id.tv_result_duration));
        // Preview: the video waits for the dubbing and plays and pauses with it.
        assertFalse(activity.getPlayer().isPlaying());
        click(activity, R.id.iv_result_play);
        assertTrue(activity.getPlayer().isPlaying());
        click(activity, R.id.iv_result_play);
        assertFalse(activity.getPlayer().isPlaying());

        click(activity, R.id.iv_done);
        String out = awaitResult(activity, video);
        // The picked one-second sound, in a video as long as before.
        assertEquals(1.0, Double.parseDouble(Clips.probe(out, "stream=duration", "a:0")), 0.15);
        assertEquals(2.0, Clips.duration(out), 0.2);
    }

    @Test
    public void spliceJoinsTheAddedClipsInOrderAfterADelete() throws Exception {
        String video = clip("a.mp4", "blue", 2, true);
        String green = clip("b.mp4", "green", 2, true);
        String red = clip("c.mp4", "red", 1, true);
        VideoEditorActivity activity = open(video, "splice");
        // Done with no clips added must toast instead of splicing.
        click(activity, R.id.iv_done);
        assertEquals("请选择需要拼接的视频", ShadowToast.getTextOfLatestToast());

        pick(activity, R.id.iv_add, green);
        pick(activity, R.id.iv_add, red);
        RecyclerView list = activity.findViewById(R.id.rv_video);
        // Each pick adds one row to the list of clips to join.
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();  // drops the green clip
        ShadowLooper.idleMainLooper();
        click(activity, R.id.iv_done);

        String out = awaitResult(activity, video);
        // Blue 2 s plus red 1 s gives 3 s once the green clip is removed.
        assertEquals(3.0, Clips.duration(out), 0.25);
        assertEquals("video\naudio", Clips.probe(out, "stream=codec_type"));
        assertEquals("160\n120", Clips.probe(out, "stream=width,height", "v:0"));
        // At 1.0 s the output is still in the blue source.
        assertColor(BLUE, frame(out, 1.0), 80, 60);
        // 2.5 s falls in the red clip, which runs from 2 to 3 s in the output.
        assertColor(RED, frame(out, 2.5), 80, 60);
    }

    @Test
    public void stickerFromACategoryIsPlacedMovedTurnedAndBurnedIn() throws Exception {
        String video = clip("a.mp4", "blue", 6, true);
        VideoEditorActivity activity = open(video, "stick");
        StickerView stickers = activity.getStickerView();
        assertEquals(View.VISIBLE, stickers.getVisibility());
        click(activity, R.id.iv_done);
        assertEquals("视频未修改", ShadowToast.getTextOfLatestToast());

        RecyclerView types = activity.findViewById(R.id.rv_type);
        RecyclerView items = activity.findViewById(R.id.rv_stick);
        // Five sticker categories, with the first one's three stickers shown when the panel opens.
        assertEquals(5, types.getAdapter().getItemCount());
        assertEquals(3, items.getAdapter().getItemCount());       // 常用 opens first
        types.getChildAt(1).performClick();                       // 手牌
        ShadowLooper.idleMainLooper();
        assertEquals(2, items.getAdapter().getItemCount());
        // The adapter's items are asset paths, and the second category's all start with
        // fgtie/shou/.
        assertTrue(((String) ((BaseQuickAdapter<?, ?>) items.getAdapter()).getItem(0)).startsWith("fgtie/shou/"));
        // Tapping a sticker places one StickerItem in the middle of the overlay.
        items.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        // Placed centred at its own 64 px; dragged by its body, then by its corner handle a
        // quarter turn clockwise and half as far again from its centre.
        StickerItem item = stickers.getItems().get(0);
        float cx = stickers.getWidth() / 2f, cy = stickers.getHeight() / 2f;
        // (30, 30) from the centre is still inside the 64 px sticker, whose half size is 32.
        assertTrue(item.isMove(cx + 30, cy + 30));
        // Dragging the body by (−60, −40) moves the sticker, so the old centre is no longer on it.
        drag(stickers, cx, cy, cx - 60, cy - 40);
        assertFalse(item.isMove(cx, cy));
        cx -= 60;
        cy -= 40;
        // The corner handle goes from (32, 32) to (−48, 48) about the centre: from 45° to 135°, a
        // quarter turn clockwise with y pointing down, and from 45.3 px to 67.9 px away, a scale
        // of 1.5.
        drag(stickers, cx + 32, cy + 32, cx - 48, cy + 48);
        assertTrue(item.isRotate(cx - 48, cy + 48));
        // 45 px below the centre is outside the original half size of 32 but inside 32 × 1.5 = 48.
        assertTrue(item.isMove(cx, cy + 45));    // half as large again

        // Burned in where it shows over the video, at its size (its diamond's half diagonal is
        // 32 px, turned and half as large again), transparency kept, to the end.
        PointF centre = onFrame(activity, stickers, cx, cy);
        // onFrame(1, 0).x − onFrame(0, 0).x is the number of frame pixels per overlay pixel, so
        // reach is the 48 px half diagonal measured in frame pixels.
        float reach = 48 * (onFrame(activity, stickers, 1, 0).x - onFrame(activity, stickers, 0, 0).x);
        click(activity, R.id.iv_done);
        String out = awaitResult(activity, video);
        // Applying the stickers clears them from the overlay, so they aren't drawn again over the
        // new video.
        assertTrue(stickers.getItems().isEmpty());
        assertEquals(6.0, Clips.duration(out), 0.2);
        // Checking at 1.0 s and 5.5 s of 6 s shows the sticker stays until the end.
        for (double sec : new double[] {1.0, 5.5}) {
            byte[] frame = frame(out, sec);
            assertColor(YELLOW_STICKER, frame, Math.round(centre.x), Math.round(centre.y));
            // 0.8 of the reach is still on the sticker, and 1.2 is past its tip, where the blue
            // video shows.
            assertColor(YELLOW_STICKER, frame, Math.round(centre.x + 0.8f * reach), Math.round(centre.y));
            assertColor(BLUE, frame, Math.round(centre.x + 1.2f * reach), Math.round(centre.y));
            // A far corner pixel shows the video untouched outside the sticker.
            assertColor(BLUE, frame, 3, 3);
        }
    }

    @Test
    public void subtitleTextInThePickedColourIsBurnedIn() throws Exception {
        String video = clip("a.mp4", "blue", 6, true);
        VideoEditorActivity activity = open(video, "subtitle");
        TextStickerView texts = activity.getTextStickerView();
        assertEquals(View.VISIBLE, texts.getVisibility());
        click(activity, R.id.tv_add);
        // With the text box empty, add only toasts and creates no item.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertTrue(texts.getItems().isEmpty());

        ((EditText) activity.findViewById(R.id.et_text)).setText("Hi");
        click(activity, R.id.tv_add);
        assertEquals(1, texts.getItems().size());

        // The colour picker: the first swatch of the full-hue row is red.
        click(activity, R.id.v_color);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup picker = (ViewGroup) shadowOf(dialog).getView();
        ((ViewGroup) picker.getChildAt(3)).getChildAt(0).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The chosen colour applies to the text view and to the swatch button's background.
        assertEquals(Color.RED, texts.getTextColor());
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.v_color).getBackground()).getColor());

        // Dragged so the text shows centred over the frame's point 70,40.
        PointF to = onScreen(activity, texts, 70, 40);
        // Both points sit 10 px above their centres, so the text moves by exactly the offset from
        // the overlay's centre to the target.
        drag(texts, texts.getWidth() / 2f, texts.getHeight() / 2f - 10, to.x, to.y - 10);
        click(activity, R.id.iv_done);
        String out = awaitResult(activity, video);
        assertTrue(texts.getItems().isEmpty());
        assertEquals(6.0, Clips.duration(out), 0.2);
        for (double sec : new double[] {1.0, 5.5}) {
            byte[] frame = frame(out, sec);
            // The box spans 30 px left and right and 25 px above and below (70, 40), and more than
            // 200 red pixels in it means the text is there.
            assertTrue(redPixels(frame, 40, 15, 100, 65) > 200);
            // The whole frame has no more red pixels than the box, so no red text falls outside
            // it.
            assertEquals(redPixels(frame, 40, 15, 100, 65), redPixels(frame, 0, 0, 160, 120));
        }
    }

    @Test
    public void saveCopiesTheVideoToTheGalleryAndCloses() throws Exception {
        String video = clip("a.mp4", "blue", 2, true);
        VideoEditorActivity activity = open(video, "");
        // The device's MediaStore: the new row's file is this stream.
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);

        click(activity, R.id.tv_save);
        // Save finishes the activity once the copy is done; the test waits for that.
        Clips.await(activity::isFinishing, 20);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The gallery file must hold exactly the source video's bytes.
        assertArrayEquals(Files.readAllBytes(new File(video).toPath()), gallery.toByteArray());
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // The newest insert is the one the save made.
        ContentValues row = inserts.get(inserts.size() - 1).getContentValues();
        // The row asks for the Movies folder and the mp4 MIME type.
        assertEquals("Movies", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("video/mp4", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    public void backClosesTheOpenPanelFirstThenTheActivity() {
        VideoEditorActivity activity = open(clip("a.mp4", "blue", 2, true), "stick");
        // With a panel opened from the intent, the title bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_title).getVisibility());
        // The first back closes the sticker panel and shows the function bar again instead of
        // finishing the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_tool).getVisibility());
        assertEquals(View.GONE, activity.getStickerView().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_fun).getVisibility());
        // With no panel open, the back button finishes the activity.
        click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    /** A 160x120, 10 fps clip of one colour (with a sine track if audio), told to the player. */
    private String clip(String name, String color, int seconds, boolean audio) {
        File out = new File(tmp.getRoot(), name);
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "color=c=" + color + ":size=160x120:rate=10:duration=" + seconds));
        if (audio) {
            // The sine input is a second lavfi source, so the clip gets an AAC audio stream of the
            // same length.
            cmd.addAll(List.of("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        // yuv420p with libx264 gives a widely decodable H.264 stream, and ultrafast keeps the
        // encode quick.
        cmd.addAll(List.of("-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast", out.getPath()));
        Clips.run(cmd.toArray(new String[0]));
        // The length is registered in milliseconds, so the shadow player reports it for this path.
        Clips.tell(out.getPath(), seconds * 1000);
        return out.getPath();
    }

    /** Starts the editor as MainFragment does; the device reports the frame size to the player. */
    private VideoEditorActivity open(String video, String function) {
        // An empty function opens the editor with no panel showing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditorActivity.class)
                .putExtra("video_path", video).putExtra("function", function);
        VideoEditorActivity activity = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        // Without this size the player has no display size, and onFrame would have nothing to
        // scale by.
        activity.getPlayer().onVideoSizeChanged(160, 120);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here.
        assertTrue(activity.findViewById(id).performClick());
        // Idling the looper runs whatever the click posted before the test looks at the result.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view that opens PictureSelector, then ends the pick as the user's tap on a file does. */
    private static void pick(Activity activity, int id, String path) {
        // PictureSelector drops an open within 800 ms (real time) of the last; a user's taps are further apart.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        click(activity, id);
        // The tap must have launched the picker activity; its result is then delivered through the
        // static listener below.
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        List<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // PictureSelector passes results through this static listener, so calling it acts like the
        // user picking the file.
        PictureSelectionConfig.listener.onResult(result);
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the panel's result to replace the video and play; returns its path. */
    private static String awaitResult(VideoEditorActivity activity, String before) {
        // The toast count is taken first so that any new toast, such as a failure message, also
        // ends the wait.
        int toasts = ShadowToast.shownToastCount();
        Clips.await(() -> !before.equals(activity.getVideoPath()) || ShadowToast.shownToastCount() > toasts, 60);
        String out = activity.getVideoPath();
        // If the path is unchanged, the failure message quotes the latest toast.
        assertFalse("failed: " + ShadowToast.getTextOfLatestToast(), before.equals(out));
        Clips.await(() -> activity.getPlayer().isPlaying(), 10);
        // The player's duration must match ffprobe's length of the new file to within 50 ms.
        assertEquals(Clips.duration(out) * 1000, activity.getPlayer().getDuration(), 50);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_tool).getVisibility());
        return out;
    }

    /**
     * The frame's pixel under a point of overlay, a view over the player, which shows the 160 px
     * wide frame fitted and centred.
     */
    private static PointF onFrame(VideoEditorActivity activity, View overlay, float x, float y) {
        MyPlayer<?> player = activity.getPlayer();
        // k is frame pixels per overlay pixel; with the video shown 320 px wide, k = 0.5.
        float k = 160f / player.getVideoDisplayWidth();
        // Removes the centring margin before scaling. An overlay 400 px wide showing 320 px has a
        // 40 px margin, so x = 200 maps to (200 − 40) × 0.5 = 80, the frame's middle column.
        return new PointF((x - (overlay.getWidth() - player.getVideoDisplayWidth()) / 2f) * k,
                (y - (overlay.getHeight() - player.getVideoDisplayHeight()) / 2f) * k);
    }

    /** The point of overlay over the frame's pixel x, y. */
    private static PointF onScreen(VideoEditorActivity activity, View overlay, float x, float y) {
        PointF origin = onFrame(activity, overlay, 0, 0);
        float k = onFrame(activity, overlay, 1, 0).x - origin.x;
        // This inverts onFrame: it subtracts the overlay's origin in frame pixels and divides by
        // the pixels per overlay pixel.
        return new PointF((x - origin.x) / k, (y - origin.y) / k);
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // All three events share one down time, with move and up 50 ms apart, so the view sees one
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The 160x120 frame at sec seconds, as RGB bytes. */
    private byte[] frame(String video, double sec) throws Exception {
        File raw = tmp.newFile();
        // -ss before -i seeks to sec, and rgb24 rawvideo writes 160 × 120 × 3 = 57600 bytes with
        // no header.
        Clips.run("ffmpeg", "-y", "-loglevel", "error", "-ss", String.valueOf(sec), "-i", video,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", raw.getPath());
        return Files.readAllBytes(raw.toPath());
    }

    private static void assertColor(int rgb, byte[] frame, int x, int y) {
        // Index of the pixel's red byte; the green and blue bytes follow it.
        int i = (y * 160 + x) * 3;
        for (int c = 0; c < 3; c++) {
            // c = 0 takes bits 16..23 (red), then green and blue; YELLOW_STICKER gives 255, 235
            // and 59.
            int want = rgb >> (16 - 8 * c) & 255;
            int got = frame[i + c] & 255;
            // A gap under 40 per channel allows for compression shifting the colours.
            assertTrue("pixel " + x + "," + y + " channel " + c + ": " + got + " not near " + want, Math.abs(got - want) < 40);
        }
    }

    private static int redPixels(byte[] frame, int left, int top, int right, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int i = (y * 160 + x) * 3;
                // A pixel counts as red when its red byte is above 180 and its green and blue
                // bytes are under 90.
                n += (frame[i] & 255) > 180 && (frame[i + 1] & 255) < 90 && (frame[i + 2] & 255) < 90 ? 1 : 0;
            }
        }
        return n;
    }
}
