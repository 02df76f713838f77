/*
 * Phone sign-up screen. The user enters a mobile number, requests an SMS code (request 0), then
 * submits the number and code to register (request 2). A successful code request starts this
 * activity as a background Runnable that counts down 60 seconds and posts progress messages to the
 * RegisteredHandler. A successful registration posts message 1. showCountdown and resetSendCode
 * update the send button, and openDriverJoin passes the returned driver number on to
 * DriverJoinActivity.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.CheckCodeResult;
import com.welvevio.kqzc.model.SendCodeResponse;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.PhoneValidator;

// 手机注册界面
public class RegisteredActivity extends SuperActivity implements Runnable
{
    private RegisteredHandler handler=new RegisteredHandler(this);

    private EditText phoneInput;
    private EditText codeInput;
    private Button sendCodeButton;
    private Button addButton;

    private SendCodeResponse sendCodeResult;
    private CheckCodeResult checkCodeResult;

    DriverForm userInfo = new DriverForm();

    /**
     * Seconds left before a code can be requested again; written by the countdown thread and shown
     * by showCountdown.
     */
    private int countdown;
    private String driverNo="";
    /**
     * Set in onDestroy so the countdown thread ends after its current sleep.
     */
    private boolean stopped = false;

    private void init()
    {
        initBackButton();
        setTitleText("加入星途");
    }

    protected void initData()
    {
        // Only binds the input fields and the two buttons; no request is sent on start.
        phoneInput = (EditText) findViewById(R.id.etPhone);
        codeInput = (EditText) findViewById(R.id.etCode);
        sendCodeButton = (Button) findViewById(R.id.btnCode);
        sendCodeButton.setOnClickListener(this);
        addButton = (Button) findViewById(R.id.btnAddKQ);
        addButton.setOnClickListener(this);

    }

    private void sendCheckCode()
    {
        String phone = phoneInput.getText().toString().trim();
        // An empty number and a number PhoneValidator rejects each get their own toast and stop
        // before any request is made.
        if (phone.length() == 0)
        {
            showToast("请输入电话号码");
            return;
        }

        if (!PhoneValidator.isMobileNumber(phone))
        {
            showToast("手机号码非法");
            return;
        }

        userInfo.phone = phone;
        userInfo.codeType = "SMS_VALIDATE";
        // Request id 0 is matched in onHttpResult, and its success starts the countdown.
        request = new HttpRequestTask((byte) 0, "http://app.example/jeecg/useInfoController.do?sendCode", RequestBuilder.buildSendCodeParams(userInfo), this);


    }

    private void beginRegister()
    {
        String phone = phoneInput.getText().toString().trim();
        String smsCode = codeInput.getText().toString().trim();
        // The number is checked again because it may have been edited after the code was sent.
        if(phone.length() == 0){
            showToast("请输入电话号码");
            return;
        }
        if (!PhoneValidator.isMobileNumber(phone))
        {
            showToast("手机号码非法");
            return;
        }
        if(smsCode.length() == 0){
            showToast("请输入验证码");
            return;
        }

        userInfo.phone = phone;
        userInfo.checkCode = smsCode;
        // Phone and code go together in request 2.
        request = new HttpRequestTask((byte) 2, "http://app.example/jeecg/useInfoController.do?driverRegedit", RequestBuilder.driverRegister(userInfo), this);
    }

    final void openDriverJoin(){
        // driverNo comes from the registration reply and is passed to DriverJoinActivity before
        // this screen closes.
        this.driverNo=this.checkCodeResult.driver.driverNo;
        openActivityWithNo(DriverJoinActivity.class, driverNo);
        finish();
    }

    final void showCountdown(){
        // Disables the button while the countdown runs and shows the seconds left, e.g. 重新发送(45).
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText("重新发送(" + countdown + ")");
        sendCodeButton.setBackgroundResource(R.mipmap.login_btn_normal);
    }

    final void resetSendCode(){
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(R.string.getCheckCode);
        sendCodeButton.setBackgroundResource(R.mipmap.login_btn_pressed);
    }

    @Override
    public void onHttpResult(byte requestId, String responseData)
    {
        super.onHttpResult(requestId, responseData);
        switch (requestId)
        {
            case 0:
                try
                {
                    sendCodeResult = ResponseParser.parseSendCode(responseData);
                    if (sendCodeResult.success)
                    {
                        // Each successful send starts a new countdown thread running run() below.
                        new Thread(this).start();
                    } else
                    {
                        setErrorMessage(sendCodeResult.message);
                    }

                } catch (Exception e)
                {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
            case 2:
                try
                {
                    this.checkCodeResult= ResponseParser.parseDriverRegister(responseData);
                    if (this.checkCodeResult.success)
                    {
                        handler.sendEmptyMessage(1);
                    } else
                    {
                        setErrorMessage(this.checkCodeResult.message);
                    }

                } catch (Exception e)
                {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
        }


    }

    @Override
    protected void initViews()
    {
        this.init();
        this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);

        initViews();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);


        if (v == sendCodeButton)
        {
            sendCheckCode();
        } else if (v == this.addButton)
        {
            beginRegister();
        }
    }

    // 验证码重发倒计时
    @Override
    public void run()
    {
        // Starts at 60 and posts message 10 before each one-second sleep for values 60 down to 1,
        // then posts 11 once the count reaches 0, so the countdown lasts about a minute.
        this.countdown = 60;
        try
        {
            while (true)
            {
                if (this.countdown <= 0)
                {
                    this.handler.sendEmptyMessage(11);
                    break;
                }
                this.handler.sendEmptyMessage(10);
                Thread.sleep(1000);
                this.countdown -= 1;
                // The stop flag is checked only after a sleep, so after onDestroy the loop ends
                // within about a second.
                if(stopped){
                    break;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Sets the stop flag for the countdown loop's next check and drops handler messages
        // already queued.
        stopped=true;
        handler.removeCallbacksAndMessages(null);

    }
}
