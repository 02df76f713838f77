/*
 * Creates Retrofit proxies for each API interface, all against the same base URL, with the
 * string-to-Gson converter factory, the RxJava call adapter and the shared signing OkHttpClient.
 * HttpClientAndFactory.init must already have run, or getInstance().getClient() fails with a
 * NullPointerException.
 */
package com.welvevio.kqzc.network.clientAndApi;

import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.network.DriverJoinAPI;
import com.welvevio.kqzc.network.GeneralAPI;
import com.welvevio.kqzc.network.OrderAPI;
import com.welvevio.kqzc.network.UserAPI;
import com.welvevio.kqzc.network.VerifyCodeAPI;

import retrofit2.Retrofit;

/**
 * Description: network
 */

public class Network {

    /** The REST base: setting kqzc.api.base. */
    static String baseUrl() {
        // Reads the JVM system property kqzc.api.base and falls back to the built-in address.
        // Retrofit rejects a base URL whose path does not end in a slash.
        return System.getProperty("kqzc.api.base", "https://api.carhailing.example/");
    }

    /**
     * Each call builds a fresh Retrofit and proxy, though the OkHttpClient underneath is the
     * shared one.
     */
    public static VerifyCodeAPI newVerifyCodeApi(){
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(HttpClientAndFactory.getStringGsonConverterFactory())
                .addCallAdapterFactory(HttpClientAndFactory.getCallAdapterFactory())
                .client(HttpClientAndFactory.getInstance().getClient())
                .build()
                .create(VerifyCodeAPI.class);
    }

    /**
     * Same setup as the other factories; only the interface passed to create differs.
     */
    public static UserAPI newUserApi(){
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(HttpClientAndFactory.getStringGsonConverterFactory())
                .addCallAdapterFactory(HttpClientAndFactory.getCallAdapterFactory())
                .client(HttpClientAndFactory.getInstance().getClient())
                .build()
                .create(UserAPI.class);
    }

    public static DriverJoinAPI newDriverJoinApi(){
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(HttpClientAndFactory.getStringGsonConverterFactory())
                .addCallAdapterFactory(HttpClientAndFactory.getCallAdapterFactory())
                .client(HttpClientAndFactory.getInstance().getClient())
                .build()
                .create(DriverJoinAPI.class);
    }

    public static GeneralAPI newGeneralApi(){
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(HttpClientAndFactory.getStringGsonConverterFactory())
                .addCallAdapterFactory(HttpClientAndFactory.getCallAdapterFactory())
                .client(HttpClientAndFactory.getInstance().getClient())
                .build()
                .create(GeneralAPI.class);
    }

    /**
     * OrderAPI proxies get the same converter and adapter, so their responses go through the same
     * signature check.
     */
    public static OrderAPI newOrderApi() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(HttpClientAndFactory.getStringGsonConverterFactory())
                .addCallAdapterFactory(HttpClientAndFactory.getCallAdapterFactory())
                .client(HttpClientAndFactory.getInstance().getClient())
                .build()
                .create(OrderAPI.class);
    }

    public static UserAPI newLoginUserApi(){
        // The one-shot flag is set when the proxy is created, not when a request is made. The next
        // request through MyInterceptor from any API consumes it, provided a city code is
        // selected.
        MyApplication.useGpsArea = true;
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(HttpClientAndFactory.getStringGsonConverterFactory())
                .addCallAdapterFactory(HttpClientAndFactory.getCallAdapterFactory())
                .client(HttpClientAndFactory.getInstance().getClient())
                .build()
                .create(UserAPI.class);
    }
}
