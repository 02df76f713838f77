/*
 * Lets the user book a seat on the intercity line already stored in app.driverInfo. onCreate first
 * makes the current user the default passenger, then binds the views. The passenger can be swapped
 * through ChangePassengerActivity, and the travel time is picked in a popup of date, hour and
 * minute wheels. The use-car button sends the user, the line and reserveInfo in one request. A
 * successful reply is parsed into response and posted to the handler, and onReserveSuccess then
 * stores the order in app state and opens the waiting screen.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.BookingForm;
import com.welvevio.kqzc.model.BookingResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.welvevio.kqzc.views.wheelview.ArrayWheelAdapter;
import com.welvevio.kqzc.views.wheelview.WheelAdapter;
import com.welvevio.kqzc.views.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 城际专线用车界面<br/>
 * <br/>
 * 该界面用于预约用车<br/>
 *
 */
public class CityLineReserveUseCarActivity extends SuperActivity {

    private TextView passengerNameView;

    private TextView passengerPhoneView;

    /** 选择用车时间 **/
    PopupWindow timePopup;
    WheelView dateWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    TextView timeView;

    /**
     * Booking built on this screen; onCreate sets its user and passenger, and showTimePicker reads
     * its useTime back when it is non-empty to restore the wheels.
     */
    BookingForm reserveInfo = new BookingForm();

    private BookingResponse response;

    private TimeHandler handler = new TimeHandler(this);

    /**
     * Seven entries each, one per day starting today, filled by initDateWheel; dates holds
     * yyyy-MM-dd and shortDates the MM-dd label shown at the same index.
     */
    String[] dates = new String[7];
    private String[] shortDates = new String[7];

    private LinearLayout useCarPersonLayout;

    private LinearLayout timeLayout;

    private Button nowButton;

    private Button useCarButton;

    /** 更新屏幕控件状态 **/
    private void initTitle() {
        initBackButton();
        // The title is the selected line's name, so app.driverInfo must be set before this screen
        // opens.
        setTitleText(app.driverInfo.name);
    }

    /**
     * 初始化屏幕以及各个组件
     **/
    private void bindViews() {
        // 初始化各个屏幕组件
        useCarPersonLayout = (LinearLayout) findViewById(R.id.layoutUseCarPerson);
        useCarPersonLayout.setOnClickListener(this);

        passengerNameView = (TextView) findViewById(R.id.textViewPassengerName);

        passengerPhoneView = (TextView) findViewById(R.id.textViewPassengerPhone);

        timeLayout = (LinearLayout) findViewById(R.id.layoutTime);
        timeLayout.setOnClickListener(this);

        timeView = (TextView) findViewById(R.id.textViewTime);

        nowButton = (Button) findViewById(R.id.buttonNow);
        nowButton.setOnClickListener(this);

        // The passenger is shown as 本人 when their phone matches the logged-in user's, otherwise by
        // name; onActivityResult repeats this check after a passenger change.
        if(app.passengerList.phone.equals(app.passengerInfo.phone)){
            passengerNameView.setText("本人");
        }else{
            passengerNameView.setText(app.passengerList.name);
        }
        passengerPhoneView.setText(app.passengerList.phone);
    }

    /**
     * 初始化屏幕组件的监听器
     **/
    private void bindUseCarButton() {
        useCarButton = (Button) findViewById(R.id.buttonUseCar);
        useCarButton.setOnClickListener(this);
    }

    /**
     * 呼叫车辆
     */
    private void submitBooking() {
        // 服务器端提交
        request = new HttpRequestTask((byte) 74,
                "http://app.example/jeecg/kqIntercitCarInfoController.do?applicationIntercitCar",
                RequestBuilder.buildCityLineReserveParams(app.passengerInfo, app.driverInfo,
                        reserveInfo),
                this);
    }

    /**
     * 呼叫车辆成功
     */
    void onReserveSuccess() {
        // 保存预约车辆信息
        app.orderList.orderId = response.orderId;

        // Both values come from the parsed reply and are kept in shared app state before the
        // waiting screen opens with type 2.
        app.pageIndex = response.pageIndex;

        // 跳转到"正在派车"界面
        openActivityWithType(WaitingServiceCarActivity.class, 2);
    }

    /** 选择时间 **/
    private void showTimePicker() {
        View view = getLayoutInflater().inflate(R.layout.popup_select_time, null);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values: full width, with the
        // height fitting the content.
        timePopup = new PopupWindow(view, -1, -2);
        // On older Android versions a PopupWindow is only dismissed by outside touches or the back
        // key when it has a background, so one is set together with focusable and
        // outside-touchable.
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setFocusable(true);
        timePopup.setOutsideTouchable(true);

        Button okButton = (Button) view.findViewById(R.id.buttonOk);
        okButton.setOnClickListener(new TimeOkListener(this));

        Button cancelButton = (Button) view.findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new TimeCancelListener(this));

        // Taps on the popup's own root view also go to a dismiss listener.
        view.setOnClickListener(new PopupDismissListener(this));

        dateWheel = (WheelView) view.findViewById(R.id.wheelViewDate);
        initDateWheel();

