/*
 * Holds latitude and longitude as strings, so callers must parse them before doing any arithmetic.
 */
package com.welvevio.kqzc.bean;

public class LatLngBean {
    public String latitude;
    public String longitude;
}
