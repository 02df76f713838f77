/*
 * Collects name, phone and unit for a themed-car application and posts them together with the
 * shared passenger and car info. The OK button runs submitApplication, which stops with a toast at
 * the first empty trimmed field; otherwise it fills applyInfo and starts request code 68.
 * onHttpResult parses the reply and, on success, posts message 0 to SubjectCarHandler.
 * showSuccessAndFinish is package-visible rather than private, and onDestroy clears pending
 * handler messages.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.model.ThemeCarApplyInfo;
import com.welvevio.kqzc.model.ApiResult;
import com.lyuzhuo.net.http.HttpRequestTask;

public class SubjectCarActivity extends SuperActivity {

	private EditText nameInput, phoneInput, deptInput;
	private Button okButton;
	
	private ApiResult result;
	/**
	 * One instance serves every submission; each valid try overwrites its fields.
	 */
	private ThemeCarApplyInfo applyInfo = new ThemeCarApplyInfo();

	private SubjectCarHandler handler = new SubjectCarHandler(this);

	private void initTitle() {
		initBackButton();
		setTitleText("主题专车");
	}

	private void initInputs() {
		nameInput = (EditText) findViewById(R.id.editTextName);
		phoneInput = (EditText) findViewById(R.id.editTextPhone);
		deptInput = (EditText) findViewById(R.id.editTextDeptName);

		okButton = (Button) findViewById(R.id.buttonOk);
		okButton.setOnClickListener(this);
	}

	private void submitApplication() {
		String name = nameInput.getText().toString();
		name = name.trim();
		// Fields are checked in screen order, and only the first empty one is reported.
		if (name.length() == 0) {
			showToast("请输入姓名");
			return;
		}

		String phone = phoneInput.getText().toString();
		phone = phone.trim();
		if (phone.length() == 0) {
			showToast("请输入电话");
			return;
		}

		String companyName = deptInput.getText().toString();
		companyName = companyName.trim();
		if (companyName.length() == 0) {
			showToast("请输入单位");
			return;
		}

		applyInfo.name = name;
		applyInfo.phone = phone;
		applyInfo.deptName = companyName;
		
		// The request goes to the base class through the shared field; its reply arrives in
		// onHttpResult with code 68.
		request = new HttpRequestTask((byte) 68,
				"http://app.carservice.example/jeecg/kqThemeCarInfoController.do?applicationThemeCar",
				RequestBuilder.buildThemeCarParams(app.passengerInfo, app.carInfo, applyInfo), 
				this);
	}

	final void showSuccessAndFinish() {
		showToast("申请成功,请等待客服与您电话联系");
		finish();
	}

	@Override
	protected void initViews() {
		initTitle();
		initInputs();
	}
	
	@Override
	public void onHttpResult(byte requestCode, String r) {
		
		super.onHttpResult(requestCode, r);
		
		switch (requestCode) {
		
		case 68:
			try {
				// A parse error and a server-side failure both end in setErrorMessage without
				// finish, so the form stays open for another try.
				result = ResponseParser.parseResult(r);
				if (result.success) {
					handler.sendEmptyMessage(0);
				} else {
					setErrorMessage(result.message);
				}
			} catch (Exception e) {
				setErrorMessage("数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == okButton) {
			submitApplication();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_car);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

}
