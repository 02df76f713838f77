/*
 * Holds one private multipart body part, and the class exposes no accessor for it.
 */
package com.welvevio.kqzc.bean;

import okhttp3.MultipartBody;

public class POIBean {
    private MultipartBody.Part POIStyle;
}
