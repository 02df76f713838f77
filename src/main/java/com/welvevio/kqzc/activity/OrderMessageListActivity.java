/*
 * Shows the trip messages for the current order and, in the default mode, keeps the trip state
 * fresh by polling. The "type" intent extra picks the mode. A value of 0 adds a menu, the car
 * header and a background thread that repeatedly requests messages, GPS and order detail. Any
 * other value hides the header and loads the message list once. Every reply comes back through
 * onHttpResult, which parses it into a result field and posts a numbered message to the handler.
 * onMessagesLoaded, updateDistance, onOrderUpdated, onDriverUpdated and onCancelSuccess apply
 * those results to the order and driver records held by the application.
 */
package com.welvevio.kqzc.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.MenuAdapter;
import com.welvevio.kqzc.adapter.MessageAdapter;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.model.DriverInfoResult;
import com.welvevio.kqzc.model.GpsResult;
import com.welvevio.kqzc.model.MessageListResult;
import com.welvevio.kqzc.model.OrderDetailResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderMessageListActivity extends SuperActivity implements
		AdapterView.OnItemClickListener, Runnable {

	private ApiResult baseResult;
	private MessageListResult messageResult;
	private GpsResult gpsResult;
	private OrderDetailResult orderDetailResult;
	private DriverInfoResult driverResult;

	private LinearLayout topInfoLayout;
	private TextView carInfoText;
	private TextView seeMapText;
	TextView statusText;
	private ListView messageListView;
	private RelativeLayout tripInfoLayout;
	private RelativeLayout contactDriverLayout;
	private RelativeLayout customerServiceLayout;

	private MessageAdapter messageAdapter;

	/**
	 * 0 is the polling mode with the menu. It is set from the intent extra before initViews runs.
	 */
	private int messageType = 0;

	/**
	 * Cleared in onDestroy. The polling loop checks it once per cycle, so a cycle already under
	 * way still completes after destroy.
	 */
	public boolean running = true;
	/**
	 * Sent with every message-list request together with a page size of 10. Nothing in this class
	 * changes it, so the first page is always requested.
	 */
	private int pageIndex = 0;

	/**
	 * Backing list shared with the adapter. It is refilled in place rather than replaced, so the
	 * adapter keeps seeing the same list.
	 */
	private ArrayList messages = new ArrayList();

	private MessageHandler2 handler = new MessageHandler2(this);

	private void requestMessageList() {
		request = new HttpRequestTask(
				(byte) 30,
				"http://api.example/jeecg/kqUseInfoController.do?getMessageToDriver",
				RequestBuilder.buildMessageListRequest(app.passengerInfo,
						app.orderList, app.driverList, pageIndex,
						10), this, false);
	}

	private void requestOrderGps() {
		request = new HttpRequestTask(
				(byte) 117,
				"http://api.example/jeecg/kqOrderGpsInfoController.do?getOrderGpsInfo",
				RequestBuilder
						.buildOrderGpsRequest(app.passengerInfo, app.orderList,
								app.driverList), this, false);
	}

	private void requestOrderDetail() {
		request = new HttpRequestTask(
				(byte) 125,
				"http://api.example/jeecg/kqOrderInfoController.do?getBookingOrderDetailForDriver",
				RequestBuilder
						.buildOrderDetailRequest(app.passengerInfo,
								app.orderList), this, false);
	}

	private void requestDriverInfo() {
		request = new HttpRequestTask(
				(byte) 42,
				"http://api.example/jeecg/kqDriverInfoController.do?getDriverInfoForUser",
				RequestBuilder
						.driverInfoParams(app.passengerInfo,
								app.driverList), this, false);
	}

	private void initTitle() {
		initBackButton();
		setTitleText("行程消息");
		// Only the polling mode offers the menu button, which is why messageType must be read
		// before this runs.
		if (messageType == 0) {
			initRightButton("更多");
		}
	}

	private void initViews2() {
		topInfoLayout = (LinearLayout) findViewById(R.id.layoutTopInfo);
		carInfoText = (TextView) findViewById(R.id.textViewCarInfo);
		seeMapText = (TextView) findViewById(R.id.textViewSeeMap);
		seeMapText.setOnClickListener(this);
		statusText = (TextView) findViewById(R.id.textViewOrderInfo);
		messageListView = (ListView) findViewById(R.id.listViewMessage);
		messageListView.setSelector(android.R.color.transparent);
		messageListView.setDividerHeight(0);
		tripInfoLayout = (RelativeLayout) findViewById(R.id.layoutTripInfo);
		tripInfoLayout.setOnClickListener(this);
		contactDriverLayout = (RelativeLayout) findViewById(R.id.layoutContactDriver);
		contactDriverLayout.setOnClickListener(this);
		customerServiceLayout = (RelativeLayout) findViewById(R.id.layoutOnlineCustomerService);
		customerServiceLayout.setOnClickListener(this);
		carInfoText.setText(app.driverList.carModel + "(" + app.driverList.carColor + ") "
				+ app.driverList.plateNumber);
	}

	private void updateMessageList() {
		// The first load creates the adapter. Later loads only notify it, because messages is the
		// same list object.
		if (messageAdapter == null) {
			messageAdapter = new MessageAdapter(this, messages);
			messageListView.setAdapter(messageAdapter);
		} else {
			messageAdapter.notifyDataSetChanged();
		}
	}

	PopupWindow popupWindow;
	private ListView menuListView;
	private int distance = 0;

	private void showMenuPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_listview, null, true);
		menuListView = (ListView) layout.findViewById(R.id.listViewMenu);
		menuListView.setAdapter(new MenuAdapter(this, resources
				.getStringArray(R.array.orderMessagePopupMenuArray)));
		menuListView.setOnItemClickListener(this);
		// The popup is 280 px wide and sits screenWidth - 300 from the title's left edge. For
		// example, on a 1080 px screen it starts at x 780 and its right edge lands 20 px in from
		// the screen edge.
		popupWindow = new PopupWindow(layout, 280,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		// A background drawable is set so the focusable popup closes on a touch outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(findViewById(R.id.title),
				KQZCApplication.screenWidth - 300, 0);
		layout.setOnClickListener(new PopupDismissListener2(this));
	}

	private void cancelOrder() {
		// Cancelling is only sent while the status is below 3. From 3 on, an error is shown
		// instead and no request is made.
		if (app.orderList.status < 3) {
			request = new HttpRequestTask(
					(byte) 26,
					"http://api.example/jeecg/kqOrderInfoController.do?cancelBookingOrderInfo",
					RequestBuilder.cancelBookingOrder(app.passengerInfo,
							app.orderList), this);
		} else {
			setErrorMessage("行驶过程中无法取消订单");
		}
	}

	final void onCancelSuccess() {
		// -1 marks the order cancelled in the shared record before the screen closes.
		app.orderList.status = -1;
		showToast("操作成功");
		finish();
	}

	final void onMessagesLoaded() {
		messages.clear();
		messages.addAll(messageResult.messageList);
		updateMessageList();
	}

	final void updateDistance() {
		// Straight-line distance in metres between the order's start point and the latest GPS
		// location.
		double newDistance = AMapUtils.calculateLineDistance(
				new LatLng(app.orderList.startPoint.latitude, app.orderList.startPoint.longitude),
				new LatLng(gpsResult.location.latitude, gpsResult.location.longitude));
		// 只保留最近一次出现的最短距离
		if (distance == 0 || distance > newDistance) {
			// Example: a stored 1500 and a reading of 1200.7 give 1200, shown as "1.20". A later
			// reading of 1800 keeps 1500, shown as "1.50". A reading under one metre truncates to
			// 0, which the next reading then replaces.
			distance = (int) newDistance;
		}
		String distanceString = new DecimalFormat("#0.00").format(distance / 1000.0);
		statusText.setText("距离" + distanceString + "公里");
	}

	final void onOrderUpdated() {
		app.orderList.startPoint.address = orderDetailResult.order.startPoint.address;
		app.orderList.endPoint.address = orderDetailResult.order.endPoint.address;
		// A status of 6 closes this screen and opens OrderContent1Activity. Otherwise, from status
		// 3 on, the header text switches from the distance to the booking-success message.
		app.orderList.status = orderDetailResult.order.status;
		if (orderDetailResult.order.status == 6) {
			finish();
			openActivity(OrderContent1Activity.class);
		} else {
			app.orderList.status = orderDetailResult.order.status;
			if (app.orderList.status >= 3) {
				statusText.setText("预约成功");
			}
		}
	}

	final void onDriverUpdated() {
		// The reply replaces the whole driver record, so the existing id is copied into it first
		// to keep it.
		driverResult.driver.id = app.driverList.id;
		app.driverList = driverResult.driver;
		carInfoText.setText(app.driverList.carModel + "(" + app.driverList.carColor
				+ ") " + app.driverList.plateNumber);
	}

	@Override
	protected void initViews() {
		initTitle();
		initViews2();
	}

	@Override
	public void onHttpResult(byte type, String data) {
		super.onHttpResult(type, data);
		// Request codes map to handler messages: 30→2, 117→3, 125→4, 42→5, 26→0, 28→1. Unlike the
		// others, an unsuccessful GPS or order-detail reply shows no error.
		switch (type) {
		case 30:
			try {
				messageResult = ResponseParser.parseMessageList(data);
				if (messageResult.success) {
					handler.sendEmptyMessage(2);
				} else {
					setErrorMessage(messageResult.message);
				}
			} catch (Exception e) {
				setErrorMessage((int) type + " 数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		case 117:
			try {
				gpsResult = ResponseParser.parseGpsResult(data);
				if (gpsResult.success) {
					handler.sendEmptyMessage(3);
				}
			} catch (Exception e) {
				setErrorMessage((int) type + " 数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		case 125:
			try {
				orderDetailResult = ResponseParser.parseOrderDetail(data);
				if (orderDetailResult.success) {
					handler.sendEmptyMessage(4);
				}
			} catch (Exception e) {
				setErrorMessage((int) type + " 数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		case 42:
			try {
				driverResult = ResponseParser.parseDriverInfo(data);
				if (driverResult.success) {
					handler.sendEmptyMessage(5);
				} else {
					setErrorMessage(driverResult.message);
				}
			} catch (Exception e) {
				setErrorMessage((int) type + " 数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		case 26:
			try {
				baseResult = ResponseParser.parseResult(data);
				if (baseResult.success) {
					handler.sendEmptyMessage(0);
				} else {
					setErrorMessage(baseResult.message);
				}
			} catch (Exception e) {
				setErrorMessage((int) type + " 数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		case 28:
			try {
				baseResult = ResponseParser.parseResult(data);
				if (baseResult.success) {
					handler.sendEmptyMessage(1);
				} else {
					setErrorMessage(baseResult.message);
				}
			} catch (Exception e) {
				setErrorMessage((int) type + " 数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == seeMapText) {
			openActivity(DriverPositionActivity.class);
		} else if (v == tripInfoLayout || v == contactDriverLayout) {
			// 这两个入口没有操作
		} else if (v == customerServiceLayout) {
			openActivity(OnlineCustomerServiceActivity.class);
		} else if (v == rightButton) {
			showMenuPopup();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_message_list);

		// Read before initViews, because initTitle decides from it whether to add the menu button.
		messageType = getIntent().getIntExtra("type", 0);
		initViews();

		if (messageType == 0) {
			// Mode 0 starts the polling thread and fetches fresh driver data once. Other modes
			// hide the header and request the messages a single time.
			new Thread(this).start();
			requestDriverInfo();
		} else {
			topInfoLayout.setVisibility(View.GONE);
			requestMessageList();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets run() exit at its next loop check. The handler is cleared so no queued result
		// touches views after destroy.
		running = false;
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == menuListView) {
			// Positions follow the order of orderMessagePopupMenuArray, so reordering that array
			// changes which action each row runs.
			switch (position) {
			case 0:
				openActivity(ReserveInfoActivity.class);
				break;
			case 1:
				cancelOrder();
				break;
			case 2:
				showSharePopup("");
				break;
			case 3:
				openActivity(DriverContentActivity.class);
				break;
			case 4:
				openActivity(OnlineCustomerServiceActivity.class);
				break;
			}
		}
	}

	private boolean paused = false;

	@Override
	public void onResume() {
		super.onResume();
		// Paused is set in onStop and cleared here. The polling thread therefore skips its
		// requests while the screen is not visible, but it keeps sleeping and checking.
		paused = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		paused = true;
	}

	@Override
	public void run() {
		try {
			// One cycle requests messages first. Before status 3 it waits 1 s and requests GPS;
			// otherwise it posts message 10. It then waits 1 s, requests order detail and waits 5
			// s more. That is about 7 s per cycle with GPS and 6 s without. An interrupt lands in
			// the catch and ends polling for good.
			while (running) {
				if (!paused) {
					requestMessageList();
					if (app.orderList.status < 3) {
						Thread.sleep(1000);
						requestOrderGps();
					} else {
						handler.sendEmptyMessage(10);
					}
					
					Thread.sleep(1000);
					requestOrderDetail();
                    // 清除资源
					System.gc();
				}
				Thread.sleep(5000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
