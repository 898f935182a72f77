/*
 * Receives results that WeChat sends back by launching this activity, and passes them to the rest
 * of the app over RxBus. onCreate hands the launching intent to the SDK, which then calls onReq or
 * onResp, and each callback closes the activity after handling it.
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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //第二个参数需要你去申请的微信支付的APPID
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
            // Subscribers to the "WX_CALLBACK" tag get the full response object, including its
            // errCode.
            RxBus.get().post("WX_CALLBACK", baseResp);
        }
        // Finishing here means the activity does not stay open after the callback.
        finish();
    }
}
