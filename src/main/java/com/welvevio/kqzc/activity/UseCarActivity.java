/*
 * Lets the passenger pick a start, an end and one of four car types, shows a fare estimate from
 * straight-line distance, and sends a booking request. The start defaults to app.location, and
 * picker screens return their choice through app.currentLocation under request codes 1002 and
 * 1003. A successful reply stores order data on app, opens WaitingServiceCarActivity with the same
 * type and closes this screen.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.BookingForm;
import com.welvevio.kqzc.model.BookingResponse;
import com.welvevio.kqzc.model.OrderPosition;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

/**
 * 立即用车：选择起点、终点和车型，估算车费后叫车（type 1 为专线用车）
 */
public class UseCarActivity extends SuperActivity {
    /**
     * These arrays hold the plain and selected icon for car types 0 to 3, indexed the same way as
     * carTypeImages.
     */
    private static final int[] CAR_ICONS = {R.mipmap.cartype0, R.mipmap.cartype1, R.mipmap.cartype2, R.mipmap.cartype3};
    private static final int[] CAR_ICONS_SELECTED = {R.mipmap.cartype0s, R.mipmap.cartype1s, R.mipmap.cartype2s, R.mipmap.cartype3s};

    private LinearLayout layoutFrom;
    private LinearLayout layoutEnd;
    private TextView fromText;
    private TextView endText;
    private TextView priceText;
    private ImageView[] carTypeImages = new ImageView[4];
    private Button useCarButton;
    /**
     * Collects the booking: start, end, car type and price as the user picks them, then user and
     * passenger just before sending.
     */
    private BookingForm form = new BookingForm();
    /**
     * Kept as a field so the runnable posted to the UI thread can read the parsed reply.
     */
    private BookingResponse response;
    private int type;

    @Override
    protected void initViews() {
        initBackButton();
        // Needs type already set, which onCreate does before calling initViews; with type 1,
        // app.currentLine must be loaded.
        setTitleText(type == 1 ? app.currentLine.name : "立即用车");
        layoutFrom = (LinearLayout) findViewById(R.id.layoutFrom);
        layoutFrom.setOnClickListener(this);
        fromText = (TextView) findViewById(R.id.textViewFrom);
        layoutEnd = (LinearLayout) findViewById(R.id.layoutEnd);
        layoutEnd.setOnClickListener(this);
        endText = (TextView) findViewById(R.id.textViewEnd);
        int[] ids = {R.id.imageViewCarType0, R.id.imageViewCarType1, R.id.imageViewCarType2, R.id.imageViewCarType3};
        for (int i = 0; i < ids.length; i++) {
            carTypeImages[i] = (ImageView) findViewById(ids[i]);
            carTypeImages[i].setOnClickListener(this);
        }
        priceText = (TextView) findViewById(R.id.textViewPrice);
        useCarButton = (Button) findViewById(R.id.buttonUseCar);
        useCarButton.setOnClickListener(this);

        // The start defaults to the app's location; selectCarType(0) then draws the icons and,
        // once both ends exist, an estimate.
        form.from = app.location;
        selectCarType(0);
    }

    /**
     * Stores the type, swaps each icon to its selected or plain variant, and re-prices because the
     * fare depends on the car type.
     */
    private void selectCarType(int carType) {
        form.carType = carType;
        for (int i = 0; i < carTypeImages.length; i++) {
            carTypeImages[i].setImageResource(i == carType ? CAR_ICONS_SELECTED[i] : CAR_ICONS[i]);
        }
        showPositions();
    }

    /**
     * Fills both labels, leaving a label empty while its end is unset, and re-prices only when
     * both ends are known; otherwise the last price text stays.
     */
    private void showPositions() {
        fromText.setText(form.from == null ? "" : form.from.name);
        endText.setText(form.to == null ? "" : form.to.name);
        if (form.from != null && form.to != null) {
            double distance = AMapUtils.calculateLineDistance(new LatLng(form.from.latitude, form.from.longitude),
                    new LatLng(form.to.latitude, form.to.longitude));
            // Metres are truncated to whole kilometres, so 2,750 m is passed as 2 and any trip
            // under 1 km as 0.
            form.price = app.settings.calculatePrice((int) (distance / 1000), form.carType, false);
            priceText.setText("约" + form.price + "元");
        }
    }

    /**
     * Refuses to send until both ends are chosen. It then copies the passenger's name and phone
     * and the start address into the passenger record, and builds request 20; app.passengerInfo
     * must be loaded.
     */
    private void useCar() {
        if (form.from == null || form.to == null) {
            showToast("请选择起点和终点");
            return;
        }
        form.user = app.passengerInfo;
        form.passenger = new OrderPosition();
        form.passenger.name = app.passengerInfo.name;
        form.passenger.phone = app.passengerInfo.phone;
        form.passenger.address = form.from.address;
        request = new HttpRequestTask((byte) 20, "http://app.ridehailing.example/jeecg/kqOrderInfoController.do?launchBookingOrderInfo",
                RequestBuilder.buildBookingParams(form), this);
    }

    @Override
    public void onHttpResult(byte requestId, String result) {
        super.onHttpResult(requestId, result);
        if (requestId == 20) {
            response = ResponseParser.parseBookingResponse(result);
            if (response.success) {
                // Shared app state and navigation are posted through runOnUiThread rather than run
                // in this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        app.orderList.orderId = response.orderId;
                        app.orderList.startPoint = form.from;
                        app.pageIndex = response.pageIndex;
                        // Stores order id, start point and page index on app before opening the
                        // waiting screen; finish() then removes this screen from the back stack.
                        openActivityWithType(WaitingServiceCarActivity.class, type);
                        finish();
                    }
                });
            } else {
                // A failed booking only shows its message and stays on this screen.
                setErrorMessage(response.message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored; 1002 replaces the start and 1003 the end from
        // app.currentLocation, and the estimate is then redrawn.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002)
                form.from = app.currentLocation;
            else if (requestCode == 1003)
                form.to = app.currentLocation;
            showPositions();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == layoutFrom) {
            openActivityForResult(SelectPositionActivity.class, 1002);
        } else if (view == layoutEnd) {
            openActivityForResult(EndPositionActivity.class, 1003);
        } else if (view == useCarButton) {
            useCar();
        } else {
            // Any other clicked view is matched against the car type images, and a match selects
            // that index.
            for (int i = 0; i < carTypeImages.length; i++) {
                if (view == carTypeImages[i])
                    selectCarType(i);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_car);
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }
}
