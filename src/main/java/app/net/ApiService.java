/*
 * Declares the server endpoints for Retrofit. Each method's annotation gives the HTTP method and
 * path, and its Flowable of BaseResponse return type makes the call run on subscription and emit
 * the decoded envelope. @QueryMap entries become query parameters, @FieldMap entries a
 * form-encoded body (which needs @FormUrlEncoded), and @PartMap entries the parts of a multipart
 * body. Retrofit rejects a null key or value in these maps. Several paths are declared under two
 * or three method names. Each builds the same request, and the path, not the method name, says
 * what a call does.
 */
package app.net;

import com.ralletor.commonlibrary.base.BaseResponse;
import com.welvevio.kqcj.bean.AppVersionBean;
import com.welvevio.kqcj.bean.BankCardBean;
import com.welvevio.kqcj.bean.BankCardListBean;
import com.welvevio.kqcj.bean.BeginLineBean;
import com.welvevio.kqcj.bean.CalculationOrderAmountBean;
import com.welvevio.kqcj.bean.CityInsideLineBean;
import com.welvevio.kqcj.bean.CollectCouponBean;
import com.welvevio.kqcj.bean.CouponPackageBean;
import com.welvevio.kqcj.bean.EndLineBean;
import com.welvevio.kqcj.bean.HomeCouponBean;
import com.welvevio.kqcj.bean.ImgBean;
import com.welvevio.kqcj.bean.ImgVerifyBean;
import com.welvevio.kqcj.bean.LoginBean;
import com.welvevio.kqcj.bean.LunboBean;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.OrderByLineBean;
import com.welvevio.kqcj.bean.OrderInsidecityBean;
import com.welvevio.kqcj.bean.OrderInsidecityInfoBean;
import com.welvevio.kqcj.bean.OrderIntercityBean;
import com.welvevio.kqcj.bean.OrderIntercityInfoBean;
import com.welvevio.kqcj.bean.RecentTripBean;
import com.welvevio.kqcj.bean.SignMsgBean;
import com.welvevio.kqcj.bean.TravelByLineBean;
import com.welvevio.kqcj.bean.TravelCityBusBean;
import com.welvevio.kqcj.bean.TravelDateBean;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;
import com.welvevio.kqcj.bean.UserDictionaryBean;
import com.welvevio.kqcj.bean.UserEmergencyListBean;
import com.welvevio.kqcj.bean.UserSimpleBean;
import com.welvevio.kqcj.bean.WechatBean;
import com.welvevio.kqcj.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * The kqcj server API, relative to RetrofitManager's base URL. Every answer is the envelope
 * BaseResponse (code 1 = success). Reads are GET with the fields as query, changes are form POSTs.
 * Names that stand for one call (e.g. getImgVerify / loadLoginImgVerify) share one path.
 */
public interface ApiService {

    // ---- login and account ----

    /** Current login (token refresh). */
    @GET("user/loginInfo")
    Flowable<BaseResponse<LoginBean>> getLoginInfo();

    /** Sends an SMS code: type (1 login, 2 change phone), mobile, [verifyCode, time]; data = randNum. */
    @FormUrlEncoded
    @POST("sms/send")
    Flowable<BaseResponse<String>> loginByCode(@FieldMap Map<String, String> params);

    /** Logs in with the SMS code: mobile, smsCode, randNum, [unionId]. */
    @FormUrlEncoded
    @POST("login/sms")
    Flowable<BaseResponse<LoginBean>> loginByPassword(@FieldMap Map<String, String> params);

    /** Confirms a phone change: newMobile, smsCode, randNum. */
    @FormUrlEncoded
    @POST("user/mobile/update")
    Flowable<BaseResponse<Object>> sendLoginCode(@FieldMap Map<String, String> params);

    /** Image captcha: time. */
    @GET("verify/img")
    Flowable<BaseResponse<ImgVerifyBean>> loadLoginImgVerify(@QueryMap Map<String, String> params);

    /** Image captcha (same call as loadLoginImgVerify). */
    @GET("verify/img")
    Flowable<BaseResponse<ImgVerifyBean>> getImgVerify(@QueryMap Map<String, String> params);

    /** Checks the new phone number before an SMS code is sent: newMobile. */
    @FormUrlEncoded
    @POST("user/mobile/check")
    Flowable<BaseResponse<Object>> checkImgVerify(@FieldMap Map<String, String> params);

