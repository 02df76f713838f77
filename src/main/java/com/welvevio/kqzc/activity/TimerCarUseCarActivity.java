/*
 * Booking screen for a timed car line. The signed-in user from app.passengerInfo is the default
 * passenger, copied into the shared app.passengerList and into order. Tapping the passenger row
 * opens ChangePassengerActivity with request 1001; on return, the shown passenger and
 * order.passenger are read again from app.passengerList. The book button sends request 64 with the
 * user, the chosen line in app.orderInfo and order.passenger. Success sends message 0 to
 * handler45, and failures show the inherited error toast.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.model.BookingForm;
import com.welvevio.kqzc.model.ApiResult;
import com.lyuzhuo.net.http.HttpRequestTask;

public class TimerCarUseCarActivity extends SuperActivity {

    private BookingForm order = new BookingForm();
    private LinearLayout personLayout;
    private TextView nameText, phoneText;
    private Button useCarButton;
    private TimerCarUseCarHandler handler45 = new TimerCarUseCarHandler(this);

    /**
     * 界面初始化
     */
    private void initTitle(){
        initBackButton();
        setTitleText("定时用车");
    }

    private void initPassengerViews(){
        personLayout = (LinearLayout) findViewById(R.id.layoutUseCarPerson);
        personLayout.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.textViewPassengerName);
        phoneText = (TextView) findViewById(R.id.textViewPassengerPhone);
        useCarButton = (Button) findViewById(R.id.buttonUseCar);
        useCarButton.setOnClickListener(this);
        // The self label appears when the passenger's phone equals the user's; otherwise the
        // passenger's name is shown. The phone number decides this, not the name.
        if (app.passengerList.phone.equals(app.passengerInfo.phone)) {
            nameText.setText("本人");
        } else {
            nameText.setText(app.passengerList.name);
        }
        phoneText.setText(app.passengerList.phone);
    }

    /**
     *提交预约
     */
    private void submitBooking() {

        // Id 64 must match the case in onHttpResult. The line comes from app.orderInfo, which the
        // list and detail screens filled.
        request = new HttpRequestTask(
                (byte) 64,
                "http://app.rideservice.example/jeecg/kqCarInfoController.do?sendTimeCarLine",
                RequestBuilder.sendTimeCarLine(app.passengerInfo, app.orderInfo,order.passenger),
                this);

    }

    /**
     * 提交成功
     */
    final void onBookingSuccess(){
        showToast("预约成功");
        finish();
    }


    /*************************
     * 方法
     ********************************************/

    @Override
    protected void initViews() {
        initTitle();
        initPassengerViews();
    }


    @Override
    public void onHttpResult(byte requestId, String result) {
        super.onHttpResult(requestId, result);
        switch (requestId) {

            case (byte) 64:
                try {
                    ApiResult mResult = ResponseParser.parseResult(result);
                    if (mResult.success) {
                        handler45.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(mResult.message);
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



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Runs for every result code, so the passenger is re-read from app.passengerList
                // whether or not one was picked.
                order.passenger = app.passengerList;
                if (app.passengerList.phone.equals(app.passengerInfo.phone)) {
                    nameText.setText("本人");
                } else {
                    nameText.setText(app.passengerList.name);
                }
                phoneText.setText(app.passengerList.phone);
                break;
            default:
                break;
        }
    }
    /*************************
     * 回调
     ********************************************/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == personLayout) {
            openActivityForResult(ChangePassengerActivity.class, 1001);
        } else if (v == useCarButton) {
           submitBooking();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_car_use_car);
        // app.passengerList is reset to the user before initViews, because initPassengerViews
        // reads it. Both app.passengerList and app.passengerInfo must already exist, with a
        // non-null phone.
        app.passengerList.name = app.passengerInfo.name;
        app.passengerList.phone = app.passengerInfo.phone;
        app.passengerList.selected = true;
        order.user = app.passengerInfo;
        order.passenger = app.passengerList;
        initViews();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler45.removeCallbacksAndMessages(null);
    }
}
