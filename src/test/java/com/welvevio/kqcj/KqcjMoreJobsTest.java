/*
 * Robolectric tests that walk passenger flows through real activities and fragments while
 * ReplacementServer answers the API: setup and final checks go straight to ApiService through
 * call, which blocks on the first unwrapped result, and the steps under test are clicks and text
 * entry on views. Tests that pay set the static paid flags on ReplacementServer and PayTask, and
 * tests that need an SMS code redirect System.out with keepLog so logged can read the code the
 * server prints; the @After method undoes both. login, await and settle are inherited from
 * ServerTest, and KqcjJobsTest supplies book and installAlipay. Each test logs in with its own
 * phone number.
 */
package com.welvevio.kqcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.ralletor.commonlibrary.base.BaseResponse;
import com.welvevio.kqcj.activity.CarAddActivity;
import com.welvevio.kqcj.activity.CodeActivity;
import com.welvevio.kqcj.activity.DataSettingsActivity;
import com.welvevio.kqcj.activity.PayCityActivity;
import com.welvevio.kqcj.activity.PayInterCityActivity;
import com.welvevio.kqcj.activity.PaymentQRCodeActivity;
import com.welvevio.kqcj.activity.PaymentSuccessActivity;
import com.welvevio.kqcj.activity.PaymentSuccessCarActivity;
import com.welvevio.kqcj.activity.ReceiveCouponTravelActivity;
import com.welvevio.kqcj.activity.RideCarQRCodeActivity;
import com.welvevio.kqcj.activity.RideCarQRCodeRefundActivity;
import com.welvevio.kqcj.activity.RideCarQRCodeVerificationActivity;
import com.welvevio.kqcj.activity.TracelItineraryActivity;
import com.welvevio.kqcj.activity.TravelDetailsActivity;
import com.welvevio.kqcj.activity.TravelInfoFillActivity;
import com.welvevio.kqcj.activity.TravelPayInfoActivity;
import com.welvevio.kqcj.activity.UpdatePhoneActivity;
import com.welvevio.kqcj.activity.UpdatePhoneSuccessActivity;
import com.welvevio.kqcj.activity.WebActivity;
import com.welvevio.kqcj.activity.WebVillageActivity;
import com.welvevio.kqcj.bean.CutCityBean;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.OrderByLineBean;
import com.welvevio.kqcj.bean.OrderInsidecityBean;
import com.welvevio.kqcj.bean.TravelByLineBean;

import io.reactivex.rxjava3.core.Flowable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import app.net.ApiService;
import app.net.RetrofitManager;
import app.travel.home.CarCityFragment;
import app.travel.home.CityLineFragment;
import app.travel.home.CouponFragment;
import app.travel.home.CouponUnusedFragment;
import app.travel.home.InterCityFragment;
import app.travel.main.event.SelectionEvent;
import http.RxSchedulers;
import server.ReplacementServer;

/**
 * More kqcj jobs, each through its screens against the server replacement: booking form, pending order, my trips,
 * in-city tickets (buy, refund, verified ride), coupons, bank card, phone change, web pages, a paid intercity order.
 */
@RunWith(RobolectricTestRunner.class)
public class KqcjMoreJobsTest extends ServerTest {

    /**
     * The real standard output, kept so unpaid can put it back after keepLog has redirected it.
     */
    private final PrintStream stdout = System.out;
    /**
     * Receives what is printed once keepLog runs; JUnit makes a new instance per test, so each
     * test starts with an empty log.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /**
     * Runs after every test, failed ones too, so neither the redirected output nor a paid flag
     * carries into the next test; both flags are static and would otherwise persist.
     */
    @After
    public void unpaid() {
        System.setOut(stdout);
        ReplacementServer.paid = false;
        PayTask.setPaid(false);
    }

    /**
     * The API interface shared by all tests, taken from RetrofitManager.
     */
    private static ApiService api() {
        return RetrofitManager.getInstance();
    }

    /**
     * handleResult turns a Flowable of BaseResponse into a Flowable of the data, and blockingFirst
     * waits for its first item, so the caller gets T directly; an error from the request is thrown
     * here and fails the test.
     */
    private static <T> T call(Flowable<BaseResponse<T>> request) {
        return request.compose(RxSchedulers.<T>handleResult()).blockingFirst();
    }

