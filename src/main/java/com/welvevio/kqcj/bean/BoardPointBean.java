/*
 * Holds one search result; the fields are public as well as readable through getters, and the
 * coordinates stay 0 when never set.
 */
package com.welvevio.kqcj.bean;

/**
 * A boarding point found by search: name, address and position.
 */
public class BoardPointBean {

    public String name;
    public String address;
    public double latitude;
    public double longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
