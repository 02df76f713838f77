/*
 * Drives SMS-code login: a tap on the get-code button sends the phone number (request 0), and a
 * tap on login sends phone, code and device id (request 3). All replies come back through
 * onHttpResult, keyed by the request code given when each HttpRequestTask was built. A successful
 * send starts this object as a background countdown thread that posts tick messages to
 * LoginHandler. A successful login is handed to the handler as message 0, and then a user-info
 * fetch (request 5) stores the passenger info, saves it as JSON and closes the screen.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.model.LoginResponse;
import com.welvevio.kqzc.model.SendCodeResponse;
import com.welvevio.kqzc.model.UserInfoResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.storage.PreferenceStore;
import com.lyuzhuo.util.PhoneValidator;
import com.lyuzhuo.util.StringUtils;

public class LoginActivity extends SuperActivity implements Runnable
{
	private EditText phoneEditText;
	private EditText checkCodeEditText;

	private Button getCodeButton;
	private Button loginButton;

	private TextView registerTextView;

	private SendCodeResponse sendCodeResponse;
	private LoginResponse loginResponse;
	private int countdown;
	/**
	 * Holds phone, code type, check code and userId across the steps, and each request body is
	 * built from it.
	 */
	DriverForm loginForm = new DriverForm();
	
	private LoginHandler handler = new LoginHandler(this);

	/**
	 * Set in onDestroy and read by the countdown thread, so ticking stops at most one second after
	 * the screen goes.
	 */
	private boolean destroyed = false;

	private void initTitle()
	{
		initBackButton();
		setTitleText("用户登录");
	}

	private void bindViews()
	{
		this.phoneEditText = findViewById(R.id.editTextPhone);
		this.checkCodeEditText = findViewById(R.id.editTextCheckCode);

		this.getCodeButton = findViewById(R.id.buttonGetCheckCode);
		this.getCodeButton.setOnClickListener(this);

		this.loginButton = findViewById(R.id.buttonLogin);
		this.loginButton.setOnClickListener(this);

		this.registerTextView = findViewById(R.id.textViewLoginReg);
		this.registerTextView.setOnClickListener(this);

		// Prefills the phone field only when a number is returned, so an empty result leaves the
		// field blank.
		String phone = StringUtils.getPhoneNumber(this);
		if (phone.length() > 0)
		{
			this.phoneEditText.setText(phone);
		}
	}
	
	final void handleLoginSuccess()
	{
		// Must come before requestUserInfo, because buildUserInfoParams reads loginForm and needs
		// the new userId.
		this.loginForm.userId = this.loginResponse.userId;
		this.requestUserInfo();
	}

	final void showCountdown()
	{
		getCodeButton.setEnabled(false);
		// Shows the current countdown value, e.g. 60 on the first tick, then 59, and so on.
		getCodeButton.setText("重新发送(" + this.countdown + ")");
		getCodeButton.setBackgroundResource(R.mipmap.login_btn_normal);
	}

	final void resetGetCodeButton()
	{
		getCodeButton.setEnabled(true);
		getCodeButton.setText(R.string.getCheckCode);
		getCodeButton.setBackgroundResource(R.mipmap.login_btn_pressed);
	}
	
	private void requestUserInfo(){
		request = new HttpRequestTask((byte)5, "http://app.ridehail.example/jeecg/kqUseInfoController.do?getUserInfo", 
				RequestBuilder.buildUserInfoParams(loginForm), this);
	}
	
	@Override
	protected void initViews() {
		initTitle();
		bindViews();
	}
	
	@Override
	public void onHttpResult(byte requestCode, String responseBody)
	{
		super.onHttpResult(requestCode, responseBody);
		try {
			// 0 is send code, 3 is login and 5 is user info, matching the bytes passed in onClick
			// and requestUserInfo.
			switch (requestCode) {
			case 0:
				this.sendCodeResponse = ResponseParser.parseSendCode(responseBody);
				if (this.sendCodeResponse.success) {
					// The countdown starts only after the server accepts the send, so a failed
					// send leaves the button enabled.
					new Thread(this).start();
					
					setErrorMessage("获取验证码成功,请查收短信");
				} else
					setErrorMessage(this.sendCodeResponse.message);
				break;
			case 3:
                this.loginResponse = ResponseParser.parseLogin(responseBody);
                if (this.loginResponse.success) {
                	handler.sendEmptyMessage(0);
                } else
                	setErrorMessage(this.loginResponse.message);
				break;			
			case 5:
                UserInfoResponse userInfoResponse = ResponseParser.parseUserInfo(responseBody);
                if (userInfoResponse.success) {
                    app.passengerInfo = userInfoResponse.userInfo;
					// Saved under the same "userInfo" key that LogoActivity reads on the next
					// launch.
					PreferenceStore.putString(this, "userInfo", app.passengerInfo.toJson());
                    finish();
                } else {
                	setErrorMessage(userInfoResponse.message);
                }
				break;
			}
		} catch (Exception e) {
			// Any parse failure, including a null field, shows the exception text after the
			// message.
			setErrorMessage("数据错误" + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == this.getCodeButton) {
			String phone = this.phoneEditText.getText().toString().trim();
			if (phone.length() == 0)
				showToast("请输入电话号码");
			else if (!PhoneValidator.isMobileNumber(phone))
				showToast("手机号码非法");
			else {
				this.loginForm.phone = phone;
				// Only the get-code path sets codeType, and the login path does not change it.
				this.loginForm.codeType = "SMS_LOGIN";
				this.request = new HttpRequestTask((byte)0, "http://app.ridehail.example/jeecg/kqUseInfoController.do?sendCode", 						
						RequestBuilder.buildSendCodeParams(this.loginForm), this);
			}
		} else if (view == this.loginButton) {
			String phone = this.phoneEditText.getText().toString().trim();
			if (phone.length() == 0)
				showToast("请输入电话号码");
			else if (!PhoneValidator.isMobileNumber(phone))
				showToast("手机号码非法");
			else {
				this.loginForm.phone = phone;
				String checkCode = this.checkCodeEditText.getText().toString().trim();
				if (checkCode.length() == 0)
					showToast("请输入验证码");
				else {
					this.loginForm.checkCode = checkCode;
					// deviceId is static on DriverForm, so it is shared by every form instance.
					DriverForm.deviceId = StringUtils.getDeviceId(this);
					this.request = new HttpRequestTask((byte)3, "http://app.ridehail.example/jeecg/kqUseInfoController.do?login", 						
							RequestBuilder.buildLoginParams(this.loginForm), this);
				}
			}
		} else if (view == this.registerTextView)
			openActivity(Reg1Activity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kqzc1_activity_login);
		initViews();
		if (!StringUtils.isNetworkAvailable(this))
			showToast("无可用网络");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.destroyed = true;
		this.handler.removeCallbacksAndMessages(null);
	}

	// Counts down the resend delay of the verification code, one tick per second
	@Override
	public void run()
	{
		// Reset on every start, so each send gets a full 60 seconds.
		this.countdown = 60;
		try
		{
			while (true) {
				// Trace: ticks post message 10 with 60 down to 1, and after 60 sleeps countdown
				// reaches 0 and message 11 is posted once.
				if (this.countdown <= 0) {
					this.handler.sendEmptyMessage(11);

					break;
				}

				this.handler.sendEmptyMessage(10);
				Thread.sleep(1000L);
				this.countdown -= 1;
	
				// Checked after the decrement, so a destroyed screen exits without posting message
				// 11.
				if (this.destroyed)
					break;
			}
		}
		catch (Exception ex)
		{
		}
	}
}
