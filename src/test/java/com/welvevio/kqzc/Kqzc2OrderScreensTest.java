/*
 * Drives the order screens through Robolectric against the replacement server, each test booking a
 * real order with Kqzc2Screens and then reading what the screens show. setUp signs a passenger in
 * and loads the global config before any screen is built, so the screens find a logged-in user and
 * the settings; tearDown stops the server and signs out. Checks on server-filled views go through
 * await, which pumps the main looper until the view settles or ten seconds pass. Dates on screens
 * are compared with the server's own create_time rather than with the test's clock.
 */
package com.welvevio.kqzc;

import static com.welvevio.kqzc.Kqzc2Screens.await;
import static com.welvevio.kqzc.Kqzc2Screens.awaitState;
import static com.welvevio.kqzc.Kqzc2Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welvevio.kqzc.activitys.BillActivity;
import com.welvevio.kqzc.activitys.CancelOrderDetailActivity;
import com.welvevio.kqzc.activitys.CancelRouteActivity;
import com.welvevio.kqzc.activitys.EvaluateActivity;
import com.welvevio.kqzc.activitys.MyOrderActivity;
import com.welvevio.kqzc.activitys.OrderDetailActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.CancelAskBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.views.RatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.kqzc2.Kqzc2Api;

/**
 * The order screens (jobs 9, 11, 12, 13, 14) on orders booked against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class Kqzc2OrderScreensTest {
    private Kqzc2Screens screens;
    private long step;

    @Before
    public void setUp() throws Exception {
        // The server's step is a static shared by every test in the JVM, so its value is saved
        // here and put back in tearDown, even when a test such as the cancel one changes it again.
        step = Kqzc2Api.stepMillis;
        Kqzc2Api.stepMillis = 30;
        screens = new Kqzc2Screens();
        screens.login("13900000021");
        screens.globalData();
    }

    @After
    public void tearDown() {
        Kqzc2Api.stepMillis = step;
        screens.stop();
    }

    /**
     * The decor view is the window's root, so searching from it finds any view id the activity
     * inflated.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** When the server made the order (its create_time is in seconds), in the pattern of a screen. */
    private static String created(String id, String pattern) {
        // A fresh detail request for the order; seconds are multiplied by 1000 for Date, so a
        // create_time of 90 becomes 90000 ms, then formatted in the default time zone.
        long seconds = Network.newOrderApi().getOrderDetail(id, "Order").toBlocking().first().data.order.create_time;
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    @Test
    public void billAfterTheTripShowsTheFareAndReturnsHome() throws Exception {
        // The bill screen is built without an intent, so the order id is handed over through the
        // static MyApplication.tempValue before the build.
        MyApplication.tempValue = screens.order();
        awaitState(MyApplication.tempValue, "Finish");
        final BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        // Waits for both the total and at least one fee row before clicking ok.
        await(() -> text(root(bill), R.id.total_price_tv).startsWith("¥") && ((ListView) bill.findViewById(R.id.price_lv)).getCount() > 0);
        bill.findViewById(R.id.ok).performClick();
        // Clicking ok must leave the bill with RESULT_OK set.
        assertEquals(Activity.RESULT_OK, shadowOf(bill).getResultCode());
    }

    @Test
    public void myOrdersListsTheTripAndOpensItsDetailAndRating() throws Exception {
        String id = screens.order();
        awaitState(id, "Finish");
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final ListView list = orders.findViewById(R.id.listview);
        // Footer views are counted by the adapter, so only a count above the footer count means a
        // real order row; getView(0) below then reads the first data row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        assertEquals(created(id, "MM-dd HH:mm"), text(list.getAdapter().getView(0, null, list), R.id.time_tv));
        // The click goes through the list's item listener; the started intent is then reused to
        // build the detail screen so it gets the same extras.
        list.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        await(() -> text(root(detail), R.id.driver_name).length() > 0 && text(root(detail), R.id.total_price_tv).startsWith("¥"));
        detail.findViewById(R.id.rb_view).performClick();
        Intent rateIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), rateIntent.getComponent().getClassName());

        final EvaluateActivity rate = Robolectric.buildActivity(EvaluateActivity.class, rateIntent).setup().get();
        await(() -> text(root(rate), R.id.driver_name).length() > 0);
        assertFalse(rate.findViewById(R.id.evaluate_driver).isShown() || rate.findViewById(R.id.evaluate_good).isShown()); // no star yet
        ((RatingBar) rate.findViewById(R.id.rb)).setRating(2);
        // Picks a tag after two stars, then submits; the last assertion reads back from the server
        // the subject this tag stored on the order.
        rate.findViewById(R.id.come_slow).performClick();
        rate.findViewById(R.id.evaluate_driver).performClick();
        // Waits until the screen finishes before reading the order back, so the check does not
        // race the submit.
        await(rate::isFinishing);
        assertEquals("来得慢", Network.newOrderApi().getOrderDetail(id, "All").toBlocking().first().data.order.p_subject);
    }

    @Test
    public void cancellingARideConfirmsAndTheOrderShowsAsCancelled() throws Exception {
        // Set after setUp, so tearDown still restores the value saved there.
        Kqzc2Api.stepMillis = 60000;
        String id = screens.order();
        // The cancel screen takes the ask reply's flg, desc and info as extras, so they are
        // fetched first and passed on.
        CancelAskBean ask = Network.newOrderApi().getCancelAskInfo(id, "Passenger", "1").toBlocking().first().data;
        final CancelRouteActivity cancel = Robolectric.buildActivity(CancelRouteActivity.class, new Intent()
                .putExtra("orderId", id).putExtra("flg", ask.flg).putExtra("desc", ask.desc)
                .putExtra("info", ask.info)).setup().get();
        assertEquals(ask.info, text(root(cancel), R.id.cancel_info_nopay)); // no driver yet: the free panel
        cancel.findViewById(R.id.ensure_cancel).performClick();
        await(cancel::isFinishing);
        // The order must reach PCancel on the server before the cancelled-detail screen is opened
        // with that state.
        awaitState(id, "PCancel");

        final CancelOrderDetailActivity detail = Robolectric.buildActivity(CancelOrderDetailActivity.class, new Intent()
                .putExtra("ORDER_ID", id).putExtra("STATE", "PCancel")).setup().get();
        assertEquals("已取消", text(root(detail), R.id.state_tv));
        // The end place must match the destination that order() booked.
        await(() -> "郑州东站东广场".equals(text(root(detail), R.id.end_tv)));
        // Here the pattern includes the year, unlike the one used for the list row.
        assertEquals(created(id, "yyyy-MM-dd HH:mm"), text(root(detail), R.id.time_tv));
    }
}
