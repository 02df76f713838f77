/*
 * Runs the home screen of a car-hailing client: it builds a paged grid of menu buttons, shows an
 * ad banner and a rotating line of status items, and routes taps to other screens. Server replies
 * arrive in onHttpResult keyed by a request id byte. They are parsed into result fields and passed
 * on as numbered messages to handler21 instead of acting on views directly. A background thread
 * posts message 11 every three seconds while running is true. AMap location fixes refresh
 * app.location and trigger a nearby-car request, and the items list keeps at most one notice,
 * nearby-car and current-trip entry.
 */
package com.welvevio.kqzc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.AdPagerAdapter;
import com.welvevio.kqzc.adapter.DotAdapter;
import com.welvevio.kqzc.result.AdListResult;
import com.welvevio.kqzc.result.AppInfoResult;
import com.welvevio.kqzc.model.BookingResponse;
import com.welvevio.kqzc.response.NearbyCarResult;
import com.welvevio.kqzc.b.NoticeResult;
import com.welvevio.kqzc.model.BookingForm;
import com.welvevio.kqzc.model.LocationInfo;
import com.welvevio.kqzc.c.MainListItem;
import com.welvevio.kqzc.model.OrderPosition;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.AppManager;
import com.lyuzhuo.util.ImageUtils;
import com.lyuzhuo.util.StringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SuperActivity
implements AMapLocationListener, Runnable {

	private LinearLayout titleLayout;
	private TextView titleText;
	ImageView adImage;
	private NoticeResult noticeInfo;
	private TextView aroundText;
	private ImageView[] menuImages;
	private GridView dotGrid;
	DotAdapter dotAdapter;
	/**
	 * Status entries shown one at a time in aroundText; MainListItem type is 0 for the notice, 1
	 * for nearby cars and 2 for the current trip, and the update methods keep at most one of each.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Screen width the menu pager was last built for; initMenuPager skips rebuilding when the
	 * current width is smaller, and since it starts at 0 the first build always runs.
	 */
	private int lastScreenWidth;
	private ViewPager adPager = null;
	private AdListResult adInfo;
	private NearbyCarResult nearbyInfo;
	private AppInfoResult appInfo;
	private BookingResponse routeInfo;
	/**
	 * Index into items of the entry shown in aroundText; onClick uses it to decide which screen a
	 * tap on that text opens.
	 */
	private int noticeIndex;
	/**
	 * Loop flag for run(); onDestroy clears it so the background thread stops after its current
	 * sleep.
	 */
	private boolean running;
	/**
	 * Static, so the back-press state is shared across instances: the first back press sets
	 * exitPrompted and a later press while it is still set exits the app.
	 */
	static boolean exitPrompted = false;
	static boolean exitScheduled = false;
	Timer timer = new Timer();
	TimerTask exitTask = new DelayedExitTask(this);
	private MainHandler handler21 = new MainHandler(this);
	private boolean locationErrorShown = false;

	/**
	 * Fires the ad request (id 18) and then the notice request (id 19); the request field keeps
	 * only the second task, and replies are told apart by id in onHttpResult.
	 */
	private void requestAdAndNotice() {
		request = new HttpRequestTask(
				(byte) 18,
				"http://app.ridehailing.example/jeecg/kqActivityInfoController.do?getActivityInfo",
				RequestBuilder.buildActivityParams("1"),
				this, false);
		
		request = new HttpRequestTask(
				(byte) 19,
				"http://app.ridehailing.example/jeecg/kqNoticeInfoController.do?getNoticeInfo",
				"",
				this, false);
	}
	
	/**
	 * Asks for app info under id 110; onHttpResult only reacts when the reply succeeds and carries
	 * a non-empty download URL.
	 */
	private void requestAppInfo(){
		request = new HttpRequestTask(
                (byte) 110,
                "http://app.ridehailing.example/jeecg/kqAppInfoController.do?getAppInfo",
                RequestBuilder.buildAppInfoParams(),
                this);
	}
	
	/**
	 * Asks for nearby cars around the given longitude and latitude under id 112; called from
	 * onCreate with a stored location and from every good location fix.
	 */
	private void requestNearbyCars(double lon, double lat) {
		request = new HttpRequestTask(
				(byte) 112,
				"http://app.ridehailing.example/jeecg/kqCarInfoController.do?getNearbyCarInfo",
				RequestBuilder.buildNearbyParams(lon, lat),
				this, false);
	}

	/**
	 * Keeps the current-trip entry (type 2) in step with app.orderList.status. Status 6 or -1
	 * removes it, any other positive status rewrites its text as start-end, and a positive status
	 * with no entry appends one. For example, status 3 and no trip entry adds one, while status 0
	 * leaves an existing entry and its old text untouched. Any exception, such as a missing end
	 * point, is swallowed and leaves items as it stood at that moment.
	 */
	private void updateTripItem() {
		try {
			boolean bExist = false;
			for (int i = 0; i < items.size(); i++) {
				MainListItem item = (MainListItem) items.get(i);
				if (item.type == 2) {
					bExist = true;
					if (app.orderList.status == 6 || app.orderList.status == -1) {
						// Breaking right after the removal keeps the loop from walking the shifted
						// list.
						items.remove(i);
						break;
					}
					if (app.orderList.status > 0 && app.orderList.status != 6)
						item.text = "当前行程:" + app.orderList.startPoint.name + "-" + app.orderList.endPoint.name;
				}
			}
			if (!bExist && app.orderList.status > 0 && app.orderList.status != 6) {
				MainListItem item = new MainListItem();
				item.type = 2;
				item.text = "当前行程:" + app.orderList.startPoint.name + "-" + app.orderList.endPoint.name;
				items.add(item);
			}
		}
		catch(Exception ex) {}
	}

	/**
	 * Reuses the base back and search buttons as the profile and settings icons; the title area is
	 * wired to open the city list in onClick.
	 */
	private void initTitle() {
		initBackButton();
		backImage.setImageResource(R.drawable.selector_mainmyicon);
		initSearchButton();
		searchImage.setImageResource(R.drawable.selector_mainseticon);
		
		titleLayout = (LinearLayout)findViewById(R.id.layoutTitleInfo);
		titleLayout.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.textViewTitleInfo);
	}

	private void initAdAndAround() {
		adImage = (ImageView)findViewById(R.id.imageViewMainAd);
		adImage.setOnClickListener(this);

		aroundText = (TextView)findViewById(R.id.textViewAroundInfo);
		aroundText.setOnClickListener(this);
	}

	/**
	 * Sizes the page-indicator grid to 24 dp per page and centres it; for 2 pages at density 3.0
	 * the width is 2 * 24 * 3 = 144 px. One column per page keeps the dots on one row.
	 */
	private void setupDotGrid(int count) {
		dotGrid = (GridView)findViewById(R.id.gridViewDot);
		RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams)dotGrid.getLayoutParams();
		rll.width = (int)(count * 24 * KQZCApplication.screenDensity);
		rll.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dotGrid.setLayoutParams(rll);
		dotGrid.setNumColumns(count);

		dotAdapter = new DotAdapter(this, count);
		dotGrid.setAdapter(dotAdapter);
	}

	/**
	 * Builds the swipeable menu from the fixed entries in mainMenuNameArray plus one button per
	 * one-key address, six per page. For 6 names and 2 addresses btnCnt is 8, so 8 / 6 = 1 page
	 * plus one for the remainder, giving 2 pages with 2 buttons on the second. The index into
	 * menuImages is the index onClick switches on, so fixed entries come first and one-key entries
	 * follow.
	 */
	private void initMenuPager() {
		if(lastScreenWidth > KQZCApplication.screenWidth)
			return;
		lastScreenWidth = KQZCApplication.screenWidth;

		LayoutInflater inflater = getLayoutInflater();
		if(adPager == null)
			adPager = (ViewPager)findViewById(R.id.viewPagerAd);
		// Clears earlier pages when onResume rebuilds the menu.
		adPager.removeAllViews();
		ArrayList presList = new ArrayList();
		String [] mainMenuNames = resources.getStringArray(R.array.mainMenuNameArray);
		int btnCnt = mainMenuNames.length + app.oneKeyAddresses.size();
		menuImages = new ImageView[btnCnt];
		int pages = btnCnt / 6;
		if(btnCnt % 6 > 0)
			pages++;
		// Icons are picked by overall index, so mainMenuNameArray must not have more than six
		// entries.
		int [] imageIds = {R.drawable.selector_mainicon0,
				R.drawable.selector_mainicon3,
				R.drawable.selector_mainicon4,
				R.drawable.selector_mainicon2,
				R.drawable.selector_mainicon1,
				R.drawable.selector_mainicon6};
		int [] iconIds = {R.id.imageViewMenu0,
				R.id.imageViewMenu1,
				R.id.imageViewMenu2,
				R.id.imageViewMenu3,
				R.id.imageViewMenu4,
				R.id.imageViewMenu5};
		int [] textIds = {R.id.textViewMenu0,
				R.id.textViewMenu1,
				R.id.textViewMenu2,
				R.id.textViewMenu3,
				R.id.textViewMenu4,
				R.id.textViewMenu5};

		for(int i = 0; i < pages; i++) {
			View v = inflater.inflate(R.layout.item_main_menu, null);
			presList.add(v);
			for(int j = 0; j < 6; j++) {
				int idx = i * 6 + j;
				// Slots past the last button on the final page keep whatever visibility the layout
				// gives them.
				if(idx >= btnCnt)
					break;
				
				menuImages[idx] = (ImageView)v.findViewById(iconIds[j]);
				menuImages[idx].setVisibility(View.VISIBLE);
				menuImages[idx].setOnClickListener(this);
				TextView ti = (TextView)v.findViewById(textIds[j]);
				ti.setVisibility(View.VISIBLE);
				if(idx < mainMenuNames.length) {
					menuImages[idx].setImageResource(imageIds[idx]);
					ti.setText(mainMenuNames[idx]);
				}
				else {
					menuImages[idx].setImageResource(R.drawable.selector_mainicon8);
					ti.setText(((BookingForm)app.oneKeyAddresses.get(idx - mainMenuNames.length)).name);
				}
			}
		}
		adPager.setAdapter(new AdPagerAdapter(presList));
		setupDotGrid(presList.size());

		adPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	/**
	 * Shows the ad banner at full screen width and a 5:3 ratio, e.g. 1080 px wide gives 1080 * 3 /
	 * 5 = 648 px high. The bundled mainad image is used when the URL is empty or loadBitmap
	 * returns no bitmap. adInfo.ad is read directly, so adInfo must hold a parsed ad.
	 */
	final void showAdImage() {
		Bitmap bi = BitmapFactory.decodeResource(resources, R.mipmap.mainad);
		String url = StringUtils.nullToEmpty(adInfo.ad.imageUrl);
		if(url.length() > 0) {
			Bitmap loaded = KQZCApplication.jsonHelper.loadBitmap(url, new AdImageCallback(this));
			if(loaded != null)
				adImage.setImageBitmap(ImageUtils.resizeBitmap(loaded, KQZCApplication.screenWidth, KQZCApplication.screenWidth * 3 / 5));
			else
				adImage.setImageBitmap(ImageUtils.resizeBitmap(bi, KQZCApplication.screenWidth, KQZCApplication.screenWidth * 3 / 5));
		}
		else
			adImage.setImageBitmap(ImageUtils.resizeBitmap(bi, KQZCApplication.screenWidth, KQZCApplication.screenWidth * 3 / 5));
	}

	/**
	 * Advances noticeIndex cyclically and shows that entry: with 3 items, index 2 wraps to 0. An
	 * index left past the end by a removal also resets to 0, because it fails the size - 1 test.
	 * An empty list leaves the text unchanged.
	 */
	final void showNextNotice() {
		if(items.size() > 0) {
			if(noticeIndex < items.size() - 1)
				noticeIndex++;
			else
				noticeIndex = 0;
			aroundText.setText(((MainListItem)items.get(noticeIndex)).text);
		}
	}

	/**
	 * Replaces the notice entry with the current notice text; the new entry is appended at the
	 * end, so the rotation order can shift. Needs noticeInfo.notice to be set.
	 */
	final void updateNoticeItem() {
		for(int i = 0; i < items.size(); i++) {
			if(((MainListItem)items.get(i)).type == 0) {
				items.remove(i);
				break;
			}
		}
		MainListItem ni = new MainListItem();
		ni.type = 0;
		ni.text = noticeInfo.notice.content;
		items.add(ni);
	}
	
	/**
	 * Rewrites the nearby-car entry in place, or appends one if none exists; failures while
	 * building the text are swallowed.
	 */
	final void updateNearbyItem() {
		try {
			for(int i = 0; i < items.size(); i++) {
				if(((MainListItem)items.get(i)).type == 1) {
					((MainListItem)items.get(i)).text = "附近有" + nearbyInfo.carCount + "辆车,最快" + nearbyInfo.minutes + "分钟到达";
					return;
				}
			}
			MainListItem ni = new MainListItem();
			ni.type = 1;
			ni.text = "附近有" + nearbyInfo.carCount + "辆车,最快" + nearbyInfo.minutes + "分钟到达";
			items.add(ni);
		}
		catch(Exception ex) {}
	}

	/**
	 * Copies the booking reply's order id and page index into shared app state before opening the
	 * waiting screen.
	 */
	final void openWaitingCar() {
		app.orderList.orderId = routeInfo.orderId;
		app.pageIndex = routeInfo.pageIndex;
		openActivity(WaitingServiceCarActivity.class);
	}

	@Override
	protected void initViews() {
		initTitle();
		initAdAndAround();
		initMenuPager();
	}

	/**
	 * Dispatches on the request id: 110 app info, 18 ad, 19 notice, 112 nearby cars and 20 one-key
	 * booking. Each reply is parsed into a field, and on success a message code is posted to
	 * handler21 so the follow-up runs through that handler; on failure the server message is
	 * shown. Any exception, including a parse failure, is reported with the id prefixed.
	 */
	@Override
	public void onHttpResult(byte tid, String result)
	{
		super.onHttpResult(tid, result);
		try {
			switch(tid) {
			case 110:
				appInfo = ResponseParser.parseAppInfo(result);
				if(appInfo.success && !appInfo.downloadUrl.equals("")) {
					handler21.sendEmptyMessage(4);
				}
				break;
			case 18:
				adInfo = ResponseParser.parseAdList(result);
				if(adInfo.success) {
					handler21.sendEmptyMessage(0);
				}
				else {
					setErrorMessage(adInfo.message);
				}
				break;
			case 19:
				noticeInfo = ResponseParser.parseNotice(result);
				if(noticeInfo.success) {
					handler21.sendEmptyMessage(1);
				}
				else
					setErrorMessage(noticeInfo.message);
				break;
			case 112:
				nearbyInfo = ResponseParser.parseNearbyCars(result);
				// The nearby-car result is also stored as app.userInfo, whether or not it
				// succeeded.
				app.userInfo = nearbyInfo;
				if(nearbyInfo.success) {
					handler21.sendEmptyMessage(2);
				}
				else
					setErrorMessage(nearbyInfo.message);
				break;
			case 20:
				routeInfo = ResponseParser.parseBookingResponse(result);
				if(routeInfo.success) {
					handler21.sendEmptyMessage(3);
				}
				else
					setErrorMessage(routeInfo.message);
				break;
			}
		}
		catch(Exception ex) {
			setErrorMessage((int)tid + ",数据错误" + ex.toString());
		}
	}

	/**
	 * Request code 1001 with RESULT_OK opens or downloads the URL from the last app-info reply, so
	 * appInfo must already be set.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1001:
				openFileOrDownload(StringUtils.nullToEmpty(appInfo.downloadUrl));
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Routes taps by comparing the view against the stored references. Most targets need a chosen
	 * city (app.carInfo) and several need a logged-in passenger; otherwise the city list or the
	 * login screen opens instead.
	 */
	@Override
	public void onClick(View v) {
		if(v == backImage) {
			if(app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
				openActivity(PersonCenterActivity.class);
		}
		else if(v == searchImage)
			openActivity(SettingListActivity.class);
		else if(v == titleLayout)
			openActivity(CityListActivity.class);
		else if(v == adImage) {
			if(adInfo != null && adInfo.ad != null)
				openWebContent("最新活动", "", adInfo.ad.linkUrl);
		}
		else if(v == aroundText) {
			// Without a chosen city, every status or menu tap goes to the city list first.
			if(app.carInfo == null)
				openActivity(CityListActivity.class);
			else if(items.size() > 0 && noticeIndex < items.size()) {
				switch(((MainListItem)items.get(noticeIndex)).type) {
				case 0:
					if(noticeInfo != null)
						openWebContent("最新公告", "", noticeInfo.notice.linkUrl);
					break;
				case 1:
					if(nearbyInfo != null)
						openActivity(AroundCarActivity.class);
					break;
				case 2:
					openActivity(OrderMessageListActivity.class);
					break;
				}
			}
		}
		else {
			if(app.carInfo == null)
				openActivity(CityListActivity.class);
			else {
				// Finds which menu button was tapped; its position matches the layout built in
				// initMenuPager.
				for(int i = 0; i < menuImages.length; i++) {
					if(v == menuImages[i]) {
						switch(i) {
						case 0:
							if(app.passengerInfo == null)
								openActivity(LoginActivity.class);
							else
								openActivity(UseCarActivity.class);
							break;
						case 1:
							openActivity(SubjectCarActivity.class);
							break;
						case 2:
							if(app.passengerInfo == null)
								openActivity(LoginActivity.class);
							else
								openActivity(CityLineListActivity.class);
							break;
						case 3:
							if(app.passengerInfo == null)
								openActivity(LoginActivity.class);
							else
								openActivity(TimerCarListActivity.class);
							break;
						case 4:
							if(app.passengerInfo == null)
								openActivity(LoginActivity.class);
							else
								openActivity(LineListActivity.class);
							break;
						case 5:
							if(app.passengerInfo == null) {
								openActivity(LoginActivity.class);
							}
							else {
								// Clearing loggedIn here means the next onResume skips the menu
								// rebuild unless the flag is set again meanwhile.
								app.loggedIn = false;
								openActivity(CreateOneKeyReserveActivity.class);
							}
							break;
						default:
							// one-key entries follow the fixed menu entries, as laid out in initMenuPager
							BookingForm tf = (BookingForm)app.oneKeyAddresses.get(i - resources.getStringArray(R.array.mainMenuNameArray).length);
							tf.user = app.passengerInfo;
							tf.passenger = new OrderPosition();
							tf.passenger.name = app.passengerInfo.name;
							tf.passenger.address = app.passengerInfo.address;
							app.orderList.startPoint = tf.from;
							request = new HttpRequestTask(
									(byte) 20,
									"http://app.ridehailing.example/jeecg/kqOrderInfoController.do?launchBookingOrderInfo",
									RequestBuilder.buildBookingParams(tf),
									this, false);
							break;
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Views are set up before any request so replies have views to fill. With a stored longitude
	 * above 0 it asks for nearby cars at once; otherwise it stores fixed fallback coordinates and
	 * waits for a location fix. It then starts the three-second ticker thread and the app-info
	 * request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kqzc1_activity_main);
		initViews();

		requestAdAndNotice();
		
		if(app.location.longitude > 0)
			requestNearbyCars(app.location.longitude, app.location.latitude);
		else {
			app.location.longitude = 113.675043;
			app.location.latitude = 34.771518;
		}

		//检测网络连接是否有效
		if(!StringUtils.isNetworkAvailable(this))
			showToast("无可用网络");

		new Thread(this).start();
		
		requestAppInfo();
	}
	
	@Override
	public void onDestroy() {
		running = false;

		super.onDestroy();
		// Drops queued handler messages so none is handled after the activity is gone.
		handler21.removeCallbacksAndMessages(null);
	}

	/**
	 * Returns true for back so the default finish does not run; other keys return false and are
	 * left to the rest of the dispatch.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch(keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
        	// On the first press it shows the prompt and schedules exitTask after 2000 ms unless
        	// exitScheduled is set; a press while exitPrompted is still true exits the whole app.
        	if(!exitPrompted) {
        		exitPrompted = true;
        		showToast("再按一次退出程序");
        		if(!exitScheduled)
        			timer.schedule(exitTask, 2000);
        	}
        	else
        		AppManager.exitApp();
        	break;
        default:
        	flag = false;
        	break;
        }

        return flag;
    }

	/**
	 * Restarts location updates with this activity as the listener each time the screen returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		app.startLocation(this);
		// When app.loggedIn is set, the menu is rebuilt from the current app.oneKeyAddresses and
		// the pager jumps to its last page, as dotGrid holds one item per page.
		if(app.loggedIn) {
			app.loggedIn = false;
			initMenuPager();
			adPager.setCurrentItem(dotGrid.getCount() - 1);
		}
		
		if(app.carInfo != null && app.carInfo.name.length() > 0)
			titleText.setText("·" + app.carInfo.name);
		
		updateTripItem();
	}

	/**
	 * A fix with error code 0 replaces app.location with a new LocationInfo and asks for nearby
	 * cars there; other codes are printed. Code 12 shows the permission toast once per activity
	 * instance and resets the coordinates to the same fallback as onCreate. Exceptions are
	 * printed, not rethrown.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		try {
			if (null != location) {
				if (0 == location.getErrorCode()) {
					double tarLon = location.getLongitude();
					double tarLat = location.getLatitude();
					app.location = new LocationInfo();
					app.location.longitude = tarLon;
					app.location.latitude = tarLat;
					app.location.name = location.getPoiName();
					app.location.address = location.getAddress();
					requestNearbyCars(tarLon, tarLat);
				}
				else {
					System.out.println(location.getErrorCode());
				}

				if(location.getErrorCode() == 12) {
					if (!locationErrorShown) {
						showToast("请打开定位权限");
						locationErrorShown = true;
					}
					app.location.longitude = 113.675043;
					app.location.latitude = 34.771518;
				}
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Runs on the thread started in onCreate and posts message 11 to handler21 every 3000 ms while
	 * running is true, so the first post comes three seconds after start. An interrupt or other
	 * exception ends the loop.
	 */
	@Override
	public void run() {
		try {
			running = true;
			while(running) {
				Thread.sleep(3000);
				handler21.sendEmptyMessage(11);
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

}
