/*
 * Receives the result WeChat delivers after a payment. The SDK reads the launching intent and
 * calls back onResp. onResp turns the error code and the app-wide pay type into a SelectionEvent,
 * posts it on the default EventBus, then closes the screen.
 */
package com.welvevio.kqcj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvevio.kqcj.KQApp;

import org.greenrobot.eventbus.EventBus;

import app.travel.main.event.SelectionEvent;

/**
 * WeChat's pay result: tells the pay screen that started the payment (in-city: 5 paid, 7 not;
 * intercity: 4 paid, 6 not), which is waiting behind this screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        // handleIntent reads the response out of the intent and calls onReq or onResp on this
        // object.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity may be reused for a later result, so the new intent replaces the old one
        // before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
            boolean city = KQApp.payType == 2;
            SelectionEvent event = new SelectionEvent();
            event.setType(city ? (paid ? 5 : 7) : (paid ? 4 : 6));
            EventBus.getDefault().post(event);
        }
        // Runs for every response type, so the screen never stays open.
        finish();
    }
}
