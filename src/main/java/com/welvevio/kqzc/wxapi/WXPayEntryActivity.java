/*
 * Passes each WeChat callback intent to an IWXAPI created with no app id. Requests are ignored,
 * and any response closes the activity; a payment response is first relayed as an in-process
 * broadcast carrying its errCode.
 */
package com.welvevio.kqzc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：把支付结果码（0 成功，-1 错误，-2 取消）以 wxpayCode 广播给 PayActivity。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest callback when an existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5 为微信支付的回调类型
        if (baseResp.getType() == 5) {
            // Receivers must register for this exact action string and read the wxpayCode extra.
            // The local broadcast never leaves the app process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent("com.welvevio.kqzc.wxpay_ACTION").putExtra("wxpayCode", baseResp.errCode));
        }
        finish();
    }
}