    /** Login screen: verifies a code and logs in. */
    @FormUrlEncoded
    @POST("login/verifyCode")
    Flowable<BaseResponse<LoginBean>> sendVerifyCode(@FieldMap Map<String, String> params);

    /** Login screen: logs in by mobile. */
    @FormUrlEncoded
    @POST("login/mobile")
    Flowable<BaseResponse<LoginBean>> loginByMobile(@FieldMap Map<String, String> params);

    // ---- profile ----

    @GET("user/simple")
    Flowable<BaseResponse<UserSimpleBean>> getUserSimple();

    /** Age and job lists for the profile pickers. */
    @GET("user/dictionary")
    Flowable<BaseResponse<UserDictionaryBean>> getUserDictionary();

    /** Updates one of ageDic, jobDic, nickName, sex, headImg. */
    @FormUrlEncoded
    @POST("user/update")
    Flowable<BaseResponse<Object>> updateUserInfo(@FieldMap Map<String, String> params);

    /** Uploads an image: parts plate and file; data = imgPath. */
    @Multipart
    @POST("file/upload")
    Flowable<BaseResponse<ImgBean>> uploadImage(@PartMap Map<String, RequestBody> params);

    // ---- app version ----

    /** Version check: appSystem, appSource. */
    @GET("app/version")
    Flowable<BaseResponse<AppVersionBean>> getAppVersion(@QueryMap Map<String, String> params);

    /**
     * Sends the same GET app/version request as getAppVersion, with the same appSystem and
     * appSource query fields, and yields an AppVersionBean as the envelope's data. Each method
     * call issues its own request, so calling both sends two.
     */
    @GET("app/version")
    Flowable<BaseResponse<AppVersionBean>> checkAppVersion(@QueryMap Map<String, String> params);

    /**
     * A third name for GET app/version. The query map is sent as given, so an empty map asks with
     * no query parameters at all.
     */
    @GET("app/version")
    Flowable<BaseResponse<AppVersionBean>> checkVersion(@QueryMap Map<String, String> params);

    // ---- home ----

