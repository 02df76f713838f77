/*
 * A place with coordinates, name and address, converted to and from JSON through JsonFields.
 */
package com.welvevio.kqzc.model;

import com.welvevio.kqzc.util.JsonFields;

import org.json.JSONObject;

/**
 * 位置：经纬度、名称和地址
 */
public class LocationInfo {
    public double latitude, longitude;
    public String name = "", address = "";

    public LocationInfo() {
    }

    public LocationInfo(JSONObject json) {
        JsonFields.fill(this, json);
    }

    public JSONObject toJson() {
        return JsonFields.toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocationInfo)) {
            return false;
        }
        LocationInfo other = (LocationInfo) o;
        // Coordinates are compared exactly, so 30.0 and 30.0000001 count as different places.
        return latitude == other.latitude && longitude == other.longitude && name.equals(other.name)
                && address.equals(other.address);
    }

    @Override
    public int hashCode() {
        // Hashing only the address stays consistent with equals, since equal places share an
        // address.
        return address.hashCode();
    }
}