    /**
     * Builds request parameters from alternating keys and values, map("lineId", "C01") giving
     * {lineId=C01}; the count must be even, and a repeated key keeps its last value.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Buys a ticket of in-city line C01 (3 yuan) with Alipay, the payment set paid; its order id. */
    private static String buyTicket() {
        // Set before the order is created and left set until unpaid runs, so the payment below is
        // taken as made.
        ReplacementServer.paid = true;
        // realAmount 3 is the 3 yuan fare of line C01; the reply carries both the order id and the
        // payment id used next.
        OrderInsidecityBean order = call(api().createInsidecityPayOrder(map("lineId", "C01", "realAmount", "3")));
        // Settles that payment by its id, so the ticket is bought before any screen opens.
        call(api().rechargeOrder(map("paymentId", order.getPaymentId())));
        return order.getId();
    }

    /** Keeps what the server replacement logs (the SMS codes it sends). */
    private void keepLog() throws Exception {
        // autoFlush is on so each println reaches log at once, and UTF-8 matches the decoding in
        // logged.
        System.setOut(new PrintStream(log, true, "UTF-8"));
    }

    /** The six digits the log shows after the last prefix. */
    private String logged(String prefix) throws Exception {
        // Waits until the prefix has been printed, then reads from its last occurrence so a code
        // sent later wins over an earlier one; with the prefix card code and a log ending card
        // code 482913, the six characters 482913 are returned.
        await(() -> log.toString("UTF-8").contains(prefix));
        String text = log.toString("UTF-8");
        return text.substring(text.lastIndexOf(prefix) + prefix.length()).substring(0, 6);
    }

