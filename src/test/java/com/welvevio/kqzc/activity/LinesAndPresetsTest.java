/*
 * Walks the line and preset screens through their flows against the replacement server: a
 * scheduled-car line from list to booking, an intercity line down to picking one of its drivers, a
 * special line reaching the use-car form titled with it, and common addresses and one-key presets
 * being saved. Lines come in pull-to-refresh lists, so rows are counted with rows and clicked at
 * getHeaderViewsCount to skip the loading header. No screen is really started: nextScreen checks
 * which one the previous screen asked for, and the test then opens that class itself with the type
 * extra the screen needs. Booking flows call chooseCity and logIn first.
 */
package com.welvevio.kqzc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lyuzhuo.storage.PreferenceStore;
import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.BookingForm;
import com.welvevio.kqzc.model.CityPriceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 9, 11, 12, 13 and 29: one-key booking presets, booking an intercity line seat, a scheduled-car line, a
 * special line; common addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KQZCApplication.class, sdk = 35)
public class LinesAndPresetsTest extends ScreenTest {

    @Test
    public void bookingAScheduledCarLine() throws Exception {
        chooseCity();
        logIn("13900000031");
        TimerCarListActivity lines = open(TimerCarListActivity.class);
        ListView list = ((PullToRefreshListView) lines.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitUntil("the lines", () -> rows(list) > 0);
        // The view passed is null and the id 0; position getHeaderViewsCount is the first data
        // row, since position 0 is the pull-to-refresh header.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("TimerCarContentActivity", nextScreen(lines));

        // Opened with only the type extra, not the intent the list click started.
        TimerCarContentActivity line = open(TimerCarContentActivity.class);
        click(line, R.id.buttonOk);
        assertEquals("TimerCarUseCarActivity", nextScreen(line));
        TimerCarUseCarActivity book = open(TimerCarUseCarActivity.class);
        click(book, R.id.buttonUseCar);
        waitForToast("预约成功");
    }

    @Test
    public void bookingAnIntercityLineSeatLetsThePassengerPickItsDriver() throws Exception {
        chooseCity();
        logIn("13900000032");
        CityLineListActivity lines = open(CityLineListActivity.class);
        ListView list = ((PullToRefreshListView) lines.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitUntil("the lines", () -> rows(list) > 0);
        // The first data row's time field shows the line's driver count rather than a time.
        assertEquals("2位司机", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.textViewItemTime)).getText().toString()); // the line's 2 drivers in data.json
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("CityLineContentActivity", nextScreen(lines));

        CityLineContentActivity line = open(CityLineContentActivity.class);
        TextView driverNum = (TextView) line.findViewById(R.id.textViewDriverNum);
        // The content screen loads the line's drivers through its own request, so the count is
        // polled rather than read at once.
        waitUntil("the line's drivers", () -> "2".equals(driverNum.getText().toString()));
        click(line, R.id.buttonOk);
        assertEquals("CityLineReserveUseCarActivity", nextScreen(line));
        CityLineReserveUseCarActivity book = open(CityLineReserveUseCarActivity.class);
        // buttonNow is clicked before buttonUseCar; the booking's reply, not the click, opens the
        // waiting screen, hence the poll below.
        click(book, R.id.buttonNow);
        click(book, R.id.buttonUseCar);
        waitUntil("the booking", () -> "WaitingServiceCarActivity".equals(nextScreen(book)));

        // Opened with type extra 2 instead of the 0 that open passes by default; once a driver is
        // chosen the screen closes and opens the order messages.
        SelectCarListActivity select = open(SelectCarListActivity.class, 2);
        ListView drivers = (ListView) select.findViewById(R.id.listViewDriver);
        waitUntil("the line's drivers", () -> drivers.getAdapter().getCount() > 0);
        HomeAndServicesTest.clickItem(drivers, 0);
        waitUntil("the driver chosen", select::isFinishing);
        assertEquals("OrderMessageListActivity", nextScreen(select));
    }

