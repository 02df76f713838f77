/*
 * Shows the drivers available for an existing booking and lets the passenger pick one or cancel.
 * The booking type comes from the intent extra "type" (0, 1 or 2) and decides which endpoints and
 * request ids are used. A background thread re-requests the car list about every five seconds
 * while running is true, and each successful list replaces drivers, which is re-sorted for the
 * chosen tab and redrawn. Picking a row sends a selection request; the back key, the back image or
 * the right button sends a cancel request. Successful replies are signalled to handler42 as
 * messages 1, 2 and 0.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.DriverListAdapter;
import com.welvevio.kqzc.model.DriverInfo;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.model.CarListResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

public class SelectCarListActivity extends SuperActivity implements
        Runnable, AdapterView.OnItemClickListener {

    private CarListResult listResponse;

    private ApiResult selectResponse;

    private LinearLayout layoutTab0;
    private LinearLayout layoutTab1;
    private LinearLayout layoutTab2;

    private TextView textViewTab0;
    private TextView textViewTab1;
    private TextView textViewTab2;

    private ListView driverListView;
    private DriverListAdapter driverAdapter;

    /**
     * tabType is the booking type from the intent and picks the endpoints; currentTab is the sort
     * tab the user chose and picks the order of drivers.
     */
    private int tabType = 0;
    private int currentTab = 0;

    /**
     * Cleared by onDriverChosen and onDestroy to end the polling loop in run.
     */
    private boolean running = true;

    /**
     * Never changed here, so every list request asks for page 0 with a size of 10.
     */
    private int pageIndex = 0;

    /**
     * Passed to driverAdapter when it is created. onCarListLoaded refills it and sortDrivers
     * reorders it in place, and each is followed by notifyDataSetChanged.
     */
    private ArrayList drivers = new ArrayList<>();

    /**
     * Set on a row tap before the selection request is built, and read again by onDriverChosen.
     */
    private DriverInfo selectedDriver;

    private SelectCarListHandler handler42 = new SelectCarListHandler(
            this);

    @Override
    protected void initViews() {
        initTitle();
        // 显示标签
        initTabs();

        initListView();
    }

    private void initTitle() {
        initBackButton();
        setTitleText("");
        initRightButton(resources
                .getString(R.string.cancelUseCar));
    }

    private void initTabs() {

        layoutTab0 = (LinearLayout) findViewById(R.id.layoutTab0);
        layoutTab0.setOnClickListener(this);
        layoutTab1 = (LinearLayout) findViewById(R.id.layoutTab1);
        layoutTab1.setOnClickListener(this);
        layoutTab2 = (LinearLayout) findViewById(R.id.layoutTab2);
        layoutTab2.setOnClickListener(this);

        textViewTab0 = (TextView) findViewById(R.id.textViewTab0);
        textViewTab1 = (TextView) findViewById(R.id.textViewTab1);
        textViewTab2 = (TextView) findViewById(R.id.textViewTab2);
    }

    private void initListView() {
        driverListView = (ListView) findViewById(R.id.listViewDriver);

        driverListView.setOnItemClickListener(this);

        refreshAdapter();
    }

    /**
     * Creates the adapter on first use and afterwards only notifies it, so the list keeps the same
     * adapter instance.
     */
    private void refreshAdapter() {

        if (driverAdapter == null) {

            driverAdapter = new DriverListAdapter(this, drivers,
                    driverListView);

            driverListView.setAdapter(driverAdapter);
        } else {
            driverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        // super.onClick is not called here; the back image, like the right button, sends the
        // cancel request.
        if (v == rightButton) {
            cancelOrder();
        } else if (v == layoutTab0) {
            selectTab(0);
        } else if (v == layoutTab1) {
            selectTab(1);
        } else if (v == layoutTab2) {
            selectTab(2);
        } else if (v == backImage) {
            cancelOrder();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        if (parent == driverListView) {
            // selectedDriver must be set before submitSelection, which builds the request from it.
            selectedDriver = (DriverInfo) drivers.get(position);
            submitSelection();
        }
    }

    /**
     *
     * @apiNote 选中用户点的标签
     */
    private void selectTab(int type) {

        // Re-selecting the current tab does nothing. Since currentTab starts at 0, tapping tab 0
        // does nothing until another tab has been chosen.
        if (currentTab == type) {
            return;
        }

        currentTab = type;

        // 根据当前标签设置文字颜色

        switch (currentTab) {
            case 0:
                textViewTab0.setTextColor(resources
                        .getColor(R.color.titleBarTextColor));
                textViewTab1.setTextColor(resources
                        .getColor(R.color.selectbarcolor));
                textViewTab2.setTextColor(resources
                        .getColor(R.color.selectbarcolor));
                break;

            case 1:
                textViewTab0.setTextColor(resources
                        .getColor(R.color.selectbarcolor));
                textViewTab1.setTextColor(resources
                        .getColor(R.color.titleBarTextColor));
                textViewTab2.setTextColor(resources
                        .getColor(R.color.selectbarcolor));
                break;
            case 2:
                textViewTab0.setTextColor(resources
                        .getColor(R.color.selectbarcolor));
                textViewTab1.setTextColor(resources
                        .getColor(R.color.selectbarcolor));
                textViewTab2.setTextColor(resources
                        .getColor(R.color.titleBarTextColor));
                break;
        }

        // Resorting here applies the new tab's order at once; tab 0 keeps the current order.
        sortDrivers();

    }

    /**
     * Drops the last character of the text and parses the rest as an integer, so "128" followed by
     * one unit character gives 128. Null, empty or non-numeric text yields 0 and prints the trace.
     */
    private int parsePrice(String price) {
        int value = 0;

        try {

            String number = price.substring(0, price.length() - 1);

            value = Integer.parseInt(number);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     *
     * @apiNote 返回按钮取消行程
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back sends the cancel request and does not itself
        // close the screen.
        cancelOrder();
    }

    private void submitSelection() {

        // Each booking type has its own selection endpoint and id; onHttpResult handles all three
        // replies in one case.
        switch (tabType) {
            case 0:
                request = new HttpRequestTask(
                        (byte) 22,
                        "http://app.ridehail.example/jeecg/kqOrderInfoController.do?selectBookingOrderCar",
                        RequestBuilder.selectBookingOrderCar(app.passengerInfo,
                                app.orderList, selectedDriver), this);
                break;
            case 1:
                request = new HttpRequestTask(
                        (byte) 56,
                        "http://app.ridehail.example/jeecg/kqCarInfoController.do?selectBookingSpecialCar",
                        RequestBuilder.selectSpecialCar(app.passengerInfo,
                                app.orderList, selectedDriver), this);
                break;
            case 2:
                request = new HttpRequestTask(
                        (byte) 76,
                        "http://app.ridehail.example/jeecg/kqOrderInfoController.do?selectBookingIntercitCar",
                        RequestBuilder.selectIntercityCar(
                                app.passengerInfo, app.driverInfo,
                                selectedDriver, app.orderList),
                        this);
                break;
        }
    }

    /**
     * Cancels the current order; the reply comes back as id 26 and is signalled as message 0 on
     * success.
     */
    private void cancelOrder() {
        request = new HttpRequestTask(
                (byte) 26,
                "http://app.ridehail.example/jeecg/kqOrderInfoController.do?cancelBookingOrderInfo",
                RequestBuilder.cancelBookingOrder(app.passengerInfo,
                        app.orderList), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_list);

        // Read before initViews and before the thread starts, so the first list request already
        // uses the right booking type.
        tabType = getIntent().getIntExtra("type", 0);

        initViews();

        // The activity itself is the Runnable; the loop in run polls until running is cleared.
        new Thread(this).start();
    }

    @Override
    public void onHttpResult(byte requestId, String response) {
        super.onHttpResult(requestId, response);

        switch (requestId) {

            // All three list ids share one parser and signal message 1; a failed reply shows its
            // message and leaves the current list untouched.
            case 21:
            case 55:
            case 75:

            {

                try {
                    listResponse = ResponseParser.parseCarList(response);

                    if (listResponse.success == true) {
                        handler42.sendEmptyMessage(1);
                    } else {

                        setErrorMessage(listResponse.message);
                    }

                } catch (Exception e) {
                    setErrorMessage(e.toString());
                    e.printStackTrace();
                }

            }
            break;

            case 22:
            case 56:
            case 76: {

                try {
                    // Selection replies and cancel replies both land in selectResponse.
                    selectResponse = ResponseParser.parseResult(response);

                    if (selectResponse.success == true) {

                        handler42.sendEmptyMessage(2);
                    } else {
                        setErrorMessage(selectResponse.message);
                    }

                } catch (Exception e) {
                    setErrorMessage(e.toString());
                    e.printStackTrace();
                }

            }
            break;

            case 26: {

                try {
                    selectResponse = ResponseParser.parseResult(response);

                    if (selectResponse.success == true) {

                        handler42.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(selectResponse.message);
                    }

                } catch (Exception e) {
                    setErrorMessage(e.toString());
                    e.printStackTrace();
                }
            }
            break;
        }

    }

    /**
     * A missing or empty list leaves the previous drivers on screen instead of clearing them.
     */
    final void onCarListLoaded() {
        if (listResponse.carList != null
                && listResponse.carList.size() > 0) {
            drivers.clear();
            drivers.addAll(listResponse.carList);

            sortDrivers();

            refreshAdapter();
        }
    }

    final void onOrderCancelled() {
        showToast("\u53d6\u6d88\u884c\u7a0b\u6210\u529f");
        finish();
    }

    /**
     * Stable in-place insertion sort. Tab 1 orders by parsed price from high to low, tab 2 by
     * sortValue from low to high, and tab 0 keeps the order. Lists of zero or one item return
     * before the adapter is notified.
     */
    private void sortDrivers() {

        if (drivers == null || drivers.size() <= 1) {
            return;
        }

        int tmpPrice;
        DriverInfo tmp;

        switch (currentTab) {
            case 1:

                // 降序
                for (int i = 1; i < drivers.size(); i++) {

                    tmp = (DriverInfo) drivers.get(i);
                    tmpPrice = parsePrice(tmp.priceText);

                    // Trace for prices 10, 30, 20: at i=1, 10 moves right and 30 goes first,
                    // giving 30, 10, 20. At i=2, 10 shifts right, the loop stops at 30 because 30
                    // >= 20, and 20 is written into slot 1, giving 30, 20, 10.
                    for (int j = i - 1; j >= 0; j--) {

                        DriverInfo driver = (DriverInfo) drivers
                                .get(j);

                        // Using >= stops before an equal price, so drivers with the same price
                        // keep their relative order.
                        if (parsePrice(driver.priceText) >= tmpPrice) {

                            drivers.set(j + 1, tmp);
                            break;
                        }
                        drivers.set(j + 1, driver);
                        // When every earlier item was smaller, the loop reaches j == 0 without a
                        // break and the held item is written to the front.
                        if (j == 0) {
                            drivers.set(0, tmp);
                        }
                    }
                }
                break;

            case 2:
                // 升序

                for (int i = 1; i < drivers.size(); i++) {

                    tmp = (DriverInfo) drivers.get(i);
                    tmpPrice = tmp.sortValue;

                    for (int j = i - 1; j >= 0; j--) {

                        DriverInfo driver = (DriverInfo) drivers
                                .get(j);
                        // Using <= stops at an equal sortValue, keeping ties in their arrival
                        // order.
                        if (driver.sortValue <= tmpPrice) {

                            drivers.set(j + 1, tmp);
                            break;
                        }
                        drivers.set(j + 1, driver);
                        if (j == 0) {
                            drivers.set(0, tmp);
                        }
                    }
                }
                break;
        }

        // driverAdapter must already exist; initListView creates it before any list can arrive or
        // any tab can be chosen.
        driverAdapter.notifyDataSetChanged();
    }

    /**
     * Clears running before finishing, so the polling loop ends at its next check. It then opens
     * the message list with the chosen driver stored on the application.
     */
    final void onDriverChosen() {
        app.driverList = selectedDriver;

        running = false;

        finish();

        openActivity(OrderMessageListActivity.class);
    }

    @Override
    public void run() {
        try {
            while (running) {

                requestCarList();
                // Fifty 100 ms sleeps give a pause of about five seconds between requests, and
                // running is checked after each sleep so a stop takes effect quickly.
                for (int i = 0; i < 50; i++) {
                    Thread.sleep(100);
                    if (!running)
                        break;
                }

                System.gc();
            }
        } catch (Exception e) {
            // Any exception, including an interrupt during a sleep, ends the polling loop for
            // good.
            e.printStackTrace();
        }
    }

    private void requestCarList() {

        // Runs on the polling thread. Types 0 and 2 use the same URL but different ids and request
        // builders, and onHttpResult handles all three ids in one case.
        switch (tabType) {
            case 0:
                request = new HttpRequestTask(
                        (byte) 21,
                        "http://app.ridehail.example/jeecg/kqOrderInfoController.do?getBookingOrderCar",
                        RequestBuilder.bookingOrderCars(app.passengerInfo,
                                app.orderList, pageIndex,
                                10), this, false);
                break;

            case 1:
                request = new HttpRequestTask(
                        (byte) 55,
                        "http://app.ridehail.example/jeecg/kqCarInfoController.do?getBookingOrderCar",
                        RequestBuilder.specialOrderCars(app.passengerInfo,
                                app.orderList, pageIndex,
                                10), this, false);
                break;

            case 2:
                request = new HttpRequestTask(
                        (byte) 75,
                        "http://app.ridehail.example/jeecg/kqOrderInfoController.do?getBookingOrderCar",
                        RequestBuilder.intercityOrderCars(app.passengerInfo,
                                app.orderList, pageIndex,
                                10), this, false);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing running stops the polling thread within about one 100 ms sleep once it is back
        // in the loop, and the handler drops its pending messages.
        running = false;
        handler42.removeCallbacksAndMessages(null);
    }
}
