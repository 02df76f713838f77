/*
 * Lets the passenger book a ride with one driver who is already chosen. onCreate seeds bookingForm
 * from the application's passenger, location and driver, and bindViews fills the screen from it.
 * The passenger, pickup and destination are chosen in other screens opened for a result, and
 * onActivityResult copies each returned value into bookingForm and recomputes the fare estimate.
 * The time popup builds its wheels on demand and preselects them from bookingForm.useTime.
 * Submitting checks both endpoints and sends the booking request with id 121, while goToWaiting
 * copies the returned order id and page index into the application and opens the waiting screen.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.BookingForm;
import com.welvevio.kqzc.bean.CarPriceRule;
import com.welvevio.kqzc.model.BookingResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.ImageUtils;
import com.lyuzhuo.util.StringUtils;
import com.welvevio.kqzc.views.wheelview.ArrayWheelAdapter;
import com.welvevio.kqzc.views.wheelview.WheelAdapter;
import com.welvevio.kqzc.views.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ReserveCollectedDriverActivity extends SuperActivity {

    private Button useCarButton;

    private TextView priceInfoText;
    private TextView prePriceText;

    private BookingResponse submitResult;

    /**
     * Rebuilt on every showTimePopup call, so it refers to the most recently opened popup.
     */
    PopupWindow timePopup;

    /**
     * Assigned in showTimePopup; they hold no views until the popup has been opened at least once.
     */
    WheelView dateWheel;
    WheelView hourWheel;
    WheelView minuteWheel;

    ImageView driverHeaderImage;

    private LinearLayout layoutUseCarPerson;
    private TextView passengerNameText;
    private TextView passengerPhoneText;

    private LinearLayout layoutTime;
    TextView timeText;
    private Button buttonNow;

    private LinearLayout layoutFrom;
    private TextView fromText;

    private LinearLayout layoutEnd;
    private TextView endText;

    /**
     * Holds the booking being edited on this screen: onCreate seeds it, onActivityResult and the
     * now button change it, and submitOrder and updateFare read it.
     */
    BookingForm bookingForm = new BookingForm();

    /**
     * Success of the booking request is reported to this handler as message 0; its pending
     * messages are dropped in onDestroy.
     */
    private ReserveCollectedDriverHandler handler40 = new ReserveCollectedDriverHandler(
            this);

    // 日历年月日数据
    String[] dateValues = new String[7];
    /**
     * fillDateWheel fills the seven slots of both arrays, where index i is the day i days after
     * today. Only dateLabels is shown in the date wheel and matched in showTimePopup, while
     * dateValues keeps the same days as yyyy-MM-dd.
     */
    private String[] dateLabels = new String[7];

    /**
     * Views are bound before refreshAddresses, which writes into fromText and endText.
     */
    @Override
    protected void initViews() {
        initTitle();
        bindViews();
        refreshAddresses();
    }

    private void initTitle() {
        initBackButton();
        setTitleText("");
    }

    /**
     * Finds and wires the views, shows the passenger and the fare rule, and loads the driver's
     * header picture.
     */
    private void bindViews() {

        driverHeaderImage = (ImageView) findViewById(R.id.imageViewDriverHeader);

        layoutUseCarPerson = (LinearLayout) findViewById(R.id.layoutUseCarPerson);
        layoutUseCarPerson.setOnClickListener(this);

        passengerNameText = (TextView) findViewById(R.id.textViewPassengerName);
        passengerPhoneText = (TextView) findViewById(R.id.textViewPassengerPhone);

        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        layoutTime.setOnClickListener(this);

        timeText = (TextView) findViewById(R.id.textViewTime);

        buttonNow = (Button) findViewById(R.id.buttonNow);
        buttonNow.setOnClickListener(this);

        layoutFrom = (LinearLayout) findViewById(R.id.layoutFrom);
        layoutFrom.setOnClickListener(this);

        fromText = (TextView) findViewById(R.id.textViewFrom);

        layoutEnd = (LinearLayout) findViewById(R.id.layoutEnd);
        layoutEnd.setOnClickListener(this);

        endText = (TextView) findViewById(R.id.textViewEnd);


        priceInfoText = (TextView) findViewById(R.id.textViewPriceInfo);
        prePriceText = (TextView) findViewById(R.id.textViewPrePrice);

        useCarButton = (Button) findViewById(R.id.buttonUseCar);
        useCarButton.setOnClickListener(this);

        passengerNameText.setText(app.passengerList.name);
        passengerPhoneText.setText(app.passengerList.phone);

        updatePriceInfo();

        // The application location becomes the pickup only when it exists and has a non-empty
        // name; otherwise bookingForm.from keeps the value set in onCreate.
        if (app.location != null && app.location.name.length() > 0) {
            bookingForm.from = app.location;
            fromText.setText(bookingForm.from.name);
        }

        // The bundled default header stays in use whenever no driver picture is returned.
        Bitmap header = BitmapFactory.decodeResource(resources,
                R.mipmap.defaultheader);

        String url = StringUtils.nullToEmpty(app.driverList.headerUrl);

        if (url.length() > 0) {

            // A non-null return replaces the default picture; null leaves the default in place,
            // and the listener is passed along with the load.
            Bitmap temp = KQZCApplication.jsonHelper.loadBitmap(url,
                    new OnHeaderImageLoadListener(this));

            if (temp != null) {

                header = temp;
            }
            // Both branches scale to a quarter of the screen width and then crop the image round,
            // so a screenWidth of 1080 gives a header 270 wide.
            header = ImageUtils.scaleToWidth(header,
                    KQZCApplication.screenWidth / 4);
            header = ImageUtils.toRoundBitmap(header);
            driverHeaderImage.setImageBitmap(header);
        } else {
            header = ImageUtils.scaleToWidth(header,
                    KQZCApplication.screenWidth / 4);
            header = ImageUtils.toRoundBitmap(header);
            driverHeaderImage.setImageBitmap(header);
        }
    }

    /**
     * A null endpoint leaves its text view unchanged rather than clearing it.
     */
    private void refreshAddresses() {
        if (bookingForm.from != null) {
            fromText.setText(bookingForm.from.name);
        }

        if (bookingForm.to != null) {
            endText.setText(bookingForm.to.name);
        }
    }

    /**
     * Checks the pickup first, then the destination, and shows a toast for the first one missing
     * without sending anything. Only when both are set is the request built from bookingForm and
     * the chosen driver.
     */
    private void submitOrder() {

        if (bookingForm.from == null
                || bookingForm.from.name.length() == 0) {
            showToast("请选择上车地点");
        } else if (bookingForm.to == null
                || bookingForm.to.name == null
                || bookingForm.to.name.length() == 0) {
            showToast("请选择下车地点");
        } else {

            // The reply is matched by request id 121 in onHttpResult.
            request = new HttpRequestTask(
                    (byte) 121,
                    "http://app.ridehail.example/jeecg/kqDefriendInfoController.do?bookingOrderToDriver",
                    RequestBuilder.bookingToDriver(bookingForm, app.driverList), this);
        }
    }

    /**
     * Estimates the fare only when both endpoints are set with non-empty names; otherwise the
     * previous estimate stays on screen.
     */
    private void updateFare() {

        if (bookingForm.from != null
                && bookingForm.from.name.length() != 0) {

            if (bookingForm.to != null
                    && bookingForm.to.name != null
                    && bookingForm.to.name.length() != 0) {
                // calculateLineDistance gives the straight-line distance in meters between the two
                // coordinates, not a road distance.
                double meter = AMapUtils.calculateLineDistance(new LatLng(
                        bookingForm.from.latitude,
                        bookingForm.from.longitude), new LatLng(
                        bookingForm.to.latitude,
                        bookingForm.to.longitude));

                // The cast truncates, so 2,750 m becomes 2 km and anything under 1,000 m becomes 0
                // km.
                int km = (int) (meter / 1000);

                // The price is written into bookingForm as well as being displayed.
                bookingForm.price = app.settings.calculatePrice(km,
                        bookingForm.carType, false);

                prePriceText.setText(bookingForm.price + "");
            }
        }
    }

    /**
     * Only id 121 is handled here, after the superclass has seen the response.
     */
    @Override
    public void onHttpResult(byte requestId, String response) {
        super.onHttpResult(requestId, response);

        switch (requestId) {

            case 121: {

                try {
                    // A parse failure or any other exception is shown through setErrorMessage
                    // instead of propagating.
                    submitResult = ResponseParser.parseBookingOrder(response);

                    if (submitResult.success == true) {

                        // Success is only signalled to handler40 here; nothing else is done in
                        // this callback.
                        handler40.sendEmptyMessage(0);

                    } else {
                        setErrorMessage(submitResult.message);
                    }

                } catch (Exception e) {
                    setErrorMessage(e.toString());
                    e.printStackTrace();
                }

            }
            break;

            default:
                break;
        }

    }

    /**
     * Reads submitResult, so it must only run after a successful parse in onHttpResult. It puts
     * the new order id and page index on the application before opening the waiting screen.
     */
    final void goToWaiting() {
        app.orderList.orderId = submitResult.orderId;
        app.pageIndex = submitResult.pageIndex;
        openActivity(WaitingServiceCarActivity.class);
    }

    /**
     * Builds a fresh popup with a date wheel for the next seven days plus hour and minute wheels,
     * and shows it at the bottom of the screen. It then tries to select the wheel items that match
     * bookingForm.useTime.
     */
    private void showTimePopup() {

        View layout = getLayoutInflater().inflate(R.layout.popup_select_time,
                null);

        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the popup is full
        // width and as tall as its content.
        timePopup = new PopupWindow(layout, -1, -2);
        // Setting a background together with focusable and outside-touchable lets a touch outside
        // the popup, or the back key, dismiss it.
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setFocusable(true);
        timePopup.setOutsideTouchable(true);

        Button buttonOk = (Button) layout.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new OnOkClickListener(this));

        Button buttonCancel = (Button) layout.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new OnCancelClickListener(this));

        layout.setOnClickListener(new OnPopupClickListener(this));

        dateWheel = (WheelView) layout.findViewById(R.id.wheelViewDate);
        fillDateWheel();

        // Hour labels get two leading spaces and a zero below 10, so 7 becomes "  07" and 15
        // becomes "  15". The matching below compares their trimmed form.
        String[] hours = new String[24];

        for (int i = 0; i < hours.length; i++) {
            hours[i] = "  ";

            if (i < 10) {
                hours[i] = hours[i] + "0";
            }

            hours[i] = hours[i] + i + "";
        }

        hourWheel = (WheelView) layout.findViewById(R.id.wheelViewHour);
        hourWheel.setAdapter(new ArrayWheelAdapter<String>(hours));

        String[] minutes = new String[60];

        for (int i = 0; i < minutes.length; i++) {

            minutes[i] = "  ";

            if (i < 10) {
                minutes[i] = minutes[i] + "0";
            }

            minutes[i] = minutes[i] + i + "";
        }

        minuteWheel = (WheelView) layout.findViewById(R.id.wheelViewMinute);
        minuteWheel.setAdapter(new ArrayWheelAdapter<String>(minutes));

        // The title view only supplies the window for the popup; Gravity.BOTTOM places the popup
        // at the bottom edge.
        timePopup.showAtLocation((View) this.findViewById(R.id.title),
                Gravity.BOTTOM, 0, 0);

        // An empty useTime, as set by the now button, skips preselection and leaves each wheel at
        // its initial item.
        if (bookingForm.useTime.length() > 0) {

            try {

                // The offsets expect the date in characters 5 to 9, the hour in 11 to 12 and the
                // minute from 14 on. A shorter string throws, and the empty catch abandons the
                // rest of the preselection.
                String orderDate = bookingForm.useTime.substring(5, 10);

                // Each loop stops at the first match; with no match the wheel keeps its current
                // item.
                for (int i = 0; i < dateLabels.length; i++) {
                    if (orderDate.equals(dateLabels[i])) {
                        dateWheel.setCurrentItem(i, false);
                        break;
                    }
                }

                String orderHour = bookingForm.useTime.substring(11, 13)
                        + "";

                for (int i = 0; i < hours.length; i++) {
                    if (orderHour.equals(hours[i].trim())) {
                        hourWheel.setCurrentItem(i, false);
                        break;
                    }
                }

                String orderMinute = bookingForm.useTime.substring(14) + "";

                for (int i = 0; i < minutes.length; i++) {
                    if (orderMinute.equals(minutes[i].trim())) {
                        minuteWheel.setCurrentItem(i, false);
                        break;
                    }
                }

            } catch (Exception e) {

            }
        }

    }

    /**
     * Fills both date arrays with seven consecutive days starting today and gives the labels to
     * the date wheel.
     */
    private void fillDateWheel() {

        Calendar ca = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat sdfDate = new SimpleDateFormat("");

        for (int i = 0; i < dateValues.length; i++) {

            dateValues[i] = sdf.format(ca.getTime());
            dateLabels[i] = sdfDate.format(ca.getTime());

            // Calendar.add rolls over month and year ends, so the seven days stay consecutive.
            ca.add(Calendar.DATE, 1);
        }

        dateWheel.setAdapter(new ArrayWheelAdapter<String>(dateLabels));
    }

    /**
     * Ignores cancelled or failed results; each request code copies the chosen value from the
     * application into bookingForm.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1001:
                bookingForm.passenger = app.passengerList;
                passengerNameText.setText(app.passengerList.name);
                passengerPhoneText.setText(app.passengerList.phone);
                break;

            case 1002:
                // After a pickup or destination change, the text is refreshed and the fare is
                // recomputed, which only takes effect once both ends are known.
                bookingForm.from = app.currentLocation;
                refreshAddresses();
                updateFare();
                break;

            case 1003:
                bookingForm.to = app.currentLocation;
                refreshAddresses();
                updateFare();
                break;
            default:
                break;
        }

    }

    /**
     * Looks up the price rule for the booking's car type; if there is no rule for that type, the
     * text is left as it is.
     */
    private void updatePriceInfo() {
        CarPriceRule price = (CarPriceRule) app.settings.priceRules
                .get(bookingForm.carType);

        if (price != null) {
            priceInfoText.setText("" + price.basePrice + ""
                    + price.perKmPrice + ""
                    + price.perMinutePrice + "");

        }
    }

    /**
     * Each tappable row opens a selection screen with its own request code, which onActivityResult
     * uses to decide which field to update.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == layoutUseCarPerson) {
            openActivityForResult(ChangePassengerActivity.class, 1001);
        } else if (v == layoutTime) {
            showTimePopup();
        } else if (v == layoutFrom) {
            openActivityForResult(SelectPositionActivity.class, 1002);
        } else if (v == layoutEnd) {
            openActivityForResult(EndPositionActivity.class, 1003);
        } else if (v == useCarButton) {
            submitOrder();
        } else if (v == buttonNow) {
            // Clearing useTime also makes the next time popup skip preselection.
            bookingForm.useTime = "";
            timeText.setText(bookingForm.useTime);
        }

    }

    /**
     * Seeds the application passenger list and bookingForm before initViews, because bindViews
     * reads app.passengerList and bookingForm.carType when filling the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_collected_driver);

        // The current user's own name and phone become the default passenger, marked as selected.
        app.passengerList.name = app.passengerInfo.name;
        app.passengerList.phone = app.passengerInfo.phone;
        app.passengerList.selected = true;

        bookingForm.user = app.passengerInfo;
        bookingForm.passenger = app.passengerList;

        // This may be null; bindViews replaces it only with a location that has a non-empty name.
        bookingForm.from = app.location;

        bookingForm.carType = app.driverList.carTypeId;

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping pending messages keeps handler40 from delivering anything after the activity is
        // destroyed.
        handler40.removeCallbacksAndMessages(null);
    }
}
