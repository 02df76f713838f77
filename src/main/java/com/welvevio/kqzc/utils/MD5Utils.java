/*
 * Hex MD5 of text, with md5Hex giving the same result as md5.
 */
package com.welvevio.kqzc.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text's UTF-8 bytes, as 32 lowercase hex digits.
 */
public class MD5Utils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as unsigned, and %032x pads with leading
            // zeros, so a digest starting with a zero byte still yields 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static String md5Hex(String text) {
        return md5(text);
    }
}
