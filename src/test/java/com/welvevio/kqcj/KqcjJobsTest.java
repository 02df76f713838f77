/*
 * Drives single app screens under Robolectric against the replacement server that ServerTest
 * supplies, one job per test: settings and logout, claiming a coupon package, a push notification,
 * scanning a driver's code, trip details, profile sex, emergency contacts and an unpaid intercity
 * payment. Each test logs in with a phone number no other test here uses, builds the screen, and
 * waits with await for the asynchronous server answer. It then asserts on the bound views, on the
 * next started activity, or on a fresh blocking read from the server. The static helpers book and
 * installAlipay are reused by KqcjMoreJobsTest, so their defaults are shared by both files.
 */
package com.welvevio.kqcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.welvevio.kqcj.activity.DataSettingsActivity;
import com.welvevio.kqcj.activity.LinkmanAddActivity;
import com.welvevio.kqcj.activity.MessageActivity;
import com.welvevio.kqcj.bean.UserEmergencyListBean;
import com.welvevio.kqcj.activity.PayCityActivity;
import com.welvevio.kqcj.activity.PayInterCityActivity;
import com.welvevio.kqcj.activity.PaymentFailedActivity;
import com.welvevio.kqcj.activity.ReceiveCouponActivity;
import com.welvevio.kqcj.activity.ScanQrcodeActivity;
import com.welvevio.kqcj.activity.PersonalDataActivity;
import com.welvevio.kqcj.activity.TravelDetailsActivity;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.OrderByLineBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.net.RetrofitManager;
import app.net.UserManager;
import http.RxSchedulers;
import server.ReplacementServer;
import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * The kqcj jobs not covered by the other screen tests, each through its screens against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class KqcjJobsTest extends ServerTest {

    /**
     * Finds a view in the popup Robolectric last recorded for the application, so it must run
     * after the click that opens the popup; a popup opened later takes its place, and with none
     * shown yet the lookup fails.
     */
    private static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void settingsShowThePhoneAndLogOutToTheMainScreen() throws Exception {
        login("13800000011");
        DataSettingsActivity screen = Robolectric.buildActivity(DataSettingsActivity.class).setup().get();
        // The settings screen shows the same number the test logged in with.
        assertEquals("13800000011", screen.binding.phoneText.getText().toString());
        screen.binding.logoutRow.performClick();
        // Confirming in the logout popup clears the stored token and starts MainActivity, both
        // checked below.
        popupView(R.id.tv_confirm).performClick();
        assertTrue(UserManager.getToken().isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUserPackageIsClaimedAndItsCouponsShown() throws Exception {
        login("13800000012");
        ReceiveCouponActivity claim = Robolectric.buildActivity(ReceiveCouponActivity.class).setup().get();
        // The replacement server offers exactly one new-user package, so the list settles at size
        // 1.
        await(() -> claim.packageAdapter.getData().size() == 1);
        // The adapter's child-click listener is called directly for row 0 with a view carrying the
        // receive button's id, as a click on that row's button would, without laying out the row.
        View receive = new View(claim);
        receive.setId(R.id.tv_receiver);
        claim.packageAdapter.getOnItemChildClickListener().onItemChildClick(claim.packageAdapter, receive, 0);
        // Claiming the package returns two coupons; only the first one's name is checked.
        await(() -> claim.collectAdapter.getData().size() == 2);
        assertEquals("新人立减10元", claim.collectAdapter.getData().get(0).getF_coupon_name());
        // The OK button of the result popup finishes the claim screen.
        popupView(R.id.tv_ok).performClick();
        assertTrue(claim.isFinishing());
    }

    @Test
    public void notificationShowsItsTitleAndContent() {
        // The JMessageExtra JSON carries msg_id, n_title, n_content and rom_type, which the screen
        // writes into a single text view.
        Intent intent = new Intent().putExtra("JMessageExtra",
                "{\"msg_id\":\"77\",\"n_title\":\"出行提醒\",\"n_content\":\"司机已出发\",\"rom_type\":2}");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        String text = screen.binding.textview.getText().toString();
        assertTrue(text, text.contains("msgId:77") && text.contains("title:出行提醒") && text.contains("content:司机已出发"));
        // The text ends with the platform name the screen derives from rom_type 2.
        assertTrue(text, text.endsWith("platform:huawei"));
    }

    @Test
    public void scanningTheDriversCodeWithoutATicketLeadsToBuyingOne() throws Exception {
        login("13800000013");
        // The code encodes a ride link for line C01 and driver D02, rendered at size 300 and
        // written as a PNG to a temp file.
        File file = File.createTempFile("qrcode", ".png");
        Files.write(file.toPath(), ReplacementServer.png(ReplacementServer.qrCode("https://kqcj.example/ride?lineId=C01&driverId=D02", 300)));
        // The property must point at the image before the screen is built, because the scan
        // happens during setup.
        System.setProperty(QRCodeView.SETTING, file.getPath());
        try {
            ScanQrcodeActivity screen = Robolectric.buildActivity(ScanQrcodeActivity.class).setup().get();
            // The screen finishes by itself once it has handled the scanned code.
            await(screen::isFinishing);
            Intent pay = shadowOf(screen).getNextStartedActivity();
            assertEquals(PayCityActivity.class.getName(), pay.getComponent().getClassName());
            OrderByLineBean bean = (OrderByLineBean) pay.getSerializableExtra("orderByLineBean");
            // No ticket has been bought, so the line lookup carries no order map and the scanner
            // sends the rider to buy one; the begin name shows the line info still came back.
            assertNull(bean.getOrderMap());
            assertEquals("郑州东站", bean.getLineInfo().getBeginName());

        } finally {
            // Runs even when an assertion fails, so later tests never see the property or the
            // file.
            System.clearProperty(QRCodeView.SETTING);
            file.delete();
        }
    }

    /** Books two seats on tomorrow's first Zhengzhou-Luoyang shift, picked up at the airport (surcharge 15); more fields as key, value. */
    static OrderBean book(String... more) {
        // Tomorrow is now plus 86,400,000 ms (24 h), formatted in the default time zone, so the
        // shift id has the form L01-<yyyy-MM-dd>-0.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        Map<String, String> order = new HashMap<>();
        order.put("lineId", "L01");
        order.put("ticketType", "1");
        order.put("passengerPeople", "2");
        order.put("linePlanShiftId", "L01-" + tomorrow + "-0");
        // Reads the logged-in phone, so login must come before book.
        order.put("passengerMobile", UserManager.getPhone());
        order.put("beginName", "郑州东站");
        order.put("endName", "洛阳龙门站");
        order.put("beginGeofenceId", "G012");
        // The extra arguments are taken as key/value pairs and overwrite defaults with the same
        // key; an odd count throws on the last key.
        for (int i = 0; i < more.length; i += 2) {
            order.put(more[i], more[i + 1]);
        }
        // handleResult unwraps the response envelope and blockingFirst waits for the server, so a
        // failed booking surfaces here as an exception.
        return RetrofitManager.getInstance().getOrder(order).compose(RxSchedulers.handleResult()).blockingFirst();
    }

    @Test
    public void tripDetailsShowTheBookedTrip() throws Exception {
        login("13800000014");
        OrderBean booked = book();
        Intent details = new Intent().putExtra("orderId", booked.getId());
        TravelDetailsActivity screen = Robolectric.buildActivity(TravelDetailsActivity.class, details).setup().get();
        // order is set only once the details have loaded from the server.
        await(() -> screen.order != null);
        assertEquals(booked.getOrderNumber(), screen.binding.bottomSheet.tvOrderNumber.getText().toString());
        assertEquals("2人", screen.binding.bottomSheet.tvPassengerPeople.getText().toString());
        // 155 is two seats at 70 plus the pickup surcharge of 15: 2 × 70 + 15.
        assertEquals("¥155.00", screen.binding.bottomSheet.tvRealAmount.getText().toString());
    }

    @Test
    public void profileSexIsChangedOnTheServer() throws Exception {
        login("13800000017");
        PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        screen.binding.sexLayout.performClick();
        popupView(R.id.tv_woman).performClick();
        // The label changes only after the server answers, so the test waits rather than asserting
        // at once.
        await(() -> "女".contentEquals(screen.binding.sexText.getText()));
        assertEquals("女", screen.binding.sexText.getText().toString());
        // A fresh server read, not the screen, confirms the change, which the server records as
        // sex 2.
        assertEquals(2, RetrofitManager.getInstance().getUserSimple().compose(RxSchedulers.handleResult()).blockingFirst().getSex());
    }

    @Test
    public void emergencyContactIsAddedThenEdited() throws Exception {
        login("13800000018");
        LinkmanAddActivity add = Robolectric.buildActivity(LinkmanAddActivity.class).setup().get();
        add.binding.name.setText("王五");
        add.binding.mobile.setText("13700000018");
        add.binding.ok.performClick();
        await(add::isFinishing);
        // The contact list is read back from the server; the new contact is its first entry.
        UserEmergencyListBean saved = RetrofitManager.getInstance().getUserEmergencyList().compose(RxSchedulers.handleResult()).blockingFirst().get(0);
        assertEquals("13700000018", saved.getF_mobile());

        // Passing the saved bean opens the same screen prefilled, as the name check shows.
        LinkmanAddActivity edit = Robolectric.buildActivity(LinkmanAddActivity.class,
                new Intent().putExtra("userEmergencyListBean", saved)).setup().get();
        assertEquals("王五", edit.binding.name.getText().toString());
        edit.binding.name.setText("王六");
        edit.binding.ok.performClick();
        await(edit::isFinishing);
        java.util.List<UserEmergencyListBean> contacts = RetrofitManager.getInstance().getUserEmergencyList().compose(RxSchedulers.handleResult()).blockingFirst();
        // Saving an edit leaves exactly one contact, so the edit replaced the entry instead of
        // adding one.
        assertEquals(1, contacts.size());
        assertEquals("王六", contacts.get(0).getF_name());
    }

    /**
     * Registers a package under the Alipay package name with Robolectric's package manager, so the
     * app finds Alipay installed before a payment is started.
     */
    static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    @Test
    public void payingAnIntercityOrderShowsItsAmountAndFailsUnpaid() throws Exception {
        login("13800000015");
        installAlipay();
        Intent intent = new Intent().putExtra("OrderBean", book());
        PayInterCityActivity unpaid = Robolectric.buildActivity(PayInterCityActivity.class, intent).setup().get();
        await(() -> unpaid.binding.payAmount.getText().length() > 0);
        assertEquals("支付\u3000¥ 155", unpaid.binding.payAmount.getText().toString());
        unpaid.binding.payAmount.performClick();
        // peek only waits for a started activity without consuming it; the next line takes it.
        await(() -> shadowOf(unpaid).peekNextStartedActivity() != null);
        Intent failed = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(PaymentFailedActivity.class.getName(), failed.getComponent().getClassName());
        // ReplacementServer.paid is still false here, so payment ends on the failure screen, which
        // receives the amount 155 as a string.
        assertEquals("155", failed.getStringExtra("realAmount"));
    }
}
