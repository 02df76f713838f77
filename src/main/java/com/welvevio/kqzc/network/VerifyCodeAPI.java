/*
 * Declares one Retrofit call that posts mobile and type form fields and, once subscribed, returns
 * a VerifyCode payload inside BaseBean.
 */
package com.welvevio.kqzc.network;

import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.VerifyCode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 验证码相关API
 */
public interface VerifyCodeAPI {
    @POST("base/mobile/captcha")
    @FormUrlEncoded
    Observable<BaseBean<VerifyCode>> sendVerifyCode(@Field("mobile") String mobile,
                                                    @Field("type") String type);

}
