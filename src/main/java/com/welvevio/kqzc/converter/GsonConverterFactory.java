/*
 * Hands every conversion, both reply and request bodies, to Retrofit's own Gson factory built with
 * a default Gson instance.
 */
package com.welvevio.kqzc.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads and writes JSON with Gson; request bodies are sent as application/json; charset=UTF-8.
 */
public class GsonConverterFactory extends Converter.Factory {
    /**
     * Retrofit's Gson factory accepts any type, so a factory registered after this one is never
     * asked.
     */
    private final Converter.Factory gson = retrofit2.converter.gson.GsonConverterFactory.create();

    public static GsonConverterFactory create() {
        return new GsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return gson.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serialising goes through Gson, so a String body goes out as a quoted JSON string.
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
