/*
 * Checks that the two WeChat callback screens post what WeChat sends to RxBus and then finish. A
 * Listener is registered on the shared bus before each test and unregistered after it, so its two
 * lists hold only what that test's screen posted, split by tag. fromWeChat wraps a request's or
 * response's bundle in an intent with the sender extras, and start runs the screen with it and
 * drains the main looper before the assertions.
 */
package com.weltario.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weltario.vedio.wxapi.WXEntryActivity;
import com.weltario.vedio.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answer reaches RxBus subscribers through the entry screens, which then close. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    /** A subscriber as the app's screens register one. */
    public static class Listener {
        /**
         * One list per tag; the tests read both to check that a response reached its own tag only.
         */
        final List<BaseResp> wx = new ArrayList<>();
        final List<BaseResp> pay = new ArrayList<>();

        /**
         * RxBus calls this only for events posted under this tag.
         */
        @Subscribe(tags = {@Tag("WX_CALLBACK")})
        public void onWx(BaseResp resp) {
            wx.add(resp);
        }

        @Subscribe(tags = {@Tag("WX_PAY_CALLBACK")})
        public void onPay(BaseResp resp) {
            pay.add(resp);
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test starts with empty lists.
     */
    private final Listener listener = new Listener();

    @Before
    public void register() {
        RxBus.get().register(listener);
    }

    @After
    public void unregister() {
        // RxBus.get returns one process-wide bus; without this, listeners of earlier tests would
        // stay registered and keep collecting.
        RxBus.get().unregister(listener);
    }

    /** The intent WeChat sends: a request's or response's bundle plus WeChat's token and checksum. */
    private static Intent fromWeChat(Class<? extends Activity> screen, Bundle extras) {
        // Each value is kept in a local because it is used twice: as its own extra and again in
        // the CHECK_SUM call, so changing one alone leaves the two out of step.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x28000000;
        String sender = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, sdkVersion)
                .putExtra(ConstantsAPI.APP_PACKAGE, sender)
                .putExtra(ConstantsAPI.CHECK_SUM, a.a(content, sdkVersion, sender));
    }

    private static <T extends Activity> T start(Class<T> screen, BaseResp resp) {
        Bundle extras = new Bundle();
        // The response is written into a bundle and read back by the screen, so the tests also
        // check that its fields survive that round trip.
        resp.toBundle(extras);
        return start(screen, extras);
    }

    private static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        T activity = Robolectric.buildActivity(screen, fromWeChat(screen, extras)).setup().get();
        ShadowLooper.idleMainLooper(); // RxBus delivers on the main thread
        return activity;
    }

    @Test
    public void shareResponseIsPostedAsWxCallbackAndScreenCloses() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancel code and a set transaction, so both are checked to come through unchanged.
        resp.transaction = "img1700000000000";
        WXEntryActivity screen = start(WXEntryActivity.class, resp);
        assertEquals(1, listener.wx.size());
        assertTrue(listener.wx.get(0) instanceof SendMessageToWX.Resp);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, listener.wx.get(0).errCode);
        assertEquals("img1700000000000", listener.wx.get(0).transaction);
        // The share response must not reach the pay tag.
        assertTrue(listener.pay.isEmpty());
        // isFinishing is true once finish has been called.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payResponseIsPostedAsWxPayCallbackAndScreenCloses() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = "wx_prepay_1";
        WXPayEntryActivity screen = start(WXPayEntryActivity.class, resp);
        assertEquals(1, listener.pay.size());
        // The cast only works if the posted object is still a PayResp.
        assertEquals("wx_prepay_1", ((PayResp) listener.pay.get(0)).prepayId);
        assertEquals(BaseResp.ErrCode.ERR_OK, listener.pay.get(0).errCode);
        assertTrue(listener.wx.isEmpty());
        assertTrue(screen.isFinishing());
    }

    /** A request may come without a transaction; a device's log refuses a null message. */
    @Test
    public void requestWithoutTransactionIsLoggedAndBothScreensClose() {
        for (Class<? extends Activity> screen : List.of(WXEntryActivity.class, WXPayEntryActivity.class)) {
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            // No transaction is set, so that field stays null.
            req.message = new WXMediaMessage();
            Bundle extras = new Bundle();
            req.toBundle(extras);
            // Cleared before each screen, so get(0) is the first entry this screen logged under
            // the tag.
            ShadowLog.clear();
            assertTrue(start(screen, extras).isFinishing());
            // If the screen logs nothing under the tag, get(0) throws instead of failing the
            // assertion.
            assertNotNull(ShadowLog.getLogsForTag("baseReq").get(0).msg);
        }
    }
}
