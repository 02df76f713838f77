/*
 * Turns a server reply string into a result object. Each public method creates an empty result of
 * its type and hands it to parse, which reads the reply as a JSON object and lets JsonFields fill
 * the public fields whose names match its keys. Fields whose keys are absent keep their initial
 * values, so list fields stay empty rather than null. Several methods share a result type and
 * differ only in name.
 */
package com.welvevio.kqzc.util;

import com.welvevio.kqzc.b.BalanceResult;
import com.welvevio.kqzc.b.HelpDetailResult;
import com.welvevio.kqzc.b.NoticeResult;
import com.welvevio.kqzc.bean.RecommendResult;
import com.welvevio.kqzc.bean.UserNoList;
import com.welvevio.kqzc.model.AlipayResult;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.model.BannerResponse;
import com.welvevio.kqzc.model.BookingResponse;
import com.welvevio.kqzc.model.CarListResult;
import com.welvevio.kqzc.model.CheckCodeResult;
import com.welvevio.kqzc.model.CityLineResponse;
import com.welvevio.kqzc.model.CityResponse;
import com.welvevio.kqzc.model.CollectedDriverResponse;
import com.welvevio.kqzc.model.CommonAddressResponse;
import com.welvevio.kqzc.model.DriverInfoResult;
import com.welvevio.kqzc.model.EvaluationResult;
import com.welvevio.kqzc.model.GpsResult;
import com.welvevio.kqzc.model.JoinResponse;
import com.welvevio.kqzc.model.LoginResponse;
import com.welvevio.kqzc.model.MessageListResult;
import com.welvevio.kqzc.model.OrderDetailResult;
import com.welvevio.kqzc.model.OrderInfoResponse;
import com.welvevio.kqzc.model.OrderResult;
import com.welvevio.kqzc.model.PointsHistoryResult;
import com.welvevio.kqzc.model.PriceResponse;
import com.welvevio.kqzc.model.SendCodeResponse;
import com.welvevio.kqzc.model.SendMessageResult;
import com.welvevio.kqzc.model.TeamInfoResult;
import com.welvevio.kqzc.model.UserInfoResponse;
import com.welvevio.kqzc.model.VipInfoResponse;
import com.welvevio.kqzc.model.WechatPayResult;
import com.welvevio.kqzc.response.BalanceHistoryResponse;
import com.welvevio.kqzc.response.BlockedListResponse;
import com.welvevio.kqzc.response.CouponListResponse;
import com.welvevio.kqzc.response.GroupResponse;
import com.welvevio.kqzc.response.NearbyCarResult;
import com.welvevio.kqzc.response.OrderListResponse;
import com.welvevio.kqzc.response.ScoreResponse;
import com.welvevio.kqzc.result.AdListResult;
import com.welvevio.kqzc.result.AppInfoResult;
import com.welvevio.kqzc.result.InvoiceRecordListResult;
import com.welvevio.kqzc.result.LineDetailResult;
import com.welvevio.kqzc.result.LineListResult;
import com.welvevio.kqzc.result.TimerCarDetailResult;
import com.welvevio.kqzc.result.TimerCarListResult;

import org.json.JSONObject;

/**
 * 解析服务器回复：JSON 对象，success、message 以及结果的各字段（键即字段名）
 */
public class ResponseParser {

    /**
     * 回复不是 JSON 时 success 为 false
     */
    static <T extends ApiResult> T parse(String reply, T result) {
        // new JSONObject throws for text that is not a JSON object, including a top-level array,
        // so only that case reaches the catch; fill handles bad field values itself. For example,
        // {"success":true,"list":[]} gives success true and an empty list, with other fields
        // untouched.
        try {
            return JsonFields.fill(result, new JSONObject(reply));
        } catch (Exception e) {
            // On failure only success is changed; every other field keeps its initial value, and
            // the result is still returned, never null.
            result.success = false;
            return result;
        }
    }

    /**
     * Activity info and ad list replies share AdListResult, and both read the ad key.
     */
    public static AdListResult parseActivityInfo(String reply) {
        return parse(reply, new AdListResult());
    }

    public static AdListResult parseAdList(String reply) {
        return parse(reply, new AdListResult());
    }

    /**
     * The reply keys must match AlipayResult's public field names to be picked up.
     */
    public static AlipayResult parseAlipayResult(String reply) {
        return parse(reply, new AlipayResult());
    }

    public static AppInfoResult parseAppInfo(String reply) {
        return parse(reply, new AppInfoResult());
    }

    /**
     * The balance reply is mapped onto BalanceResult's public fields.
     */
    public static BalanceResult parseBalance(String reply) {
        return parse(reply, new BalanceResult());
    }

    /**
     * History entries land in list as RecordItem objects.
     */
    public static BalanceHistoryResponse parseBalanceHistory(String reply) {
        return parse(reply, new BalanceHistoryResponse());
    }

    public static BannerResponse parseBanner(String reply) {
        return parse(reply, new BannerResponse());
    }

    public static BlockedListResponse parseBlockedDrivers(String reply) {
        return parse(reply, new BlockedListResponse());
    }

    /**
     * Booking, booking-response and city-line reserve replies all produce BookingResponse.
     */
    public static BookingResponse parseBookingOrder(String reply) {
        return parse(reply, new BookingResponse());
    }

    /**
     * Booking order details use OrderInfoResponse, not the OrderDetailResult that parseOrderDetail
     * returns.
     */
    public static OrderInfoResponse parseBookingOrderInfo(String reply) {
        return parse(reply, new OrderInfoResponse());
    }

    public static BookingResponse parseBookingResponse(String reply) {
        return parse(reply, new BookingResponse());
    }

    public static CarListResult parseCarList(String reply) {
        return parse(reply, new CarListResult());
    }

