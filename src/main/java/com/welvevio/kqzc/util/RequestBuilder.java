/*
 * Builds form-encoded request bodies: each public method picks fields off the model objects and
 * passes them as key/value pairs to form, which URL-encodes the values and joins them with &. The
 * private helpers user, order, driver, location and page produce shared fragments that public
 * methods join with & in a fixed order, with userId first whenever a user parameter is passed and
 * pageIndex/pageSize last wherever page is used. Many public methods are aliases that return
 * exactly another method's string.
 */
package com.welvevio.kqzc.util;

import com.welvevio.kqzc.bean.ChatMessage;
import com.welvevio.kqzc.bean.FeedbackInfo;
import com.welvevio.kqzc.bean.GiftInfo;
import com.welvevio.kqzc.model.BookingForm;
import com.welvevio.kqzc.model.CityInfo;
import com.welvevio.kqzc.model.CityLine;
import com.welvevio.kqzc.model.CommonAddress;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.model.DriverInfo;
import com.welvevio.kqzc.model.InvoiceInfo;
import com.welvevio.kqzc.model.LineInfo;
import com.welvevio.kqzc.model.LocationInfo;
import com.welvevio.kqzc.model.OrderListInfo;
import com.welvevio.kqzc.model.OrderPosition;
import com.welvevio.kqzc.model.ThemeCarApplyInfo;
import com.welvevio.kqzc.model.TimerCarLine;

import java.net.URLEncoder;

/**
 * 请求参数：表单格式 key=value&amp;...（UTF-8 编码），分页参数为 pageIndex、pageSize
 */
public class RequestBuilder {