        // Labels carry two leading spaces and a zero pad below ten, e.g. 7 gives "  07点" and 15
        // gives "  15点"; the restore code below trims them before comparing.
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = "  ";
            if (i < 10) {
                hours[i] = "  0";
            }
            hours[i] += i + "点";
        }
        WheelAdapter adapter = new ArrayWheelAdapter<String>(hours);
        hourWheel = (WheelView) view.findViewById(R.id.wheelViewHour);
        hourWheel.setAdapter(adapter);
        // A cyclic wheel wraps, so scrolling past 23 returns to 00.
        hourWheel.setCyclic(true);

        // Built the same way as the hours: 5 gives "  05分" and 59 gives "  59分".
        String[] miniutes = new String[60];
        for (int i = 0; i < miniutes.length; i++) {
            miniutes[i] = "  ";
            if (i < 10) {
                miniutes[i] = "  0";
            }
            miniutes[i] += i + "分";
        }
        adapter = new ArrayWheelAdapter<String>(miniutes);
        minuteWheel = (WheelView) view.findViewById(R.id.wheelViewMinute);
        minuteWheel.setAdapter(adapter);
        minuteWheel.setCyclic(true);

        // The popup is shown first, and the wheels are moved to a saved time afterwards without
        // animation.
        timePopup.showAtLocation((View) findViewById(R.id.title), Gravity.BOTTOM, 0, 0);

        // 已选过时间时，把滚轮定位到该时间
        if (reserveInfo.useTime.length() > 0) {
            // Expects useTime laid out as yyyy-MM-dd HH:mm: characters 5 to 9 are the MM-dd part,
            // 11 to 12 the hour and 14 onward the minutes. A value too short for these substrings
            // throws, and the exception is ignored, leaving the wheels on their defaults.
            try {
                String day = reserveInfo.useTime.substring(5, 10);
                for (int i = 0; i < shortDates.length; i++) {
                    // A day outside the seven listed leaves the date wheel where it was.
                    if (day.equals(shortDates[i])) {
                        dateWheel.setCurrentItem(i, false);
                        break;
                    }
                }
                // E.g. an hour field of 08 becomes "08点", which equals the trimmed label at index
                // 8.
                day = reserveInfo.useTime.substring(11, 13) + "点";
                for (int i = 0; i < hours.length; i++) {
                    if (day.equals(hours[i].trim())) {
                        hourWheel.setCurrentItem(i, false);
                        break;
                    }
                }
                day = reserveInfo.useTime.substring(14) + "分";
                for (int i = 0; i < miniutes.length; i++) {
                    if (day.equals(miniutes[i].trim())) {
                        minuteWheel.setCurrentItem(i, false);
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private void initDateWheel() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd");
        for (int i = 0; i < dates.length; i++) {
            dates[i] = format.format(calendar.getTime());
            shortDates[i] = shortFormat.format(calendar.getTime());
            // Calendar.add rolls over month and year ends, so the seven days are consecutive.
            calendar.add(Calendar.DATE, 1);
        }

        // Only the short labels are shown; a selected index also picks the full date at the same
        // position in dates.
        dateWheel.setAdapter(new ArrayWheelAdapter<String>(shortDates));
    }

    @Override
    protected void initViews() {
        initTitle();
        bindViews();
        bindUseCarButton();
    }

    @Override
    public void onHttpResult(byte type, String result) {
        super.onHttpResult(type, result);

        switch (type) {
            case 74:
                try {
                    response = ResponseParser.parseCityLineReserve(result);
                    if (response.success) {
                        // The reply is kept in response for onReserveSuccess; a failed reply only
                        // shows the server's message.
                        handler.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(response.message);
                    }
                } catch (Exception ex) {
                    setErrorMessage("数据错误" + ex.toString());
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Activity跳转后回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This runs whatever the result code is, so coming back from the passenger screen without
        // a choice still re-reads app.passengerList.
        switch (requestCode) {
            // 选择乘车人数据
            case 1001:
                // reserveInfo is pointed at app.passengerList again, so the booking uses the
                // chosen passenger.
                reserveInfo.passenger = app.passengerList;
                if(app.passengerList.phone.equals(app.passengerInfo.phone)){
                    passengerNameView.setText("本人");
                }else{
                    passengerNameView.setText(app.passengerList.name);
                }
                passengerPhoneView.setText(app.passengerList.phone);
                break;
        }
    }

    /**
     * 屏幕上控件单击事件方法
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are matched by identity against the bound views; the passenger row expects its
        // result under request code 1001.
        if (v == useCarPersonLayout) {
            openActivityForResult(ChangePassengerActivity.class,
                    1001);
        } else if (v == timeLayout) {
            showTimePicker();
        } else if (v == useCarButton) {
            // The request is built from the state at tap time, so reserveInfo carries whatever
            // passenger and time were chosen so far.
            submitBooking();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_line_reserve_use_car);

        // The user is made the default passenger before initViews, because bindViews reads
        // app.passengerList to fill the passenger row.
        app.passengerList.name = app.passengerInfo.name;
        app.passengerList.phone = app.passengerInfo.phone;
        app.passengerList.isSelf = true;

        reserveInfo.user = app.passengerInfo;
        reserveInfo.passenger = app.passengerList;

        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
