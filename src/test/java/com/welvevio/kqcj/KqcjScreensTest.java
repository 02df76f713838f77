/*
 * Drives kqcj screens under Robolectric against the ReplacementServer that ServerTest starts
 * before each test, and checks what each screen starts, returns or posts. Each screen is built
 * with Robolectric.buildActivity, and its bound views are clicked directly. Server replies arrive
 * on other threads, so the tests wait for them with await, which idles the main looper. Several
 * tests first set up server state through blocking RetrofitManager calls, such as signing in or
 * adding a card. Screens that post events are observed by registering an Events collector on the
 * default EventBus, which is always unregistered in finally so that later tests receive no stray
 * events.
 */
package com.welvevio.kqcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import com.welvevio.kqcj.activity.BankCardListActivity;
import com.welvevio.kqcj.activity.CallPhoneActivity;
import com.welvevio.kqcj.activity.BoardingPonitSearchActivity;
import com.welvevio.kqcj.activity.CodeActivity;
import com.welvevio.kqcj.activity.LocationSelectActivity;
import com.welvevio.kqcj.activity.LoginActivity;
import com.welvevio.kqcj.activity.LoginCodeActivity;
import com.welvevio.kqcj.bean.TravelByLineBean;
import com.welvevio.kqcj.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.citypicker.CityPickerBuilder;
import app.citypicker.CityPickerFragment;
import app.net.RetrofitManager;
import app.net.UserManager;
import app.travel.main.event.SelectionEvent;
import http.RxSchedulers;

