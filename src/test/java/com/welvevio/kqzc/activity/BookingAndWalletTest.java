/*
 * Walks the passenger through booking and account screens of the older app using ScreenTest's
 * helpers: callACar or bookACar sets up an order for a phone, open builds a screen, and waitUntil,
 * nextScreen and waitForToast read what it did. Each test uses its own phone number, keeping one
 * test's accounts and orders apart from another's. Checks on server data wait before asserting,
 * and screen starts are read from the started intents. Several tests compare a screen with state
 * held in app(), such as the chosen driver and the passenger's coupon count.
 */
package com.welvevio.kqzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 8, 16, 17, 19, 20, 25, 32, 35 and 36: calling a car now, following the trip, cancelling a booking, its details, the driver's profile, an order under way, the balance, the
 * coins and the coupons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KQZCApplication.class, sdk = 35)
public class BookingAndWalletTest extends ScreenTest {

    @Test
    public void theTripShowsTheChosenDriversCarHowFarItIsAndItsMenu() throws Exception {
        callACar("13900000028");
        OrderMessageListActivity trip = open(OrderMessageListActivity.class);
        TextView car = (TextView) trip.findViewById(R.id.textViewCarInfo);
        // endsWith("") is always true, so the length check keeps an empty plate from passing.
        waitUntil("the driver's car", () -> car.getText().toString().endsWith(app().driverList.plateNumber)
                && app().driverList.plateNumber.length() > 0);
        TextView status = (TextView) trip.findViewById(R.id.textViewOrderInfo);
        waitUntil("the driver's distance", () -> status.getText().toString().startsWith("距离"));
        // Everything but digits and dots is stripped, so a text of the prefix, 1.2 and a unit
        // parses as 1.2, which must be under 5.
        assertTrue(status.getText().toString(), Double.parseDouble(status.getText().toString().replaceAll("[^\\d.]", "")) < 5);
        click(trip, R.id.buttonTitleRight);
        // The title's right button opens a popup whose first menu entry leads to the booking
        // details.
        HomeAndServicesTest.clickItem((ListView) trip.popupWindow.getContentView().findViewById(R.id.listViewMenu), 0);
        assertEquals("ReserveInfoActivity", nextScreen(trip));
    }

    @Test
    public void theDriversProfileCollectsTheDriver() throws Exception {
        callACar("13900000029");
        DriverContentActivity profile = open(DriverContentActivity.class);
        TextView collect = (TextView) profile.findViewById(R.id.buttonCollect);
        TextView name = (TextView) profile.findViewById(R.id.textViewName);
        // Waits for the not-yet-collected label too, so the click below collects rather than
        // undoing an earlier collect.
        waitUntil("the profile", () -> name.getText().length() > 0 && "收藏".equals(collect.getText().toString()));
        collect.performClick();
        waitForToast("操作成功");
        assertEquals("取消收藏", collect.getText().toString());
    }

    @Test
    public void theBookingDetailsShowWhereTheTripGoes() throws Exception {
        callACar("13900000027");
        ReserveInfoActivity info = open(ReserveInfoActivity.class);
        ListView rows = (ListView) info.findViewById(R.id.listViewReserveInfo);
        // Row 1 is awaited until it holds its place, then row 2 is read directly.
        waitUntil("the booking details", () -> "二七广场".equals(((TextView) rows.getAdapter().getView(1, null, rows)
                .findViewById(R.id.textViewItemValue)).getText().toString()));
        assertEquals("郑州东站", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.textViewItemValue)).getText().toString());
    }

    @Test
    public void aBookingIsCancelledFromTheDriverList() throws Exception {
        SelectCarListActivity select = bookACar("13900000026", place("郑州东站", 34.760, 113.772));
        // On the driver list the title's right button cancels the booking; the screen must be
        // finishing after the success toast.
        click(select, R.id.buttonTitleRight);
        waitForToast("取消行程成功");
        assertTrue(select.isFinishing());
    }

    @Test
    public void callingACarNowLetsThePassengerPickABiddingDriver() throws Exception {
        SelectCarListActivity select = callACar("13900000021");
        // callACar has already picked a driver, and the id stored in app() must match the first
        // bidding driver in the list.
        assertEquals("OrderMessageListActivity", nextScreen(select));
        ListView drivers = (ListView) select.findViewById(R.id.listViewDriver);
        assertEquals(((com.welvevio.kqzc.model.DriverInfo) drivers.getAdapter().getItem(0)).id, app().driverList.id);
    }

    @Test
    public void anOrderUnderWayOpensItsTripMessages() throws Exception {
        callACar("13900000025");
        MyOrderListActivity orders = open(MyOrderListActivity.class);
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitUntil("the orders", () -> rows(list) > 0);
        // The pull-to-refresh list adds a header, so the first order sits at position
        // getHeaderViewsCount.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The next screen is awaited rather than read at once, as it may start after the click
        // returns.
        waitUntil("the trip messages", () -> "OrderMessageListActivity".equals(nextScreen(orders)));
    }

    @Test
    public void balanceShowsTheAccount() throws Exception {
        logIn("13900000022");
        MyBalanceActivity balance = open(MyBalanceActivity.class);
        TextView money = (TextView) balance.findViewById(R.id.textViewAccount);
        waitUntil("the balance", () -> money.getText().toString().startsWith("¥"));
        // Recharge leads to the payment screen.
        click(balance, R.id.buttonRecharge);
        assertEquals("PayActivity", nextScreen(balance));
    }

    @Test
    public void coinsShowTheirNumbersAndEachLeadsToItsScreen() throws Exception {
        logIn("13900000023");
        MyScoreActivity score = open(MyScoreActivity.class);
        TextView coins = (TextView) score.findViewById(R.id.textViewWealthPointsNum);
        waitUntil("the coins", () -> coins.getText().length() > 0);
        click(score, R.id.layoutInOuting);
        // The in-progress row and the ok button each start a screen, read straight after its
        // click.
        assertEquals("WithdrawStatusContentActivity", nextScreen(score));
        click(score, R.id.buttonOk);
        assertEquals("WithdrawActivity", nextScreen(score));
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        // The withdraw screen's points line must end with the same number the coins screen showed.
        assertTrue(((TextView) withdraw.findViewById(R.id.textViewWealthPoints)).getText().toString().endsWith(coins.getText().toString()));
    }

    @Test
    public void couponsListTheAccountsCoupons() throws Exception {
        logIn("13900000024");
        MyCouponListActivity coupons = open(MyCouponListActivity.class);
        ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitUntil("the coupons", () -> rows(list) > 0);
        // The row count must equal the passenger's ticketNum exactly.
        assertEquals(app().passengerInfo.ticketNum, rows(list));
    }
}
