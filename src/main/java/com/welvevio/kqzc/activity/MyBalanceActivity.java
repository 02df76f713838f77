/*
 * Shows the passenger's balance: request 87 carries the passenger info, and a successful parsed
 * reply is kept in balanceInfo while a message goes to handler23. Buttons open recharge, giving
 * and the points history. The balance is fetched again on every resume so it reflects changes made
 * on those screens.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.b.BalanceResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

public class MyBalanceActivity extends SuperActivity {

	private BalanceResult balanceInfo;
	private BalanceHandler handler23 = new BalanceHandler(this);
	private Button rechargeButton;
	private Button givingButton;

	private void requestBalance() {
		request = new HttpRequestTask(
				(byte) 87,
				"http://app.ridehailing.example/jeecg/kqHelpPointInfoController.do?getPointInfo",
				RequestBuilder.buildBalanceParams(app.passengerInfo),
				this);
	}
	
	private void initTitle(){
		initBackButton();
		setTitleText("我的余额");
		initRightButton("消费记录");
	}
	
	/**
	 * Looks the view up on each call and prefixes the balance with a yuan sign.
	 */
	final void showBalance(){
		TextView moneyText = (TextView)findViewById(R.id.textViewAccount);
		moneyText.setText("¥" + balanceInfo.balance);
	}
	
	private void bindViews() {
		rechargeButton = (Button)findViewById(R.id.buttonRecharge);
		rechargeButton.setOnClickListener(this);
		givingButton = (Button) findViewById(R.id.buttongiving);
		givingButton.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		initTitle();
		bindViews();
	}

	@Override
	public void onHttpResult(byte tid, String result)
	{
		super.onHttpResult(tid, result);
		try {
			switch(tid) {
			case 87:
				balanceInfo = ResponseParser.parseBalance(result);
				if(balanceInfo.success) {
					handler23.sendEmptyMessage(0);
				}
				else
					setErrorMessage(balanceInfo.message);
				break;
			}
		}
		catch(Exception ex) {
			setErrorMessage("数据错误" + ex.toString());
			ex.printStackTrace();
		}
	}

	/**
	 * super.onClick runs first for the base title buttons; the right button opens the history, and
	 * recharge opens PayActivity with type 0.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == rightButton) {
			openActivity(HelpPointsHistoryListActivity.class);
		}
		else if(v == rechargeButton) {
			openActivityWithType(PayActivity.class, 0);
		}
		else if(v == givingButton){
			openActivity(GivingActivity.class);
		}
	}

	/**
	 * Because onResume also requests the balance, a fresh start sends request 87 twice.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        initViews();
        requestBalance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending handler messages after teardown so no queued message is handled for a
		// destroyed screen.
		handler23.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the balance after returning from the recharge or giving screens.
		requestBalance();
	}
}
