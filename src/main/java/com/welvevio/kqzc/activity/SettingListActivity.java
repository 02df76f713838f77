/*
 * Shows the settings menu and sends each row to its screen or action. Rows come from the
 * settingListArray resource, paired by position with the icon array, and the click switch maps
 * positions 0 to 8 to fixed actions. Row 6 sends an app-info request with code 110; a successful
 * reply with a non-empty download URL posts message 0 to SettingListHandler. A later RESULT_OK for
 * request 1001 opens that URL as a full address. Row 8 flips the global debug mode, relabels
 * itself and drops the cached passenger info.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.SettingListAdapter;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.result.AppInfoResult;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.StringUtils;

public class SettingListActivity extends SuperActivity implements OnItemClickListener{

	private AppInfoResult  appInfo;
	private ListView listView;
	private SettingListAdapter settingAdapter;
	private String[] settingNames;
	/**
	 * Icons match settingNames by index, so their order must follow the string array.
	 */
	int[] icons = new int[]{
			R.mipmap.set_icon1,
			R.mipmap.set_icon2,
			R.mipmap.set_icon3,
			R.mipmap.set_icon4,
			R.mipmap.set_icon5,
			R.mipmap.set_icon6,
			R.mipmap.set_icon7,
			R.mipmap.set_icon8,
	};
	private SettingListHandler handler = new SettingListHandler(
			this);
	
	private void initTitle() {
		initBackButton();
		setTitleText("设置");
	}

	private void initList() {

		listView = (ListView) findViewById(R.id.listViewSetting);

		settingNames = resources.getStringArray(R.array.settingListArray);
		settingAdapter = new SettingListAdapter(this, settingNames,icons);
		listView.setAdapter(settingAdapter);

		listView.setOnItemClickListener(this);
		TextView TextViewCurrVersion = (TextView) findViewById(R.id.textViewCurrVersion);
		TextViewCurrVersion.setText("当前版本:V"+KQZCApplication.versionName);
	}
	
	/**
	 * Assigning the shared request field hands the task to the base class; the reply comes back
	 * through onHttpResult with the same code 110.
	 */
	private void checkAppUpdate(){
		request = new HttpRequestTask((byte) 110,
				"http://app.carservice.example/jeecg/kqAppInfoController.do?getAppInfo",
				RequestBuilder.buildAppInfoParams(), this);
	}

	@Override
	protected void initViews() {
		initTitle();
		initList();
	}

	@Override
	public void onHttpResult(byte requestCode, String result) {

		super.onHttpResult(requestCode, result);

		switch (requestCode) {

		// Parse failures and server errors both end in setErrorMessage; only a success with a
		// usable download URL goes on.
		case 110:
			try {
				appInfo = ResponseParser.parseAppInfo(result);
				if (appInfo.success) {
					// 有下载地址时才提示更新
					if (appInfo.downloadUrl != null && !appInfo.downloadUrl.equals("")) {
						handler.sendEmptyMessage(0);
					}
				} else {
					setErrorMessage(appInfo.message);
				}
			} catch (Exception e) {
				setErrorMessage("数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case 1001:
				// Uses appInfo from the last 110 reply, so this path depends on an update check
				// having succeeded first.
				openFileOrDownload(StringUtils.toFullUrl(appInfo.downloadUrl));
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_list);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so the handler does nothing after the screen is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (parent == listView) {

			switch (position) {

			case 0:
				openActivity(RegisteredActivity.class);
				break;

			case 1:
				openActivity(FAQListActivity.class);
				break;

			case 2:
				openActivity(ContactUSActivity.class);
				break;

			case 3:
				openActivity(FeedbackActivity.class);
				break;

			case 4:
				openActivity(ProtocolListActivity.class);
				break;

			case 5:
				StringUtils.shareApp(this);
				break;

			case 6:
				checkAppUpdate();
				break;

			case 7:
				openActivity(AboutUSActivity.class);
				break;
			
			case 8:
				// The label names the mode the next tap switches to: in debug mode the row offers
				// the production address. Clearing passengerInfo keeps no passenger data from the
				// previous mode before InputAddressActivity opens.
				KQZCApplication.debugMode = !KQZCApplication.debugMode;
				app.passengerInfo = null;
				if (KQZCApplication.debugMode) {
					settingNames[8] = "使用正式地址";
				} else {
					settingNames[8] = "使用测试地址";
				}
				settingAdapter.notifyDataSetChanged();
				openActivity(InputAddressActivity.class);
				break;
				
			}
		}
	}
	
}
