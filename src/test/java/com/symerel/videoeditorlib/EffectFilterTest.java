/*
 * Tests the effect and filter screens that the editor launches for a result. openEditor starts
 * VideoEditorActivity on a fresh 3 s clip before each test, then open taps an editor button,
 * checks and keeps the launched intent, and builds the screen from it. returnsAndPlays and
 * giveBack hand that screen's result back to the editor through the kept intent. State that no
 * view exposes, such as filter periods or the player's play flag, is read by reflection through
 * field.
 */
package com.symerel.videoeditorlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.epf.GlPlayerView;
import com.daasuu.epf.filter.GlFilter;
import com.daasuu.gpuv.egl.filter.GlSepiaFilter;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The editor's effect and filter screens, from its buttons to the editor playing their result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h480dp") // wide enough to lay out every list item at once
public class EffectFilterTest {
    /**
     * Holds each test's source clip, removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File clip;
    private VideoEditorActivity editor;
    /**
     * Kept by open so giveBack answers the request that started the screen.
     */
    private ShadowActivity.IntentForResult launched;

    /** Opens the editor as VideoEditorActivity.start does. */
    @Before
    public void openEditor() {
        // A 3 s, 160x120 clip with an audio track.
        clip = Clips.make(tmp.getRoot(), "in.mp4", 3, 160, 120, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditorActivity.class)
                .putExtra("video_path", clip.getPath()).putExtra("function", (String) null);
        editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
    }

    @Test
    public void effectsExportWhatWasTappedAndTheEditorPlaysIt() {
        VideoEffectActivity fx = open(R.id.tv_effect, VideoEffectActivity.class);
        RecyclerView list = fx.findViewById(R.id.rv_effect);
        assertEquals(Arrays.asList("灵魂出窍", "幻觉", "闪电", "毛刺", "缩放", "抖动", "四分"), titles(list));

        // Done before any tap shows a toast, keeps the screen open and creates no dialog, so no
        // export began.
        fx.findViewById(R.id.iv_done).performClick();
        assertEquals("视频未修改", ShadowToast.getTextOfLatestToast());
        assertFalse(fx.isFinishing());
        assertNull(ShadowDialog.getLatestDialog()); // no export started

        // Tapping the third effect is enough for done to export.
        list.getChildAt(2).performClick();
        fx.findViewById(R.id.iv_done).performClick();
        returnsAndPlays(fx);
    }

    @Test
    public void eachEffectTapAddsOneSecondFromThePlayPositionAndCloseReturnsNothing() {
        VideoEffectActivity fx = open(R.id.tv_effect, VideoEffectActivity.class);
        RecyclerView list = fx.findViewById(R.id.rv_effect);
        // The play position at start; advancing the system clock moves it, so each tap's period
        // begins at t0 plus the advance.
        long t0 = ((GlPlayerView) fx.findViewById(R.id.gl_player_view)).getCurrentPostion();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        list.getChildAt(0).performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        list.getChildAt(3).performClick();
        // A repeated tap at the same moment adds a second, identical period.
        list.getChildAt(3).performClick(); // same moment again: kept as well

        List<String> expected = Arrays.asList(
                "GlSoulOutFilter " + (t0 + 1500) + "-" + (t0 + 2500),
                "GlItchFilter " + (t0 + 1800) + "-" + (t0 + 2800),
                "GlItchFilter " + (t0 + 1800) + "-" + (t0 + 2800));
        // On the preview, and in what the export is built from.
        List<?> shown = (List<?>) field(field(fx.findViewById(R.id.gl_player_view), "filterList"), "periods");
        // The same three periods must appear in the player's filter list and in the config list
        // the export uses.
        assertEquals(expected, shown.stream().map(p -> ((GlFilter) field(p, "filter")).getFilterType()
                + " " + field(p, "startTimeMs") + "-" + field(p, "endTimeMs")).collect(Collectors.toList()));
        List<?> saved = (List<?>) field(fx, "glFilterConfigList");
        assertEquals(expected, saved.stream().map(c -> field(c, "filterName")
                + " " + field(c, "startTimeMs") + "-" + field(c, "endTimeMs")).collect(Collectors.toList()));

        // Closing finishes the screen, and its result, handed back, leaves the editor on the
        // source clip.
        fx.findViewById(R.id.iv_close).performClick();
        assertTrue(fx.isFinishing());
        giveBack(fx);
        assertEquals(clip.getPath(), editor.getVideoPath());
    }

