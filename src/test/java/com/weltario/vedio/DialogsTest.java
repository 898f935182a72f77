/*
 * Shows each tips dialog over a freshly set-up MainActivity through XPopup, clicks its buttons,
 * and checks three effects: whether the popup is still attached to the activity's content view,
 * which listener callbacks were recorded and in what order, and what followed outside the dialog
 * (started activities, clipboard, toasts, files in DCIM, broadcasts). Every click and show idles
 * the main looper, so posted dismiss and callback work has run before the assertions. The download
 * test uses Clips.popup to find the explaining dialog and Clips.answerPermissions to answer the
 * system permission request it leads to.
 */
package com.weltario.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.vedio.activity.user.WebYXActivity;
import com.weltario.vedio.widget.dialog.DoubleTipsDialogView;
import com.weltario.vedio.widget.dialog.TipsDialogView;
import com.weltario.vedio.widget.dialog.TipsFocusWxDialogView;
import com.weltario.vedio.widget.dialog.TipsMemberDialogView;
import com.weltario.vedio.widget.dialog.TipsPermissionDialogView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** The five tips dialogs shown over MainActivity, and what their buttons do. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private MainActivity activity;
    /**
     * Shared by every Calls instance, because Calls is an inner class. Entries keep click order
     * across all dialogs of one test, so assertions compare the whole ordered list.
     */
    private final List<String> calls = new ArrayList<>();

    /** Records the callbacks of all four listener interfaces (they share the method names). */
    private class Calls implements TipsDialogView.SubmitListener, DoubleTipsDialogView.SubmitListener,
            TipsMemberDialogView.SubmitListener, TipsPermissionDialogView.SubmitListener {
        @Override
        public void onClickSubmit() {
            calls.add("submit");
        }

        @Override
        public void onClickCancel() {
            calls.add("cancel");
        }
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // before any popup is attached to it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends BottomPopupView> T show(T popup) {
        // Showing is posted rather than immediate, so the looper is idled before returning.
        // Returning the same popup lets a show feed straight into click.
        new XPopup.Builder(activity).asCustom(popup).show();
        ShadowLooper.idleMainLooper();
        return popup;
    }

    private boolean shown(View popup) {
        // Counts as shown only while the popup is a direct child of the content frame; any other
        // parent, or none after a dismiss, counts as closed.
        return popup.getParent() == activity.findViewById(android.R.id.content);
    }

    /** Clicks and lets ButterKnife's debouncing re-arm. */
    private static void click(View root, int id) {
        // performClick returns true only when a click listener ran, so a button with no handler
        // fails here rather than passing silently.
        assertTrue(root.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    private void assertOpensPage(View popup, int link, String title, String url) {
        click(popup, link);
        // getNextStartedActivity consumes the intent, so a second link check in the same test sees
        // only its own start.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebYXActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("title"));
        assertEquals(url, web.getStringExtra("url"));
        assertTrue("a link leaves the popup open", shown(popup));
    }

    @Test
    public void tipsDialogShowsItsTextsAndConfirmClosesThenCalls() {
        TipsDialogView dialog = new TipsDialogView(activity, "视频已保存", "知道了");
        dialog.setOnClickSubmitListener(new Calls());
        show(dialog);
        assertTrue(shown(dialog));
        assertEquals("视频已保存", ((TextView) dialog.findViewById(R.id.layout_tip_dialog_content)).getText().toString());
        assertEquals("知道了", ((TextView) dialog.findViewById(R.id.layout_tip_dialog_commit)).getText().toString());
        click(dialog, R.id.layout_tip_dialog_commit);
        assertFalse(shown(dialog));
        // The popup is already detached when the listener's callback is checked, and exactly one
        // submit was recorded.
        assertEquals(List.of("submit"), calls);
    }

    @Test
    public void doubleTipsConfirmClosesOnlyWhenAskedAndCancelAlwaysCloses() {
        // With false as the third argument, commit reports submit but leaves the dialog up; cancel
        // closes it either way.
        DoubleTipsDialogView kept = new DoubleTipsDialogView(activity, "确定授权使用？", false);
        kept.setOnClickSubmitListener(new Calls());
        show(kept);
        assertEquals("确定授权使用？", ((TextView) kept.findViewById(R.id.layout_double_tips_dialog_content)).getText().toString());
        click(kept, R.id.layout_double_tips_dialog_commit);
        assertTrue(shown(kept));
        click(kept, R.id.layout_double_tips_dialog_cancel);
        assertFalse(shown(kept));
        assertEquals(List.of("submit", "cancel"), calls);

        DoubleTipsDialogView closing = new DoubleTipsDialogView(activity, "确定？", true);
        closing.setOnClickSubmitListener(new Calls());
        click(show(closing), R.id.layout_double_tips_dialog_commit);
        assertFalse(shown(closing));
        // The list carries over from the first dialog, so the second dialog's submit is the third
        // entry.
        assertEquals(List.of("submit", "cancel", "submit"), calls);
    }

    @Test
    public void permissionDialogLinksOpenTheirOwnDocuments() {
        TipsPermissionDialogView dialog = new TipsPermissionDialogView(activity);
        dialog.setOnClickSubmitListener(new Calls());
        show(dialog);
        assertOpensPage(dialog, R.id.layout_tips_permission_dialog_tvXieYi, "用户协议",
                "http://www.app.example/app/vediouserAgreement.html");
        assertOpensPage(dialog, R.id.layout_tips_permission_dialog_tvYinSi, "隐私策略",
                "http://www.app.example/app/vedioprivacy.html");
        // Opening either document fires neither callback.
        assertTrue(calls.isEmpty());
        click(dialog, R.id.layout_tips_permission_dialog_commit);
        assertFalse(shown(dialog));
        assertEquals(List.of("submit"), calls);
    }

    @Test
    public void memberDialogAgreementLinkAndButtons() {
        TipsMemberDialogView dialog = new TipsMemberDialogView(activity);
        dialog.setOnClickSubmitListener(new Calls());
        show(dialog);
        assertOpensPage(dialog, R.id.layout_member_tip_tvXieYi, "用户协议",
                "http://www.app.example/app/vediouserAgreement.html");
        click(dialog, R.id.layout_member_tip_cancel);
        assertFalse(shown(dialog));
        // The same instance is shown again after the cancel closed it, and its commit closes it a
        // second time.
        click(show(dialog), R.id.layout_member_tip_commit);
        assertFalse(shown(dialog));
        assertEquals(List.of("cancel", "submit"), calls);
    }

    // Without WeChat: the account name is still copied; neither copy nor share starts anything.
    @Test
    public void focusDialogCopiesAccountNameAndShareCloses() {
        TipsFocusWxDialogView dialog = show(new TipsFocusWxDialogView(activity));
        click(dialog, R.id.layout_tips_focus_dialog_commit);
        assertFalse(shown(dialog));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("示例公众号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制公众号成功", ShadowToast.getTextOfLatestToast());

        show(dialog);
        // Without this wait the share button would find no poster captured yet.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the poster is captured after 100 ms
        click(dialog, R.id.layout_tips_focus_dialog_share);
        assertFalse(shown(dialog));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Download without storage permission: the dialog explains, a refusal says why, a grant saves the poster into DCIM.
    @Test
    public void focusDialogSavesPosterIntoDcimThroughRxPermissions() throws Exception {
        TipsFocusWxDialogView focus = show(new TipsFocusWxDialogView(activity));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The saved JPEG must match this view's size, so it is looked up after the looper has laid
        // it out.
        View poster = focus.findViewById(R.id.layout_tips_focus_dialog_code);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");

        // Download first shows the explaining double-tips dialog, not the system request.
        click(focus, R.id.layout_tips_focus_dialog_download);
        DoubleTipsDialogView ask = Clips.popup(activity, DoubleTipsDialogView.class);
        assertNotNull(ask);
        assertTrue(((TextView) ask.findViewById(R.id.layout_double_tips_dialog_content)).getText().toString()
                .startsWith("下载图片功能将需要授权获取多媒体读写权限"));
        click(ask, R.id.layout_double_tips_dialog_commit);
        // Committing the explanation starts the system request; it is refused here, so a toast
        // gives the reason and DCIM stays empty.
        Clips.answerPermissions(activity, false);
        assertEquals("需要存储权限才能保存哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(dcim.exists() && dcim.list().length > 0);

        // The same explaining dialog is still attached and is committed again, this time followed
        // by a grant.
        click(ask, R.id.layout_double_tips_dialog_commit);
        Clips.answerPermissions(activity, true);
        // The poster is written as "code" plus digits with a .jpg extension; exactly one such file
        // must appear.
        File[] saved = dcim.listFiles((d, name) -> name.matches("code\\d+\\.jpg"));
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(poster.getWidth(), jpeg.getWidth());
        assertEquals(poster.getHeight(), jpeg.getHeight());
        // The MediaStore insert (MIME "image/jpg") is refused by Robolectric's media provider and caught,
        // so no success toast is checked; the scan broadcast goes out either way.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The scan for the new file is the most recent broadcast, and its data is the saved file's
        // URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        // After a granted save, no explaining dialog is left over the content.
        assertNull(Clips.popup(activity, DoubleTipsDialogView.class));
        assertTrue("download leaves the poster open", shown(focus));

        // DCIM can't be written (a file stands where the folder goes): nothing reaches the gallery.
        assertTrue(saved[0].delete() && dcim.delete() && dcim.createNewFile());
        click(focus, R.id.layout_tips_focus_dialog_download);
        click(Clips.popup(activity, DoubleTipsDialogView.class), R.id.layout_double_tips_dialog_commit);
        Clips.answerPermissions(activity, true);
        assertEquals("保存相册失败!", ShadowToast.getTextOfLatestToast());
        // The failed save adds no scan broadcast, so the count stays as it was after the
        // successful save.
        assertEquals(broadcasts.size(), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }
}
