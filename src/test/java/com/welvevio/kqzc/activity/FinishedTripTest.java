/*
 * Finishes one booked trip per test by calling the order's position and detail requests directly
 * in a loop. It then opens the screen under test and runs the main looper until its views show
 * what the finished order produced. Those screens read the passenger, order and driver that the
 * booking left on the application object, so finishTrip has to run before any of them opens. The
 * invoice test reopens LogoActivity twice to reload the invoiceable amount. The update test needs
 * no trip: it follows the settings list through a confirm result to a view intent.
 */
package com.welvevio.kqzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.Kqzc1Calls;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.LocationInfo;
import com.welvevio.kqzc.model.RecordItem;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Jobs 18, 22, 24, 26, 34, 40 and 43: the driver on the map, the fare and route, evaluating the driver, the driver's
 * reviews, the spending and reward history, invoices, and the app update. The trip is driven to its end by the
 * position requests the trip screens poll with, made at once rather than every few seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KQZCApplication.class, sdk = 35)
public class FinishedTripTest extends ScreenTest {
    /**
     * Destination of every trip in this class; the map test later expects the car's marker on
     * exactly these coordinates, to within 1e-6 degrees.
     */
    private static final LocationInfo AIRPORT = place("新郑机场", 34.526, 113.840);

    /** Calls a car to the airport, picks the first bidding driver and polls the driver's position to the trip's end. */
    private void finishTrip(String phone) throws Exception {
        // Books the trip and picks a driver first; the request builders below read the passenger,
        // order and driver that this leaves in app().
        callACar(phone, AIRPORT);
        int status = 0;
        // Runs at most 100 rounds, each a position request followed by a detail read. The loop
        // stops as soon as the status read back is 6; if it never gets there, the assert below
        // fails instead of the test hanging.
        for (int i = 0; i < 100 && status != 6; i++) {
            Kqzc1Calls.jeecg("kqOrderGpsInfoController.do?getOrderGpsInfo",
                    RequestBuilder.buildOrderGpsRequest(app().passengerInfo, app().orderList, app().driverList));
            status = ResponseParser.parseOrderDetail(Kqzc1Calls.jeecg("kqOrderInfoController.do?getBookingOrderDetailForDriver",
                    RequestBuilder.buildOrderDetailRequest(app().passengerInfo, app().orderList))).order.status;
        }
        assertEquals(6, status);
    }

