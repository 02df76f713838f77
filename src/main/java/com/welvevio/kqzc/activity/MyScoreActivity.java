/*
 * Shows the user's point figures: wealth points, the amount being withdrawn, the total withdrawn
 * and the direct referral reward. Each figure links to its own screen, and a button opens
 * WithdrawActivity. onCreate binds the clickable views and requests the figures with code 87.
 * onHttpResult parses them into response and posts message 0 to handler28 on success.
 * showAccountInfo writes the four numbers to their text views and copies wealthPoints into
 * app.pageCount. onRestart requests the figures again, so they are fetched afresh on each return
 * to this screen.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.response.ScoreResponse;
import com.lyuzhuo.net.http.HttpRequestTask;

/**
 * 我的积分、直接推荐奖励
 * 
 */
public class MyScoreActivity extends SuperActivity {

	// 布局&按钮
	private RelativeLayout layoutTop; // 积分
	private RelativeLayout layoutInOuting; // 提现中
	private RelativeLayout layoutAllOuting; // 所有提现记录
	private LinearLayout layoutHelpPoints; // 直接推荐奖励
	private Button buttonOk;

	/**
	 * Last parsed reply. showAccountInfo reads it, so it needs a successful parse first.
	 */
	private ScoreResponse response;
	
	/**
	 * 请求账户信息
	 */
	private void requestAccountInfo() {
		// No paging here. The same request runs on create and again on every restart.
		request = new HttpRequestTask((byte) 87,
				"http://app.rides.example/jeecg/kqHelpPointInfoController.do?getPointInfo",
				RequestBuilder.buildBalanceParams(app.passengerInfo),
				MyScoreActivity.this);
	}

	/*
	 * 初始化标题栏
	 */
	private void initTitle() {
		initBackButton();
		setTitleText("我的优行币");
	}

	/**
	 * 初始化控件
	 */
	private void bindViews() {
		layoutTop = (RelativeLayout) findViewById(R.id.layoutTop);
		// This activity is the click listener for every region, and onClick tells the regions
		// apart by reference.
		layoutTop.setOnClickListener(this);

		layoutInOuting = (RelativeLayout) findViewById(R.id.layoutInOuting);
		layoutInOuting.setOnClickListener(this);
		layoutAllOuting = (RelativeLayout) findViewById(R.id.layoutAllOuting);
		layoutAllOuting.setOnClickListener(this);

		layoutHelpPoints = (LinearLayout) findViewById(R.id.layoutHelpPoints);
		layoutHelpPoints.setOnClickListener(this);

		buttonOk = (Button) findViewById(R.id.buttonOk);
		buttonOk.setOnClickListener(this);
	}

	/**
	 * 显示账户信息
	 */
	final void showAccountInfo() {
		// Stores wealthPoints on the shared app object, where other code can read it.
		app.pageCount = response.wealthPoints;

		TextView wealthPointsNum = (TextView) findViewById(R.id.textViewWealthPointsNum);
		TextView inOutingNum = (TextView) findViewById(R.id.textViewInOutingNum);
		TextView totalOutingNum = (TextView) findViewById(R.id.textViewTotalOutingNum);
		TextView helpPointsNum = (TextView) findViewById(R.id.textViewHelpPointsNum);

		// 显示到界面上
		wealthPointsNum.setText(response.wealthPoints + "");

		// 正在提现的金额
		inOutingNum.setText(response.inOutingNum + "");

		// 总共提现的金额
		totalOutingNum.setText(response.totalOutingNum + "");

		// 团队直接推荐奖励
		helpPointsNum.setText(response.helpPointsNum + "");
	}

	@Override
	public void initViews() {
		initTitle();
		bindViews();
	}

	@Override
	public void onHttpResult(byte requestCode, String json) {
		super.onHttpResult(requestCode, json);

		switch (requestCode) {
		case 87:
			// 解析数据
			try {
				this.response = ResponseParser.parseScore(json);

				if (response.success) {
					handler28.sendEmptyMessage(0);
				}
				else {
					// On failure only the error text is set and no message is posted, so the text
					// views keep whatever they showed before.
					setErrorMessage(response.message);
				}

			} catch (Exception e) {
				setErrorMessage("数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);

		// Each branch compares identity with the views stored in bindViews.
		if (view == layoutTop) {
			openActivity(WealthPointHistoryListActivity.class);
		}
		// 正在提现的金额
		else if (view == layoutInOuting) {
			openActivity(WithdrawStatusContentActivity.class);
		}
		// 总计提现的金额
		else if (view == layoutAllOuting) {
			openActivity(WithdrawRecordListActivity.class);
		}
		// 团队的直接推荐奖励
		else if (view == layoutHelpPoints) {
			openActivity(HelpPointsHistoryListActivity.class);
		}
		// 提现
		else if (view == buttonOk) {
			openActivity(WithdrawActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_score);

		initViews();

		requestAccountInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued messages so handler28 does not act after the activity is destroyed.
		handler28.removeCallbacksAndMessages(null);
	}
	
	/**
	 * 重新启动
	 */
	@Override
	protected void onRestart() {
		// onRestart runs when this stopped activity comes back to the front, not on first
		// creation, so the figures are reloaded after a detail or withdrawal screen.
		super.onRestart();
		// 重新获取数据
		requestAccountInfo();
	}

	/**
	 * handler
	 */
	private ScoreHandler handler28 = new ScoreHandler(MyScoreActivity.this);
}
