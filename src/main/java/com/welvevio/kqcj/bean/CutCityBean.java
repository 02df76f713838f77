/*
 * Pairs a city name with its code, set in the constructor; the fields stay public, so they can
 * also be changed afterwards.
 */
package com.welvevio.kqcj.bean;

/**
 * The city the user switched to (or was located in): its name and code.
 */
public class CutCityBean {

    public String city;
    public String code;

    public CutCityBean(String city, String code) {
        this.city = city;
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }
}