    /**
     * Takes alternating keys and values: keys are appended as given, values go through
     * String.valueOf and URLEncoder with UTF-8, and a null value becomes an empty one. For example
     * form("phone", "138 0", "code", null) gives phone=138+0&code=. The pairs must be even in
     * number, as the loop reads pairs[i + 1] for each key.
     */
    static String form(Object... pairs) {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                // The & goes only between pairs, so no pairs give an empty string and a single
                // pair gives no separator.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(pairs[i]).append('=')
                        .append(URLEncoder.encode(pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]), "UTF-8"));
            }
        } catch (Exception e) {
        }
        return builder.toString();
    }

    /**
     * Appends the paging pair after params: page("userId=7", 2, 20) gives
     * userId=7&pageIndex=2&pageSize=20. params is expected non-empty, since an empty one would
     * leave a leading &.
     */
    private static String page(String params, int pageIndex, int pageSize) {
        return params + "&" + form("pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Sends the four fields under keys built from prefix, so location("from", l) yields fromName,
     * fromAddress, fromLatitude and fromLongitude. A null location is replaced with a new
     * LocationInfo so the four keys are still present, holding that object's default values.
     */
    private static String location(String prefix, LocationInfo location) {
        LocationInfo l = location == null ? new LocationInfo() : location;
        return form(prefix + "Name", l.name, prefix + "Address", l.address, prefix + "Latitude", l.latitude,
                prefix + "Longitude", l.longitude);
    }

    /**
     * Only the userId field is sent; user must be non-null, as its field is read directly.
     */
    private static String user(DriverForm user) {
        return form("userId", user.userId);
    }

    /**
     * userId followed by orderId, the prefix that most order requests start with.
     */
    private static String order(DriverForm user, OrderListInfo order) {
        return user(user) + "&" + form("orderId", order.orderId);
    }

    /**
     * userId followed by the driver's id under the key driverId.
     */
    private static String driver(DriverForm user, DriverInfo driver) {
        return user(user) + "&" + form("driverId", driver.id);
    }

    // ===== 用户 =====

    public static String buildSendCodeParams(DriverForm form) {
        return form("phone", form.phone, "codeType", form.codeType);
    }

    public static String buildLoginParams(DriverForm form) {
        // deviceId is read from a static field of DriverForm, not from the form instance, so it is
        // the same whichever form is passed.
        return form("phone", form.phone, "checkCode", form.checkCode, "deviceId", DriverForm.deviceId);
    }

    public static String buildRegisterParams(DriverForm form) {
        return form("phone", form.phone, "checkCode", form.checkCode);
    }

    /**
     * Identical to buildRegisterParams: phone and checkCode only.
     */
    public static String driverRegister(DriverForm form) {
        return buildRegisterParams(form);
    }

    public static String buildUserInfoParams(DriverForm form) {
        return user(form);
    }

    /**
     * Two forms: user supplies only the userId of the account being edited, form supplies the new
     * name, sex, birthday, tag, industry, career and headerData.
     */
    public static String modifyUserInfo(DriverForm user, DriverForm form) {
        return user(user) + "&" + form("name", form.name, "sex", form.sex, "birthday", form.birthday, "tag", form.tag,
                "industry", form.industry, "career", form.career, "headerData", form.headerData);
    }

    public static String getUserNoList(DriverForm user) {
        return user(user);
    }

    public static String relationNo(DriverForm form) {
        return form("userId", form.userId, "recommendId", form.recommendId, "userNo", form.userNo);
    }

    // ===== 首页 =====

    public static String buildBannerParams() {
        // The banner request carries no parameters, so the body is the empty string.
        return "";
    }

    public static String buildActivityParams(String type) {
        return form("type", type);
    }

    public static String buildAppInfoParams() {
        // A constant body, platform=android.
        return form("platform", "android");
    }

    public static String buildNearbyParams(double longitude, double latitude) {
        // Doubles are sent as String.valueOf gives them, so 114.0 is sent as 114.0, not 114.
        return form("longitude", longitude, "latitude", latitude);
    }

    /**
     * city must be non-null, as its id is read directly.
     */
    public static String buildCityPriceParams(CityInfo city) {
        return form("cityId", city.id);
    }

    // ===== 约车 =====

    public static String buildBookingParams(BookingForm form) {
        // A missing passenger is replaced with a new OrderPosition so the passenger keys are still
        // sent.
        OrderPosition passenger = form.passenger == null ? new OrderPosition() : form.passenger;
        // The body is the userId of form.user, then the booking fields, the passenger fields, and
        // finally the from and to locations, each with its prefix as in location.
        return user(form.user) + "&" + form("name", form.name, "carType", form.carType, "price", form.price,
                "useTime", form.useTime, "passengerName", passenger.name, "passengerPhone", passenger.phone,
                "sendSms", passenger.sendSms) + "&" + location("from", form.from) + "&" + location("to", form.to);
    }

    public static String bookingToDriver(BookingForm form, DriverInfo driver) {
        // The full booking body with driverId added at the end.
        return buildBookingParams(form) + "&" + form("driverId", driver.id);
    }

    public static String bookingOrderCars(DriverForm user, OrderListInfo order, int pageIndex, int pageSize) {
        // The three order-car lists build the same body: userId, orderId, then paging.
        return page(order(user, order), pageIndex, pageSize);
    }

    public static String specialOrderCars(DriverForm user, OrderListInfo order, int pageIndex, int pageSize) {
        return page(order(user, order), pageIndex, pageSize);
    }

    public static String intercityOrderCars(DriverForm user, OrderListInfo order, int pageIndex, int pageSize) {
        return page(order(user, order), pageIndex, pageSize);
    }

    public static String selectBookingOrderCar(DriverForm user, OrderListInfo order, DriverInfo driver) {
        return order(user, order) + "&" + form("driverId", driver.id);
    }

    public static String selectSpecialCar(DriverForm user, OrderListInfo order, DriverInfo driver) {
        return selectBookingOrderCar(user, order, driver);
    }

    public static String selectIntercityCar(DriverForm user, CityLine line, DriverInfo driver, OrderListInfo order) {
        // Reuses the driver-selection body and adds lineId at the end, so the parameter order
        // differs from the method signature.
        return selectBookingOrderCar(user, order, driver) + "&" + form("lineId", line.id);
    }

    public static String cancelBookingOrder(DriverForm user, OrderListInfo order) {
        return order(user, order);
    }

    // ===== 线路 =====

    public static String buildThemeCarParams(DriverForm user, CityInfo city, ThemeCarApplyInfo info) {
        // A null city sends an empty cityId rather than failing; info, by contrast, is read
        // directly and must be non-null.
        return user(user) + "&" + form("cityId", city == null ? "" : city.id, "name", info.name, "phone", info.phone,
                "deptName", info.deptName);
    }

    public static String buildCityLineListParams(CityInfo city, int pageIndex, int pageSize) {
        // Same null-city handling; the other line-list methods delegate here and send the same
        // body.
        return page(form("cityId", city == null ? "" : city.id), pageIndex, pageSize);
    }

    public static String cityLineDetail(CityLine line) {
        return form("lineId", line.id);
    }

    public static String buildCityLineReserveParams(DriverForm user, CityLine line, BookingForm form) {
        // Same passenger fallback as buildBookingParams, but userId comes from user rather than
        // form.user, and only useTime is taken from form.
        OrderPosition passenger = form.passenger == null ? new OrderPosition() : form.passenger;
        return user(user) + "&" + form("lineId", line.id, "useTime", form.useTime, "passengerName", passenger.name,
                "passengerPhone", passenger.phone, "sendSms", passenger.sendSms);
    }

    public static String timeCarLineList(CityInfo city, int pageIndex, int pageSize) {
        return buildCityLineListParams(city, pageIndex, pageSize);
    }

    public static String timeCarLineDetail(TimerCarLine line) {
        return form("lineId", line.id);
    }

    public static String sendTimeCarLine(DriverForm user, TimerCarLine line, OrderPosition passenger) {
        // passenger is read directly here with no default, so it must be non-null.
        return user(user) + "&" + form("lineId", line.id, "passengerName", passenger.name, "passengerPhone",
                passenger.phone, "sendSms", passenger.sendSms);
    }

    public static String buildLineListParams(CityInfo city, int pageIndex, int pageSize) {
        return buildCityLineListParams(city, pageIndex, pageSize);
    }

    public static String buildLineDetailParams(LineInfo line) {
        return form("lineId", line.id);
    }

    // ===== 行程和订单 =====

    public static String buildMessageListRequest(DriverForm user, OrderListInfo order, DriverInfo driver,
                                                 int pageIndex, int pageSize) {
        // userId, orderId, driverId, then pageIndex and pageSize.
        return page(order(user, order) + "&" + form("driverId", driver.id), pageIndex, pageSize);
    }

    public static String buildOrderGpsRequest(DriverForm user, OrderListInfo order, DriverInfo driver) {
        return order(user, order) + "&" + form("driverId", driver.id);
    }

    public static String buildOrderDetailRequest(DriverForm user, OrderListInfo order) {
        return order(user, order);
    }

    public static String bookingOrderInfo(DriverForm user, OrderListInfo order) {
        return order(user, order);
    }

    public static String orderInfoParams(DriverForm user, OrderListInfo order) {
        return order(user, order);
    }

    public static String orderDetailParams(DriverForm user, OrderListInfo order) {
        return order(user, order);
    }

    public static String getOrderListParams(DriverForm user, int pageIndex, int pageSize) {
        return page(user(user), pageIndex, pageSize);
    }

    public static String buildDoubtsRequest(DriverForm user, OrderListInfo order, String type, String comment) {
        return order(user, order) + "&" + form("type", type, "comment", comment);
    }

    public static String buildEvaluateDriver(DriverForm user, OrderListInfo order, DriverInfo driver, int type,
                                             String content) {
        // type is an int and is sent as its decimal text.
        return order(user, order) + "&" + form("driverId", driver.id, "type", type, "content", content);
    }

    // ===== 司机 =====

    public static String driverInfoParams(DriverForm user, DriverInfo driver) {
        return driver(user, driver);
    }

    public static String collectParams(DriverForm user, DriverInfo driver) {
        return driver(user, driver);
    }

    public static String blockParams(DriverForm user, DriverInfo driver) {
        return driver(user, driver);
    }

    public static String evaluationParams(DriverForm user, DriverInfo driver, int pageIndex, int pageSize) {
        return page(driver(user, driver), pageIndex, pageSize);
    }

    public static String buildCollectedDriverListParams(DriverForm user, int pageIndex, int pageSize) {
        return page(user(user), pageIndex, pageSize);
    }

    public static String blockedDriverList(DriverForm user, int pageIndex, int pageSize) {
        return page(user(user), pageIndex, pageSize);
    }

    // ===== 常用地址、客服 =====

    public static String buildCommonAddressListParams(DriverForm user, int pageIndex, int pageSize) {
        return page(user(user), pageIndex, pageSize);
    }

    public static String addCommonAddress(DriverForm user, CommonAddress address) {
        // The location goes under the prefix location, giving keys such as locationName and
        // locationLatitude; id is sent even when adding.
        return user(user) + "&" + form("id", address.id, "name", address.name) + "&"
                + location("location", address.location);
    }

    public static String changeCommonAddress(DriverForm user, CommonAddress address) {
        // Identical body to addCommonAddress.
        return addCommonAddress(user, address);
    }

    public static String deleteCommonAddress(DriverForm user, CommonAddress address) {
        // Only the id identifies the address to delete.
        return user(user) + "&" + form("id", address.id);
    }

    public static String messageListParams(DriverForm user, int pageSize, String lastId, String toId) {
        // Unlike the paged lists, this sends no pageIndex: lastId and toId go with pageSize
        // instead, each empty when null.
        return user(user) + "&" + form("pageSize", pageSize, "lastId", lastId, "toId", toId);
    }

    public static String sendMessageParams(DriverForm user, ChatMessage message) {
        return user(user) + "&" + form("type", message.type, "content", message.content);
    }

    // ===== 钱包、团队 =====

    public static String buildBalanceParams(DriverForm user) {
        return user(user);
    }

    public static String buildAlipayRequest(DriverForm user, String money, int type) {
        // money is sent as given, only URL-encoded, and type as an int.
        return user(user) + "&" + form("money", money, "type", type);
    }

    public static String buildWechatRequest(DriverForm user, String money, int type) {
        // The WeChat request body equals the Alipay one.
        return buildAlipayRequest(user, money, type);
    }

    public static String buildPresentMoney(DriverForm user, GiftInfo gift) {
        return user(user) + "&" + form("money", gift.money, "phone", gift.phone, "sendSms", gift.sendSms);
    }

    public static String buildHelpPointsHistory(DriverForm user, int pageIndex, int pageSize) {
        return page(user(user), pageIndex, pageSize);
    }

    public static String getBalanceHistoryParams(DriverForm user, int pageIndex, int pageSize) {
        return page(user(user), pageIndex, pageSize);
    }

    public static String getCouponListParams(DriverForm user, int pageIndex, int pageSize) {
        return page(user(user), pageIndex, pageSize);
    }

    public static String groupInfoParams(String userId) {
        // Takes the userId as a raw string instead of a DriverForm.
        return form("userId", userId);
    }

    public static String buildMemberParams(String userId, int level) {
        return form("userId", userId, "level", level);
    }

    // ===== 邀请、发票、反馈 =====

    public static String buildSendFriendParams(DriverForm user, String phone) {
        return user(user) + "&" + form("phone", phone);
    }

    public static String buildInvoiceParams(DriverForm user, InvoiceInfo invoice) {
        return user(user) + "&" + form("deptName", invoice.deptName, "amount", invoice.amount, "content",
                invoice.content, "address", invoice.address, "account", invoice.account, "type", invoice.type);
    }

    public static String buildInvoiceRecordParams(DriverForm user, int pageIndex, int pageSize) {
        return page(user(user), pageIndex, pageSize);
    }

    public static String buildFeedback(FeedbackInfo feedback) {
        return form("content", feedback.content, "contact", feedback.contact);
    }

    // ===== 司机加盟 =====

    public static String buildUserParams(String no, DriverForm form, String name, String city, String idNumber) {
        // Of form, only licenseDate and portraitData are sent; the other values come from the
        // parameters, with no as the first key.
        return form("no", no, "name", name, "city", city, "idNumber", idNumber, "licenseDate", form.licenseDate,
                "portraitData", form.portraitData);
    }

    public static String buildCarParams(String no, DriverForm form, String brand, String model, String color,
                                        String plateNumber) {
        return form("no", no, "brand", brand, "model", model, "color", color, "plateNumber", plateNumber,
                "registerDate", form.registerDate);
    }

    public static String buildCertificateParams(String no, DriverForm form, int type) {
        // The int type is sent under the key imageType.
        return form("no", no, "imageType", type, "certificateData", form.certificateData);
    }

    public static String buildDriverParams(String name, String phone, String plateNumber, String driverCardNo) {
        // Carries no userId, unlike most bodies here.
        return form("name", name, "phone", phone, "plateNumber", plateNumber, "driverCardNo", driverCardNo);
    }
}
