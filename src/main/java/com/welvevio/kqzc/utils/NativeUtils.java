/*
 * Declarations only; calling either method before the native library is loaded throws
 * UnsatisfiedLinkError.
 */
package com.welvevio.kqzc.utils;

/**
 * The request signatures, computed by the native library nativeutils (loaded by MyApplication).
 */
public class NativeUtils {

    public static native String s1(String params, String token, String area, String nonce, String time,
                                   String client, String deviceId, String version, String key, int mode);

    /**
     * Same parameters as s1 except that time is a long instead of a String.
     */
    public static native String s2(String params, String token, String area, String nonce, long time,
                                   String client, String deviceId, String version, String key, int mode);
}
