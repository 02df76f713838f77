/*
 * Declares the Retrofit endpoints for orders: fare estimate, creation, driver listing and entry,
 * state and location polling, cancellation, detail, rating and history. Each method returns an
 * RxJava 1 Observable, and the request goes out only when that Observable is subscribed. Each new
 * subscription sends a fresh request. Relative paths resolve against the base URL of the Retrofit
 * instance that builds this interface. Form field values are sent in their string form. Every
 * response except getNavs is wrapped in BaseBean.
 */
package com.welvevio.kqzc.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvevio.kqzc.bean.AroundCarBean;
import com.welvevio.kqzc.bean.AskOrderBean;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.BespeakCount;
import com.welvevio.kqzc.bean.CancelAskBean;
import com.welvevio.kqzc.bean.CreateOrderBean;
import com.welvevio.kqzc.bean.DriverListSelectBean;
import com.welvevio.kqzc.bean.DriverStateBean;
import com.welvevio.kqzc.bean.MyOrderBean;
import com.welvevio.kqzc.bean.NavsBean;
import com.welvevio.kqzc.bean.OrderDetailsBean;
import com.welvevio.kqzc.bean.PositionBean;
import com.welvevio.kqzc.bean.PriceBean;
import com.welvevio.kqzc.bean.StateBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 订单相关API
 */
public interface OrderAPI {
    /**
     * Posts the whole order as form fields: the s_ and t_ coordinates and addresses, amount, mil,
     * min and the cur_ position. A float such as mil 3.5f is sent as "3.5". Retrofit leaves out
     * the nullable bespeak_time, area and area_code fields when they are null. The order_type,
     * car_type, mil, min, area and area_code fields are the same as in calculateFee, so the same
     * values can feed both calls.
     */
    @POST("passenger/order/create")
    @FormUrlEncoded
    Observable<BaseBean<CreateOrderBean>> createOrder(@Field("order_type") @NonNull String orderType,
                                                      @Field("car_type") @NonNull String carType,
                                                      @Field("s_lat") @NonNull String sLat,
                                                      @Field("s_lng") @NonNull String sLong,
                                                      @Field("s_addr") @NonNull String sAddr,
                                                      @Field("t_lat") @NonNull String tLat,
                                                      @Field("t_lng") @NonNull String tLong,
                                                      @Field("t_addr") @NonNull String tAddr,
                                                      @Field("passenger") String passenger,
                                                      @Field("mobile") String mobile,
                                                      @Field("amount") @NonNull String amount,
                                                      @Field("mil") float mil,
                                                      @Field("min") int min,
                                                      @Field("cur_lat") String curLat,
                                                      @Field("cur_lng") String curLng,
                                                      @Field("pre_id") String prepositOrderId,
                                                      @Nullable @Field("bespeak_time") String bespeakTime,
                                                      @Nullable @Field("area") String area,
                                                      @Nullable @Field("area_code") String areaCode);

    /**
     * Returns the same CreateOrderBean payload type as createOrder, so one parser serves both.
     */
    @GET("order/now")
    Observable<BaseBean<CreateOrderBean>> getNowOrder();

    @GET("passenger/order/bespeak/count")
    Observable<BaseBean<BespeakCount>> getBespeakCount();

    /**
     * The response is parsed straight into NavsBean with no BaseBean wrapper.
     */
    @POST("passenger/order/navs")
    @FormUrlEncoded
    Observable<NavsBean> getNavs(@Field("id") String id);

    /**
     * The sort field is passed through as given and is left out when null.
     */
    @POST("passenger/order/drivers")
    @FormUrlEncoded
    Observable<BaseBean<List<DriverListSelectBean>>> getDrivers(@Field("id") @NonNull String orderId,
                                                                @Field("sort") String sort);

    /**
     * The ver field is filled from the parameter named verison. The type and ver fields are left
     * out when null.
     */
    @POST("order/cancel/ask")
    @FormUrlEncoded
    Observable<BaseBean<CancelAskBean>> getCancelAskInfo(@Field("id") @NonNull String orderId,
                                                         @Field("type") String type,
                                                         @Field("ver") String verison);

