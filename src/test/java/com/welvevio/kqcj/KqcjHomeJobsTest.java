/*
 * Robolectric tests that open the main screen, find its HomeFragment, and drive the home tab and
 * the screens it starts against the replacement server, checking texts, started intents and
 * results. The helpers work in pairs: next or open takes the intent the main screen started and
 * remembers it, and back hands the finished screen's result to the main screen against that same
 * intent. So each back must follow the open of the screen it closes. Waiting goes through settle
 * with a condition, and server state is set up through direct RetrofitManager calls and the
 * ReplacementServer flag.
 */
package com.welvevio.kqcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevio.kqcj.activity.DataSettingsActivity;
import com.welvevio.kqcj.activity.LoginCodeActivity;
import com.welvevio.kqcj.activity.PayInterCityActivity;
import com.welvevio.kqcj.activity.ReceiveCouponTravelLineActivity;
import com.welvevio.kqcj.activity.SelectPonitActivity;
import com.welvevio.kqcj.activity.TravelTimeActivity;
import com.welvevio.kqcj.bean.OrderBean;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.net.RetrofitManager;
import app.net.UserManager;
import app.travel.home.HomeFragment;
import app.travel.main.event.SelectionEvent;
import http.RxSchedulers;
import server.ReplacementServer;

/**
 * The jobs of the intercity home tab (session, route, booking, shift, coupon, home content) and the app update,
 * each through the screens the home tab opens, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class KqcjHomeJobsTest extends ServerTest {

    /**
     * The day after now, in the default time zone and yyyy-MM-dd form, as the tests expect it in
     * shift ids and order dates.
     */
    private static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;
    /**
     * The intent taken by the latest next call; back delivers results against it.
     */
    private Intent started;

    /** Closes the main screen before the server stops: its home tab's requests and event subscription end with the test. */
    @After
    public void closeHome() {
        // Null when a test never opened the home tab, as in the settings test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void openHome() throws Exception {
        // Granted before setup so the home tab can locate the passenger when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle(() -> {
            // Keeps the last HomeFragment among the attached fragments; the wait ends once one has
            // a view, since the view helpers read from it.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                home = fragment instanceof HomeFragment ? (HomeFragment) fragment : home;
            }
            return home != null && home.getView() != null;
        });
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The screen the main screen started next. */
    private Intent next(Class<?> screen) throws Exception {
        // peek leaves the intent queued while waiting; getNext then removes it, so the next call
        // sees the following start.
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Taps a route text until the station list opens (it asks for the stations first while they are still coming). */
    private void tapRoute(int id) throws Exception {
        settle(() -> {
            // The click is repeated inside the condition because an early click only asks for the
            // stations and starts nothing.
            view(id).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
    }

    /** Opens the screen the main screen just started, from its intent. */
    private <T extends Activity> T open(Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    /** Hands the result a screen finished with back to the main screen. */
    private void back(Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps the row of a list that shows the text, the list laid out as on a screen. */
    private static void tap(RecyclerView list, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        settle(() -> {
            // Measures the list at 1080 px wide and up to 6000 px high and lays it out, so its
            // adapter binds the rows that findViewsWithText searches.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View row = found.get(0);
        // The matching view is usually a text inside the row, so the loop climbs to the nearest
        // ancestor with a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last showing dialog that contains the view, or null when none does.
            found = dialog.isShowing() && dialog.findViewById(id) != null ? dialog : found;
        }
        return found;
    }

    private static void collectNewUserCoupons() {
        // blockingFirst through handleResult throws if the server refuses, so the test stops here
        // rather than failing later.
        RetrofitManager.getInstance().collectCoupons(Collections.singletonMap("packageId", "P01"))
                .compose(RxSchedulers.handleResult()).blockingFirst();
    }

    /** Books one seat on tomorrow's first Zhengzhou-Luoyang shift and pays for it. */
    private static void payTomorrowsFirstShift() {
        String paymentId = KqcjJobsTest.book("passengerPeople", "1").getPaymentId();
        // The flag stays set only for the pay call and is cleared in finally, so later calls see
        // an unpaid server even if this call fails.
        ReplacementServer.paid = true;
        try {
            RetrofitManager.getInstance().getPayOrderString(Collections.singletonMap("paymentId", paymentId)).blockingFirst();
        } finally {
            ReplacementServer.paid = false;
        }
    }

    /** The home tab of a logged-in passenger in Zhengzhou, with the line to Luoyang picked and priced. */
    private void pickLine() throws Exception {
        openHome();
        // A dot in the departure text means the home tab has filled in both a city and a station.
        settle(() -> text(R.id.tv_begin_text).contains("·"));
        tapRoute(R.id.tv_end_text);
        SelectPonitActivity destination = open(SelectPonitActivity.class);
        tap(destination.findViewById(R.id.rc_point), "洛阳龙门站");
        back(destination);
        // The pattern waits for a total starting with a nonzero digit, that is, a real price.
        settle(() -> text(R.id.tv_total_price).matches("合计 ¥[1-9].*"));
    }

    /** Picks tomorrow's first shift in the shift picker the travel card opens. */
    private void pickTomorrowsFirstShift(TravelTimeActivity times) throws Exception {
        // Moves the picker to the next day; the wait below holds until its shift ids carry
        // tomorrow's date.
        times.binding.nextDay.performClick();
        settle(() -> times.adapter.getData().get(0).getShiftId().contains(TOMORROW));
        tap(times.binding.recyclerView, "发车时间\u300008:00");
        back(times);
    }

    private TravelTimeActivity openShifts() throws Exception {
        view(R.id.ll_time_select).performClick();
        TravelTimeActivity times = open(TravelTimeActivity.class);
        // Waits for the four shifts the replacement server offers for the line.
        settle(() -> times.adapter.getData().size() == 4);
        return times;
    }

    @Test
    public void homeStoresTheProfileAfterLoginAndDropsARejectedSession() throws Exception {
        login("13800000031");
        // Sets the nickname on the server only; errors are ignored because the test checks the
        // outcome through the stored profile later.
        RetrofitManager.getInstance().updateUserInfo(Collections.singletonMap("nickName", "周先生"))
                .compose(RxSchedulers.handleResult()).blockingSubscribe(o -> { }, e -> { });
        // Clears the local session, so tapping booking sends the user to the login screen.
        UserManager.clearLogin();
        openHome();
        view(R.id.tv_booking).performClick();
        next(LoginCodeActivity.class);
        login("13800000031");
        // RESULT_OK from the login screen is what leads the home tab to load and store the
        // profile.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, new Intent());
        settle(() -> "周先生".equals(UserManager.getNickName()));
        // The pause and resume come before the header is read, and the header then shows the
        // stored name.
        controller.pause().resume();
        assertEquals("周先生", main.headerBinding.tvPersonalCenterName.getText().toString());

        // Signed in again on another phone, this one's token is refused when the profile is reloaded.
        RetrofitManager.getInstance().loginByMobile(Collections.singletonMap("mobile", "13800000031")).blockingFirst();
        // Posting a type 3 SelectionEvent triggers the profile reload; after the refusal the token
        // is cleared and the login screen is started.
        SelectionEvent profileChanged = new SelectionEvent();
        profileChanged.setType(3);
        EventBus.getDefault().post(profileChanged);
        settle(() -> UserManager.getToken().isEmpty());
        assertTrue(UserManager.getToken().isEmpty());
        next(LoginCodeActivity.class);
    }

    @Test
    public void departureIsSearchedAndDestinationPickedFromTheStationLists() throws Exception {
        login("13800000032");
        openHome();
        settle(() -> text(R.id.tv_begin_text).contains("·"));
        assertEquals("郑州市 · 郑州东站", text(R.id.tv_begin_text));
        tapRoute(R.id.tv_begin_text);
        SelectPonitActivity departure = open(SelectPonitActivity.class);
        EditText search = departure.findViewById(R.id.input_edittext);
        search.setText("洛阳");
        // Triggers the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(departure.findViewById(R.id.rc_point), "洛阳龙门站");
        back(departure);
        assertEquals("洛阳市 · 洛阳龙门站", text(R.id.tv_begin_text));
        tapRoute(R.id.tv_end_text);
        SelectPonitActivity destination = open(SelectPonitActivity.class);
        tap(destination.findViewById(R.id.rc_point), "郑州东站");
        back(destination);
        // The detail block becomes visible once both ends are set, and it shows the departure
        // station's place.
        settle(() -> view(R.id.ll_detail).getVisibility() == View.VISIBLE);
        assertEquals("郑州市 · 郑州东站", text(R.id.tv_end_text));
        assertEquals("洛阳龙门站北广场", text(R.id.tv_begin_location_text));
    }

    @Test
    public void carpoolOfTwoSeatsIsPricedAndSubmittedToPayment() throws Exception {
        login("13800000033");
        pickLine();
        // One seat: original price 80.00, discounted price 70.00.
        assertEquals("原价 ¥80.00", text(R.id.tv_original_price_text));
        assertEquals("折扣价 ¥70.00", text(R.id.tv_discount_price));
        // Raises the seat count from one to two before the shift is picked.
        view(R.id.tv_increase).performClick();
        pickTomorrowsFirstShift(openShifts());
        // 2 seats x 70.00 = 140.00.
        settle(() -> text(R.id.tv_total_price).equals("合计 ¥140.00"));
        assertEquals("合计 ¥140.00", text(R.id.tv_total_price));
        view(R.id.tv_submit).performClick();
        // The order reaches the pay screen as a serializable extra.
        OrderBean order = (OrderBean) next(PayInterCityActivity.class).getSerializableExtra("OrderBean");
        assertEquals(2, order.getPassengerPeople());
        assertEquals(TOMORROW + " 08:00", order.getGoDate() + " " + order.getGoTime());
        assertEquals(140, order.getRealAmount(), 0.001);
    }

    @Test
    public void shiftPickerRefusesAGoneShiftAndReturnsTheChosenOne() throws Exception {
        login("13800000034");
        pickLine();
        TravelTimeActivity times = openShifts();
        // The 00:00 shift is refused with a toast, and the picker stays open for another choice.
        tap(times.binding.recyclerView, "发车时间\u300000:00");
        settle(() -> ShadowToast.shownToastCount() > 0);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("当前班次已经满员,请选择其他班次", toast.getText().toString());
        pickTomorrowsFirstShift(times);
        // The result carries the id L01-<day>-0, and the travel card then shows the day, the
        // pickup start and the latest departure.
        assertEquals("L01-" + TOMORROW + "-0", shadowOf(times).getResultIntent().getStringExtra("linePlanShiftId"));
        assertEquals(TOMORROW + "\n开始接人07:30\u3000最晚出发08:00", text(R.id.tv_plan_time));
    }

    @Test
    public void chosenCouponReplacesTheBestOneAndLowersTheTotal() throws Exception {
        login("13800000035");
        collectNewUserCoupons();
        pickLine();
        // With the new-user coupons held, the best coupon is applied at once: 70.00 x 0.85 =
        // 59.50.
        assertEquals("郑州-洛阳8.5折", text(R.id.tv_coupon_name_text));
        assertEquals("合计 ¥59.50", text(R.id.tv_total_price));
        pickTomorrowsFirstShift(openShifts());
        view(R.id.tv_coupon_amount_text).performClick();
        ReceiveCouponTravelLineActivity coupons = open(ReceiveCouponTravelLineActivity.class);
        // Both collected coupons are listed.
        settle(() -> coupons.couponAdapter.getData().size() == 2);
        tap(coupons.binding.recyclerView, "新人立减10元");
        back(coupons);
        // The chosen coupon replaces the best one even though the total rises: 70.00 - 10.00 =
        // 60.00.
        settle(() -> text(R.id.tv_total_price).equals("合计 ¥60.00"));
        assertEquals("新人立减10元", text(R.id.tv_coupon_name_text));
        assertEquals("¥10.00", text(R.id.tv_coupon_amount_text));
    }

    @Test
    public void homeShowsBannersBoardNewCouponsAndTheCurrentTrip() throws Exception {
        login("13800000036");
        collectNewUserCoupons();
        payTomorrowsFirstShift();
        openHome();
        // The dialog with a close button appears first on opening, and the banner count is checked
        // while it shows.
        settle(() -> dialogWith(R.id.iv_close) != null);
        assertEquals(1, ((Banner) view(R.id.banner)).getRealCount());
        // Closing it brings up the coupon dialog, which lists the two new coupons.
        dialogWith(R.id.iv_close).findViewById(R.id.iv_close).performClick();
        settle(() -> dialogWith(R.id.rc_coupon) != null);
        assertEquals(2, ((RecyclerView) dialogWith(R.id.rc_coupon).findViewById(R.id.rc_coupon)).getAdapter().getItemCount());
        // The paid booking appears as the current trip with its route and departure, and as the
        // single recent trip.
        settle(() -> text(R.id.tv_route_text).length() > 0);
        assertEquals("郑州东站——洛阳龙门站", text(R.id.tv_route_text));
        assertEquals("发车时间 " + TOMORROW + " 08:00", text(R.id.tv_departure_time));
        assertEquals(1, ((RecyclerView) view(R.id.rv_recent_trip)).getAdapter().getItemCount());
    }

    @Test
    public void settingsOfferTheUpdateDownloadItAndOpenTheInstaller() throws Exception {
        // blankj utilcode needs the application set before the update download uses it.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // The download writes to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DataSettingsActivity settings = Robolectric.buildActivity(DataSettingsActivity.class).setup().get();
        settings.binding.updateRow.performClick();
        settle(() -> settings.updatePopup != null);
        // Tapping update in the popup opens the update dialog with the release notes.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_update).performClick();
        assertEquals("修复已知问题", ((TextView) settings.updateDialog.findViewById(R.id.tv_message)).getText().toString());
        // The first tap starts the download, and the wait holds until the button turns into 安装.
        settings.retryButton.performClick();
        settle(() -> "安装".contentEquals(settings.retryButton.getText()));
        // The second tap starts the installer with the APK type and a content uri.
        settings.retryButton.performClick();
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }
}
