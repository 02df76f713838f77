/*
 * Declares Retrofit GET endpoints. Each returns an rx Observable that emits the reply body
 * converted into the declared bean or list type, and the request is made when it is subscribed to.
 */
package com.welvevio.kqzc.network;

import com.welvevio.kqzc.bean.APPUpdateBean;
import com.welvevio.kqzc.bean.DriverJoinData;
import com.welvevio.kqzc.bean.GlobalData;
import com.welvevio.kqzc.bean.OpenCityBean;
import com.welvevio.kqzc.bean.SplashAdBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 通用API: static JSON files like data/user/{uid}.json; the time query gives each request a distinct URL.
 * The replies are not wrapped in BaseBean.
 */
public interface GeneralAPI {

    @GET("data/splash.json")
    Observable<List<SplashAdBean>> getSplashAds(@Query("time") long time);

    /**
     * The entry with tag 3 is this app.
     */
    @GET("data/update.json")
    Observable<List<APPUpdateBean>> getAppUpdateInfo(@Query("time") long time);

    /**
     * The city code fills the {code} path segment. This call has no time query, so repeated calls
     * for one code request the same URL.
     */
    @GET("data/ad/{code}.json")
    Observable<List<SplashAdBean>> getCityAd(@Path("code") String cityCode);

    @GET("data/city.json")
    Observable<ArrayList<OpenCityBean>> getOpenCities(@Query("time") long time);

    @GET("data/driver/{id}.json")
    Observable<DriverJoinData> getDriverJoinInfo(@Path("id") String driverId, @Query("time") long time);

    @GET("data/global.json")
    Observable<GlobalData> getGlobalData(@Query("time") long time);
}