    /**
     * Sends the same lat, lng, speed and angle field names as reportDriverLocation, but as
     * Strings, so callers must format the numbers themselves.
     */
    @POST("passenger/order/state")
    @FormUrlEncoded
    Observable<BaseBean<DriverStateBean>> getDriverState(@Field("id") @NonNull String orderId,
                                                @Field("lat") String lat,
                                                @Field("lng") String lng,
                                                @Field("speed") String speed,
                                                @Field("angle") String angle);

    /**
     * Returns a BaseBean with no payload type. cancelOrderWithDesc posts the same id and type,
     * plus desc, to a separate path.
     */
    @POST("order/cancel")
    @FormUrlEncoded
    Observable<BaseBean> cancelOrder(@Field("id") @NonNull String orderId,
                                     @Field("type") @NonNull String type);

    @POST("order/cancel/desc")
    @FormUrlEncoded
    Observable<BaseBean> cancelOrderWithDesc(@Field("id") @NonNull String orderId,
                                             @Field("type") String type,
                                             @Field("desc") String desc);

    /**
     * The Java parameter taskMode is sent under the field name type.
     */
    @POST("order/detail")
    @FormUrlEncoded
    Observable<BaseBean<OrderDetailsBean>> getOrderDetail(@Field("id") @NonNull String orderId,
                                                    @Field("type") @NonNull String taskMode);

    @POST("passenger/order/comment")
    @FormUrlEncoded
    Observable<BaseBean> submitComment(@Field("id") @NonNull String id,
                                       @Field("score") @NonNull int score,
                                       @Field("subject") @NonNull String subject,
                                       @Field("content") @NonNull String content);

    @POST("passenger/order/enter")
    @FormUrlEncoded
    Observable<BaseBean> enterOrder(@Field("id") @NonNull String orderId,
                                    @Field("driver_id") @NonNull String driverId);

    /**
     * Sends only the pricing inputs, with no coordinates or addresses. With mil 12.5f and min 30,
     * the body carries mil=12.5 and min=30.
     */
    @POST("passenger/order/calcfee")
    @FormUrlEncoded
    Observable<BaseBean<PriceBean>> calculateFee(@Field("order_type") @NonNull String orderType,
                                                 @Field("car_type") @NonNull String carType,
                                                 @Field("mil") @NonNull  float mil,
                                                 @Field("min") @NonNull int min,
                                                 @Field("area") @NonNull String area,
                                                 @Field("area_code") @NonNull String areaCode);

    /**
     * When area_code is null it is left out, so the body holds only order_type and area.
     */
    @POST("passenger/order/create/ask")
    @FormUrlEncoded
    Observable<BaseBean<AskOrderBean>> createAskOrder(@Field("order_type") @NonNull String orderType,
                                                      @Field("area") @NonNull String area,
                                                      @Field("area_code") @Nullable String areaCode);

    /**
     * The lng parameter comes before lat, so callers must pass them in that order. When null, the
     * type, car_type and area filters are left out and only the coordinates are sent.
     */
    @POST("base/near/car")
    @FormUrlEncoded
    Observable<BaseBean<List<AroundCarBean>>> getNearbyCars(@Field("lng") @NonNull String lng,
                                                            @Field("lat") @NonNull String lat,
                                                            @Field("type") @Nullable String type,
                                                            @Field("car_type")@Nullable String carType,
                                                            @Field("area")@Nullable String area);

    @POST("order/state")
    @FormUrlEncoded
    Observable<BaseBean<StateBean>> getOrderState(@Field("id") @NonNull String id);

    /**
     * Paged by size and page. The time field is a boxed Long, so null drops it, while 1234L is
     * sent as "1234". The type field is also dropped when null.
     */
    @POST("order/history")
    @FormUrlEncoded
    Observable<BaseBean<List<MyOrderBean>>> getOrderHistory(@Field("size") int pageSize,
                                                            @Field("page") int page,
                                                            @Field("time") Long time,
                                                            @Field("type") String type);

    /**
     * Doubles are sent in their string form, so angle 90.0 goes out as "90.0".
     */
    @POST("order/driver/loc")
    @FormUrlEncoded
    Observable<BaseBean<PositionBean>> reportDriverLocation(@Field("id") @NonNull String id,
                                                            @Field("lat") double lat,
                                                            @Field("lng") double lng,
                                                            @Field("speed") double speed,
                                                            @Field("angle") double angle);
}
