/*
 * Builds the single OkHttpClient and the shared Retrofit converter and call-adapter factories that
 * every API in Network uses. init must run once before getInstance, which otherwise returns null;
 * getClient then lazily creates the client with MyInterceptor attached. Each interceptor collects
 * the form fields or JSON multipart parts of a request into a key-sorted string. It derives three
 * signatures through NativeUtils from that string plus token, area, nonce, time and device values
 * read from MyApplication, and sends them as headers. When the response carries a Sign header, its
 * body is hashed with the same values, and a mismatch turns the status into 412.
 */
package com.welvevio.kqzc.network.clientAndApi;

import android.text.TextUtils;

import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.converter.GsonConverterFactory;
import com.welvevio.kqzc.converter.StringConverFactory;
import com.welvevio.kqzc.converter.StringGsonConverFactory;
import com.welvevio.kqzc.utils.MD5Utils;
import com.welvevio.kqzc.utils.NativeUtils;

import java.net.Proxy;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Description: client
 */

public class HttpClientAndFactory {
    /**
     * Fallback charset used when the response has no content type, or its content type names no
     * charset.
     */
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    /**
     * Created on the first getClient call and reused afterwards, so all Retrofit instances share
     * its connection pool and interceptor.
     */
    private OkHttpClient okHttpClient;
    private long lastTime = 0;
    private long elapsedTime;

    /**
     * Assigned only by init; calling init again replaces it with a fresh object whose client is
     * rebuilt on next use.
     */
    private static HttpClientAndFactory instance;

    public static void init() {
        instance = new HttpClientAndFactory();
    }

    public static HttpClientAndFactory getInstance() {
        return instance;
    }

