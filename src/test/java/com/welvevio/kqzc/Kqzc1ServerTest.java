package com.welvevio.kqzc;

import static com.welvevio.kqzc.Kqzc1Calls.jeecg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvevio.kqzc.bean.ChatMessage;
import com.welvevio.kqzc.bean.GiftInfo;
import com.welvevio.kqzc.model.BookingForm;
import com.welvevio.kqzc.model.BookingResponse;
import com.welvevio.kqzc.model.CityLine;
import com.welvevio.kqzc.model.CommonAddress;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.model.DriverInfo;
import com.welvevio.kqzc.model.InvoiceInfo;
import com.welvevio.kqzc.model.LocationInfo;
import com.welvevio.kqzc.model.OrderListInfo;
import com.welvevio.kqzc.model.OrderPosition;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ReplacementServer;

/**
 * The v1 screens' .do calls, grouped as the screens use them, through HttpRequestTask, RequestBuilder and
 * ResponseParser against the running replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Kqzc1ServerTest {
    private ReplacementServer server;
    private String host;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;
    private DriverForm user;

    @Before
    public void setUp() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(log, true, "UTF-8"));
        server = ReplacementServer.start(0);
        host = KQZCApplication.serverHost;
        KQZCApplication.serverHost = server.settings.get("kqzc.serverHost");
        user = login("13900000001");
    }

    @After
    public void tearDown() {
        ReplacementServer.paid = false;
        KQZCApplication.serverHost = host;
        server.stop();
        System.setOut(out);
    }

    private String smsCode(String phone) throws Exception {
        Matcher m = Pattern.compile("SMS to " + phone + " .*code (\\d{6})").matcher(log.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    private DriverForm login(String phone) throws Exception {
        DriverForm form = new DriverForm();
        form.phone = phone;
        form.codeType = "SMS_LOGIN";
        assertTrue(ResponseParser.parseSendCode(jeecg("kqUseInfoController.do?sendCode",
                RequestBuilder.buildSendCodeParams(form))).success);
        form.checkCode = smsCode(phone);
        form.userId = ResponseParser.parseLogin(jeecg("kqUseInfoController.do?login",
                RequestBuilder.buildLoginParams(form))).userId;
        return ResponseParser.parseUserInfo(jeecg("kqUseInfoController.do?getUserInfo",
                RequestBuilder.buildUserInfoParams(form))).userInfo;
    }

    private static LocationInfo place(double latitude, double longitude) {
        LocationInfo l = new LocationInfo();
        l.latitude = latitude;
        l.longitude = longitude;
        l.name = latitude + "," + longitude;
        return l;
    }

    @Test
    public void accountCodesLoginAndProfile() throws Exception {
        assertEquals("13900000001", user.phone);
        DriverForm form = new DriverForm();
        form.phone = "13900000002";
        form.codeType = "SMS_REGISTER";
        jeecg("kqUseInfoController.do?sendCode", RequestBuilder.buildSendCodeParams(form));
        form.checkCode = smsCode("13900000002").equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", ResponseParser.parseCheckCodeResult(jeecg("kqUseInfoController.do?regedit",
                RequestBuilder.buildRegisterParams(form))).message);
        form.checkCode = smsCode("13900000002");
        assertEquals("13900000002", ResponseParser.parseCheckCodeResult(jeecg("kqUseInfoController.do?regedit",
                RequestBuilder.buildRegisterParams(form))).userForm.phone);
        assertFalse("a code is used once", ResponseParser.parseCheckCodeResult(jeecg("kqUseInfoController.do?regedit",
                RequestBuilder.buildRegisterParams(form))).success);

        DriverForm profile = new DriverForm();
        profile.name = "张三";
        profile.headerData = "/9j/AA==";
        String header = ResponseParser.parseUserInfo(jeecg("useInfoController.do?modifyUserInfo",
                RequestBuilder.modifyUserInfo(user, profile))).userInfo.headerUrl;
        assertTrue(Kqzc1Calls.call("http://app.example/" + header, "").result != null);
        assertEquals("张三", ResponseParser.parseUserInfo(jeecg("kqUseInfoController.do?getUserInfo",
                RequestBuilder.buildUserInfoParams(user))).userInfo.name);
    }

    @Test
    public void homeCitiesPricesAndNearbyCars() throws Exception {
        assertEquals(3, ResponseParser.parseCityList(jeecg("kqCityInfoController.do?getCityInfo", "")).cities.size());
        com.welvevio.kqzc.model.CityInfo city = new com.welvevio.kqzc.model.CityInfo();
        city.id = "410100";
        assertEquals(4, ResponseParser.parseCityPrice(jeecg("kqChargeInfoController.do?getChargeInfo",
                RequestBuilder.buildCityPriceParams(city))).priceInfo.priceRules.size());
        assertEquals(3, ResponseParser.parseNearbyCars(jeecg("kqCarInfoController.do?getNearbyCarInfo",
                RequestBuilder.buildNearbyParams(113.675043, 34.771518))).carCount);
        assertEquals(0, ResponseParser.parseNearbyCars(jeecg("kqCarInfoController.do?getNearbyCarInfo",
                RequestBuilder.buildNearbyParams(116.4, 39.9))).carCount);
    }

    @Test
    public void bookChooseRideEvaluate() throws Exception {
        BookingForm form = new BookingForm();
        form.user = user;
        form.passenger = new OrderPosition();
        form.from = place(34.7700, 113.6700);
        form.to = place(34.8000, 113.7000);
        BookingResponse booked = ResponseParser.parseBookingResponse(jeecg(
                "kqOrderInfoController.do?launchBookingOrderInfo", RequestBuilder.buildBookingParams(form)));
        OrderListInfo order = new OrderListInfo();
        order.orderId = booked.orderId;
        DriverInfo driver = ResponseParser.parseCarList(jeecg("kqOrderInfoController.do?getBookingOrderCar",
                RequestBuilder.bookingOrderCars(user, order, 0, 10))).carList.get(0);
        assertTrue(ResponseParser.parseResult(jeecg("kqOrderInfoController.do?selectBookingOrderCar",
                RequestBuilder.selectBookingOrderCar(user, order, driver))).success);
        for (int i = 0; i < 60 && order.status != 6; i++) {
            jeecg("kqOrderGpsInfoController.do?getOrderGpsInfo", RequestBuilder.buildOrderGpsRequest(user, order, driver));
            order.status = ResponseParser.parseOrderDetail(jeecg("kqOrderInfoController.do?getBookingOrderDetailForDriver",
                    RequestBuilder.buildOrderDetailRequest(user, order))).order.status;
        }
        OrderListInfo done = ResponseParser.parseOrderDetail(jeecg("kqOrderInfoController.do?getDetailOrderInfo",
                RequestBuilder.orderDetailParams(user, order))).order;
        assertEquals(6, done.status);
        assertEquals(done.startFee + done.mileageFee + done.timeFee, done.totalPrice, 0.01);
        assertFalse(ResponseParser.parseResult(jeecg("kqOrderInfoController.do?cancelBookingOrderInfo",
                RequestBuilder.cancelBookingOrder(user, order))).success);
        String evaluate = RequestBuilder.buildEvaluateDriver(user, order, driver, 0, "好");
        assertTrue(ResponseParser.parseResult(jeecg("kqEvaluteInfoController.do?lanchEvaluteToDiver", evaluate)).success);
        assertFalse(ResponseParser.parseResult(jeecg("kqEvaluteInfoController.do?lanchEvaluteToDiver", evaluate)).success);
        assertEquals("100%", ResponseParser.parseDriverInfo(jeecg("kqDriverInfoController.do?getDriverInfoForUser",
                RequestBuilder.driverInfoParams(user, driver))).driver.feedbackRate);
        assertEquals(1, ResponseParser.parseOrderList(jeecg("kqOrderInfoController.do?getMarchListInfo",
                RequestBuilder.getOrderListParams(user, 0, 10))).list.size());
    }

    @Test
    public void intercityLineBookedAndBlockedDriversLeftOut() throws Exception {
        CityLine line = ResponseParser.parseCityLineList(jeecg("kqIntercitCarInfoController.do?getIntercitCarInfo",
                RequestBuilder.buildCityLineListParams(null, 0, 10))).lines.get(0);
        assertEquals(2, ResponseParser.parseCityLineDetail(jeecg("kqIntercitCarInfoController.do?getDetailIntercitCarInfo",
                RequestBuilder.cityLineDetail(line))).line.driverCount);
        DriverInfo blocked = new DriverInfo();
        blocked.id = "D2";
        jeecg("kqDefriendInfoController.do?defriendDriverInfo", RequestBuilder.blockParams(user, blocked));
        BookingForm form = new BookingForm();
        form.passenger = new OrderPosition();
        OrderListInfo order = new OrderListInfo();
        order.orderId = ResponseParser.parseCityLineReserve(jeecg("kqIntercitCarInfoController.do?applicationIntercitCar",
                RequestBuilder.buildCityLineReserveParams(user, line, form))).orderId;
        assertEquals(1, ResponseParser.parseCarList(jeecg("kqOrderInfoController.do?getBookingOrderCar",
                RequestBuilder.intercityOrderCars(user, order, 0, 10))).carList.size());
        assertEquals(1, ResponseParser.parseBlockedDrivers(jeecg("kqDefriendInfoController.do?getDefriendDriverList",
                RequestBuilder.blockedDriverList(user, 0, 10))).drivers.size());
    }

    @Test
    public void tradesStayUnpaidUntilATestPays() throws Exception {
        assertTrue(ResponseParser.parseAlipayResult(jeecg("kqAlipayController.do?getSignTradeInfo",
                RequestBuilder.buildAlipayRequest(user, "100", 0))).success);
        assertEquals(0, ResponseParser.parseBalance(jeecg("kqHelpPointInfoController.do?getPointInfo",
                RequestBuilder.buildBalanceParams(user))).balance, 0);
        ReplacementServer.paid = true;
        jeecg("kqWechatController.do?createTradeInfo", RequestBuilder.buildWechatRequest(user, "100", 0));
        assertEquals(100, ResponseParser.parseBalance(jeecg("kqHelpPointInfoController.do?getPointInfo",
                RequestBuilder.buildBalanceParams(user))).balance, 0);
        GiftInfo gift = new GiftInfo();
        gift.phone = "13900000009";
        gift.money = "30";
        assertEquals("该手机号未注册", ResponseParser.parseResult(jeecg("kqMoneyInfoController.do?presentMoney",
                RequestBuilder.buildPresentMoney(user, gift))).message);
        login("13900000009");
        gift.money = "300";
        assertEquals("余额不足", ResponseParser.parseResult(jeecg("kqMoneyInfoController.do?presentMoney",
                RequestBuilder.buildPresentMoney(user, gift))).message);
        InvoiceInfo invoice = new InvoiceInfo();
        invoice.amount = 50;
        assertFalse(ResponseParser.parseResult(jeecg("kqInvoiceInfoController.do?lanchInvoice",
                RequestBuilder.buildInvoiceParams(user, invoice))).success);
    }

    @Test
    public void addressesAndCustomerServiceMessages() throws Exception {
        CommonAddress address = new CommonAddress();
        address.name = "家";
        address.location = place(34.75, 113.62);
        jeecg("kqUseInfoController.do?addCommonAddress", RequestBuilder.addCommonAddress(user, address));
        address = ResponseParser.parseCommonAddressList(jeecg("kqUseInfoController.do?getCommonAddressList",
                RequestBuilder.buildCommonAddressListParams(user, 0, 10))).addresses.get(0);
        jeecg("kqUseInfoController.do?delCommonAddress", RequestBuilder.deleteCommonAddress(user, address));
        assertEquals(0, ResponseParser.parseCommonAddressList(jeecg("kqUseInfoController.do?getCommonAddressList",
                RequestBuilder.buildCommonAddressListParams(user, 0, 10))).addresses.size());

        ChatMessage message = new ChatMessage();
        String first = null;
        for (String text : new String[]{"一", "二", "三"}) {
            message.content = text;
            String id = ResponseParser.parseSendMessage(jeecg("kqUseInfoController.do?sendMessageToAddr",
                    RequestBuilder.sendMessageParams(user, message))).messageId;
            first = first == null ? id : first;
        }
        assertEquals("二", ResponseParser.parseMessageList(jeecg("kqUseInfoController.do?getMessageAbbr",
                RequestBuilder.messageListParams(user, 10, first, ""))).messageList.get(0).content);
    }
}
