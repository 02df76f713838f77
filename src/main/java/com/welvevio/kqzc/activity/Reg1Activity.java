/*
 * Registers a new passenger by phone number and SMS check code. The get-code button validates the
 * number and sends request 0; a successful reply starts this object as a thread that counts down
 * 60 seconds, posting to handler37 each second. The register button validates the number and code
 * and sends request 2, and success posts message 1. completeRegistration then makes the filled
 * form the app's current user, closes two screens from ActivityStack, saves the user as JSON and
 * opens Reg2Activity.
 */
package com.welvevio.kqzc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.model.CheckCodeResult;
import com.welvevio.kqzc.model.SendCodeResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.storage.PreferenceStore;
import com.lyuzhuo.util.ActivityStack;
import com.lyuzhuo.util.StringUtils;
import com.lyuzhuo.util.PhoneValidator;

public class Reg1Activity extends SuperActivity implements Runnable {

	private EditText phoneEdit;
	private EditText checkCodeEdit;
	private Button checkCodeButton;
	private Button regButton;
	private TextView protocolText;

	/**
	 * Form shared by both requests; after registration it becomes app.passengerInfo itself.
	 */
	DriverForm registerInfo = new DriverForm();
	/**
	 * Seconds left in the countdown, written by the countdown thread and read by showCountdown.
	 */
	private int countdown;
	/**
	 * Set in onDestroy and polled by the countdown thread so that it stops.
	 */
	private boolean destroyed = false;
	
	private CheckCodeResult registerResult;
	private SendCodeResponse codeResult;
	
	private void initTitle() {
		initBackButton();
		setTitleText("用户注册");
	}

	private void bindViews() {
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);
		checkCodeEdit = (EditText) findViewById(R.id.editTextCheckCode);
		checkCodeButton = (Button) findViewById(R.id.buttonGetCheckCode);
		checkCodeButton.setOnClickListener(this);
		regButton = (Button) findViewById(R.id.buttonReg);
		regButton.setOnClickListener(this);

		protocolText = (TextView) findViewById(R.id.textViewUserRegProtocol);
		protocolText.setOnClickListener(this);
		
		String phone = StringUtils.getPhoneNumber(this);
		if(phone.length()>0)
		{
			phoneEdit.setText(phone);
		}
	}

	/**
	 * Needs registerResult from a successful request-2 reply. Each pass removes and finishes the
	 * last entry of ActivityStack.activities, so the stack must hold at least two.
	 */
	final void completeRegistration()
	{
		app.passengerInfo = registerInfo;
		app.passengerInfo.userId = registerResult.userForm.userId;
		// close the two screens below this one
		for(int i=0;i<2;i++)
		{
			Activity activity = (Activity) ActivityStack.activities.get(ActivityStack.activities.size()-1);
			ActivityStack.activities.remove(activity);
			activity.finish();
		}
		// Saved under the same "userInfo" key that PersonCenterActivity's logout overwrites with
		// an empty string.
		PreferenceStore.putString(this,"userInfo",app.passengerInfo.toJson());
		openActivityWithType(Reg2Activity.class, 1);
	}

	final void showCountdown()
	{
		checkCodeButton.setEnabled(false);
		String s = "重新发送";
		// The label shows the seconds left, e.g. a countdown of 45 gives 重新发送(45).
		checkCodeButton.setText(s + "(" + countdown + ")");
		checkCodeButton.setBackgroundResource(R.mipmap.login_btn_normal);
	}

	final void resetCheckCodeButton()
	{
		// 重置验证码按钮
		checkCodeButton.setEnabled(true);
		checkCodeButton.setText(R.string.getCheckCode);
		checkCodeButton.setBackgroundResource(R.mipmap.login_btn_pressed);
	}

	@Override
	protected void initViews() {
		initTitle();
		bindViews();
	}

	@Override
	public void onHttpResult(byte requestCode, String response) {
		super.onHttpResult(requestCode, response);
		switch (requestCode) {
			case 0:
			{
				try
				{
					codeResult = ResponseParser.parseSendCode(response);
					if (codeResult.success)
					{
						(new Thread(this)).start();
						setErrorMessage("获取验证码成功");
					}
					else
					{
						setErrorMessage(codeResult.message);
					}

				} catch (Exception e)
				{
					setErrorMessage("数据错误"+e.toString());
					e.printStackTrace();
				}
				break;
			}
			case 2:
			{
				try
				{
					registerResult = ResponseParser.parseCheckCodeResult(response);
					if (registerResult.success)
					{
						handler37.sendEmptyMessage(1);
					}
					else
					{
						setErrorMessage(registerResult.message);
					}
				} catch (Exception e)
				{
					setErrorMessage("数据错误"+e.toString());
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == checkCodeButton) {
			String phone = phoneEdit.getText().toString().trim();
			if (phone.length() == 0) {
				showToast("请输入电话号码");
				return;
			}
			// Both checks return before anything is stored, so an invalid number leaves
			// registerInfo unchanged.
			if (!PhoneValidator.isMobileNumber(phone)) {
				showToast("手机号码非法");
				return;
			}
			
			registerInfo.phone = phone;
			registerInfo.codeType = "SMS_REGISTER";
			request = new HttpRequestTask((byte) 0, 
					"https://app.ridehail.example/jeecg/kqUseInfoController.do?sendCode",
					RequestBuilder.buildSendCodeParams(registerInfo), this);/*
																				 * 发送请求
																				 */
		} else if (v == regButton) {
			String phone = phoneEdit.getText().toString().trim();
			if (phone.length() == 0) {
				showToast("请输入电话号码");
				return;
			}
			if (!PhoneValidator.isMobileNumber(phone)) {
				showToast("手机号码非法");
				return;
			}
			String checkCode = checkCodeEdit.getText().toString().trim();
			if (checkCode.length() == 0) {
				showToast("请输入验证码");
				return;
			}
			
			// The phone is stored again because it may have been edited after the code was sent.
			registerInfo.phone = phone;
			registerInfo.checkCode = checkCode;
			request = new HttpRequestTask((byte) 2, 
					"https://app.ridehail.example/jeecg/kqUseInfoController.do?regedit",
					RequestBuilder.buildRegisterParams(registerInfo), this);/*
																				 * 发送请求
																				 */
		}
		else if(v==this.protocolText)
		{
			openWebContent("用户注册协议", StringUtils.readRawText(this, R.raw.passengerregprotocol), "");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reg1);

		initViews();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		handler37.removeCallbacksAndMessages(null);
	}

	@Override
	public void run() {
		// Sends message 10 sixty times, with countdown at 60 for the first and 1 for the last,
		// sleeping a second in between, then sends message 11 once it reaches 0.
		countdown = 60;
		try
		{
			while (countdown > 0)
			{
				handler37.sendEmptyMessage(10);
				Thread.sleep(1000);
				countdown--;
				// Checked after each sleep, so the thread ends within about a second of onDestroy
				// and then never sends message 11.
				if(destroyed)
					return;
			}
			handler37.sendEmptyMessage(11);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Built at instance creation, so the reply paths and the countdown thread can post to it until
	 * onDestroy clears its queue.
	 */
	private CountdownHandler handler37 = new CountdownHandler(this);
}