    /**
     * The first call builds the client: direct connections with no proxy, 15 s to connect, 50 s
     * for each read or write, and MyInterceptor signing every request. Later calls return the same
     * object.
     */
    public OkHttpClient getClient() {
        if (okHttpClient == null) {
            myInterceptor = new MyInterceptor();
            okHttpClient = new OkHttpClient.Builder()
                    .proxy(Proxy.NO_PROXY)
                    .addInterceptor(myInterceptor)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * These factories are created once when the class loads, and every caller gets the same
     * instances.
     */
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static Converter.Factory stringConverterFactory = new StringConverFactory();
    private static Converter.Factory stringGsonConverterFactory = StringGsonConverFactory.create();

    private static CallAdapter.Factory rxJavaCallAdapterFactory =
            RxJavaCallAdapterFactory.create();

    public static Converter.Factory getConverterFactory() {
        return gsonConverterFactory;
    }

    public static Converter.Factory getStringConverterFactory() {
        return stringConverterFactory;
    }

    public static Converter.Factory getStringGsonConverterFactory() {
        return stringGsonConverterFactory;
    }

    public static CallAdapter.Factory getCallAdapterFactory() {
        return rxJavaCallAdapterFactory;
    }
    private  MyInterceptor myInterceptor;
    /**
     * Same signing and verification flow as MyInterceptor, with three differences. Sign comes from
     * NativeUtils.s2 with the time as a long. Area is taken from clientVersion whenever that is
     * non-empty. The DeviceID header is always the raw MyApplication.deviceId.
     */
    private  class MyGpsInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            Request.Builder b = chain.request().newBuilder();
            // TreeMap orders entries by key, so the signed string does not depend on the order in
            // which fields were added; a repeated name keeps only its last value.
            TreeMap<String, String> treeMap = new TreeMap<>();
            RequestBody requestBody = chain.request().body();
            //FormBody(普通编码)
            if (requestBody instanceof FormBody) {
                FormBody body = (FormBody) requestBody;
                int size = body.size();
                for (int i = 0; i < size; i++) {
                    // Names and values stay URL-encoded here; only psign works on a decoded copy
                    // of the joined string.
                    treeMap.put(body.encodedName(i), body.encodedValue(i));
                }
            } else if (requestBody instanceof MultipartBody) {
                MultipartBody partBody = (MultipartBody) requestBody;
                List<MultipartBody.Part> partList = partBody.parts();
                for (int i = 0; i < partList.size(); i++) {
                    MultipartBody.Part part = partList.get(i);
                    // Only parts whose content type prints exactly as this string are signed;
                    // files and other parts leave no trace in the signature.
                    if (part.body().contentType().toString().equals("application/json; charset=UTF-8")) {
                        Buffer buffer = new Buffer();
                        part.body().writeTo(buffer);
                        buffer.flush();
                        buffer.close();
                        String vv = buffer.readByteString().utf8();
                        String da = part.headers().values("content-disposition").get(0);
                        // Takes the text after the first quote up to the last character, so
                        // form-data; name="data" gives data.
                        String key = da.substring(da.indexOf("\"") + 1, da.length() - 1);
                        treeMap.put(key, vv);
                    }
                }
            }

            // For fields b=2 and a=1 this yields a=1&b=2& with a trailing ampersand. A request
            // with no body or no usable fields signs the fixed text EmptyParam& instead.
            StringBuffer sb = new StringBuffer();
            if (!treeMap.isEmpty()) {
                for (String key : treeMap.keySet()) {
                    sb.append(key).append("=").append(treeMap.get(key)).append("&");
                }
            } else {
                sb.append("EmptyParam&");
            }

            // Defaults sent when the user is logged out or a value is missing.
            String ttoken = "guest";
            String ta = "empty";
            String did = "n/a";
            String dt = "n/a";

            // vv is a nanosecond nonce and tt the wall-clock time in milliseconds; both go into
            // the headers and into the response check.
            String vv = String.valueOf(System.nanoTime());
            long tt = System.currentTimeMillis();

            if (MyApplication.isLoggedIn) {
                ttoken = MyApplication.token;
            }

            if (!TextUtils.isEmpty(MyApplication.clientVersion)) {
                ta = MyApplication.clientVersion;
            }

            if (MyApplication.deviceId != null && !MyApplication.deviceId.equals("android_client_deviceID")) {
                did = MyApplication.deviceId;
            }

            if (MyApplication.pushTag != null && !MyApplication.pushTag.isEmpty()) {
                dt = MyApplication.pushTag;
            }

            // sign must be computed first because it is an input of psign and of the response
            // hash. psign signs the URL-decoded parameter string, and dsign mixes in the device id
            // and push tag.
            String sign = NativeUtils.s2(sb.toString(), ttoken, ta, vv, tt, MyApplication.clientInfo, did, String.valueOf(10061), "sign", 0);
            String psign = NativeUtils.s2(URLDecoder.decode(sb.toString(), "UTF-8"), ttoken, ta, vv, tt, MyApplication.clientInfo, did, String.valueOf(10061), sign, 1);
            String dsign = NativeUtils.s2(sb.toString(), ttoken, did, sign, tt, dt, "GBK", String.valueOf(10061), "sign", 2);

            b.addHeader("Version", String.valueOf(10061));
            b.addHeader("Token", ttoken);
            b.addHeader("Area", ta);
            b.addHeader("Nonce", vv);
            b.addHeader("Time", "" + tt);
            b.addHeader("Client", MyApplication.clientInfo);
            b.addHeader("DeviceID", MyApplication.deviceId);
            b.addHeader("DeviceTag", dt);
            b.addHeader("Sign", sign);
            b.addHeader("PSign", psign);
            b.addHeader("DSign", dsign);
            Response response = chain.proceed(b.build());

            String serverSign = response.headers().get("Sign");

            // Verification runs only when the server sent a Sign header; responses without one
            // pass through unchanged.
            if (!TextUtils.isEmpty(serverSign)) {
                //进行验签
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                // Buffer the entire body.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = utf8Charset;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(utf8Charset);
                }
                // Reading a clone leaves the original buffer intact, so the caller can still read
                // the body afterwards.
                String result = buffer.clone().readString(charset);
                // The hash input is the request sign, time, token, decoded body text and nonce,
                // concatenated in that order.
                String vsv = MD5Utils.md5(sign + tt + ttoken + result + vv);
                //验签失败
                if (!vsv.equals(serverSign)) {
                    // On mismatch only the status code becomes 412; headers and body are kept, so
                    // callers must check the code.
                    response = response.newBuilder().code(412).build();
                }
            }
            return response;
        }
    }
    /**
     * The interceptor installed by getClient. It differs from MyGpsInterceptor in how Area is
     * chosen and in using NativeUtils.s1 for Sign.
     */
    private class MyInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            Request.Builder b = chain.request().newBuilder();
            TreeMap<String,String> treeMap = new TreeMap<>();
            RequestBody requestBody = chain.request().body();
            //FormBody(普通编码)
            if (requestBody instanceof FormBody) {
                FormBody  body = (FormBody)requestBody;
                int size = body.size();
                for(int i= 0;i<size;i++){
                    treeMap.put(body.encodedName(i), body.encodedValue(i));
                }
            }else if(requestBody instanceof MultipartBody){
                MultipartBody partBody = (MultipartBody)requestBody;
                List<MultipartBody.Part> partList = partBody.parts();
                for(int i = 0;i<partList.size();i++){
                    MultipartBody.Part part = partList.get(i);
                    if(part.body().contentType().toString().equals("application/json; charset=UTF-8")){
                        Buffer buffer = new Buffer();
                        part.body().writeTo(buffer);
                        buffer.flush();
                        buffer.close();
                        String vv = buffer.readByteString().utf8();
                        String da = part.headers().values("content-disposition").get(0);
                        String key = da.substring(da.indexOf("\"")+1,da.length()-1);
                        treeMap.put(key,vv);
                    }
                }
            }

            StringBuffer sb = new StringBuffer();
            if(!treeMap.isEmpty()) {
                for (String key : treeMap.keySet()) {
                    sb.append(key).append("=").append(treeMap.get(key)).append("&");
                }
            }else {
                sb.append("EmptyParam&");
            }

            String ttoken = "guest";
            String ta = "empty";
            String did = "n/a";
            String dt = "n/a";

            String vv = String.valueOf(System.nanoTime());
            // tt is kept as text for s1 and the Time header, and parsed back with Long.valueOf for
            // the s2 calls.
            String tt = String.valueOf(System.currentTimeMillis());


            if (MyApplication.isLoggedIn){
                ttoken = MyApplication.token;
            }

            // A one-shot flag makes the next request send the GPS area instead of the selected one
            if (!TextUtils.isEmpty(MyApplication.selectedCityCode) && MyApplication.useGpsArea){
                // While useGpsArea is set and a city is selected, Area takes clientVersion and the
                // flag is cleared, so only one request is affected. With no selected city neither
                // branch runs: Area stays "empty" and the flag is left for a later request.
                ta = MyApplication.clientVersion;
                MyApplication.useGpsArea = false;
            }else if(!TextUtils.isEmpty(MyApplication.selectedCityCode)){
                ta = MyApplication.selectedCityCode;
            }

            // The placeholder device id is treated like a missing one, so did falls back to n/a
            // for signing.
            if (MyApplication.deviceId!=null && !MyApplication.deviceId.equals("android_client_deviceID")){
                did = MyApplication.deviceId;
            }

            if (MyApplication.pushTag!=null && !MyApplication.pushTag.isEmpty()){
                dt = MyApplication.pushTag;
            }

            // Sign uses s1 with the time as text. psign and dsign below reuse it as an input, so
            // this call must come first.
            String sign = NativeUtils.s1(sb.toString(),ttoken,ta,vv,tt,MyApplication.clientInfo,did,String.valueOf(10061),"sign",0);

            String psign = NativeUtils.s2(URLDecoder.decode(sb.toString(), "UTF-8"), ttoken, ta, vv, Long.valueOf(tt), MyApplication.clientInfo, did, String.valueOf(10061), sign, 1);
            String dsign = NativeUtils.s2(sb.toString(), ttoken, did, sign, Long.valueOf(tt), dt, "GBK", String.valueOf(10061), "sign", 2);

            b.addHeader("Version", String.valueOf(10061));
            b.addHeader("Token", ttoken);
            b.addHeader("Area", ta);
            b.addHeader("Nonce", vv);
            b.addHeader("Time", tt);
            b.addHeader("Client", MyApplication.clientInfo);
            // Sends the raw deviceId, including the placeholder value, and falls back to n/a only
            // when it is null; the signatures above use did instead.
            b.addHeader("DeviceID",MyApplication.deviceId != null ? MyApplication.deviceId : did);
            b.addHeader("DeviceTag", dt);
            b.addHeader("Sign", sign);
            b.addHeader("PSign", psign);
            b.addHeader("DSign", dsign);
            Response response = chain.proceed(b.build());

            String serverSign = response.headers().get("Sign");

            if(!TextUtils.isEmpty(serverSign)){
                //进行验签
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                // Buffer the entire body.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = utf8Charset;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(utf8Charset);
                }
                String result = buffer.clone().readString(charset);
                // Same hash as in MyGpsInterceptor; tt here is the text form, which matches the
                // string value of the long used there.
                String vsv = MD5Utils.md5(sign+tt+ttoken+result+vv);
                //验签失败
                if(!vsv.equals(serverSign)){
                    response = response.newBuilder().code(412).build();
                }
            }
            return response;
        }
    }
}
