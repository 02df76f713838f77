/*
 * Tries the plain-text factory first for replies and falls back to the Gson factory, while request
 * bodies skip the text factory and always go through Gson.
 */
package com.welvevio.kqzc.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a String reply raw and every other reply through Gson; request bodies go through Gson.
 */
public class StringGsonConverFactory extends Converter.Factory {
    private final Converter.Factory string = new StringConverFactory();
    private final Converter.Factory gson = GsonConverterFactory.create();

    public static StringGsonConverFactory create() {
        return new StringGsonConverFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Order matters: the Gson factory accepts every type, so asking it first would stop String
        // replies from being read raw.
        Converter<ResponseBody, ?> converter = string.responseBodyConverter(type, annotations, retrofit);
        return converter != null ? converter : gson.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A String request body is therefore sent as a quoted JSON string, not as plain text.
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