    @Test
    public void aSpecialLineLeadsToItsBookingForm() throws Exception {
        chooseCity();
        logIn("13900000033");
        LineListActivity lines = open(LineListActivity.class);
        ListView list = ((PullToRefreshListView) lines.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitUntil("the lines", () -> rows(list) > 0);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("LineContentActivity", nextScreen(lines));
        LineContentActivity line = open(LineContentActivity.class);
        TextView info = (TextView) line.findViewById(R.id.textViewLineInfo);
        waitUntil("the line's details", () -> info.getText().length() > 0);
        click(line, R.id.buttonOk);
        assertEquals("UseCarActivity", nextScreen(line));
        // Opened with type 1 so the use-car form takes the line chosen above; its name, kept on
        // the application as currentLine, must become the form's title.
        UseCarActivity useCar = open(UseCarActivity.class, 1);
        assertEquals(app().currentLine.name, ((TextView) useCar.findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void aCommonAddressIsAddedAndListed() throws Exception {
        logIn("13900000034");
        CommonUseAddressActivity addresses = open(CommonUseAddressActivity.class);
        click(addresses, R.id.buttonTitleRight);
        assertEquals("AddCommonUseAddressActivity", nextScreen(addresses));
        AddCommonUseAddressActivity add = open(AddCommonUseAddressActivity.class);
        type(add, R.id.editTextName, "公司");
        // choose clicks the address row, sets currentLocation and returns RESULT_OK to the form,
        // as the picker does when a place is chosen.
        choose(add, R.id.textViewAddress, place("金水路1号", 34.760, 113.700));
        click(add, R.id.buttonOk);
        waitForToast("添加成功");

        // Reopened so the list loads afresh; exactly one row shows the address was saved once for
        // this new passenger.
        addresses = open(CommonUseAddressActivity.class);
        ListView list = (ListView) addresses.findViewById(R.id.listViewCommonUseAddress);
        waitUntil("the address listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void backingOutOfThePositionPickerKeepsTheChosenAddress() throws Exception {
        logIn("13900000035");
        AddCommonUseAddressActivity add = open(AddCommonUseAddressActivity.class);
        type(add, R.id.editTextName, "公司");
        choose(add, R.id.textViewAddress, place("金水路1号", 34.760, 113.700));
        // Reopens the picker after a place was already chosen, builds the real
        // SelectPositionActivity from the intent the form asked with and backs out of it.
        click(add, R.id.textViewAddress);
        Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(SelectPositionActivity.class, asked).setup().get().onBackPressed();
        // The form gets RESULT_CANCELED with no data; saving must still succeed, so a cancelled
        // pick may not clear the address chosen before.
        shadowOf(add).receiveResult(asked, Activity.RESULT_CANCELED, null);
        click(add, R.id.buttonOk);
        waitForToast("添加成功");
    }

    @Test
    public void aOneKeyPresetIsCreatedFromTheList() {
        app().settings = CityPriceInfo.createDefault(); // as the start screen sets it
        MyOneKeyReserveListActivity presets = open(MyOneKeyReserveListActivity.class);
        click(presets, R.id.buttonTitleRight);
        assertEquals("CreateOneKeyReserveActivity", nextScreen(presets));

        CreateOneKeyReserveActivity create = open(CreateOneKeyReserveActivity.class);
        type(create, R.id.editTextName, "上班");
        choose(create, R.id.layoutFrom, place("家", 34.757, 113.665));
        choose(create, R.id.layoutEnd, place("公司", 34.760, 113.772));
        click(create, R.id.buttonOk);
        waitForToast("创建成功");
        // The new preset must be the last entry of the in-memory list and also be written to the
        // oneKeyList preference.
        assertEquals("上班", ((BookingForm) app().oneKeyAddresses.get(app().oneKeyAddresses.size() - 1)).name);
        assertEquals(true, PreferenceStore.getString(create, "oneKeyList").contains("上班"));

        presets = open(MyOneKeyReserveListActivity.class); // edits left unsaved keep the preset as saved
        ListView list = (ListView) presets.findViewById(R.id.listViewOneKey);
        // The preset just created is the last row, since it was appended to the end.
        int last = list.getAdapter().getCount() - 1;
        HomeAndServicesTest.clickItem(list, last);
        assertEquals("CreateOneKeyReserveActivity", nextScreen(presets));
        // Type 1 opens the create screen on the preset the list click chose, for editing.
        CreateOneKeyReserveActivity edit = open(CreateOneKeyReserveActivity.class, 1);
        choose(edit, R.id.layoutEnd, place("火车站", 34.745, 113.660));
        // Backs out without confirming; the reopened list must still show the first from and end
        // names, so the changed end place was not written into the saved preset.
        edit.onBackPressed();
        presets = open(MyOneKeyReserveListActivity.class);
        ListView shown = (ListView) presets.findViewById(R.id.listViewOneKey);
        assertEquals("家 - 公司", ((TextView) shown.getAdapter().getView(last, null, shown)
                .findViewById(R.id.textViewItemContent)).getText().toString());
    }
}
