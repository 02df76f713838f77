/*
 * Walks the remaining passenger and driver screens one test at a time. Each test logs in or books
 * where needed, opens a screen, types and clicks, then runs the main looper until a view, a toast
 * or an application field shows the answer. Screens that keep polling are built through a kept
 * controller and destroyed at the end. becomeMember chains logIn, the member screen and pay. The
 * group test runs it twice, so the second member names the first one's job number before the
 * leader logs in again.
 */
package com.welvevio.kqzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.ChatMessage;
import com.welvevio.kqzc.model.DriverInfo;
import com.welvevio.kqzc.model.GroupMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/**
 * Jobs 4, 7, 14, 15, 21, 23, 27, 28, 30, 33, 37, 38 and 44: nearby cars on the map, the profile, booking for
 * someone else, picking the destination, an order's driver, disputing a bill, collected and blocked drivers, chatting
 * with customer service, giving balance to a friend, the team, becoming a member and signing up as a driver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KQZCApplication.class, sdk = 35)
public class MoreJobsTest extends ScreenTest {

    @Test
    public void theNearbyCarsOfHomeShowOnTheMap() {
        // Fine location is granted on the shadow application before the home screen opens, so the
        // nearby-car ticker it waits for can fill.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = open(MainActivity.class);
        TextView ticker = (TextView) main.findViewById(R.id.textViewAroundInfo);
        waitUntil("the nearby cars", () -> ticker.getText().toString().startsWith("附近有"));
        // Keeps only the count: 附近有3辆车 followed by anything gives 3. Text not in that form is left
        // whole, and the comparison below then fails.
        String cars = ticker.getText().toString().replaceAll("附近有(\\d+)辆车.*", "$1");

        AroundCarActivity around = open(AroundCarActivity.class);
        // The around-car screen must show the same count followed by 辆车.
        assertEquals(cars + "辆车", ((TextView) around.findViewById(R.id.textViewCarNum)).getText().toString());
        click(around, R.id.textViewImediaUseCar);
        // No one has logged in during this test, and the immediate-use link leads to
        // LoginActivity.
        assertEquals("LoginActivity", nextScreen(around));
    }

    /** Logs in once more, waiting for the new code rather than taking the one sent before. */
    private void logInAgain(String phone) throws Exception {
        // smsCode gives the last code the log holds for the phone, so the earlier one is kept to
        // tell the new one apart. The phone must already have had a code in this test.
        String old = smsCode(phone);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.editTextPhone, phone);
        click(login, R.id.buttonGetCheckCode);
        // Polls until the last logged code differs from the old one; an exception from smsCode
        // counts as not yet.
        waitUntil("a new SMS code", () -> {
            try {
                return !old.equals(smsCode(phone));
            } catch (Exception e) {
                return false;
            }
        });
        settleRequests();
        // The code typed is the newest one for the phone, read after the requests have settled, as
        // in logIn.
        type(login, R.id.editTextCheckCode, smsCode(phone));
        click(login, R.id.buttonLogin);
        waitUntil("login", login::isFinishing);
    }

    @Test
    public void theProfileEditedIsKeptByTheServer() throws Exception {
        logIn("13900000058");
        Reg2Activity profile = open(Reg2Activity.class);
        type(profile, R.id.editTextName, "王五");
        // The female radio button is stored as sex 1, which is asserted after reloading.
        click(profile, R.id.radioButtonFemale);
        click(profile, R.id.buttonTitleRight);
        waitForToast("修改成功");
        // Logging in again reloads passengerInfo from the server, so the asserts check what the
        // server kept rather than what the screen set locally.
        logInAgain("13900000058");
        assertEquals("王五", app().passengerInfo.name);
        assertEquals(1, app().passengerInfo.sex);
    }

    @Test
    public void aDestinationFoundByKeywordIsChosenAndRemembered() {
        EndPositionActivity end = open(EndPositionActivity.class);
        // Typing alone starts the search, and the keyword must find exactly one place.
        type(end, R.id.editTextSearch, "东站");
        ListView list = (ListView) end.findViewById(R.id.listViewPosition);
        waitUntil("the places found", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        HomeAndServicesTest.clickItem(list, 0);
        // Choosing the row closes the screen at once, with no wait for a reply.
        assertTrue(end.isFinishing());
        assertEquals("郑州东站", app().currentLocation.name);
        // The latitude 34.7574 must arrive unchanged, to within 1e-6 degrees.
        assertEquals(34.7574, app().currentLocation.latitude, 1e-6);
        // The chosen place must also head the address history, at index 0.
        assertEquals("郑州东站", ((com.welvevio.kqzc.model.LocationInfo) app().historyAddresses.get(0)).name);
    }

    @Test
    public void anotherPassengerIsTakenOnlyWithAValidPhone() {
        ChangePassengerActivity change = open(ChangePassengerActivity.class);
        type(change, R.id.editTextName, "李四");
        // A seven-digit number is refused on the device with a toast, and the screen stays open.
        type(change, R.id.editTextPhone, "1390000");
        click(change, R.id.buttonTitleRight);
        waitForToast("手机号码非法");
        type(change, R.id.editTextPhone, "13900000051");
        click(change, R.id.buttonTitleRight);
        // With an eleven-digit number the screen closes right after the click, with no wait, and
        // the other passenger is set on app().
        assertTrue(change.isFinishing());
        assertEquals("李四", app().passengerList.name);
        assertEquals("13900000051", app().passengerList.phone);
    }

    @Test
    public void aMessageSentToCustomerServiceIsListedOnce() throws Exception {
        logIn("13900000052");
        // Built through a kept controller rather than open, so the screen can be destroyed when
        // done.
        ActivityController<OnlineCustomerServiceActivity> screen = Robolectric.buildActivity(OnlineCustomerServiceActivity.class).setup();
        OnlineCustomerServiceActivity chat = screen.get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        type(chat, R.id.editTextContent, "车上落了一把伞");
        click(chat, R.id.buttonSend);
        // Exactly one row is expected; a second would mean the send and the polling both listed
        // the same message.
        waitUntil("the message listed", () -> rows(list) == 1);
        assertEquals("车上落了一把伞", ((ChatMessage) list.getAdapter().getItem(list.getHeaderViewsCount())).content);
        // Sending also clears the input box.
        assertEquals("", ((TextView) chat.findViewById(R.id.editTextContent)).getText().toString());
        screen.destroy(); // ends its polling
    }

    /** Pays by Alipay on the pay screen, the payment answering paid. */
    private static void pay(PayActivity pay) {
        // Selects the Alipay row before confirming.
        click(pay, R.id.layoutPayTreasure);
        // Sets both the server's flag and PayTask's, and only for this one confirm click.
        ReplacementServer.paid = true;
        PayTask.setPaid(true);
        try {
            click(pay, R.id.btnConfirm);
            waitForToast("支付成功");
        } finally {
            ReplacementServer.paid = false;
            PayTask.setPaid(false);
        }
    }

    /** Picks the first free job number on the member screen under the recommender given and pays the fee; returns the number. */
    private String becomeMember(String phone, String recommendId) throws Exception {
        logIn(phone);
        Reg4Activity reg4 = open(Reg4Activity.class);
        ListView numbers = (ListView) reg4.findViewById(R.id.listViewMyId);
        // Waits for the free job numbers to load; row 0 is the one taken.
        waitUntil("the job numbers", () -> numbers.getAdapter() != null && numbers.getAdapter().getCount() > 0);
        HomeAndServicesTest.clickItem(numbers, 0);
        type(reg4, R.id.editTextRecommendId, recommendId);
        // Submitting the number and the recommender closes the screen and starts PayActivity.
        click(reg4, R.id.buttonTitleRight);
        waitUntil("the number taken", reg4::isFinishing);
        Intent pay = shadowOf(reg4).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen is asked for type 1, unlike the 0 that open passes.
        assertEquals(1, pay.getIntExtra("type", 0));
        // PayActivity is built from the started intent itself, so its extras reach it.
        pay(Robolectric.buildActivity(PayActivity.class, pay).setup().get());
        // Returns the job number at row 0, as the adapter still holds it.
        return (String) numbers.getAdapter().getItem(0);
    }

    @Test
    public void aMemberJoiningUnderARecommenderIsInTheirGroupAndTeam() throws Exception {
        // The leader joins with an empty recommender.
        String leaderNo = becomeMember("13900000053", "");
        PersonCenterActivity centre = open(PersonCenterActivity.class);
        TextView level = (TextView) centre.findViewById(R.id.textViewLevel);
        // Once the fee is paid, the person centre shows 会员 as the level.
        waitUntil("the member's level", () -> "会员".equals(level.getText().toString()));
        // Its title's right button is hidden for a member.
        assertTrue(!centre.findViewById(R.id.buttonTitleRight).isShown());
        // The second member names the leader's number as recommender. The leader's number is
        // taken, so row 0 must now hold a different one.
        String memberNo = becomeMember("13900000054", leaderNo);
        assertTrue(!memberNo.equals(leaderNo));
        // Read before the leader logs in again, which replaces passengerInfo.
        String memberId = app().passengerInfo.userId;
        logInAgain("13900000053");

        MyGroupActivity group = open(MyGroupActivity.class);
        ListView members = (ListView) group.findViewById(R.id.listViewMyGroup);
        // The leader's group holds only the new member.
        waitUntil("the group's members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        assertEquals(memberId, ((GroupMember) members.getAdapter().getItem(0)).uid);

        // The person centre opened earlier is clicked, and the intent it starts builds the team
        // screen with its extras.
        click(centre, R.id.person_myteam_rl);
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        TextView num = (TextView) team.findViewById(R.id.textViewNum);
        ListView teamList = (ListView) team.findViewById(R.id.listViewMyGroup);
        // The team screen must show the leader's number and a visible list of one member.
        waitUntil("the team", () -> leaderNo.equals(num.getText().toString()) && teamList.isShown()
                && teamList.getAdapter() != null && teamList.getAdapter().getCount() == 1);
    }

    @Test
    public void aRechargedBalanceIsGivenToAFriend() throws Exception {
        // The friend logs in first so the phone has an account to give to; the giver logs in last
        // and stays the current passenger.
        logIn("13900000057");
        logIn("13900000056");
        PayActivity pay = open(PayActivity.class);
        type(pay, R.id.editTextMoney, "100");
        pay(pay);
        GivingActivity giving = open(GivingActivity.class);
        type(giving, R.id.editTextMoney, "30");
        type(giving, R.id.editTextPhone, "13900000057");
        click(giving, R.id.btnConfirm);
        waitForToast("赠送成功");

        MyBalanceActivity balance = open(MyBalanceActivity.class);
        TextView money = (TextView) balance.findViewById(R.id.textViewAccount);
        // A recharge of 100 less a gift of 30 leaves 70, shown as ¥70 or ¥70 followed by zero
        // decimals.
        waitUntil("the balance left", () -> money.getText().toString().matches("¥70(\\.0+)?"));
    }

    private static ListView refreshList(android.app.Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    @Test
    public void aCollectedDriverIsListedUntilBlocked() throws Exception {
        callACar("13900000059");
        // The driver picked by callACar, compared with both lists below.
        String driverId = app().driverList.id;
        DriverContentActivity profile = open(DriverContentActivity.class);
        TextView collect = (TextView) profile.findViewById(R.id.buttonCollect);
        TextView block = (TextView) profile.findViewById(R.id.buttonBlock);
        TextView name = (TextView) profile.findViewById(R.id.textViewName);
        // Waits for the profile to load with the collect label 收藏 before clicking, so the click
        // acts on a loaded profile.
        waitUntil("the profile", () -> name.getText().length() > 0 && "收藏".equals(collect.getText().toString()));
        collect.performClick();
        // The label turns to 取消收藏 once the collect is accepted.
        waitUntil("the driver collected", () -> "取消收藏".equals(collect.getText().toString()));

        ListView collected = refreshList(open(CollectedDriverListActivity.class));
        waitUntil("the collected drivers", () -> rows(collected) == 1);
        // Data rows start after the header, so the collected driver is the adapter item at the
        // header count.
        assertEquals(driverId, ((DriverInfo) collected.getAdapter().getItem(collected.getHeaderViewsCount())).id);

        block.performClick();
        // The block label turns to 取消拉黑 in the same way, and the blocked list then holds that
        // driver alone.
        waitUntil("the driver blocked", () -> "取消拉黑".equals(block.getText().toString()));
        ListView blocked = refreshList(open(BlockedListActivity.class));
        waitUntil("the blocked drivers", () -> rows(blocked) == 1);
        assertEquals(driverId, ((DriverInfo) blocked.getAdapter().getItem(blocked.getHeaderViewsCount())).id);
    }

    @Test
    public void aBillIsDisputedOnlyWithItsType() throws Exception {
        callACar("13900000060");
        OrderDoubtsActivity doubts = open(OrderDoubtsActivity.class);
        type(doubts, R.id.editTextComment, "多收了过路费");
        click(doubts, R.id.buttonOk);
        // Submitting without a type is refused with a toast.
        waitForToast("请选择疑议类型");
        // Once row 0 of the type list is chosen, the same comment is accepted and the screen
        // closes.
        HomeAndServicesTest.clickItem((ListView) doubts.findViewById(R.id.listViewType), 0);
        click(doubts, R.id.buttonOk);
        waitForToast("提交成功!");
        assertTrue(doubts.isFinishing());
    }

    @Test
    public void anOrderShowsItsDriverWhoIsCollectedFromIt() throws Exception {
        callACar("13900000061");
        // The name of the driver picked, which the order screen must show.
        String name = app().driverList.name;
        OrderContent1Activity order = open(OrderContent1Activity.class);
        TextView driver = (TextView) order.findViewById(R.id.textViewDriverName);
        waitUntil("the order's driver", () -> name.equals(driver.getText().toString()));
        click(order, R.id.imageViewCollect);
        // Collecting from the order screen is confirmed by a toast.
        waitForToast("操作成功");
        click(order, R.id.buttonEvaluate);
        assertEquals("EvaluateDriverActivity", nextScreen(order));
        click(order, R.id.buttonSeeDetail);
        assertEquals("OrderContent2Activity", nextScreen(order));
        click(order, R.id.buttonTitleRight);
        // The title's right button opens a menu popup, and row 0 of its list leads to
        // ReserveInfoActivity.
        HomeAndServicesTest.clickItem((ListView) order.menuPopup.getContentView().findViewById(R.id.listViewMenu), 0);
        assertEquals("ReserveInfoActivity", nextScreen(order));
    }

    @Test
    public void aDriverSignUpOpensTheFormForItsDriverNumber() throws Exception {
        RegisteredActivity registered = open(RegisteredActivity.class);
        type(registered, R.id.etPhone, "13900000055");
        click(registered, R.id.btnCode);
        // Polls until the log holds a code for the number; an exception from smsCode counts as not
        // yet.
        waitUntil("the SMS code", () -> {
            try {
                return smsCode("13900000055") != null;
            } catch (Exception e) {
                return false;
            }
        });
        // Lets the code request finish before the sign-up request starts, as logIn does.
        settleRequests();
        type(registered, R.id.etCode, smsCode("13900000055"));
        click(registered, R.id.btnAddKQ);
        waitUntil("the sign-up", registered::isFinishing);
        // The sign-up closes this screen and starts DriverJoinActivity with a non-empty driver
        // number under the extra no.
        Intent join = shadowOf(registered).getNextStartedActivity();
        assertEquals(DriverJoinActivity.class.getName(), join.getComponent().getClassName());
        assertTrue(join.getStringExtra("no").length() > 0);
        // The form is built from the started intent, so it gets that number.
        DriverJoinActivity form = Robolectric.buildActivity(DriverJoinActivity.class, join).setup().get();
        assertTrue(form.findViewById(R.id.etName).isShown());
        // Only the first page of the form shows: the name field, but not the vehicle brand or the
        // ID images.
        assertTrue(!form.findViewById(R.id.etVehicleBrand).isShown() && !form.findViewById(R.id.imgvIdPositive).isShown());
        // the portrait's camera is handed its photo file through the file provider
        click(form, R.id.llPortrait);
        // The portrait row offers a take-photo button, and the camera intent that button starts
        // carries the output Uri.
        form.takePhotoButton.performClick();
        Uri photo = shadowOf(form).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output must be a content Uri rather than a file one.
        assertEquals("content", photo.getScheme());
    }
}