    /**
     * Check-code and driver-register replies share CheckCodeResult.
     */
    public static CheckCodeResult parseCheckCodeResult(String reply) {
        return parse(reply, new CheckCodeResult());
    }

    /**
     * City line detail and city line list both parse into CityLineResponse.
     */
    public static CityLineResponse parseCityLineDetail(String reply) {
        return parse(reply, new CityLineResponse());
    }

    public static CityLineResponse parseCityLineList(String reply) {
        return parse(reply, new CityLineResponse());
    }

    public static BookingResponse parseCityLineReserve(String reply) {
        return parse(reply, new BookingResponse());
    }

    public static CityResponse parseCityList(String reply) {
        return parse(reply, new CityResponse());
    }

    public static PriceResponse parseCityPrice(String reply) {
        return parse(reply, new PriceResponse());
    }

    public static CollectedDriverResponse parseCollectedDriverList(String reply) {
        return parse(reply, new CollectedDriverResponse());
    }

    public static CommonAddressResponse parseCommonAddressList(String reply) {
        return parse(reply, new CommonAddressResponse());
    }

    /**
     * Coupons share RecordItem entries with balance history, under the list key.
     */
    public static CouponListResponse parseCouponList(String reply) {
        return parse(reply, new CouponListResponse());
    }

    public static DriverInfoResult parseDriverInfo(String reply) {
        return parse(reply, new DriverInfoResult());
    }

    public static CheckCodeResult parseDriverRegister(String reply) {
        return parse(reply, new CheckCodeResult());
    }

    public static EvaluationResult parseEvaluations(String reply) {
        return parse(reply, new EvaluationResult());
    }

    public static GpsResult parseGpsResult(String reply) {
        return parse(reply, new GpsResult());
    }

    /**
     * A reply without leader keeps the preset empty leader object.
     */
    public static GroupResponse parseGroup(String reply) {
        return parse(reply, new GroupResponse());
    }

    public static HelpDetailResult parseHelpDetail(String reply) {
        return parse(reply, new HelpDetailResult());
    }

    /**
     * Help point history uses PointsHistoryResult, while parseHelpDetail uses HelpDetailResult.
     */
    public static PointsHistoryResult parseHelpPointsHistory(String reply) {
        return parse(reply, new PointsHistoryResult());
    }

    public static InvoiceRecordListResult parseInvoiceRecordList(String reply) {
        return parse(reply, new InvoiceRecordListResult());
    }

    public static JoinResponse parseJoinResponse(String reply) {
        return parse(reply, new JoinResponse());
    }

    /**
     * Line detail fills line from a nested object; a value that is not an object leaves the preset
     * line.
     */
    public static LineDetailResult parseLineDetail(String reply) {
        return parse(reply, new LineDetailResult());
    }

    public static LineListResult parseLineList(String reply) {
        return parse(reply, new LineListResult());
    }

    /**
     * The login reply is mapped onto LoginResponse's public fields; nothing is stored here.
     */
    public static LoginResponse parseLogin(String reply) {
        return parse(reply, new LoginResponse());
    }

    public static MessageListResult parseMessageList(String reply) {
        return parse(reply, new MessageListResult());
    }

    /**
     * For example, {"carCount":3,"cars":[]} sets carCount to 3, leaves minutes at 0 and leaves
     * cars empty.
     */
    public static NearbyCarResult parseNearbyCars(String reply) {
        return parse(reply, new NearbyCarResult());
    }

    public static NoticeResult parseNotice(String reply) {
        return parse(reply, new NoticeResult());
    }

    /**
     * Order replies use OrderResult; order detail and order list each have their own type below.
     */
    public static OrderResult parseOrder(String reply) {
        return parse(reply, new OrderResult());
    }

    public static OrderDetailResult parseOrderDetail(String reply) {
        return parse(reply, new OrderDetailResult());
    }

    public static OrderListResponse parseOrderList(String reply) {
        return parse(reply, new OrderListResponse());
    }

    public static RecommendResult parseRecommendId(String reply) {
        return parse(reply, new RecommendResult());
    }

    /**
     * For replies that need only ApiResult's own fields; any other keys are ignored.
     */
    public static ApiResult parseResult(String reply) {
        return parse(reply, new ApiResult());
    }

    /**
     * A counter sent as text such as "12" is parsed, while "12.5" leaves that counter at 0.
     */
    public static ScoreResponse parseScore(String reply) {
        return parse(reply, new ScoreResponse());
    }

    public static SendCodeResponse parseSendCode(String reply) {
        return parse(reply, new SendCodeResponse());
    }

    public static SendMessageResult parseSendMessage(String reply) {
        return parse(reply, new SendMessageResult());
    }

    public static TeamInfoResult parseTeamInfo(String reply) {
        return parse(reply, new TeamInfoResult());
    }

    /**
     * Timed-car detail and list fill line and lines respectively.
     */
    public static TimerCarDetailResult parseTimeCarLineDetail(String reply) {
        return parse(reply, new TimerCarDetailResult());
    }

    public static TimerCarListResult parseTimeCarLineList(String reply) {
        return parse(reply, new TimerCarListResult());
    }

    public static UserInfoResponse parseUserInfo(String reply) {
        return parse(reply, new UserInfoResponse());
    }

    /**
     * UserNoList is filled the same way, so the reply keys must match its field names.
     */
    public static UserNoList parseUserNoList(String reply) {
        return parse(reply, new UserNoList());
    }

    public static VipInfoResponse parseVipInfo(String reply) {
        return parse(reply, new VipInfoResponse());
    }

    /**
     * The WeChat payment reply is parsed into its own type, separate from the Alipay result.
     */
    public static WechatPayResult parseWechatPayResult(String reply) {
        return parse(reply, new WechatPayResult());
    }
}
