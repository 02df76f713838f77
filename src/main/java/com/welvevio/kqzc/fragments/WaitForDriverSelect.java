/*
 * Shows the screen where a passenger waits for a driver to accept an order: a map with a fixed
 * marker, an elapsed-time counter and a cancel button. After onResume registers the fragment as a
 * MainActivity observer, a "5" message resets the counter, draws the marker, starts a one-second
 * Handler tick and fetches the order details once, and those details move the marker to the
 * order's source coordinates. Cancelling asks the server for cancel info and opens
 * CancelRouteActivity; when it returns RESULT_OK, MainActivity gets "7" and switches to page 0.
 * MyApplication.tempValue supplies the order id, and MyApplication.lastLatLng is the fallback
 * position.
 */
package com.welvevio.kqzc.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.activitys.CancelRouteActivity;
import com.welvevio.kqzc.activitys.MainActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.CancelAskBean;
import com.welvevio.kqzc.bean.DriverStateBean;
import com.welvevio.kqzc.bean.OrderDetailsBean;
import com.welvevio.kqzc.bean.PositionBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.pattern.Observer;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 等待司机接单fragment
 * */
public class WaitForDriverSelect extends BaseFragment implements AMap.InfoWindowAdapter, Observer {
    /**
     * Static, so every instance shares the last activity passed to setMainActivity; getInfoWindow
     * and onActivityResult dereference it, so it must be set before either runs.
     */
    private static MainActivity mainActivity;
    private AMap aMap;
    private MapView mapView;
    private Button cancelButton;
    private Marker marker;
    private MarkerOptions markerOptions;
    private TextView countTimeView;
    private LatLng position;

    private int elapsedSeconds;
    private String countTimeText;

    /**
     * Set to 1 once the details request goes out. It goes back to 0 on any message other than "5"
     * or after a successful cancel, so each waiting cycle fetches details at most once.
     */
    private int orderRequested = 0;
    private String orderId = "";

    /**
     * When true, ticks keep rescheduling but the counter does not advance.
     */
    private boolean paused = false;
    private UseCarFragment1 useCarFragment;

    /**
     * Advances one second, then rebuilds the text; for example, 125 seconds gives "2" + ":" + "05"
     * = "2:05".
     */
    public void tickCountTime() {
        elapsedSeconds++;
        countTimeText = getMinutesText() + ":" + getSecondsText();
    }

    public CharSequence getMinutesText() {
        return String.valueOf(elapsedSeconds / 60);
    }

    public CharSequence getSecondsText() {
        // Pads to two digits: 5 gives "05", while 42 stays "42".
        int seconds = elapsedSeconds % 60;
        return seconds < 10 ? "0" + seconds : String.valueOf(seconds);
    }

    private void refreshCountText() {
        // countTimeView can point at the TextView inside the info window, because fillInfoWindow
        // reassigns it.
        countTimeView.setText(countTimeText);
    }