    /** Banners: type (2 top banners, 1 home board). */
    @GET("home/lunbo")
    Flowable<BaseResponse<List<LunboBean>>> getLunboList(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters. The home coupons come back as a list in the envelope's data, through
     * the same subscribe-to-run Flowable as every other call here.
     */
    @GET("home/coupons")
    Flowable<BaseResponse<List<HomeCouponBean>>> getHomeCoupons();

    /** Recent routes and the current order. */
    @GET("trip/recent")
    Flowable<BaseResponse<RecentTripBean>> getRecentTrip();

    // ---- intercity lines ----

    /** Departure cities and stations: beginCode, [searchKey]. */
    @GET("line/begin")
    Flowable<BaseResponse<List<BeginLineBean>>> getBeginLines(@QueryMap Map<String, String> params);

    /** Destinations: beginCityId, beginName, [searchKey]. */
    @GET("line/end")
    Flowable<BaseResponse<List<EndLineBean>>> getEndLines(@QueryMap Map<String, String> params);

    /** Line detail: lineId, beginCityId, beginName, endCityId, endName. */
    @GET("line/travel")
    Flowable<BaseResponse<TravelByLineBean>> getTravelByLine(@QueryMap Map<String, String> params);

    /** Shifts per day: lineId, beginCityId, beginName, endCityId, endName, [goDate]. */
    @GET("line/dates")
    Flowable<BaseResponse<TravelDateBean>> getTravelDate(@QueryMap Map<String, String> params);

    /** In-city lines of a city: cityId. */
    @GET("line/insidecity")
    Flowable<BaseResponse<List<CityInsideLineBean>>> getCityInsideLines(@QueryMap Map<String, String> params);

    /** Cities for the picker. */
    @GET("city/list")
    Flowable<BaseResponse<City>> getCity(@QueryMap Map<String, String> params);

    // ---- intercity orders ----

    /** Best coupon for a trip: lineId, ticketType, people + [shiftId] or carType + planTime, [begin/endGeofenceId]. */
    @GET("coupon/byTravel")
    Flowable<BaseResponse<UserCouponByTravelBean>> getUserCouponByTravel(@QueryMap Map<String, String> params);

    /** Price of a trip: lineId, ticketType, carType, passengerPeople, begin/endGeofenceId, couponId. */
    @GET("order/intercity/amount")
    Flowable<BaseResponse<CalculationOrderAmountBean>> isNotCoupon(@QueryMap Map<String, String> params);

    /** Creates an intercity order. */
    @FormUrlEncoded
    @POST("order/intercity/create")
    Flowable<BaseResponse<OrderBean>> getOrder(@FieldMap Map<String, String> params);

    /** My intercity orders: page, pageSize. */
    @GET("order/intercity/list")
    Flowable<BaseResponse<OrderIntercityBean>> getOrderIntercity(@QueryMap Map<String, String> params);

    /** Intercity order detail: orderId. */
    @GET("order/intercity/info")
    Flowable<BaseResponse<OrderIntercityInfoBean>> getOrderIntercityInfo(@QueryMap Map<String, String> params);

    /** Cancels an intercity order: orderId. */
    @FormUrlEncoded
    @POST("order/intercity/cancel")
    Flowable<BaseResponse<Object>> postIntercityOrder(@FieldMap Map<String, String> params);

    /**
     * Posts the given map, form-encoded, to order/confirm. The data is typed Object, so nothing
     * typed comes back beyond the envelope's own fields. An HTTP error status makes the Flowable
     * fail with an HttpException, while a refusal inside a successful response arrives as an
     * ordinary envelope whose code is not 1.
     */
    @FormUrlEncoded
    @POST("order/confirm")
    Flowable<BaseResponse<Object>> submitConfirm(@FieldMap Map<String, String> params);

    // ---- in-city tickets ----

    /** Creates an in-city ticket order: lineId, realAmount. */
    @FormUrlEncoded
    @POST("order/insidecity/create")
    Flowable<BaseResponse<OrderInsidecityBean>> createInsidecityPayOrder(@FieldMap Map<String, String> params);

    /**
     * Sends the same POST order/insidecity/create as createInsidecityPayOrder, with the same
     * lineId and realAmount fields. Both yield an OrderInsidecityBean.
     */
    @FormUrlEncoded
    @POST("order/insidecity/create")
    Flowable<BaseResponse<OrderInsidecityBean>> createInsideCityOrder(@FieldMap Map<String, String> params);

    /** In-city order and ride QR: orderId. */
    @GET("order/insidecity/info")
    Flowable<BaseResponse<OrderInsidecityInfoBean>> getInsidecityOrderInfo(@QueryMap Map<String, String> params);

    /**
     * Sends the same GET order/insidecity/info as getInsidecityOrderInfo: orderId goes in the
     * query, and the order with its ride QR comes back as data.
     */
    @GET("order/insidecity/info")
    Flowable<BaseResponse<OrderInsidecityInfoBean>> getOrderDetail(@QueryMap Map<String, String> params);

    /** Refunds an in-city order: appType, paymentId. */
    @FormUrlEncoded
    @POST("order/insidecity/refund")
    Flowable<BaseResponse<Object>> getOrderList(@FieldMap Map<String, String> params);

    /** After scanning a driver's QR: lineId, driverId, [passengerLng, passengerLat]. */
    @GET("order/insidecity/byLine")
    Flowable<BaseResponse<OrderByLineBean>> getOrderByLine(@QueryMap Map<String, String> params);

    /** Boards (writes off) a ride: orderId, driverId, beginName, endName. */
    @FormUrlEncoded
    @POST("order/insidecity/writeOff")
    Flowable<BaseResponse<Object>> refreshData(@FieldMap Map<String, String> params);

    /** My in-city orders: page, pageSize. */
    @GET("order/insidecity/list")
    Flowable<BaseResponse<TravelCityBusBean>> getTravelCityBus(@QueryMap Map<String, String> params);

    // ---- payment: paymentId (+ appType, tradeType for WeChat; bankId for a card) ----

    @FormUrlEncoded
    @POST("pay/wechat")
    Flowable<BaseResponse<WechatBean>> appWXtradeOrd(@FieldMap Map<String, String> params);

    /**
     * Sends the same POST pay/wechat as appWXtradeOrd, with paymentId, appType and tradeType as
     * form fields. The WechatBean arrives as the envelope's data.
     */
    @FormUrlEncoded
    @POST("pay/wechat")
    Flowable<BaseResponse<WechatBean>> getWechatPayParams(@FieldMap Map<String, String> params);

    /** Alipay order string. */
    @FormUrlEncoded
    @POST("pay/alipay")
    Flowable<BaseResponse<String>> rechargeOrder(@FieldMap Map<String, String> params);

    /**
     * Sends the same POST pay/alipay as rechargeOrder, with paymentId as a form field and the
     * Alipay order string as data.
     */
    @FormUrlEncoded
    @POST("pay/alipay")
    Flowable<BaseResponse<String>> getPayOrderString(@FieldMap Map<String, String> params);

    /** UnionPay tn. */
    @FormUrlEncoded
    @POST("pay/unionpay")
    Flowable<BaseResponse<String>> payTradeOrder(@FieldMap Map<String, String> params);

    /** Pays with a signed bank card. */
    @FormUrlEncoded
    @POST("pay/card")
    Flowable<BaseResponse<Object>> cardPayTradeOrd(@FieldMap Map<String, String> params);

    // ---- coupons ----

    /** My coupons: page, pageSize, couponStatus (1 unused, 0 expired). */
    @GET("coupon/list")
    Flowable<BaseResponse<UserCouponByTravelBean>> getTravelCoupons(@QueryMap Map<String, String> params);

    /** Coupons usable for a trip: page, pageSize, [lineId], ticketType, shiftId or planTime, [people, carType, begin/endGeofenceId]. */
    @GET("coupon/usable")
    Flowable<BaseResponse<UserCouponByTravelBean>> useTravelCoupon(@QueryMap Map<String, String> params);

    /** How many gift packages the user has claimed. */
    @GET("coupon/collectedCount")
    Flowable<BaseResponse<Integer>> getCollectedCouponCount();

    /**
     * Lists the coupon packages on offer and takes no parameters. collectCoupons claims a package
     * by its packageId and returns the coupons it gave.
     */
    @GET("coupon/packages")
    Flowable<BaseResponse<List<CouponPackageBean>>> getCouponPackages();

    /** Claims a package: packageId. */
    @FormUrlEncoded
    @POST("coupon/collect")
    Flowable<BaseResponse<List<CollectCouponBean>>> collectCoupons(@FieldMap Map<String, String> params);

    // ---- bank cards ----

    @GET("bankcard/list")
    Flowable<BaseResponse<List<BankCardListBean>>> getBankCardList();

    /**
     * Posts the card fields, form-encoded, to bankcard/add. As with the other changes typed
     * Object, only the envelope's status fields come back typed.
     */
    @FormUrlEncoded
    @POST("bankcard/add")
    Flowable<BaseResponse<Object>> addBankCard(@FieldMap Map<String, String> params);

    /** Card lookup: accountNo. */
    @GET("bankcard/info")
    Flowable<BaseResponse<BankCardBean>> getBankCard(@QueryMap Map<String, String> params);

    /** Sends the card-signing SMS: accountNo, accountName, idCard, accountMobile. */
    @FormUrlEncoded
    @POST("bankcard/signMsg")
    Flowable<BaseResponse<SignMsgBean>> getSignMsg(@FieldMap Map<String, String> params);

    /** Signs (binds) the card: as getSignMsg + signMsgMerTranNo, signMsgText. */
    @FormUrlEncoded
    @POST("bankcard/sign")
    Flowable<BaseResponse<Object>> signBankCard(@FieldMap Map<String, String> params);

    // ---- emergency contacts ----

    @GET("emergency/list")
    Flowable<BaseResponse<ArrayList<UserEmergencyListBean>>> getUserEmergencyList();

    /**
     * Sends the same GET emergency/list as getUserEmergencyList and returns the contacts as an
     * ArrayList in the envelope's data.
     */
    @GET("emergency/list")
    Flowable<BaseResponse<ArrayList<UserEmergencyListBean>>> loadEmergencyContacts();

    /** Adds a contact: mobile, name. */
    @FormUrlEncoded
    @POST("emergency/add")
    Flowable<BaseResponse<Object>> payOrder(@FieldMap Map<String, String> params);

    /** Edits a contact: mobile, name, emergencyId. */
    @FormUrlEncoded
    @POST("emergency/update")
    Flowable<BaseResponse<Object>> cancelOrder(@FieldMap Map<String, String> params);

    /** Deletes a contact: emergencyId. */
    @FormUrlEncoded
    @POST("emergency/delete")
    Flowable<BaseResponse<Object>> loadOrderStatus(@FieldMap Map<String, String> params);
}
