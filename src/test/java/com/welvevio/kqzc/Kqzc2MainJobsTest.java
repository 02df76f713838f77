/*
 * Drives the app's main screen and its share, pay, driver sign-up, web and update screens under
 * Robolectric, each test checking what a screen shows against answers fetched straight from the
 * replacement server. setUp clears FileProvider's cached roots, slows the server's order steps to
 * 60 s, fixes the device location at STATION and logs the app out; tearDown puts each of these
 * back and stops the screens helper. The helpers build on one another: main() opens the main
 * screen after a location fix, destinations() opens its search popup, and openAd() and started()
 * read the screens a tap launches. Private fields are reached through field(), since the tests go
 * through the app's own fragments and popups.
 */
package com.welvevio.kqzc;

import static com.welvevio.kqzc.Kqzc2Screens.await;
import static com.welvevio.kqzc.Kqzc2Screens.awaitState;
import static com.welvevio.kqzc.Kqzc2Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.welvevio.kqcj.ServerTest;
import com.welvevio.kqzc.activitys.CancelRouteActivity;
import com.welvevio.kqzc.activitys.DriverJoinActivity;
import com.welvevio.kqzc.activitys.DriverJoinRegisterActivity;
import com.welvevio.kqzc.activitys.HtmlActivity;
import com.welvevio.kqzc.activitys.MainActivity;
import com.welvevio.kqzc.activitys.PayActivity;
import com.welvevio.kqzc.activitys.ShareActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.GlobalData;
import com.welvevio.kqzc.bean.OrderBean;
import com.welvevio.kqzc.bean.OrderDetailsBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.JavaScriptInterface;
import com.welvevio.kqzc.views.AdDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ReplacementServer;
import server.kqzc2.Kqzc2Api;

