/*
 * Drives the launcher activity under Robolectric and checks the home screen: which buttons show
 * with which labels, how many ad loads are logged, and where each click leads. Every test calls
 * start first, then clicks through click, which clears the picker library's last-click time and
 * drains the main looper so posted work runs before the assertions. nextStarted reads started
 * activities one at a time from the shadow's queue. pick stands in for a video choice by calling
 * the picker's static result listener directly. Tests that hold the permissions grant them before
 * start; the others go through the dialog.
 */
package com.weltario.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.libvideotogif.activity.Mp4ToGifActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.symerel.videoeditorlib.VideoEditorActivity;
import com.weltario.vedio.activity.user.PRActivity;
import com.weltario.vedio.activity.user.WebYXActivity;
import com.weltario.vedio.widget.dialog.DoubleTipsDialogView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

/** The home screen's buttons, as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * A fresh folder per test, so the clip each test writes is deleted when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Replaced on each start call; the click, nextStarted and popup checks all act on whichever
     * activity was started last.
     */
    private MainActivity activity;

    private void start() {
        // setup runs create, start, postCreate, resume and visible, so the fragment and its views
        // exist once this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks and lets ButterKnife's debouncing re-arm; PictureSelector's own double-tap guard is reset. */
    private void click(View root, int id) throws Exception {
        // The last accepted click time is a static field, so it is set with a null target. Zeroing
        // it before each click keeps a quick second click from being dropped as a double tap.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // performClick returns false when the view has no click listener, so an id without a
        // handler fails here.
        assertTrue(root.findViewById(id).performClick());
        // Runs work the click posted to the main looper before the caller asserts on its effects.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) throws Exception {
        // Looks the id up from the decor view; dialog buttons are clicked with the dialog itself
        // as root instead.
        click(activity.getWindow().getDecorView(), id);
    }

    private Intent nextStarted(Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        // Null means nothing was started since the last read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        // Compares class names as strings, so the intent needs an explicit component; an implicit
        // intent would throw on getComponent.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Ends the open picker the way a tap on one video does. */
    private void pick(String path) {
        // The picker's intent is consumed first, so the caller's next nextStarted sees what the
        // pick leads to.
        nextStarted(PictureSelectorActivity.class);
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        media.setMimeType("video/mp4");
        // Path and real path carry the same file, so the extras checked later match whichever the
        // app reads. The listener is called directly, so the app's callback runs inside this call.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    private static String text(View root, int id) {
        // Casts, so the id must name a TextView or a subclass of it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What pickVideoToEdit asks for from API 29 on (the check alone would also accept READ_EXTERNAL_STORAGE). */
    private static void grantEditorPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE",
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private String clip() {
        // Writes a clip into the temporary folder and returns its path, which the tests compare
        // with the extras passed on.
        return Clips.make(tmp.getRoot(), "pick.mp4", 1, 160, 120, false).getPath();
    }

    // Job 1
    @Test
    public void homeScreenShowsEveryButtonAndLoadsAdsOnce() {
        start();
        // ids and words are parallel arrays: the label at index i belongs to the button at index
        // i, so a new button needs an entry in both.
        int[] ids = {R.id.fragment_main_ivVedioEdit, R.id.fragment_main_ivVedioCompress, R.id.fragment_main_ivAddText,
                R.id.fragment_main_ivVedioToGif, R.id.frag_main_music, R.id.frag_main_shixiang, R.id.frag_main_jizhang,
                R.id.frag_main_yundong, R.id.frag_main_songzhufu, R.id.fragment_main_tvpr};
        String[] words = {"视频剪辑", "视频压缩", "添加文字", "视频转GIF", "音乐", "拾相", "记账", "运动", "送祝福", "隐私政策"};
        for (int i = 0; i < ids.length; i++) {
            TextView button = activity.findViewById(ids[i]);
            // isShown is true only if the view and all its ancestors are visible, so a button
            // hidden by a parent fails here too.
            assertTrue(words[i], button.isShown());
            assertEquals(words[i], button.getText().toString());
        }
        assertTrue(activity.findViewById(R.id.ad_banner).isShown());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
        fragment.setUserVisibleHint(true); // becoming visible again must not load again
        // One log entry per ad load under this tag. The count is taken after the visibility call,
        // so a third entry would mean that call loaded again.
        assertEquals(2, ShadowLog.getLogsForTag("CustomerAdUtils").size()); // banner + interstitial
    }

    // Job 1's ad rule: a reward skips the interstitial only, a member skips both.
    @Test
    public void rewardSkipsInterstitialAndMemberSkipsAllAds() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before start creates the activity
        // that reads it.
        prefs.edit().putBoolean("is_reward", true).commit();
        start();
        // With the reward flag only the banner loads, so there is exactly one entry and it names
        // the banner.
        assertEquals(1, ShadowLog.getLogsForTag("CustomerAdUtils").size());
        assertTrue(ShadowLog.getLogsForTag("CustomerAdUtils").get(0).msg.contains("banner"));
        // The reward flag stays set, so the second start runs with both flags on.
        prefs.edit().putBoolean("is_vip", true).commit();
        start();
        // ShadowLog is not cleared between the two starts, so the one entry is still the banner
        // from the first start; the member start must add none.
        assertEquals(1, ShadowLog.getLogsForTag("CustomerAdUtils").size());
    }

    // Job 2
    @Test
    public void privacyLinkOpensPRActivityWithBothDocuments() throws Exception {
        start();
        click(R.id.fragment_main_tvpr);
        // The started intent is fed into a new controller, so the privacy screen runs with exactly
        // the extras the home screen sent.
        PRActivity pr = Robolectric.buildActivity(PRActivity.class, nextStarted(PRActivity.class)).setup().get();
        // These clicks skip the helper, so each intent must be started during performClick itself.
        // Each read follows its own click, because reading in another order would pair the wrong
        // title and link.
        pr.findViewById(R.id.activity_pr_yinsi).performClick();
        Intent privacy = shadowOf(pr).getNextStartedActivity();
        pr.findViewById(R.id.activity_pr_xieyi).performClick();
        Intent agreement = shadowOf(pr).getNextStartedActivity();
        assertEquals("隐私策略", privacy.getStringExtra("title"));
        assertEquals("http://www.app.example/app/vedioprivacy.html", privacy.getStringExtra("url"));
        // The agreement intent is checked by launching the web screen with it, so both its title
        // view and its loaded URL are covered.
        WebYXActivity web = Robolectric.buildActivity(WebYXActivity.class, agreement).setup().get();
        assertEquals("用户协议", text(web.getWindow().getDecorView(), R.id.activity_web_yx_title));
        assertEquals("http://www.app.example/app/vediouserAgreement.html",
                shadowOf((WebView) web.findViewById(R.id.activity_web_yx_webview)).getLastLoadedUrl());
    }

    // Job 3, permissions held: each button's pick opens the editor in its mode.
    @Test
    public void editButtonsOpenEditorWithThePickedVideo() throws Exception {
        // Granted before start, so the click passes the permission check and no dialog appears.
        grantEditorPermissions();
        String clip = clip();
        start();
        int[] ids = {R.id.fragment_main_ivVedioEdit, R.id.fragment_main_ivVedioCompress, R.id.fragment_main_ivAddText};
        // The plain edit button must pass an empty function, not null; assertEquals would fail on
        // null.
        String[] functions = {"", "compress", "subtitle"};
        // One activity serves all three rounds. Each round consumes both the picker and the editor
        // intent, so the queue is empty when the next click starts.
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            // Null means no permission dialog is showing after the click.
            assertNull(Clips.popup(activity, DoubleTipsDialogView.class));
            pick(clip);
            Intent editor = nextStarted(VideoEditorActivity.class);
            assertEquals(clip, editor.getStringExtra("video_path"));
            assertEquals(functions[i], editor.getStringExtra("function"));
        }
    }

    // Job 3, permissions missing: the dialog explains, a refusal only shows why, a grant opens the picker.
    @Test
    public void editWithoutPermissionsAsksThroughTheDialogFirst() throws Exception {
        String clip = clip();
        start();
        // Nothing is granted, so the click must show the dialog and start nothing.
        click(R.id.fragment_main_ivVedioEdit);
        DoubleTipsDialogView dialog = Clips.popup(activity, DoubleTipsDialogView.class);
        assertNotNull(dialog);
        assertTrue(text(dialog, R.id.layout_double_tips_dialog_content).startsWith("视频剪辑功能将需要授权获取拍照权限"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first confirm is answered with false and the second with true; only after the second
        // does a picker intent appear.
        click(dialog, R.id.layout_double_tips_dialog_commit);
        Clips.answerPermissions(activity, false);
        assertEquals("此功能需要存储和相机权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // assertSame: the refusal leaves the very same dialog instance up, not a new one.
        assertSame(dialog, Clips.popup(activity, DoubleTipsDialogView.class));

        click(dialog, R.id.layout_double_tips_dialog_commit);
        Clips.answerPermissions(activity, true);
        pick(clip);
        Intent editor = nextStarted(VideoEditorActivity.class);
        assertEquals(clip, editor.getStringExtra("video_path"));
        assertEquals("", editor.getStringExtra("function"));
        // After a successful pick the dialog is gone.
        assertNull(Clips.popup(activity, DoubleTipsDialogView.class));
    }

    // Job 4, permissions held: the pick opens Mp4ToGifActivity.
    @Test
    public void toGifOpensGifScreenWithThePickedVideo() throws Exception {
        grantEditorPermissions();
        String clip = clip();
        start();
        click(R.id.fragment_main_ivVedioToGif);
        pick(clip);
        Intent gif = nextStarted(Mp4ToGifActivity.class);
        // The type extra carries the button's own label text.
        assertEquals("视频转GIF", gif.getStringExtra("type"));
        assertEquals(clip, gif.getStringExtra("videoPath"));
    }

    // Job 4, permissions missing: confirming opens the picker; cancelling it opens nothing and keeps the dialog.
    @Test
    public void toGifWithoutPermissionsConfirmsThenCancelledPickOpensNothing() throws Exception {
        String clip = clip();
        start();
        click(R.id.fragment_main_ivVedioToGif);
        DoubleTipsDialogView dialog = Clips.popup(activity, DoubleTipsDialogView.class);
        assertTrue(text(dialog, R.id.layout_double_tips_dialog_content).startsWith("该功能需要授权获取文件多媒体读写权限"));

        // Unlike the edit flow, confirming here opens the picker at once, with no permission
        // answer in between.
        click(dialog, R.id.layout_double_tips_dialog_commit);
        nextStarted(PictureSelectorActivity.class);
        // Cancelling goes through the same static listener as a result.
        PictureSelectionConfig.listener.onCancel();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The cancel keeps the same dialog instance, so it can be confirmed again below.
        assertSame(dialog, Clips.popup(activity, DoubleTipsDialogView.class));

        click(dialog, R.id.layout_double_tips_dialog_commit);
        pick(clip);
        assertEquals(clip, nextStarted(Mp4ToGifActivity.class).getStringExtra("videoPath"));
        assertNull(Clips.popup(activity, DoubleTipsDialogView.class));
    }

    // Job 5: without WeChat every mini-program button only says so.
    @Test
    public void miniProgramsWithoutWeChatOnlyShowTheToast() throws Exception {
        start();
        int[] ids = {R.id.frag_main_music, R.id.frag_main_shixiang, R.id.frag_main_jizhang, R.id.frag_main_yundong,
                R.id.frag_main_songzhufu};
        // ShadowToast counts every toast since the test began, so after the button at index i the
        // count is i + 1: after the third button (i = 2) it is 3. A button showing two toasts or
        // none breaks the count.
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());
        }
        // Checked once after the loop, so no button of the five may have started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