    /**
     * The last dialog shown, or null before any has been shown.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * id must name a TextView in screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the booking form on line L01 with a line fetched through the API; the form shows its
     * pickers by itself and the test accepts their defaults, then checks the price and the order
     * handed to payment.
     */
    @Test
    public void bookingFormPricesTheFirstShiftOnSaleAndHandsTheOrderToPayment() throws Exception {
        login("13800000021");
        TravelByLineBean line = call(api().getTravelByLine(map("lineId", "L01")));
        Intent intent = new Intent().putExtra("travelByLineBean", line).putExtra("lineId", "L01")
                .putExtra("beginName", "郑州东站").putExtra("beginCityId", "410100")
                .putExtra("endName", "洛阳龙门站").putExtra("endCityId", "410300");
        TravelInfoFillActivity form = Robolectric.buildActivity(TravelInfoFillActivity.class, intent).setup().get();
        // The first dialog appears only after the form has loaded.
        await(() -> dialog() != null);
        dialog().findViewById(R.id.tv_next).performClick(); // the shift picker
        // The shift dialog is kept so the next wait lasts until a different dialog is the latest.
        Dialog shift = dialog();
        await(() -> dialog() != shift);
        dialog().findViewById(R.id.tv_next).performClick(); // one rider
        // The total is filled only after the shift and rider count are chosen; 70.00 is the fare
        // for one rider on the first shift.
        await(() -> !text(form, R.id.tv_total_price).isEmpty());
        assertEquals("拼车费用 70.00 元", text(form, R.id.tv_total_price));
        form.findViewById(R.id.rider_count_layout).performClick();
        dialog().findViewById(R.id.ll_plus).performClick();
        dialog().findViewById(R.id.ll_close).performClick(); // a second rider, not confirmed
        // Closing instead of confirming must leave the count at one.
        assertEquals("1人", text(form, R.id.tv_people));
        form.findViewById(R.id.submit_button).performClick();
        // Submitting creates the order and closes the form, which starts the payment screen with
        // that order.
        await(form::isFinishing);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PayInterCityActivity.class.getName(), pay.getComponent().getClassName());
        // The order handed on is priced at the same 70 as shown.
        assertEquals(70.0, ((OrderBean) pay.getSerializableExtra("OrderBean")).getRealAmount(), 0.001);
    }

    /**
     * KqcjJobsTest.book makes an intercity order for two riders; the pending-order screen loads it
     * by id from the intent.
     */
    @Test
    public void pendingOrderShowsItsFareAndIsPaidOrCancelled() throws Exception {
        login("13800000022");
        OrderBean booked = KqcjJobsTest.book();
        Intent intent = new Intent().putExtra("orderId", booked.getId());
        TravelPayInfoActivity pending = Robolectric.buildActivity(TravelPayInfoActivity.class, intent).setup().get();
        await(() -> !text(pending, R.id.route_text).isEmpty());
        assertEquals("郑州东站-洛阳龙门站", text(pending, R.id.route_text));
        assertEquals("2人", text(pending, R.id.passenger_count_text));
        // 155 is the 140 ticket price plus the 15 geofence fee; the original price of 160 is shown
        // beside them.
        assertEquals("拼车费用 155 元", text(pending, R.id.pay_amount_text));
        assertEquals("¥140", text(pending, R.id.ticket_price_text));
        assertEquals("原价¥160", text(pending, R.id.original_price_text));
        assertEquals("+ ¥15", text(pending, R.id.geofence_fee_text));
        pending.findViewById(R.id.pay_button).performClick();
        // The payment screen receives an OrderBean carrying the same payment id as the booking.
        OrderBean paying = (OrderBean) shadowOf(pending).getNextStartedActivity().getSerializableExtra("OrderBean");
        assertEquals(booked.getPaymentId(), paying.getPaymentId());

        // A second screen on the same order covers cancelling, as the first has already started
        // payment.
        TravelPayInfoActivity again = Robolectric.buildActivity(TravelPayInfoActivity.class, intent).setup().get();
        await(() -> !text(again, R.id.route_text).isEmpty());
        again.findViewById(R.id.cancel_order_button).performClick();
        // bt_right confirms the cancel dialog.
        dialog().findViewById(R.id.bt_right).performClick();
        await(again::isFinishing);
        // After cancelling, the server reports order status 6.
        assertEquals(6, call(api().getOrderIntercityInfo(map("orderId", booked.getId()))).getF_order_status());
    }

    /**
     * Books one intercity order and buys one in-city ticket, then checks that the trip list shows
     * each in its own tab and opens the right screen for it.
     */
    @Test
    public void myTripsListBothKindsAndOpenTheirOrders() throws Exception {
        login("13800000023");
        OrderBean booked = KqcjJobsTest.book();
        String ticket = buyTicket();
        TracelItineraryActivity trips = Robolectric.buildActivity(TracelItineraryActivity.class).setup().get();
        // Tab 0 holds intercity orders and tab 1 in-city tickets.
        InterCityFragment intercity = (InterCityFragment) trips.fragments.get(0);
        CarCityFragment inCity = (CarCityFragment) trips.fragments.get(1);
        settle(() -> intercity.adapter.getData().size() == 1 && inCity.adapter.getData().size() == 1);
        // An intercity row opens the trip details with the order id.
        intercity.adapter.getOnItemClickListener().onItemClick(intercity.adapter, intercity.binding.recyclerView, 0);
        Intent details = shadowOf(trips).getNextStartedActivity();
        assertEquals(TravelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(booked.getId(), details.getStringExtra("orderId"));
        // An in-city ticket row opens the refund screen with the ticket's order id.
        inCity.adapter.getOnItemClickListener().onItemClick(inCity.adapter, inCity.binding.recyclerView, 0);
        Intent refund = shadowOf(trips).getNextStartedActivity();
        assertEquals(RideCarQRCodeRefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(ticket, refund.getStringExtra("orderId"));
        // a later page that fails is asked for again
        intercity.onLoadMore(intercity.binding.refreshLayout);
        intercity.showError(new IOException("网络错误"));
        inCity.onLoadMore(inCity.binding.refreshLayout);
        inCity.showError(new IOException("网络错误"));
        assertTrue(intercity.pager.isDefault() && inCity.pager.isDefault());
    }

    /**
     * Buys an in-city ticket from the home screen's line tab, then pays again from a second
     * payment screen opened before its data has loaded.
     */
    @Test
    public void inCityTicketIsBoughtAndItsRideCodeShown() throws Exception {
        login("13800000024");
        KqcjJobsTest.installAlipay();
        ReplacementServer.paid = true;
        PayTask.setPaid(true);
        // Location permission is granted up front so the home screen can start without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A sticky SelectionEvent of type 9 carries the city; being sticky, it reaches the home
        // screen when that screen registers after this post.
        SelectionEvent city = new SelectionEvent();
        city.setType(9);
        city.setCutCity(new CutCityBean("郑州市", "410100"));
        EventBus.getDefault().postSticky(city);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CityLineFragment lines = null;
        // The loop keeps the last CityLineFragment among the attached fragments; lines stays null
        // if none is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            lines = fragment instanceof CityLineFragment ? (CityLineFragment) fragment : lines;
        }
        // A separate variable is needed because a lambda can capture only effectively final
        // variables, and lines is reassigned in the loop.
        CityLineFragment tab = lines;
        // The city has two in-city lines; the first is bought.
        await(() -> tab.adapter.getData().size() == 2);
        tab.adapter.getOnItemClickListener().onItemClick(tab.adapter, tab.binding.recyclerView, 0);
        Intent buy = shadowOf(main).getNextStartedActivity();
        PayCityActivity pay = Robolectric.buildActivity(PayCityActivity.class, buy).setup().get();
        // The pay button shows its amount once the screen has loaded, here 3 yuan.
        await(() -> pay.binding.payAmount.getText().length() > 0);
        assertEquals("支付¥3", pay.binding.payAmount.getText().toString());
        pay.binding.payAmount.performClick();
        // Payment completes asynchronously, so the test waits until a screen has been started
        // before taking it.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent qr = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaymentQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        PaymentQRCodeActivity code = Robolectric.buildActivity(PaymentQRCodeActivity.class, qr).setup().get();
        await(() -> code.binding.tvCodeNo.getText().length() > 0);
        assertEquals("¥ 3.0", code.binding.tvRealAmount.getText().toString());
        // The order number is 18 digits after the label.
        assertTrue(code.binding.tvCodeNo.getText().toString().matches("订单编号: \\d{18}"));
        assertNotNull(code.binding.ivCode.getDrawable());

        // Same lifecycle as setup except for the final visible step, and checked before anything
        // has loaded, so the button is still blank.
        PayCityActivity early = Robolectric.buildActivity(PayCityActivity.class, buy).create().start().postCreate(null).resume().get();
        assertEquals("", early.binding.payAmount.getText().toString()); // the card list has not answered
        // Paying this early must still reach the QR code screen with the 3 yuan amount.
        early.binding.payAmount.performClick();
        await(() -> shadowOf(early).peekNextStartedActivity() != null);
        PaymentQRCodeActivity again = Robolectric.buildActivity(PaymentQRCodeActivity.class, shadowOf(early).getNextStartedActivity()).setup().get();
        await(() -> again.binding.tvCodeNo.getText().length() > 0);
        assertEquals("¥ 3.0", again.binding.tvRealAmount.getText().toString());
        // The home screen is taken through pause, stop and destroy so it does not outlive the
        // test.
        controller.pause().stop().destroy();
    }

    /**
     * Buys a ticket, then refunds it from its refund screen through two dialogs and checks the
     * server status.
     */
    @Test
    public void unusedTicketIsRefundedAfterConfirming() throws Exception {
        login("13800000025");
        String ticket = buyTicket();
        Intent intent = new Intent().putExtra("orderId", ticket);
        RideCarQRCodeRefundActivity refund = Robolectric.buildActivity(RideCarQRCodeRefundActivity.class, intent).setup().get();
        // paymentId is set once the order has loaded, and by then the code image is shown.
        await(() -> refund.paymentId != null);
        assertNotNull(refund.binding.codeImage.getDrawable());
        refund.binding.refundButton.performClick();
        dialog().findViewById(R.id.bt_left).performClick(); // 退款
        // The second dialog says when the refund arrives; text(Dialog, int) returns an empty
        // string while that dialog is not yet shown.
        await(() -> text(dialog(), R.id.tv_message).startsWith("退款会在1-3个工作日"));
        // Dismissing it closes the refund screen; the order is then in status 3.
        dialog().findViewById(R.id.bt_left).performClick();
        assertTrue(refund.isFinishing());
        assertEquals(3, call(api().getInsidecityOrderInfo(map("orderId", ticket))).getOrder().getOrderStatus());
    }

    /**
     * Unlike text(Activity, int), returns an empty string for a missing dialog or view, so it can
     * be polled before the dialog appears.
     */
    private static String text(Dialog dialog, int id) {
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Fetches the ride for line C01 with driver D02 after buying a ticket; refreshing the ride
     * code closes that screen and opens the verification screen.
     */
    @Test
    public void verifiedRideShowsWhenItWasWrittenOff() throws Exception {
        login("13800000026");
        buyTicket();
        OrderByLineBean ride = call(api().getOrderByLine(map("lineId", "C01", "driverId", "D02")));
        RideCarQRCodeActivity code = Robolectric.buildActivity(RideCarQRCodeActivity.class,
                new Intent().putExtra("orderByLineBean", ride)).setup().get();
        code.binding.refreshButton.performClick();
        await(code::isFinishing);
        RideCarQRCodeVerificationActivity verified = Robolectric.buildActivity(RideCarQRCodeVerificationActivity.class,
                shadowOf(code).getNextStartedActivity()).setup().get();
        await(() -> verified.binding.writeOffTime.getText().length() > 0);
        // The write-off time is a four-digit year, month and day, then hours, minutes and seconds.
        assertTrue(verified.binding.writeOffTime.getText().toString().matches("核销时间: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The number shown is the order number of the ride fetched above.
        assertEquals("编号: " + ride.getOrderMap().getF_order_number(), verified.binding.orderNumber.getText().toString());
    }

    /**
     * Collects package P01 and books with its first coupon, then expects one coupon in each tab.
     */
    @Test
    public void myCouponsSplitTheUnusedFromTheUsed() throws Exception {
        login("13800000027");
        String tenOff = call(api().collectCoupons(map("packageId", "P01"))).get(0).getId();
        KqcjJobsTest.book("couponId", tenOff);
        ReceiveCouponTravelActivity screen = Robolectric.buildActivity(ReceiveCouponTravelActivity.class).setup().get();
        CouponUnusedFragment unused = (CouponUnusedFragment) screen.fragments.get(0);
        CouponFragment lost = (CouponFragment) screen.fragments.get(1);
        // Tab 0 holds unused coupons and tab 1 the others; settle waits for one in each.
        settle(() -> unused.adapter.getData().size() == 1 && lost.adapter.getData().size() == 1);
        assertEquals("郑州-洛阳8.5折", unused.adapter.getData().get(0).getF_coupon_name());
        assertEquals("新人立减10元", lost.adapter.getData().get(0).getF_coupon_name());
    }

    /**
     * Moving focus away from the card number field starts the bank lookup, which fills in the card
     * type.
     */
    @Test
    public void bankCardIsLookedUpThenSignedWithTheSmsCode() throws Exception {
        login("13800000028");
        keepLog();
        CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class).setup().get();
        add.viewBinding.bankCardEdit.requestFocus();
        add.viewBinding.bankCardEdit.setText("6222021234567890123");
        add.viewBinding.nameEdit.requestFocus();
        await(() -> "储蓄卡".contentEquals(add.viewBinding.bankTypeText.getText()));
        // The success screen carries the signed card number, and the account then has one card.
        assertEquals("6222021234567890123", signCard(add, "13800000028").getStringExtra("bankCard"));
        assertEquals(1, call(api().getBankCardList()).size());
    }

    /** Fills in the card holder, signs the card with the SMS code and returns the success screen it opens. */
    private Intent signCard(CarAddActivity add, String phone) throws Exception {
        add.viewBinding.nameEdit.setText("李四");
        add.viewBinding.identityCardEdit.setText("410102199001011234");
        add.viewBinding.identityPhoneEdit.setText(phone);
        // The code is read only after signMsgMerTranNo is set, which shows the send has been
        // answered.
        add.viewBinding.sendCodeText.performClick();
        await(() -> add.signMsgMerTranNo != null);
        // The code is the six characters logged after the card code prefix.
        add.viewBinding.identityCodeEdit.setText(logged("card code "));
        add.viewBinding.okText.performClick();
        await(add::isFinishing);
        Intent signed = shadowOf(add).getNextStartedActivity();
        assertEquals(PaymentSuccessCarActivity.class.getName(), signed.getComponent().getClassName());
        return signed;
    }

    /**
     * Same signing without the lookup: the card type stays blank and signing still succeeds.
     */
    @Test
    public void bankCardIsSignedEvenIfItWasNeverLookedUp() throws Exception {
        login("13800000038");
        keepLog();
        CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class).setup().get();
        add.viewBinding.bankCardEdit.setText("6222021234567890123"); // focus never leaves the field, so no lookup
        signCard(add, "13800000038");
        assertEquals("", add.viewBinding.bankTypeText.getText().toString());
    }

    /**
     * Changes the phone number from the settings screen: an image code first, then the SMS code
     * sent to the new number.
     */
    @Test
    public void phoneIsChangedFromTheSettingsWithTheSmsCode() throws Exception {
        login("13800000029");
        keepLog();
        DataSettingsActivity settings = Robolectric.buildActivity(DataSettingsActivity.class).setup().get();
        settings.binding.phoneRow.performClick();
        UpdatePhoneActivity update = Robolectric.buildActivity(UpdatePhoneActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // verifyCode holds the image code the screen expects; the test types it back in.
        await(() -> update.verifyCode != null);
        update.binding.phoneEdit.setText("13900000029");
        update.binding.imgCodeLayout.codeEdit.setText(update.verifyCode);
        update.binding.confirmButton.performClick();
        await(() -> shadowOf(update).peekNextStartedActivity() != null);
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, shadowOf(update).getNextStartedActivity()).setup().get();
        await(() -> code.randNum != null);
        // Entering the full code is enough: the screen closes itself without a confirm click.
        code.binding.codeInput.setText(logged("kqcj SMS to 13900000029: code "));
        await(code::isFinishing);
        UpdatePhoneSuccessActivity done = Robolectric.buildActivity(UpdatePhoneSuccessActivity.class, shadowOf(code).getNextStartedActivity()).setup().get();
        assertEquals("之后请使用13900000029登录", done.binding.tipText.getText().toString());
        // The server now returns the new number for the user.
        assertEquals("13900000029", call(api().getUserSimple()).getMobile());
    }

    /**
     * Needs no login: checks the address each web screen loads and that its web client ignores a
     * tel: link but follows an https one.
     */
    @Test
    public void webPagesLoadTheirAddressAndFollowOnlyWebLinks() {
        Intent intent = new Intent().putExtra("title", "出行须知").putExtra("url", "https://kqcj.example/notice");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(web.binding.webView);
        assertEquals("https://kqcj.example/notice", page.getLastLoadedUrl());
        // A tel: link must not replace the loaded page.
        page.getWebViewClient().shouldOverrideUrlLoading(web.binding.webView, "tel:55501");
        assertEquals("https://kqcj.example/notice", page.getLastLoadedUrl());
        page.getWebViewClient().shouldOverrideUrlLoading(web.binding.webView, "https://kqcj.example/rules");
        assertEquals("https://kqcj.example/rules", page.getLastLoadedUrl());

        // The same intent is reused with new extras for the village screen.
        intent.putExtra("title", "新手村").putExtra("url", "https://kqcj.example/village");
        WebVillageActivity village = Robolectric.buildActivity(WebVillageActivity.class, intent).setup().get();
        assertEquals("https://kqcj.example/village", shadowOf(village.binding.webView).getLastLoadedUrl());
    }

    /**
     * Pays a fresh intercity booking with Alipay, both paid flags set, and expects the success
     * screen with the order number and server status 1.
     */
    @Test
    public void paidIntercityOrderLeadsToTheSuccessPage() throws Exception {
        login("13800000030");
        KqcjJobsTest.installAlipay();
        ReplacementServer.paid = true;
        PayTask.setPaid(true);
        OrderBean booked = KqcjJobsTest.book();
        PayInterCityActivity pay = Robolectric.buildActivity(PayInterCityActivity.class, new Intent().putExtra("OrderBean", booked)).setup().get();
        await(() -> pay.binding.payAmount.getText().length() > 0);
        pay.binding.payAmount.performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent success = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(booked.getOrderNumber(), success.getStringExtra("orderNumber"));
        assertEquals(1, call(api().getOrderIntercityInfo(map("orderId", booked.getId()))).getF_order_status());
    }
}