/**
 * The main screen's jobs (5-8, 25, 26, 30-32) and the share, pay, driver sign-up and web-bridge jobs (15, 16, 20, 23),
 * each through the app's own screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class Kqzc2MainJobsTest {
    /**
     * Latitude first, then longitude, read through the amap.location property; the home test
     * passes the same two numbers to getNearbyCars the other way round, longitude first.
     */
    private static final String STATION = "34.7574,113.7786"; // 郑州东站, near the server's cars
    private Kqzc2Screens screens;
    /**
     * The server's stepMillis as found before the test, put back in tearDown so a value changed
     * here never outlives this class's tests.
     */
    private long step;
    /**
     * Read only after screens.globalData() has run, so the page URLs the tests compare against
     * come from the app's own global data.
     */
    private GlobalData global;

    @Before
    public void setUp() throws Exception {
        // Must run before any screen asks FileProvider for a URI, as the driver test's camera step
        // does.
        ServerTest.forgetFileProviderRoots();
        step = Kqzc2Api.stepMillis;
        // With a minute between steps, an order booked by screens.order() stays where it is while
        // a test watches it; only finishedOrder lowers this.
        Kqzc2Api.stepMillis = 60000;
        System.setProperty("amap.location", STATION);
        // Every test starts logged out, with no order id left in tempValue; tests that need a user
        // call screens.login themselves.
        MyApplication.isLoggedIn = false;
        MyApplication.tempValue = "";
        screens = new Kqzc2Screens();
        screens.globalData();
        global = MyApplication.getGlobalData();
    }

    @After
    public void tearDown() {
        // Each line undoes a change made in setUp or by a test, so a failing test cannot leave
        // paid flags or a replaced IO scheduler behind for the next one.
        Kqzc2Api.stepMillis = step;
        System.clearProperty("amap.location");
        PayTask.setPaid(false);
        ReplacementServer.paid = false;
        RxJavaHooks.reset();
        screens.stop();
    }

    /** The main screen, after its next location fix (every 3 s; the first comes before the map page is up). */
    private static ActivityController<MainActivity> main() {
        // Granted before setup, so the main screen's location requests are allowed from its first
        // frame.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Moves the main looper's clock on by one fix interval, so the returned screen has had a
        // fix after its map page came up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    /**
     * getDeclaredField searches only the runtime class of owner, not its superclasses, so the
     * named field must be declared there; a wrong name throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Taps the (first) picture of an ad or red-packet dialog; the page it opens. */
    private static String openAd(Activity host) {
        // Only a dialog that is an AdDialog and still showing is accepted; anything else fails the
        // test here.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AdDialog && ad.isShowing());
        // The picture is reached by position: the content frame's first child, then that child's
        // first child, then its first child, which is tapped.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the queue, so later checks on the host only
        // see starts made after this tap.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }

    /** Waits for the screen to be started; other starts before it are passed over. */
    private static Intent started(Class<? extends Activity> screen) throws Exception {
        // A one-element array lets the lambda keep the intent it pulled. Each poll takes one
        // intent off the application's queue, so intents for other screens are consumed and gone
        // after this call.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    private String finishedOrder() throws Exception {
        // At 30 ms a step, the booked order runs through to Finish quickly; the value is set back
        // to 60000 right after, so later orders in the same test stay put.
        Kqzc2Api.stepMillis = 30;
        String id = screens.order();
        awaitState(id, "Finish");
        Kqzc2Api.stepMillis = 60000;
        return id;
    }

    @Test
    public void homeShowsMyCityNearbyCarsAndThePickUpName() throws Exception {
        // Each test logs in with a mobile number that no other test in this class uses.
        screens.login("13900000051");
        MainActivity main = main().get();
        // Waits both for the pick-up name taken from the fixed location and for the car count to
        // become visible, since the count is filled in later than the name.
        await(() -> "郑州东站".equals(text(main.getWindow().getDecorView(), R.id.textViewFrom))
                && main.findViewById(R.id.carNum).getVisibility() == View.VISIBLE);
        // Asks the server directly for the cars near the station; the screen's count must equal
        // the size of this list and be more than zero.
        int cars = Network.newOrderApi().getNearbyCars("113.7786", "34.7574", "All", "SSX", null).toBlocking().first().datas.size();
        assertTrue(cars > 0);
        assertEquals("" + cars, text(main.getWindow().getDecorView(), R.id.carNum));
        assertTrue(text(main.getWindow().getDecorView(), R.id.cityName).startsWith("郑州"));
    }

    /** The places the main screen finds when 会展中心 is searched as the destination. */
    private ListView destinations(MainActivity main) throws Exception {
        View root = main.getWindow().getDecorView();
        // The pick-up name must be in place before the destination search is opened.
        await(() -> "郑州东站".equals(text(root, R.id.textViewFrom)));
        main.findViewById(R.id.layoutEnd).performClick();
        // The search popup is a private field of the main screen's private useCarFragment, reached
        // in two steps.
        View search = ((PopupWindow) field(field(main, "useCarFragment"), "searchPopup")).getContentView();
        ((EditText) search.findViewById(R.id.editTextSearch)).setText("会展中心");
        ListView places = search.findViewById(R.id.pop_listview);
        // Places are looked up on another thread, so the list is polled until its adapter has at
        // least one row.
        await(() -> places.getAdapter().getCount() > 0);
        return places;
    }

    @Test
    public void rideIsRequestedAndWaitsForADriverWithACancelButton() throws Exception {
        screens.login("13900000052");
        MainActivity main = main().get();
        View root = main.getWindow().getDecorView();
        ListView places = destinations(main);
        // Swapping the IO scheduler for one that only collects its runnables holds both price
        // requests unsent.
        List<Runnable> requests = new ArrayList<>(); // price requests held, then sent newest first: older prices answer last
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add));
        places.performItemClick(null, 0, 0); // a price for now
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.choose_time_view).performClick(); // for later: a new price
        shadowOf(Looper.getMainLooper()).idle();
        // The hook is reset before the held requests run, so any IO work they start goes to the
        // normal scheduler.
        RxJavaHooks.reset();
        for (int i = requests.size() - 1; i >= 0; i--) requests.get(i).run();
        // The button text and its enabled state must settle even though the stale price answers
        // after the newer one.
        await(() -> "去订车".equals(text(root, R.id.useCar)) && main.findViewById(R.id.useCar).isEnabled());
        assertTrue(Float.parseFloat(text(root, R.id.price)) > 0);
        main.findViewById(R.id.choose_time_view).performClick();
        ((NumberPicker) main.findViewById(R.id.wheel_day)).setValue(1); // 明天
        main.findViewById(R.id.choose_time_button).performClick();
        main.findViewById(R.id.useCar).performClick();

        // Page 1 is the waiting page; tempValue is polled because it holds the new order's id,
        // which the next line fetches from the server.
        await(() -> main.getCurrentPage() == 1 && !MyApplication.tempValue.isEmpty());
        OrderBean order = Network.newOrderApi().getOrderDetail(MyApplication.tempValue, "Order").toBlocking().first().data.order;
        assertEquals("郑州东站", order.source);
        assertEquals("郑州国际会展中心", order.target);
        // Bespeak, because a later day was chosen on the time wheel before booking.
        assertEquals("Bespeak", order.type);
        // The waiting timer is a private view of the private waitDriverFragment.
        TextView timer = (TextView) field(field(main, "waitDriverFragment"), "countTimeView");
        assertEquals("等待司机接单", text(timer.getRootView(), R.id.tv));
        // The timer has only just started, so its text begins with "0:0".
        assertTrue(timer.getText().toString().startsWith("0:0"));
        main.findViewById(R.id.cancel_btn).performClick();
        assertEquals("false", started(CancelRouteActivity.class).getStringExtra("flg")); // free: no driver yet
    }

    @Test
    public void aRideAskedForWhileAnotherRunsLeavesTheButtonClickable() throws Exception {
        screens.login("13900000062");
        MainActivity main = main().get();
        View root = main.getWindow().getDecorView();
        ListView places = destinations(main);
        places.performItemClick(null, 0, 0);
        await(() -> "去订车".equals(text(root, R.id.useCar)) && main.findViewById(R.id.useCar).isEnabled());
        // The second order is booked after the price is shown but before the tap, so the screen's
        // own ask is the one refused.
        screens.order(); // a ride booked meanwhile: the server answers the ask with 9006
        main.findViewById(R.id.useCar).performClick();
        await(() -> "您有进行中的订单".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is still clickable, so the user can ask again.
        assertTrue(main.findViewById(R.id.useCar).isClickable());
    }

    @Test
    public void tripShowsTheDriverCardOnceADriverAcceptsAndCallsHim() throws Exception {
        screens.login("13900000053");
        // Booked before the main screen opens, so the screen starts on the waiting page.
        String id = screens.order();
        MainActivity main = main().get();
        await(() -> main.getCurrentPage() == 1);
        // The test plays the driver: it takes the first driver the server offers for the order and
        // has him enter it.
        String driver = Network.newOrderApi().getDrivers(id, null).toBlocking().first().datas.get(0).driver.id;
        Network.newOrderApi().enterOrder(id, driver).toBlocking().first();
        // Page 2 is the trip page; the driver name is awaited too, since it is filled in after the
        // page changes.
        await(() -> main.getCurrentPage() == 2 && text(main.getWindow().getDecorView(), R.id.driver_name_tv).length() > 0);
        OrderDetailsBean trip = Network.newOrderApi().getOrderDetail(id, "Order,Driver,Car").toBlocking().first().data;
        assertEquals(trip.driver.name, text(main.getWindow().getDecorView(), R.id.driver_name_tv));
        assertEquals(trip.car.no, text(main.getWindow().getDecorView(), R.id.license_plate_tv));
        main.findViewById(R.id.call_driver).performClick();
        // Calling the driver starts an intent whose data is tel: plus the mobile the server has
        // for him.
        assertEquals("tel:" + trip.driver.mobile, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void sharingATripGivesARedPacketThatOpensItsPage() throws Exception {
        screens.login("13900000054");
        // The order is run to Finish before the share screen opens for it.
        String id = finishedOrder();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is registered as installed before the share screen is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("orderID", id)).setup().get();
        share.findViewById(R.id.evaluate_share).performClick();
        // The share button first shows a dialog; its ok button opens the list of share targets.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 微信
        assertEquals(Intent.ACTION_SEND, shadowOf(share).getNextStartedActivity().getAction());
        await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        // The test expects this call to return the id of the red packet the dialog already links
        // to.
        String red = Network.newUserApi().createRedPacket("Passenger", id).toBlocking().first().data.id;
        assertEquals(global.red_detail_page + "?redId=" + red, openAd(share));
    }

    @Test
    public void paidTopUpRaisesTheBalanceAndClosesThePayScreen() throws Exception {
        screens.login("13900000055");
        float before = Network.newUserApi().getWalletSummary().toBlocking().first().data.cxcoin;
        // Both the payment library's result and the server's record of payment are set to paid;
        // tearDown sets both back.
        PayTask.setPaid(true);
        ReplacementServer.paid = true;
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra(PayActivity.EXTRA_MONEY_NUM, 20f)).setup().get();
        pay.findViewById(R.id.pay).performClick();
        await(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // Float balances are compared with a tolerance of 0.01.
        assertEquals(before + 20, Network.newUserApi().getWalletSummary().toBlocking().first().data.cxcoin, 0.01);
    }

    @Test
    public void driverSignsUpAndSendsStepOne() throws Exception {
        // No login here: sign-up starts from a bare phone number.
        DriverJoinRegisterActivity register = Robolectric.buildActivity(DriverJoinRegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phoneNum)).setText("13900000056");
        register.findViewById(R.id.getCheckCode).performClick();
        // Waits until the server holds a code for the number and the dialog shown while sending it
        // has closed.
        await(() -> screens.smsCode("13900000056") != null && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) register.findViewById(R.id.codeNum)).setText(screens.smsCode("13900000056"));
        register.findViewById(R.id.join).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take and
        // check it.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(DriverJoinActivity.class.getName(), next.getComponent().getClassName());

        DriverJoinActivity join = Robolectric.buildActivity(DriverJoinActivity.class, next).setup().get();
        View root = join.getWindow().getDecorView();
        // The licence time is filled in once the screen's data has loaded, so the form is only
        // touched after that.
        await(() -> text(root, R.id.driverLicenseTime).length() > 0);
        join.findViewById(R.id.cityName).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) join.findViewById(R.id.realName)).setText("赵六");
        ((EditText) join.findViewById(R.id.idNum)).setText("410105199001011234");
        // the avatar's camera is handed its photo file through the file provider
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        join.findViewById(R.id.driverAvatar).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // A content URI is only produced when FileProvider finds this test's folders, which is why
        // setUp forgets the earlier roots.
        Uri photo = shadowOf(join).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        shadowOf(Looper.getMainLooper()).idle();
        join.findViewById(R.id.nextStep).performClick();
        await(() -> "司机信息上传成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        // The car brand field being shown means the form has moved on to its next step.
        assertTrue(join.findViewById(R.id.carBrand).isShown());
    }

    @Test
    public void webPageReadsTheSessionThroughTheBridgeAndStartsAPayment() throws Exception {
        screens.login("13900000057");
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, new Intent().putExtra("url", global.invite_page)).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(global.invite_page, shadowOf(web).getLastLoadedUrl());
        JavaScriptInterface bridge = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("webViewListener");
        // The bridge hands the page the same token the app logged in with.
        assertEquals(MyApplication.token, bridge.getToken());
        assertTrue(global.invite_page.startsWith(bridge.getBaseUrl() + "/"));
        // The amount and team id given to the bridge come back as PayActivity extras.
        bridge.startPayActionTeamid(20, "Team", "T1");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(20f, pay.getFloatExtra(PayActivity.EXTRA_MONEY_NUM, 0), 0);
        assertEquals("T1", pay.getStringExtra(PayActivity.EXTRA_TEAM_ID));

        // a link to another site opens in the browser, and a page from there gets no bridge
        String elsewhere = "https://elsewhere.example/";
        // Every method on the proxy returns the Uri, so it serves only callers that ask the
        // request for its URL.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(elsewhere));
        // True means the WebView does not load the link itself; the screen starts a view intent
        // for it instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        HtmlActivity other = Robolectric.buildActivity(HtmlActivity.class, new Intent().putExtra("url", elsewhere)).setup().get();
        // A page loaded from outside the app's own site gets no webViewListener bridge.
        assertNull(shadowOf((WebView) other.findViewById(R.id.webView)).getJavascriptInterface("webViewListener"));
    }

    @Test
    public void anOlderInstallIsOfferedTheServersUpdate() throws Exception {
        screens.login("13900000058");
        Application app = RuntimeEnvironment.getApplication();
        // A versionCode of 0 makes the installed app older than the version the server offers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        main();
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
        // Other dialogs may be shown too, so the first AlertDialog among all shown dialogs is
        // taken as the update prompt.
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        assertEquals("首个版本", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1]; // the main screen starts other screens too
        // The main screen starts other screens as well; only an intent that carries a MIME type is
        // taken as the install.
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null && install[0].getType() != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void drawerShowsTheProfileAndOpensItsPagesAndTheServiceLine() throws Exception {
        screens.login("13900000059");
        // The nickname is set on the server before the main screen opens, so the drawer loads it
        // on its first fetch.
        Network.newUserApi().updateUser("王五", null, null, null, null, null, null).toBlocking().first();
        MainActivity main = main().get();
        View root = main.getWindow().getDecorView();
        await(() -> "王五".equals(text(root, R.id.nickName)));
        assertEquals("客户升级", text(root, R.id.member_state_tv));
        int[] rows = {R.id.person_invitefriend_rl, R.id.person_purse_rl, R.id.user_policy_rl, R.id.member_ll};
        // The policy page's URL has the app's city code appended; the other pages are used as
        // given.
        String[] pages = {global.invite_page, global.my_wallet_page, global.p_policy_page + MyApplication.cityCode, global.join_member_page};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // Idling the looper lets each row's click finish before the next row is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        }
        main.findViewById(R.id.person_contact_service_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take taps again
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void cityAdShowsOnTheFirstFixAndAnUnopenedRedPacketOnReturn() throws Exception {
        screens.login("13900000060");
        String id = finishedOrder();
        // The order was finished before the main screen opens, so the red packet made later
        // belongs to it.
        ActivityController<MainActivity> controller = main();
        await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        // The first ad must link to the action value of the first city ad the server returns for
        // the city code queried here.
        assertEquals(Network.newGeneralApi().getCityAd("0371").toBlocking().first().get(0).action.value, openAd(controller.get()));
        String red = Network.newUserApi().createRedPacket("Passenger", id).toBlocking().first().data.id;
        // Pausing and resuming brings the main screen back, where it shows the red packet just
        // made and not yet opened.
        controller.pause().resume();
        await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(global.red_detail_page + "?redId=" + red, openAd(controller.get()));
    }
}
