/*
 * Holds one route between a begin place and an end place, each given as province, city, county,
 * name and coordinate string. Alongside these it holds first and last times, seat-based and goods
 * prices, phone numbers, int flags and creation and update fields. The class has no logic beyond
 * plain accessors that read and write the public fields. Field types are mixed: seat and goods
 * prices are strings, while the base and real starting prices are doubles, so callers must parse
 * some prices before using them in arithmetic. It is Serializable, so a whole line can go through
 * Java serialization.
 */
package com.welvevio.kqcj.bean;

import java.io.Serializable;

public class CityInsideLineBean implements Serializable {

    /**
     * The id is a string; the class never compares or checks it.
     */
    public String id;
    public String f_begin_province;
    public String f_begin_city;
    public String f_begin_county;
    public String f_begin_name;
    /**
     * Each coordinate is one string, and the class never splits or parses it, so its format is
     * whatever the filler supplied.
     */
    public String f_begin_coordinate;
    public String f_end_province;
    public String f_end_city;
    public String f_end_county;
    public String f_end_name;
    public String f_end_coordinate;
    /**
     * First and last times are raw strings; nothing here orders or checks them against each other.
     */
    public String f_first_time;
    public String f_last_time;
    /**
     * f_is_stop, f_is_city and f_is_show are ints that stay 0 until set; the class gives their
     * values no meaning.
     */
    public int f_is_stop;
    public int f_is_city;
    /**
     * The seat prices are Strings, so a caller must parse them before adding or comparing them;
     * unset values are null, and parsing null fails.
     */
    public String f_five_ticket_price;//5座票价
    public String f_seven_ticket_price;//7座票价
    public String f_real_five_price;//5座实际票价
    public String f_real_seven_price;//7座实际票价
    public String f_complaint_tel;
    public String f_hotline_tel;
    public int f_is_show;
    /**
     * The goods prices are strings too, with the same parsing need and null default as the seat
     * prices.
     */
    public String f_thing_large_price;//大件物品价格
    public String f_thing_small_price;//小件物品价格
    /**
     * Unlike the seat prices this is a double, and it defaults to 0.0, so an unset price cannot be
     * told apart from a price of zero.
     */
    public double f_base_ticket_price;//原起初价格
    /**
     * It has no f_ prefix, unlike the fields around it, so any key-based mapping must use this
     * exact name.
     */
    public int operateStatus;
    /**
     * This is also a double that defaults to 0.0; nothing here checks it against
     * f_base_ticket_price.
     */
    public double f_real_ticket_price;//真实起初价格
    /**
     * Creation and update fields, including the data status, are kept as unparsed strings.
     */
    public String f_create_id;
    public String f_create_time;
    public String f_update_id;
    public String f_update_time;
    public String f_data_status;

    /**
     * The getters return each field exactly as stored, with no conversion between the string and
     * double price forms.
     */
    public double getF_base_ticket_price() {
        return f_base_ticket_price;
    }

    public String getF_begin_city() {
        return f_begin_city;
    }

    public String getF_begin_coordinate() {
        return f_begin_coordinate;
    }

    public String getF_begin_county() {
        return f_begin_county;
    }

    public String getF_begin_name() {
        return f_begin_name;
    }

    public String getF_begin_province() {
        return f_begin_province;
    }

    public String getF_complaint_tel() {
        return f_complaint_tel;
    }

    public String getF_create_id() {
        return f_create_id;
    }

    public String getF_create_time() {
        return f_create_time;
    }

    public String getF_data_status() {
        return f_data_status;
    }

    public String getF_end_city() {
        return f_end_city;
    }

    public String getF_end_coordinate() {
        return f_end_coordinate;
    }

    public String getF_end_county() {
        return f_end_county;
    }

    public String getF_end_name() {
        return f_end_name;
    }

    public String getF_end_province() {
        return f_end_province;
    }

    public String getF_first_time() {
        return f_first_time;
    }

    /**
     * Returns the raw five-seat price string, while getF_real_ticket_price returns a double;
     * callers must handle the two types differently.
     */
    public String getF_five_ticket_price() {
        return f_five_ticket_price;
    }

    public String getF_hotline_tel() {
        return f_hotline_tel;
    }

    public int getF_is_city() {
        return f_is_city;
    }

    public int getF_is_show() {
        return f_is_show;
    }

    public int getF_is_stop() {
        return f_is_stop;
    }

