/*
 * Booking form with trip ends, car type, price and people; it is built from JSON through
 * JsonFields and written back by toJson.
 */
package com.welvevio.kqzc.model;

import com.welvevio.kqzc.util.JsonFields;

import org.json.JSONObject;

/**
 * 约车单（也是保存的一键下单）
 */
public class BookingForm {
    public String name = "", useTime = "";
    public int carType;
    public double price;
    public LocationInfo from, to;
    public DriverForm user;
    public OrderPosition passenger;

    public BookingForm() {
    }

    public BookingForm(JSONObject json) {
        JsonFields.fill(this, json);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Only name, carType, price, from and to are written; a null end is left out, and a
            // failing put ends writing at that point.
            json.put("name", name).put("carType", carType).put("price", price);
            json.put("from", from == null ? null : from.toJson()).put("to", to == null ? null : to.toJson());
        } catch (Exception e) {
        }
        return json;
    }
}
