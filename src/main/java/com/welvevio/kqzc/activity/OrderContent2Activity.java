/*
 * Shows an order's route on an AMap map together with its fee breakdown. onCreate finds the map,
 * forwards the lifecycle to the MapView and requests the order detail. A successful reply under
 * code 40 posts message 0 to handler32, and refreshOrderState stores the returned status in
 * app.orderList before showOrderDetail draws the track and fills the texts. bindFees chooses
 * between an itemized fee list and a single price line based on that stored status. The pause,
 * resume, save and destroy callbacks all forward to the MapView.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolylineOptions;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.FeeAdapter;
import com.welvevio.kqzc.bean.FeeItem;
import com.welvevio.kqzc.model.LocationInfo;
import com.welvevio.kqzc.model.OrderDetailResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

/**
 * 订单详情2
 */
public class OrderContent2Activity extends SuperActivity {

    // 控件
    private MapView mapView;//地图视图
    /**
     * Obtained from mapView in initMap.
     */
    private AMap map;//地图

    private ListView feeListView;//费用列表
    private TextView totalPriceText;//总价

    // 数据
    private String[] feeNames;//费用名称列表
    /**
     * Parallel to feeNames: index i of both arrays forms one row in FeeAdapter.
     */
    private String[] feePrices;//费用的价格列表

    // 其他信息
    private OrderDetailResult orderDetail;//订单明细返回结果
    /**
     * Receives message 0 after a successful parse; its queue is cleared in onDestroy.
     */
    private OrderDetailHandler handler32 = new OrderDetailHandler(this);// 处理器

    /**
     * 向服务器请求订单明细
     */
    private void requestOrderDetail() {
        // The reply comes back under code 40.
        request = new HttpRequestTask((byte) 40, "http://app.ridehail.example/jeecg/kqOrderInfoController.do?getDetailOrderInfo", RequestBuilder.orderDetailParams(this.app.passengerInfo, this.app.orderList), this);
    }

    /**
     * 设置标题栏
     */
    private void initTitleBar() {
        initBackButton();
        setTitleText("订单详情");
        initRightButton("账单有异议?");
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapView);
        map = mapView.getMap();
        // Sets the initial zoom; the center moves only once a track with at least two points
        // arrives.
        map.moveCamera(CameraUpdateFactory.zoomTo(12));
    }

    /**
     * 根据数据更新界面视图
     */
    private void showOrderDetail() {
        // With fewer than two points no line is drawn and the camera stays as initMap left it.
        if (orderDetail.order.trackPoints.size() >= 2) {
            double latitude = 0.0f, longitude = 0.0f;
            ArrayList<LatLng> latLngList = new ArrayList<LatLng>();

            for (int i = 0; i < orderDetail.order.trackPoints.size(); i++) {
                LocationInfo location = (LocationInfo) orderDetail.order.trackPoints.get(i);
                // The coordinates are summed here so their mean can be taken below.
                latitude += location.latitude;
                longitude += location.longitude;
                latLngList.add(new LatLng(location.latitude, location.longitude));
            }

            map.addPolyline(new PolylineOptions().addAll(latLngList).color(resources.getColor(R.color.titleBarlineColor)).width(10));
            // The camera centers on the plain mean of the points. For example, (30,120) and
            // (32,122) give (31,121).
            latitude /= latLngList.size();
            longitude /= latLngList.size();
            LatLng center = new LatLng(latitude, longitude);
            map.moveCamera(CameraUpdateFactory.changeLatLng(center));
        }

        ((TextView) findViewById(R.id.textViewTimeInfo)).setText(orderDetail.order.timeInfo);
        ((TextView) findViewById(R.id.textViewInfo)).setText("行驶" + orderDetail.order.distance + "公里,用时" + orderDetail.order.duration + "分钟");
        // These views are looked up here because bindFees needs them.
        feeListView = (ListView) findViewById(R.id.listViewFee);
        totalPriceText = (TextView) findViewById(R.id.totalprice);
        bindFees();
    }

    /**
     * 绑定订单价格明细
     */
    private void bindFees() {
        // Status 0 and 1 get the itemized list, and any other status gets one price row.
        // totalPriceText is set only in the itemized branch.
        switch (app.orderList.status) {
            case 0:
            case 1:
                totalPriceText.setText("" + orderDetail.order.totalPrice);
                // With two extra fees, feeCount is 6: indexes 0 to 2 hold the fixed fees and 3 to
                // 4 the extras, and the last index is not assigned in this method.
                int feeCount = 3 + orderDetail.order.extraFees.size() + 1;
                feeNames = new String[feeCount];
                feePrices = new String[feeCount];

                feeNames[0] = "起步费";
                feeNames[1] = "时长费";
                feeNames[2] = "里程费";
                for (int i = 0; i < orderDetail.order.extraFees.size(); i++) {
                    feeNames[3 + i] = ((FeeItem) orderDetail.order.extraFees.get(i)).name;
                }

                // The yuan suffix is added to prices but not to names.
                feePrices[0] = orderDetail.order.startFee + "元";
                feePrices[1] = orderDetail.order.timeFee + "元";
                feePrices[2] = orderDetail.order.mileageFee + "元";
                for (int i = 0; i < orderDetail.order.extraFees.size(); i++) {
                    feePrices[3 + i] = ((FeeItem) orderDetail.order.extraFees.get(i)).price + "元";
                }

                break;

            default:
                feeNames = new String[1];
                feePrices = new String[1];

                feeNames[0] = "价格";
                feePrices[0] = orderDetail.order.totalPrice + "元";
                break;
        }

        feeListView.setAdapter(new FeeAdapter(this, feeNames, feePrices));
    }

    /**
     * 更新订单状态并刷新界面
     */
    final void refreshOrderState() {
        // Must come before showOrderDetail, because bindFees switches on app.orderList.status.
        this.app.orderList.status = orderDetail.order.status;
        showOrderDetail();
    }

    @Override
    protected void initViews() {
        initTitleBar();
        initMap();
    }

    @Override
    public void onHttpResult(byte requestCode, String responseString) {
        super.onHttpResult(requestCode, responseString);
        switch (requestCode) {
            case 40:
                try {
                    orderDetail = ResponseParser.parseOrderDetail(responseString);
                    if (orderDetail.success) {
                        handler32.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(orderDetail.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
        }
    }

    public void onClick(View view) {
        super.onClick(view);

        if (view == rightButton) {
            openActivity(OrderDoubtsActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_content2);

        initViews();
        // Called after initViews, because mapView is assigned there, and it passes the saved state
        // to the MapView.
        mapView.onCreate(savedInstanceState);
        requestOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Destroys the map view and drops any pending handler messages.
        mapView.onDestroy();
        handler32.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle.
        mapView.onSaveInstanceState(outState);
    }
}
