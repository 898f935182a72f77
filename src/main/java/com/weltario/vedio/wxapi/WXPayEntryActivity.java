/*
 * Handles WeChat payment results the same way as the general callback activity, but publishes them
 * under a separate RxBus tag. onCreate gives the launching intent to the SDK, which calls onReq or
 * onResp, and each callback then finishes the activity.
 */
package com.weltario.vedio.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //把启动本Activity的Intent交给微信SDK处理，结果回调到onReq/onResp
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //微信发送的请求参数信息
        Log.i("baseReq", baseReq.transaction + "");
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //微信发送的响应结果信息
        Log.i("baseResp", baseResp.errCode + "");
        if (baseResp != null) {
            // The "WX_PAY_CALLBACK" tag keeps payment results apart from the "WX_CALLBACK" events,
            // so only payment subscribers receive them.
            RxBus.get().post("WX_PAY_CALLBACK", baseResp);
        }
        finish();
    }
}