    private static ListView refreshList(Activity screen) {
        // The list inside the pull-to-refresh wrapper; its adapter also counts the loading header,
        // which rows and firstRow allow for.
        return ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    private static RecordItem firstRow(ListView list) {
        // Data rows start after the header views, so with one header the first record is adapter
        // item 1, not 0.
        return (RecordItem) list.getAdapter().getItem(list.getHeaderViewsCount());
    }

    @Test
    public void theMapShowsTheCarWhereTheDriverIs() throws Exception {
        finishTrip("13900000071");
        // Built through a controller kept in hand, unlike open, so the screen can be destroyed
        // once the check is done.
        ActivityController<DriverPositionActivity> screen = Robolectric.buildActivity(DriverPositionActivity.class).setup();
        DriverPositionActivity map = screen.get();
        // The marker's position comes from a reply handled later on the main looper, so the looper
        // is run until it is set.
        waitUntil("the car on the map", () -> map.markerOptions.getPosition() != null);
        assertEquals(AIRPORT.latitude, map.markerOptions.getPosition().latitude, 1e-6);
        assertEquals(AIRPORT.longitude, map.markerOptions.getPosition().longitude, 1e-6);
        screen.destroy(); // ends its polling
    }

    @Test
    public void theTripDetailShowsDistanceTimeAndPrice() throws Exception {
        finishTrip("13900000072");
        OrderContent2Activity detail = open(OrderContent2Activity.class);
        TextView info = (TextView) detail.findViewById(R.id.textViewInfo);
        // Matches text such as 行驶12.3公里,用时40分钟: kilometres with exactly one decimal, then whole
        // minutes.
        waitUntil("the trip's distance and time", () -> info.getText().toString().matches("行驶\\d+\\.\\d公里,用时\\d+分钟"));
        ListView fees = (ListView) detail.findViewById(R.id.listViewFee);
        // The fee adapter holds the row labels themselves, and the first must be 价格.
        assertEquals("价格", fees.getAdapter().getItem(0));
        // Renders row 0 to read its value: a positive amount with no leading zero, such as 35元 or
        // 35.5元; 0元 does not match.
        assertTrue(((TextView) fees.getAdapter().getView(0, null, fees).findViewById(R.id.textViewItemValue))
                .getText().toString().matches("[1-9]\\d*(\\.\\d+)?元"));
    }

    @Test
    public void evaluatingTheDriverMarksTheOrderEvaluated() throws Exception {
        finishTrip("13900000073");
        EvaluateDriverActivity evaluate = open(EvaluateDriverActivity.class);
        // Picks the evaluation type and writes a comment before submitting; the toast shows the
        // submission was accepted.
        click(evaluate, R.id.radioButtonType1);
        type(evaluate, R.id.editTextContent, "路线绕了一点");
        click(evaluate, R.id.buttonOk);
        waitForToast("评价成功!");
        // On success the screen closes itself, and the order held in app() carries the evaluated
        // flag.
        assertTrue(evaluate.isFinishing());
        assertTrue(app().orderList.evaluated);
    }

    @Test
    public void theDriversReviewsListAnEvaluation() throws Exception {
        finishTrip("13900000074");
        // The evaluation is sent directly rather than through the screen, with type 0 and the text
        // that the list must then show.
        Kqzc1Calls.jeecg("kqEvaluteInfoController.do?lanchEvaluteToDiver", RequestBuilder.buildEvaluateDriver(
                app().passengerInfo, app().orderList, app().driverList, 0, "准时，车很干净"));
        ListView reviews = refreshList(open(DriverEvaluationListActivity.class));
        // Exactly one row, the review just sent, once the list has loaded.
        waitUntil("the reviews", () -> rows(reviews) == 1);
        assertEquals("准时，车很干净", firstRow(reviews).content);
    }

    @Test
    public void theTripsRewardIsInTheHistory() throws Exception {
        finishTrip("13900000075");
        ListView history = refreshList(open(HelpPointsHistoryListActivity.class));
        waitUntil("the history", () -> rows(history) == 1);
        // The finished trip alone gives one history row, titled 行程奖励, with a positive amount.
        assertEquals("行程奖励", firstRow(history).title);
        assertTrue(firstRow(history).amount > 0);
    }

    @Test
    public void anInvoiceForTheTripIsListedInTheRecords() throws Exception {
        finishTrip("13900000076");
        open(LogoActivity.class); // the app started again restores the user with what the trip made invoiceable
        // At least 50 is needed because the form below asks for exactly 50.
        waitUntil("the invoiceable amount", () -> app().passengerInfo.invoiceableAmount >= 50);
        InvoiceActivity invoice = open(InvoiceActivity.class);
        // The label is ¥ joined to the double as Java prints it, so 62.5 gives ¥62.5.
        assertEquals("¥" + app().passengerInfo.invoiceableAmount,
                ((TextView) invoice.findViewById(R.id.textViewMoney)).getText().toString());
        click(invoice, R.id.buttonOk);
        assertEquals("InvoiceNewActivity", nextScreen(invoice));

        InvoiceNewActivity form = open(InvoiceNewActivity.class);
        type(form, R.id.editTextDeptName, "示例公司");
        type(form, R.id.editTextNum, "50");
        type(form, R.id.invoice_content, "车费");
        type(form, R.id.editTextAddress, "郑州市金水路1号");
        // Row 1 of the type list is chosen; its label becomes the first word of the record content
        // checked below.
        HomeAndServicesTest.clickItem(form.findViewById(R.id.listViewType), 1);
        click(form, R.id.buttonOk);
        waitForToast("提交成功!");

        // The title's right button on the invoice screen, still open from before, leads to the
        // record list.
        click(invoice, R.id.buttonTitleRight);
        assertEquals("InvoiceRecordListActivity", nextScreen(invoice));
        ListView records = refreshList(open(InvoiceRecordListActivity.class));
        waitUntil("the records", () -> rows(records) == 1);
        // Exactly 50, with no tolerance.
        assertEquals(50, firstRow(records).amount, 0);
        // The record content is the type, the content and the address, joined by single spaces.
        assertEquals("交通费 车费 郑州市金水路1号", firstRow(records).content);

        open(LogoActivity.class); // and again, with what the invoice took
        // 50 was taken, so this holds only if the trip made less than 100 invoiceable; for
        // example, 62.5 leaves 12.5.
        waitUntil("the amount left", () -> app().passengerInfo.invoiceableAmount < 50);
        String left = ((TextView) open(InvoiceActivity.class).findViewById(R.id.textViewMoney)).getText().toString();
        // Whole yuan with at most two decimals, such as ¥12 or ¥12.5.
        assertTrue(left, left.matches("¥\\d+(\\.\\d{1,2})?"));
    }

    @Test
    public void anUpdateOnOfferIsDownloadedAndOpened() {
        // The download needs mounted external storage, and the package is looked for there at the
        // end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingListActivity settings = open(SettingListActivity.class);
        // Row 6 of the settings list starts the update check that the waits below follow.
        HomeAndServicesTest.clickItem((ListView) settings.findViewById(R.id.listViewSetting), 6);
        // The offer shows up as a confirm screen started for a result once the reply has been
        // handled.
        waitUntil("the update offered", () -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CommonConfirmActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Taking it here leaves the view intent as the next started activity for the peek and get
        // that follow.
        shadowOf(settings).getNextStartedActivity(); // the confirm stands among the started screens too, not just those for a result
        // Answers the confirm with RESULT_OK, as an accepted confirm would, which leads to the
        // download and then the view intent.
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, null);
        waitUntil("the package opened", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The package must also have been saved, non-empty, at KQZC/kqzc-1.1.apk under external
        // storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "KQZC/kqzc-1.1.apk").length() > 0);
    }
}