    public String getF_last_time() {
        return f_last_time;
    }

    public String getF_real_five_price() {
        return f_real_five_price;
    }

    public String getF_real_seven_price() {
        return f_real_seven_price;
    }

    public double getF_real_ticket_price() {
        return f_real_ticket_price;
    }

    public String getF_seven_ticket_price() {
        return f_seven_ticket_price;
    }

    public String getF_thing_large_price() {
        return f_thing_large_price;
    }

    public String getF_thing_small_price() {
        return f_thing_small_price;
    }

    public String getF_update_id() {
        return f_update_id;
    }

    public String getF_update_time() {
        return f_update_time;
    }

    public String getId() {
        return id;
    }

    public int getOperateStatus() {
        return operateStatus;
    }

    /**
     * The setters assign their values directly with no range or null checks, so negative prices or
     * null strings are kept as given.
     */
    public void setF_base_ticket_price(double f_base_ticket_price) {
        this.f_base_ticket_price = f_base_ticket_price;
    }

    public void setF_begin_city(String f_begin_city) {
        this.f_begin_city = f_begin_city;
    }

    public void setF_begin_coordinate(String f_begin_coordinate) {
        this.f_begin_coordinate = f_begin_coordinate;
    }

    public void setF_begin_county(String f_begin_county) {
        this.f_begin_county = f_begin_county;
    }

    public void setF_begin_name(String f_begin_name) {
        this.f_begin_name = f_begin_name;
    }

    public void setF_begin_province(String f_begin_province) {
        this.f_begin_province = f_begin_province;
    }

    public void setF_complaint_tel(String f_complaint_tel) {
        this.f_complaint_tel = f_complaint_tel;
    }

    public void setF_create_id(String f_create_id) {
        this.f_create_id = f_create_id;
    }

    public void setF_create_time(String f_create_time) {
        this.f_create_time = f_create_time;
    }

    public void setF_data_status(String f_data_status) {
        this.f_data_status = f_data_status;
    }

    public void setF_end_city(String f_end_city) {
        this.f_end_city = f_end_city;
    }

    public void setF_end_coordinate(String f_end_coordinate) {
        this.f_end_coordinate = f_end_coordinate;
    }

    public void setF_end_county(String f_end_county) {
        this.f_end_county = f_end_county;
    }

    public void setF_end_name(String f_end_name) {
        this.f_end_name = f_end_name;
    }

    public void setF_end_province(String f_end_province) {
        this.f_end_province = f_end_province;
    }

    public void setF_first_time(String f_first_time) {
        this.f_first_time = f_first_time;
    }

    public void setF_five_ticket_price(String f_five_ticket_price) {
        this.f_five_ticket_price = f_five_ticket_price;
    }

    public void setF_hotline_tel(String f_hotline_tel) {
        this.f_hotline_tel = f_hotline_tel;
    }

    public void setF_is_city(int f_is_city) {
        this.f_is_city = f_is_city;
    }

    public void setF_is_show(int f_is_show) {
        this.f_is_show = f_is_show;
    }

    public void setF_is_stop(int f_is_stop) {
        this.f_is_stop = f_is_stop;
    }

    public void setF_last_time(String f_last_time) {
        this.f_last_time = f_last_time;
    }

    public void setF_real_five_price(String f_real_five_price) {
        this.f_real_five_price = f_real_five_price;
    }

    public void setF_real_seven_price(String f_real_seven_price) {
        this.f_real_seven_price = f_real_seven_price;
    }

    /**
     * Nothing here updates or checks the other price fields when this one changes.
     */
    public void setF_real_ticket_price(double f_real_ticket_price) {
        this.f_real_ticket_price = f_real_ticket_price;
    }

    public void setF_seven_ticket_price(String f_seven_ticket_price) {
        this.f_seven_ticket_price = f_seven_ticket_price;
    }

    public void setF_thing_large_price(String f_thing_large_price) {
        this.f_thing_large_price = f_thing_large_price;
    }

    public void setF_thing_small_price(String f_thing_small_price) {
        this.f_thing_small_price = f_thing_small_price;
    }

    public void setF_update_id(String f_update_id) {
        this.f_update_id = f_update_id;
    }

    public void setF_update_time(String f_update_time) {
        this.f_update_time = f_update_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperateStatus(int operateStatus) {
        this.operateStatus = operateStatus;
    }
}
