/*
 * Builds one shared ApiService. getInstance creates it lazily through createApi, which wraps an
 * OkHttpClient carrying HeaderInterceptor in a Retrofit with RxJava3 and Gson support. Every
 * request passes through the interceptor, which adds the token when one is stored, adds app and
 * device headers, and logs the header values.
 */
package app.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description: Retrofit配置封装
 */
public class RetrofitManager {

    public static final String TAG = "RetrofitUtils";

    /**
     * Holds the ApiService once it has been created; being public, code can read or replace it
     * without going through getInstance.
     */
    public static ApiService instance;

    public static ApiService getInstance() {
        // Checked again inside the lock so two threads that both saw null create only one
        // instance. The outer check skips locking once the field is set.
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager().createApi();
                }
            }
        }
        return instance;
    }

    private OkHttpClient createOkHttpClient() {
        // Read, connect and write timeouts are each ten minutes, so a stalled call can wait that
        // long before failing.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .addInterceptor(new HeaderInterceptor())
                .readTimeout(10, TimeUnit.MINUTES)
                .connectTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES);

        return builder.build();
    }

    /**
     * The base URL ends with a slash, which Retrofit requires for relative endpoint paths to
     * resolve under it. The system property kqcj.baseUrl replaces the address. RxJava3 lets ApiService methods return reactive types, and Gson maps the
     * JSON bodies.
     */
    private Retrofit createRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("kqcj.baseUrl", "https://api.backend.example/"))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Each call builds a new client and Retrofit, so calling it directly gives an ApiService
     * separate from the cached one.
     */
    public ApiService createApi() {
        Retrofit retrofit = createRetrofit(createOkHttpClient());
        return retrofit.create(ApiService.class);
    }


    // 设置公共的header
    public class HeaderInterceptor implements Interceptor {

        public HeaderInterceptor() {
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            // header replaces any same-named header already on the request. An explicit
            // Accept-Encoding of identity asks for uncompressed bodies and stops OkHttp adding its
            // own gzip header.
            requestBuilder.header("Accept-Encoding", "identity");
            String token = UserManager.getToken();
            // jwtToken is sent only when the token is non-empty. The log line prints only a mask,
            // never the token itself.
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.header("jwtToken", token);
            }
            LogUtils.d("jwtToken" + (TextUtils.isEmpty(token) ? "" : "******"));
            requestBuilder.header("appSystem", "2");
            requestBuilder.header("appSource", "1");
            requestBuilder.header("appVersion", AppUtils.getAppVersionName());
            requestBuilder.header("phoneBrand", DeviceUtils.getManufacturer());
            requestBuilder.header("phoneModel", DeviceUtils.getModel());
            requestBuilder.header("phoneVersion", DeviceUtils.getSDKVersionName());
            // validStr is the current date in yyyy-MM-dd joined to a fixed suffix with @. It is
            // logged below together with its MD5 hex string.
            String validStr = TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd") + "@VALID_SALT_PLACEHOLDER";
            LogUtils.d("header参数信息===", "appVersion==" + AppUtils.getAppVersionName() + ",phoneBrand==" + DeviceUtils.getManufacturer() + ",phoneModel==" + DeviceUtils.getModel() + ",phoneVersion==" + DeviceUtils.getSDKVersionName() + ",validStr==" + validStr + ",validStrEncrypt==" + EncryptUtils.encryptMD5ToString(validStr));

            // The request is rebuilt with its original method and body, so only the headers change
            // before it goes on down the chain.
            return chain.proceed(requestBuilder.method(request.method(), request.body()).build());
        }
    }

}
