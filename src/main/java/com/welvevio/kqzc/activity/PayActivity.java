/*
 * Tops up the passenger's balance through a chosen payment channel. The user picks Alipay, WeChat
 * or UnionPay and confirms an amount. requestRecharge then asks the server for a signed trade,
 * using request 81 for Alipay and 83 for WeChat. onHttpResult stores the parsed reply and posts
 * message 0 or 1 to the handler. startAlipayPay and sendWechatPayRequest hand the server's data to
 * the matching payment SDK.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.model.AlipayResult;
import com.welvevio.kqzc.model.WechatPayResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayActivity extends SuperActivity {

	private AlipayResult alipayResult;
	private WechatPayResult wechatResult;

	private EditText moneyEdit;
	private Button confirmButton;
	private LinearLayout treasureLayout;
	private LinearLayout wechatLayout;
	private LinearLayout unionpayLayout;

	private ImageView treasureCheck;
	private ImageView wechatCheck;
	private ImageView unionpayCheck;

	/**
	 * 0 means no method chosen, 1 Alipay, 2 WeChat and 3 UnionPay. It is set in onClick.
	 */
	private int payMethod = 0;
	/**
	 * Taken from the "type" extra, default 0. A value of 1 locks the amount, and the value is
	 * passed along with both payment requests.
	 */
	private int presetType;

	private DriverForm rechargeOrder = new DriverForm();

	private PayHandler handler = new PayHandler(this);

	Handler uiHandler = new UiHandler(this);

	private void initTitle() {
		initBackButton();
		setTitleText("充值");
	}

	private void bindViews() {
		moneyEdit = (EditText) findViewById(R.id.editTextMoney);
		if (presetType == 1) {
			moneyEdit.setText("998");
			moneyEdit.setEnabled(false);
		}
		treasureLayout = (LinearLayout) findViewById(R.id.layoutPayTreasure);
		treasureCheck = (ImageView) findViewById(R.id.imgvPayTreasure);
		treasureLayout.setOnClickListener(this);
		wechatLayout = (LinearLayout) findViewById(R.id.layoutWeChat);
		wechatCheck = (ImageView) findViewById(R.id.imgvWeChat);
		wechatLayout.setOnClickListener(this);
		unionpayLayout = (LinearLayout) findViewById(R.id.layoutUnionpay);
		unionpayCheck = (ImageView) findViewById(R.id.imgvUnionpay);
		unionpayLayout.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
	}

	private void requestRecharge() {
		String money = moneyEdit.getText().toString().trim();
		// Checks run in order: empty amount, then no method, then channel. Only an empty amount is
		// rejected; any other text goes to the request builder as typed. Choice 3 only shows a
		// toast and sends no request.
		if (money.length() == 0) {
			showToast("请输入充值金额");
		} else if (payMethod == 0) {
			showToast("请选择支付方式");
		} else if (payMethod == 1) {
			// 支付宝
			request = new HttpRequestTask(
					(byte) 81,
					"http://api.example/jeecg/kqAlipayController.do?getSignTradeInfo",
					RequestBuilder.buildAlipayRequest(app.passengerInfo, money, presetType), this);
		} else if (payMethod == 2) {
			// 微信
			request = new HttpRequestTask(
					(byte) 83,
					"http://api.example/jeecg/kqWechatController.do?createTradeInfo",
					RequestBuilder.buildWechatRequest(app.passengerInfo,
							money, presetType), this);
		} else if (payMethod == 3) {
			// 银联
			showToast("银联");
		}
	}

	final void startWechatPay() {
		sendWechatPayRequest();
	}

	final void startAlipayPay() {
        	String orderInfo = alipayResult.orderInfo;

        	// The Alipay call runs on a new thread, away from the UI thread. orderInfo is the
        	// signed string returned by request 81.
        	AlipayRunnable alipay = new AlipayRunnable(PayActivity.this, orderInfo);
            Thread payThread = new Thread(alipay);
            payThread.start();
	}

	private void sendWechatPayRequest() {
		IWXAPI api = WXAPIFactory.createWXAPI(this,
				null);
		// The app must be registered with the server-supplied appId before sendReq below.
		api.registerApp(wechatResult.appId);

		PayReq req = new PayReq();
		req.appId = wechatResult.appId;
		req.partnerId = wechatResult.partnerId;
		req.prepayId = wechatResult.prepayId;
		// "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments. Every
		// other field is copied from the signed server reply, so changing any of them would not
		// match the signature.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = wechatResult.nonceStr;
		String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.timeStamp = wechatResult.timeStamp;
		req.sign = wechatResult.sign;
		api.sendReq(req);
	}

	@Override
	public void initViews() {
		initTitle();
		bindViews();
	}

	@Override
	public void onHttpResult(byte type, String data) {
		super.onHttpResult(type, data);
		// Request 81 posts message 0 and request 83 posts message 1. A parse failure is shown as
		// an error.
		switch (type) {
		case 81:
			try {
				alipayResult = ResponseParser.parseAlipayResult(data);
				if (alipayResult.success) {
					handler.sendEmptyMessage(0);
				} else {
					setErrorMessage(alipayResult.message);
				}
			} catch (Exception e) {
				setErrorMessage("数据错误" + e.toString());
			}
			break;
		case 83:
			try {
				wechatResult = ResponseParser.parseWechatPayResult(data);
				if (wechatResult.success) {
					handler.sendEmptyMessage(1);
				} else {
					setErrorMessage(wechatResult.message);
				}
			} catch (Exception e) {
				setErrorMessage("数据错误" + e.toString());
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The three check marks act as a radio group: exactly one is visible after a tap, and
		// payMethod records which one.
		if (v == treasureLayout) {
			treasureCheck.setVisibility(View.VISIBLE);
			wechatCheck.setVisibility(View.GONE);
			unionpayCheck.setVisibility(View.GONE);
			payMethod = 1;
		} else if (v == wechatLayout) {
			treasureCheck.setVisibility(View.GONE);
			wechatCheck.setVisibility(View.VISIBLE);
			unionpayCheck.setVisibility(View.GONE);
			payMethod = 2;
		} else if (v == unionpayLayout) {
			treasureCheck.setVisibility(View.GONE);
			wechatCheck.setVisibility(View.GONE);
			unionpayCheck.setVisibility(View.VISIBLE);
			payMethod = 3;
		} else if (v == confirmButton) {
			requestRecharge();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// Read before initViews, because bindViews uses it to lock the amount.
		presetType = getIntent().getIntExtra("type", 0);
		initViews();
	}
}