    public void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wait_for_driver_select, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //地图初始化
        mapView = (MapView) getView().findViewById(R.id.mapView);
        // The MapView must receive onCreate before initViews, because initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public String getPageName() {
        return "WaitForDriverSelect";
    }

    private void initViews() {
      initMap();
        initUseCarFragment();
        countTimeView = (TextView) getView().findViewById(R.id.countTime);
        cancelButton = (Button) getView().findViewById(R.id.cancel_btn);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("orderId",orderId);

                // The dialog cannot be dismissed by the user; the branches of cancelAskObserver
                // hide it.
                showWaitDialog("正在取消订单...").setCancelable(false);
                orderId = MyApplication.tempValue;

                //异步请求
                subscription = Network.newOrderApi().getCancelAskInfo(orderId, "Passenger", "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(cancelAskObserver);
            }


        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.error("WFragment", (Object) "onResume");
        MainActivity.addObserver(this);
        mapView.onResume();
        // Clearing position makes showPositionMarker fall back to lastLatLng until the order
        // details arrive again.
        position = null;
        paused = false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 21 is the request code used when CancelRouteActivity is started from
                // cancelAskObserver.
                case 21:
                    mainActivity.notifyMessage("7");
                    mainActivity.switchPage(0);
                    break;

            }
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        aMap = mapView.getMap();
        // The map is display-only: gestures and the my-location layer are off, and info windows
        // come from this fragment.
        aMap.getUiSettings().setAllGesturesEnabled(false);
        aMap.setInfoWindowAdapter(this);//自定义infowindow
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationEnabled(false);
    }

    /**
     * 显示地图中心点Marker
     */
    public void showPositionMarker() {
        // Before the order details load, the camera and marker use the app's last known location;
        // afterwards, the order's source position set by orderDetailsObserver is used.
        if (position == null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MyApplication.lastLatLng, 16));
            aMap.clear();
            marker = aMap.addMarker(new MarkerOptions()
                    .position(MyApplication.lastLatLng)
                    .title("")
                    .snippet("")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.select_position))
                    .draggable(true));

        } else {
            aMap.clear();
            marker = aMap.addMarker(new MarkerOptions()
                    .position(position)
                    .title("")
                    .snippet("")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.select_position))
                    .draggable(true));
        }

        // Showing the info window calls getInfoWindow, which inflates the custom layout and
        // rebinds countTimeView.
        marker.showInfoWindow();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated with the shared activity's inflater, so setMainActivity must have been called.
        View v = mainActivity.getLayoutInflater().inflate(R.layout.kqzc2_custom_info_window, null);
        fillInfoWindow(marker, v);
        return v;
    }

    public void fillInfoWindow(Marker marker, View view) {
        String title = marker.getTitle();
        // From here on, tick updates write into this info-window view instead of the layout's own
        // countTime view.
        countTimeView = (TextView) view.findViewById(R.id.countTime);
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.tv));
        // The title and snippet are read, but the shown text is always the fixed waiting message.
        snippetUi.setText("等待司机接单");
    }


    @Override
    public View getInfoContents(Marker marker) {
        // Null here leaves getInfoWindow's full custom view as the only content supplier.
        return null;
    }

    /**
     * Its value 1 matches the case label in the handler below.
     */
    private static int WHAT_TICK = 1;
    /**
     * Each tick posts the next one a second later, so one chain runs until its messages are
     * removed in onDestroy or by the "5" reset.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!paused) {
                        tickCountTime();
                        refreshCountText();
                    }
                    timerHandler.sendEmptyMessageDelayed(WHAT_TICK, 1000);
                    break;
            }

        }
    };

    private void scheduleTick() {
        // Called only right after pending ticks are removed, which keeps a single chain running.
        timerHandler.sendEmptyMessageDelayed(WHAT_TICK, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.removeObserver(this);
        mapView.onPause();
        // The tick chain is not stopped here; it only stops counting until onResume or a "5"
        // message clears the flag.
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tick ends the chain so the handler stops touching views after
        // destroy.
        timerHandler.removeMessages(WHAT_TICK);
        MainActivity.removeObserver(this);
        mapView.onDestroy();
    }


    @Override
    public void onMessage(String msg) {
        try {
            // "5" starts or restarts the waiting cycle, and any other message only resets the
            // flags; an exception, such as a null countTimeView before initViews ran, is printed
            // and ignored.
            if (msg.equals("5")) {
                elapsedSeconds = 0;
                countTimeView.setText("0:00");
                timerHandler.removeMessages(WHAT_TICK);

                showPositionMarker();
                scheduleTick();
                paused = false;
                if (orderRequested == 0) {
                    requestOrderDetails();
                }
            } else {
                orderRequested = 0;
                elapsedSeconds = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDriverStateChanged(DriverStateBean msg) {

    }

    @Override
    public void onLocationChanged2(AMapLocation location) {
    }

    private void requestOrderDetails() {
        // The flag is set right after subscribing, so repeated "5" messages do not send a second
        // request while the first is in flight.
        orderId = MyApplication.tempValue;
        subscription = Network.newOrderApi().getOrderDetail(orderId, "Order").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(orderDetailsObserver);
        orderRequested = 1;
    }


    @Override
    public void onPositionUpdate(BaseBean<PositionBean> msg) {

    }

    public void initUseCarFragment() {
        useCarFragment = new UseCarFragment1();
        // Only the callback is set here; when it fires, the camera moves back to lastLatLng at
        // zoom 16.
        useCarFragment.setCallback(new UseCarFragment1.Callback() {
            @Override
            public void onChanged() {
                moveCameraToDefault();
            }
        });
    }

    public void moveCameraToDefault() {
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MyApplication.lastLatLng, 16));
        }
    }


    /**
     * On code 100, opens CancelRouteActivity with the server's flg, info and desc plus the order
     * id; on code 104, maps err to a toast; on any other code, it only hides the dialog.
     */
    private rx.Observer<BaseBean<CancelAskBean>> cancelAskObserver = new rx.Observer<BaseBean<CancelAskBean>>() {
        @Override
        public void onNext(BaseBean<CancelAskBean> bean) {
            if (bean.code == 100) {
                hideWaitDialog();

                Intent i = new Intent(mainActivity, CancelRouteActivity.class)
                        .putExtra("flg", bean.data.flg)
                        .putExtra("info", bean.data.info)
                        .putExtra("desc", bean.data.desc)
                        .putExtra("orderId", orderId);
                WaitForDriverSelect.this.startActivityForResult(i, 21);
            } else if (bean.code == 104) {
                hideWaitDialog();
                switch (bean.err) {
                    // 9000 and 9001 share one message; an unknown err falls back to the server's
                    // msg if it is non-empty.
                    case 9001:
                    case 9000:
                        showToast("当前订单无法取消，请联系客服");
                        break;
                    case 9002:
                        showToast("发起人类型不正确");
                        break;
                    case 9003:
                        showToast("找不到对应的订单");
                        break;
                    case 9004:
                        showToast("无法取消此订单");
                        break;
                    case 9005:
                        showToast("当前订单无法取消，请联系客服");
                        break;
                    default:
                        if (!TextUtils.isEmpty(bean.msg)) {
                            showToast(bean.msg);
                        }
                        break;

                }

            } else {
                hideWaitDialog();
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleFragmentError(WaitForDriverSelect.this, e, false);
        }
    };

    /**
     * On success, pauses and zeroes the counter, clears the request flag, returns to page 0 and
     * empties tempValue so no stale order id remains; the dialog is hidden in onCompleted or
     * onError.
     */
    private rx.Observer<BaseBean> cancelOrderObserver = new rx.Observer<BaseBean>() {

        @Override
        public void onNext(BaseBean bean) {
            if (bean.code == 100) {
                showToast("取消订单成功");
                paused = true;
                elapsedSeconds = 0;
                orderRequested = 0;
                countTimeView.setText("0:00");
                mainActivity.switchPage(0);
                MyApplication.tempValue = "";
                LogUtils.error("WaitforDriverSelect:170", (Object) MyApplication.tempValue);
            } else {
                LogUtils.debugByObject(this, "" + bean.code);
                if (!TextUtils.isEmpty(bean.msg)) {
                    showToast(bean.msg);
                }
            }
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();

        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            showToast("由于网络原因，取消订单失败");
            ErrorHandler.handleFragmentError(WaitForDriverSelect.this, e, false);
        }
    };


    private rx.Observer<BaseBean<OrderDetailsBean>> orderDetailsObserver = new rx.Observer<BaseBean<OrderDetailsBean>>() {
        @Override
        public void onNext(BaseBean<OrderDetailsBean> bean) {
            if (bean.code == 100) {
                if (aMap != null) {
                    aMap.clear();
                }
                markerOptions = new MarkerOptions();
                // The source coordinates come as strings, and a malformed value makes
                // Double.valueOf throw NumberFormatException.
                double lat = Double.valueOf(bean.data.order.source_lat);
                double lng = Double.valueOf(bean.data.order.source_lng);
                // position must be set before showPositionMarker so that it takes the
                // order-position branch.
                position = new LatLng(lat, lng);

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
                showPositionMarker();
            } else if (!TextUtils.isEmpty(bean.msg)) {
                showToast(bean.msg);
            }
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleFragmentError(WaitForDriverSelect.this, e, false);
        }
    };
}