    @Test
    public void filterExportsWithTheChosenFilterAndTheEditorPlaysIt() {
        VideoFilterActivity fl = open(R.id.tv_filter, VideoFilterActivity.class);
        RecyclerView list = fl.findViewById(R.id.rv_filter);
        // Five filter titles, each item showing an image.
        assertEquals(Arrays.asList("DEFAULT", "GRAY_SCALE", "SEPIA", "INVERT", "VIGNETTE"), titles(list));

        // Item 2 is SEPIA, and the preview's first child then holds a GlSepiaFilter.
        list.getChildAt(2).performClick();
        View preview = ((ViewGroup) fl.findViewById(R.id.layout_video)).getChildAt(0);
        assertTrue(field(preview, "glFilter") instanceof GlSepiaFilter);
        fl.findViewById(R.id.iv_done).performClick();
        returnsAndPlays(fl);
    }

    @Test
    public void filterPreviewStopsWhileTheScreenIsAway() {
        editor.findViewById(R.id.tv_filter).performClick();
        ActivityController<VideoFilterActivity> screen = Robolectric.buildActivity(VideoFilterActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup();
        // The player's play flag is true after setup, false while paused and true again on resume.
        Object player = field(screen.get(), "player");
        assertEquals(true, field(player, "playWhenReady"));
        screen.pause();
        assertEquals(false, field(player, "playWhenReady"));
        screen.resume();
        assertEquals(true, field(player, "playWhenReady"));
    }

    @Test
    public void aFailedFilterExportKeepsTheScreenOpenWithTheMessage() {
        VideoFilterActivity fl = open(R.id.tv_filter, VideoFilterActivity.class);
        ((RecyclerView) fl.findViewById(R.id.rv_filter)).getChildAt(1).performClick();
        // The source is deleted after a filter is chosen, so the export fails.
        assertTrue(clip.delete()); // the composer cannot read its source
        fl.findViewById(R.id.iv_done).performClick();
        Clips.await(() -> ShadowToast.getTextOfLatestToast() != null, 30);

        // The toast names the missing path, the screen stays open, the loading dialog is dismissed
        // and no OK result is set.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(clip.getPath()));
        assertFalse(fl.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fl).getResultCode());
    }

    /** Clicks the editor's button and builds the screen from the intent it launched. */
    private <A extends Activity> A open(int button, Class<A> type) {
        editor.findViewById(button).performClick();
        // The launched intent must target the requested screen and carry the editor's clip path.
        launched = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(type.getName(), launched.intent.getComponent().getClassName());
        assertEquals(clip.getPath(), launched.intent.getStringExtra("video_path"));
        return Robolectric.buildActivity(type, launched.intent).setup().get();
    }

    /** Waits for the export; its result_path reaches the editor, whose player then plays it. */
    private void returnsAndPlays(Activity screen) {
        // Waits for the export to finish the screen, which must report OK with a result_path to a
        // 3 s file.
        Clips.await(screen::isFinishing, 30);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String out = shadowOf(screen).getResultIntent().getStringExtra("result_path");
        assertTrue(out, new File(out).isFile());
        assertEquals(3.0, Clips.duration(out), 0.2);
        // Gives the player a 3000 ms duration for the exported file before the result reaches the
        // editor.
        Clips.tell(out, 3000);
        giveBack(screen);
        assertEquals(out, editor.getVideoPath());
        // Playback alone is not enough: the inner MediaPlayer's data source must be the exported
        // file.
        Clips.await(() -> editor.getPlayer().isPlaying()
                && DataSource.toDataSource(out).equals(shadowOf((MediaPlayer) field(field(editor.getPlayer(), "mMediaPlayer"), "mMediaPlayer")).getDataSource()), 10);
    }

    private void giveBack(Activity screen) {
        // Delivers the screen's result code and intent to the editor as the answer to the kept
        // request.
        shadowOf(editor).receiveResult(launched.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Each item's title; each must show an image. */
    private static List<String> titles(RecyclerView list) {
        // Child count equal to item count means every item is laid out, which the wide screen
        // qualifier allows.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            assertTrue(((ImageView) item.findViewById(R.id.iv_image)).getDrawable() != null);
            titles.add(((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** A private field of a stand-in or screen, for what it shows no other way. */
    private static Object field(Object owner, String name) {
        // Walks up the class chain, so fields declared in a superclass are found too; failing to
        // find one fails the test.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