/**
 * The kqcj screens this part adds, each through its own job against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class KqcjScreensTest extends ServerTest {

    /** Taps a row, laid out as on a screen. */
    private static void click(RecyclerView list, int position) throws Exception {
        // Waits first because the adapter may fill only after a reply arrives; if the position is
        // beyond the item count, there is no view holder to click.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A RecyclerView creates view holders only during layout, so it is measured 1080 pixels
        // wide and at most 4000 pixels tall; a row below that height would get no holder, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * A seven-digit number starts nothing. An eleven-digit number starts CodeActivity with the
     * number in the phone extra, and an OK result from that screen makes LoginCodeActivity finish
     * with RESULT_OK as well.
     */
    @Test
    public void loginCodeHandsTheNumberToTheCodeScreenAndClosesLoggedIn() {
        ActivityController<LoginCodeActivity> controller = Robolectric.buildActivity(LoginCodeActivity.class).setup();
        LoginCodeActivity screen = controller.get();
        screen.binding.etLoginPhone.setText("1380000");
        // The agreement box is ticked before both attempts, so only the typed number differs
        // between them.
        screen.binding.cbSelect.setChecked(true);
        screen.binding.tvCode.performClick();
        // getNextStartedActivity returns null when no activity was started, so this shows that the
        // short number was refused.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        screen.binding.etLoginPhone.setText("13800000001");
        screen.binding.tvCode.performClick();
        Intent code = shadowOf(screen).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("13800000001", code.getStringExtra("phone"));

        // Returning the started intent with RESULT_OK plays the part of the code screen finishing
        // successfully.
        shadowOf(screen).receiveResult(code, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * Stores a phone number, ticks the agreement and clicks login; the screen must then finish
     * with RESULT_OK and leave a non-empty token.
     */
    @Test
    public void oneKeyLoginKeepsTheToken() throws Exception {
        UserManager.updatePhone("13800000002");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.binding.cbSelect.setChecked(true);
        screen.binding.tvLogin.performClick();
        await(screen::isFinishing);
        assertFalse(UserManager.getToken().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * Signs in and adds one card through the API before opening the list, so exactly that card
     * must show; the add row in the footer must then start CarAddActivity, which is matched by its
     * class name as a string.
     */
    @Test
    public void bankCardsListsTheSignedCardsAndLeadsToSigningAnother() throws Exception {
        login("13800000004");
        Map<String, String> card = new HashMap<>();
        card.put("accountNo", "6222021234567890123");
        card.put("accountName", "李四");
        card.put("idCard", "410102199001011234");
        card.put("accountMobile", "13800000004");
        // Errors are dropped by the empty error handler, so if the add fails it is the size wait
        // and assertion below that fail.
        RetrofitManager.getInstance().addBankCard(card).compose(RxSchedulers.handleResult()).blockingSubscribe(o -> { }, e -> { });
        BankCardListActivity screen = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        await(() -> screen.adapter.getData().size() == 1);
        assertEquals("6222021234567890123", screen.adapter.getData().get(0).getF_account_no());
        screen.adapter.getFooterLayout().findViewById(R.id.ll_card_add).performClick();
        assertEquals("com.welvevio.kqcj.activity.CarAddActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fetches line L01, opens the location screen with it and type 1, taps the second row and
     * confirms; the result intent must carry that point's address, geofence id, a surcharge of
     * 15.0 under begin_add_amount, and its latitude.
     */
    @Test
    public void locationSelectReturnsThePointWithItsSurcharge() throws Exception {
        Map<String, String> line = new HashMap<>();
        line.put("lineId", "L01");
        TravelByLineBean travelLine = RetrofitManager.getInstance().getTravelByLine(line).compose(RxSchedulers.handleResult()).blockingFirst();
        Intent intent = new Intent().putExtra("TravelByLineBean", travelLine).putExtra("type", 1);
        LocationSelectActivity screen = Robolectric.buildActivity(LocationSelectActivity.class, intent).setup().get();
        click(screen.binding.recyclerview, 1);
        screen.binding.tvSelectLocation.performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("新郑机场T2", result.getStringExtra("selectAddress"));
        assertEquals("G012", result.getStringExtra("beginGeofenceId"));
        // getDoubleExtra falls back to 0 when the key is absent, which would fail against 15.0;
        // doubles are compared within a tolerance.
        assertEquals(15.0, result.getDoubleExtra("begin_add_amount", 0), 0.001);
        assertEquals(34.529, result.getDoubleExtra("selectLatitude", 0), 0.0001);
    }

    /**
     * Collects every SelectionEvent posted on the bus in arrival order, so tests can check how
     * many arrived and their types; EventBus needs the handler to be public and annotated with
     * Subscribe.
     */
    public static class Events {
        final List<SelectionEvent> got = new ArrayList<>();

        @Subscribe
        public void on(SelectionEvent event) {
            got.add(event);
        }
    }

    /**
     * Opens the search with a city and area code, types a query and taps the first result; exactly
     * one SelectionEvent of type 11 naming that place must be posted, and the screen must close.
     */
    @Test
    public void boardPointSearchSendsThePickedPlaceToTheMap() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Intent intent = new Intent().putExtra("city", "郑州市").putExtra("adCode", "410103");
            BoardingPonitSearchActivity screen = Robolectric.buildActivity(BoardingPonitSearchActivity.class, intent).setup().get();
            screen.binding.inputEdit.setText("郑州站");
            // click waits until the results list holds at least one row before tapping it.
            click(screen.binding.recyclerView, 0);
            assertEquals(1, events.got.size());
            assertEquals(11, events.got.get(0).getType());
            assertEquals("郑州站", events.got.get(0).getBoardPoint().getName());
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * Calls onResp directly, first with payType 2 and errCode 0, then with payType 1 and errCode
     * -2; the events must arrive in that order with types 5 and 6.
     */
    @Test
    public void wechatPayResultGoesBackToTheScreenThatPaid() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Only create is run, because the test delivers the responses itself through onResp.
            WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
            PayResp resp = new PayResp();
            // KQApp.payType is static and is set just before each onResp call; it stays at 1 after
            // this test.
            KQApp.payType = 2;
            resp.errCode = 0;
            screen.onResp(resp);
            KQApp.payType = 1;
            resp.errCode = -2;
            screen.onResp(resp);
            assertEquals(5, events.got.get(0).getType());
            assertEquals(6, events.got.get(1).getType());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * Opening the city picker from the main screen and tapping row 2 must change the city label
     * and leave a sticky SelectionEvent of type 9 carrying the chosen city's code.
     */
    @Test
    public void cityPickerSwitchesTheCityOfTheMainScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.binding.llCitySelect.performClick();
        // The picker is a fragment found by CityPickerBuilder.TAG and may be added after the click
        // returns, hence the wait for it and then for its adapter.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(CityPickerBuilder.TAG) != null);
        CityPickerFragment picker = (CityPickerFragment) main.getSupportFragmentManager().findFragmentByTag(CityPickerBuilder.TAG);
        await(() -> picker.adapter != null);
        // Rows: located city, hot cities, then the opened cities by letter (K 开封 first).
        RecyclerView list = picker.binding.cpCityRecyclerview;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Position 2 is therefore the first opened city.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("开封市", main.binding.tvCity.getText().toString());
        // Read as a sticky event, so it is there even though no subscriber was registered;
        // ServerTest removes sticky events after each test.
        SelectionEvent chosen = EventBus.getDefault().getStickyEvent(SelectionEvent.class);
        assertEquals(9, chosen.getType());
        assertEquals("410200", chosen.getCutCity().getCode());
        // Taking the main screen through to destroy stops it from running on into later tests.
        controller.pause().stop().destroy();
    }

    /**
     * Grants fine location and waits for the location text to be filled with something other than
     * the failure text. It then taps the 110 row and confirms in the dialog, after which the
     * application must have started a dial intent for tel:110.
     */
    @Test
    public void callPhoneShowsWhereThePassengerIsAndCalls110AfterConfirming() throws Exception {
        // The dialer is started from blankj's application, which an earlier test may have left behind.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        CallPhoneActivity screen = Robolectric.buildActivity(CallPhoneActivity.class).setup().get();
        await(() -> screen.binding.location.getText().length() > 0);
        assertFalse("定位失败".contentEquals(screen.binding.location.getText()));
        screen.binding.call110Layout.performClick();
        // The confirm button belongs to the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_110).performClick();
        // The dial intent is looked up on the application rather than the activity, because the
        // application is what starts it.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:110", dial.getData().toString());
    }
}
