/*
 * Retrofit interface for the driver sign-up flow: registerDriver posts the phone and verification
 * code and returns a BaseBean typed with DriverJoinRegisterBean, and the five upload calls each
 * send a driver_id part or field. Text-only steps are form-encoded, while steps with images are
 * multipart, mixing named text parts with MultipartBody.Part files. The file parameters carry no
 * name in their annotation, so each part's form name must be set when the part is built. The
 * uploads return a raw BaseBean whose data is untyped. Every call is an RxJava Observable, so no
 * request is sent until it is subscribed.
 */
package com.welvevio.kqzc.network;

import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.DriverJoinRegisterBean;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 司机加盟API: the register call gives the driver_id that the five steps send.
 */
public interface DriverJoinAPI {

    /**
     * The fields mobile, code and code_id go as an application/x-www-form-urlencoded body.
     */
    @POST("driver/join/register")
    @FormUrlEncoded
    Observable<BaseBean<DriverJoinRegisterBean>> registerDriver(@Field("mobile") String mobile,
                                                                @Field("code") String code,
                                                                @Field("code_id") String codeId);

    /**
     * licenseDate is the date in milliseconds, as text.
     */
    @Multipart
    @POST("driver/join/driver")
    Observable<BaseBean> uploadDriverInfo(@Part("driver_id") String driverId,
                                          @Part("name") String name,
                                          @Part("idcard") String idcard,
                                          @Part("city_id") String cityId,
                                          @Part("license_date") String licenseDate,
                                          @Part MultipartBody.Part avatar);

    /**
     * Car details are plain text, so this step is form-encoded rather than multipart, and reg_date
     * is sent as given.
     */
    @POST("driver/join/car")
    @FormUrlEncoded
    Observable<BaseBean> uploadCarInfo(@Field("driver_id") String driverId,
                                       @Field("brand") String brand,
                                       @Field("type") String type,
                                       @Field("color") String color,
                                       @Field("no") String no,
                                       @Field("reg_date") String regDate);

    /**
     * The parts carry their own names: idcard_a, b_insurance_pic, driver_card_a, driver_card_b.
     */
    @Multipart
    @POST("driver/join/cards")
    Observable<BaseBean> uploadCardImages(@Part("driver_id") String driverId,
                                          @Part MultipartBody.Part idcardA,
                                          @Part MultipartBody.Part bInsurancePic,
                                          @Part MultipartBody.Part driverCardA,
                                          @Part MultipartBody.Part driverCardB);

    /**
     * The parts carry their own names: car_card_a, car_card_b, car_pic, car_reg_pic; a null part is left out.
     */
    @Multipart
    @POST("driver/join/carpics")
    Observable<BaseBean> uploadCarImages(@Part("driver_id") String driverId,
                                         @Part MultipartBody.Part carCardA,
                                         @Part MultipartBody.Part carCardB,
                                         @Part MultipartBody.Part carPic,
                                         @Part MultipartBody.Part carRegPic);

    /**
     * The parts carry their own names: c_insurance_pic, b_insurance_pic, op_cert_pic.
     */
    @Multipart
    @POST("driver/join/insurance")
    Observable<BaseBean> uploadInsurancePics(@Part("driver_id") String driverId,
                                             @Part MultipartBody.Part cInsurancePic,
                                             @Part MultipartBody.Part bInsurancePic,
                                             @Part MultipartBody.Part opCertPic);
}
