/*
 * Shows the details of one booking order. onCreate binds a list whose values array is handed to
 * OrderInfoAdapter, then requests the order info for the current passenger and order with id 24. A
 * successful parse is signalled to handler41, and fillInfo writes six order fields into that array
 * and refreshes the list and the order time.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welvevio.kqzc.PreferenceOptions;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.OrderInfoAdapter;
import com.welvevio.kqzc.model.OrderInfoResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

public class ReserveInfoActivity extends SuperActivity {

    /**
     * Set by onHttpResult and read by fillInfo, so fillInfo needs a successful parse first.
     */
    private OrderInfoResponse orderResponse;

    private String[] infoValues;

    private ReserveInfoHandler handler41 = new ReserveInfoHandler(
            this);

    private OrderInfoAdapter infoAdapter;
    private TextView orderTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_info);

        initViews();
        requestOrderInfo();
    }

    /**
     * initViews must have run first, because fillInfo writes into the adapter values and the text
     * view bound there.
     */
    private void requestOrderInfo() {
        request = new HttpRequestTask(
                (byte) 24,
                "http://app.ridehail.example/jeecg/kqOrderInfoController.do?getBookingOrderInfo",
                RequestBuilder.bookingOrderInfo(app.passengerInfo,
                        app.orderList), this);
    }

    @Override
    protected void initViews() {
        showLoading();

        bindList();
        bindTime();
    }

    /**
     * Only sets up the back button and the title.
     */
    private void showLoading() {
        initBackButton();
        setTitleText("");
    }

    private void bindList() {

        ListView listView = (ListView) findViewById(R.id.listViewReserveInfo);

        // The values array is sized from the label list, giving each label row one value slot.
        // fillInfo writes slots 0 to 5, so at least six labels are required.
        infoValues = new String[PreferenceOptions.labels.length];

        infoAdapter = new OrderInfoAdapter(this,
                PreferenceOptions.labels, infoValues);

        listView.setAdapter(infoAdapter);
    }

    private void bindTime() {
        orderTimeText = (TextView) findViewById(R.id.textViewOrderTime);
    }

    @Override
    public void onHttpResult(byte requestId, String response) {
        super.onHttpResult(requestId, response);

        switch (requestId) {

            case 24: {

                try {
                    // Parse exceptions are reported through setErrorMessage instead of
                    // propagating.
                    orderResponse = ResponseParser.parseBookingOrderInfo(response);

                    if (orderResponse.success == true) {

                        handler41.sendEmptyMessage(0);

                    } else {
                        setErrorMessage(orderResponse.message);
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
     * After the slots are written, notifyDataSetChanged asks the list to redraw its rows from the
     * adapter.
     */
    final void fillInfo() {
        infoValues[0] = orderResponse.order.orderNo;
        infoValues[1] = orderResponse.order.startPoint.name;
        infoValues[2] = orderResponse.order.endPoint.name;
        infoValues[3] = orderResponse.order.car.name;
        infoValues[4] = orderResponse.order.passengerPhone;
        // The price and the order time are turned into text by concatenation.
        infoValues[5] = orderResponse.order.price + "";

        infoAdapter.notifyDataSetChanged();

        orderTimeText.setText(orderResponse.order.orderTime + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending messages are dropped so that none reaches handler41 after the screen is
        // destroyed.
        handler41.removeCallbacksAndMessages(null);
    }

}
