/*
 * Declares the Retrofit endpoints for sign-up, sign-in and sign-out, profile update and fetch,
 * wallet balances and payments, teams, messages and red packets. Each call returns an RxJava 1
 * Observable that sends its request only when subscribed. Most endpoints post form-encoded fields.
 * updateUser sends a multipart body, and getUserInfo is a GET built from a path value and a query
 * value. Four methods parse the response directly into their own bean rather than into a BaseBean
 * wrapper.
 */
package com.welvevio.kqzc.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.KQMoneyBean;
import com.welvevio.kqzc.bean.LoginInfo;
import com.welvevio.kqzc.bean.MemberNumData;
import com.welvevio.kqzc.bean.NearPoiBean;
import com.welvevio.kqzc.bean.PayBean;
import com.welvevio.kqzc.bean.PayState;
import com.welvevio.kqzc.bean.RedBean;
import com.welvevio.kqzc.bean.RedCreateBean;
import com.welvevio.kqzc.bean.RedListBean;
import com.welvevio.kqzc.bean.TravelMoneyBean;
import com.welvevio.kqzc.bean.UserInfoBean;
import com.welvevio.kqzc.bean.UserMessageBean;
import com.welvevio.kqzc.bean.WalletSummaryBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户相关API
 */
public interface UserAPI {

    @POST("user/signup")
    @FormUrlEncoded
    Observable<BaseBean> signUp(@Field("mobile") String mobile,
                                @Field("code") String code,
                                @Field("code_id") String code_id);

    /**
     * Takes the same mobile, code and code_id fields as signUp plus industry. It returns a
     * LoginInfo payload, while signUp returns none.
     */
    @POST("user/signin")
    @FormUrlEncoded
    Observable<BaseBean<LoginInfo>> signIn(@Field("mobile") String mobile,
                        @Field("code") String code,
                        @Field("code_id") String code_id,
                        @Field("industry") String industry);

    @POST("user/signout")
    @FormUrlEncoded
    Observable<BaseBean> signOut(@Field("uid") String uid);

    @Multipart
    @POST("user/update")
    Observable<BaseBean> updateUser(@Part("name") String name,
                                    @Part("gender") String gender,
                                    @Part("birthday") String birthday,
                                    @Part("tag") String tag,
                                    @Part("industry") String industry,
                                    @Part("perfessional") String profession,
                                    @Part MultipartBody.Part file);

    /**
     * The uid is put into the path, so uid 42 with time 7 requests data/user/42.json?time=7. The
     * time value is a primitive long and is always appended, so each distinct value gives a
     * distinct URL.
     */
    @GET("data/user/{uid}.json")
    Observable<UserInfoBean> getUserInfo(@Path("uid") String uid,
                                         @Query("time") long time);

    /**
     * A POST with no fields, so Retrofit sends an empty body. getWalletSummary and
     * getKqCoinBalance work the same way.
     */
    @POST("wallet/cxcoin/now")
    Observable<BaseBean<TravelMoneyBean>>      getTravelMoney();

    /**
     * The memberNo parameter is sent as referrer, and memberno is sent as memberno. A coin of 9.5f
     * goes out as "9.5". The no field is also what getTravelMoneyPayState and cancelTravelMoneyPay
     * send alongside the id.
     */
    @POST("wallet/cxcoin/pay")
    @FormUrlEncoded
    Observable<BaseBean<PayBean>> payTravelMoney(@Field("coin") @NonNull float coin,
                                             @Field("type") @NonNull String type,
                                             @Field("no") @NonNull int no,
                                             @Field("referrer") String memberNo,
                                             @Field("memberno") String memberno,
                                             @Field("action") String action,
                                             @Field("teamid") String teamId);

    @POST("wallet/cxcoin/pay/state")
    @FormUrlEncoded
    Observable<BaseBean<PayState>> getTravelMoneyPayState(@Field("id") @NonNull String orderId,
                                                          @Field("no") int sn);

    @POST("wallet/cxcoin/pay/cancel")
    @FormUrlEncoded
    Observable<BaseBean<PayState>> cancelTravelMoneyPay(@Field("id") @NonNull String orderId,
                                                        @Field("no") int sn);

    @POST("base/near/greatpoint")
    @FormUrlEncoded
    Observable<BaseBean<List<NearPoiBean>>> getNearbyPois(@Field("lng") String lng,
                                                          @Field("lat") String lat);

    @POST("wallet/summary")
    Observable<BaseBean<WalletSummaryBean>> getWalletSummary();

    /**
     * The response is parsed directly into MemberNumData with no BaseBean wrapper.
     */
    @POST("team/random")
    @FormUrlEncoded
    Observable<MemberNumData> getRandomTeamMemberNum(@Field("size") @NonNull int size);

    @POST("team/join")
    @FormUrlEncoded
    Observable<BaseBean> joinTeam(@Field("memberno") @NonNull String memberNo,
                                  @Field("referrer") @NonNull String referrer);

    /**
     * The size, page and time values are primitives, so all three are always in the body.
     */
    @POST("user/messages")
    @FormUrlEncoded
    Observable<BaseBean<List<UserMessageBean>>> getUserMessages(@Field("size") @Nullable int size,
                                                                @Field("page") @NonNull int page,
                                                                @Field("time") @Nullable long time);

    @POST("wallet/red/create")
    @FormUrlEncoded
    Observable<BaseBean<RedCreateBean>> createRedPacket(@Field("identity") @Nullable String identity,
                                                        @Field("order_id") @NonNull String orderId);

    @POST("wallet/red/open")
    @FormUrlEncoded
    Observable<BaseBean<RedBean>> openRedPacket(@Field("id") String id);

    /**
     * The parameter named id goes out as order_id. The reply is parsed straight into RedBean,
     * while openRedPacket wraps RedBean in BaseBean.
     */
    @POST("wallet/red/detail")
    @FormUrlEncoded
    Observable<RedBean> getRedPacketDetail(@Field("order_id") String id);

    /**
     * The time field is a String and is left out when null. The result is parsed straight into
     * RedListBean.
     */
    @POST("wallet/red/list")
    @FormUrlEncoded
    Observable<RedListBean> getRedList(@Field("size") @Nullable int size,
                                       @Field("page") @NonNull int page,
                                       @Field("time") @Nullable String time,
                                       @Field("scope") @NonNull String scope);

    @POST("wallet/kqcoin/now")
    Observable<BaseBean<KQMoneyBean>> getKqCoinBalance();

    /**
     * The coin is a boxed Float, so null leaves out the coin field, while 20.0f is sent as "20.0".
     */
    @POST("wallet/kqcoin/withdraw")
    @FormUrlEncoded
    Observable<BaseBean> withdrawKqCoin(@Field("coin") Float coin);
}
