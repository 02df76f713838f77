/*
 * Holds one record of string, int and image-path values in public fields, each mirrored by a
 * getter and setter that only read or assign it. No method validates, parses or combines fields.
 * The begin and end dates and the create and update times stay as raw strings, so any ordering or
 * range check falls to callers.
 */
package com.welvevio.kqcj.bean;

public class ReveiveCouponHomeBean {

    public String f_ad_name;
    public String f_begin_date;
    public String f_create_id;
    public String f_create_time;
    public String f_data_status;
    public String f_end_date;
    public String f_img_path;
    /**
     * Held as a String, unlike the int flag f_is_stop, so any comparison on it must be a string
     * comparison.
     */
    public String f_is_action;
    /**
     * The three int fields (this one, f_type and f_weight) read 0 when never assigned, while every
     * String field reads null.
     */
    public int f_is_stop;
    /**
     * Stored as a raw string with no URL parsing or checking.
     */
    public String f_link_url;
    public String f_position;
    public int f_type;
    public String f_update_id;
    public String f_update_time;
    /**
     * Only stored here; nothing in this class sorts or compares by weight.
     */
    public int f_weight;
    public String id;

    /**
     * Kept apart from f_img_path and never computed from it in this class, so the two can differ,
     * and setting one leaves the other unchanged.
     */
    public String showImgPath;

    public String getShowImgPath() {
        return showImgPath;
    }

    public void setShowImgPath(String showImgPath) {
        this.showImgPath = showImgPath;
    }

    public String getF_ad_name() {
        return f_ad_name;
    }

    public String getF_begin_date() {
        return f_begin_date;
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

    public String getF_end_date() {
        return f_end_date;
    }

    public String getF_img_path() {
        return f_img_path;
    }

    public String getF_is_action() {
        return f_is_action;
    }

    public int getF_is_stop() {
        return f_is_stop;
    }

    public String getF_link_url() {
        return f_link_url;
    }

    public String getF_position() {
        return f_position;
    }

    public int getF_type() {
        return f_type;
    }

    public String getF_update_id() {
        return f_update_id;
    }

    public String getF_update_time() {
        return f_update_time;
    }

    public int getF_weight() {
        return f_weight;
    }

    public String getId() {
        return id;
    }

    public void setF_ad_name(String f_ad_name) {
        this.f_ad_name = f_ad_name;
    }

    public void setF_begin_date(String f_begin_date) {
        this.f_begin_date = f_begin_date;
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

    public void setF_end_date(String f_end_date) {
        this.f_end_date = f_end_date;
    }

    public void setF_img_path(String f_img_path) {
        this.f_img_path = f_img_path;
    }

    public void setF_is_action(String f_is_action) {
        this.f_is_action = f_is_action;
    }

    public void setF_is_stop(int f_is_stop) {
        this.f_is_stop = f_is_stop;
    }

    public void setF_link_url(String f_link_url) {
        this.f_link_url = f_link_url;
    }

    public void setF_position(String f_position) {
        this.f_position = f_position;
    }

    public void setF_type(int f_type) {
        this.f_type = f_type;
    }

    public void setF_update_id(String f_update_id) {
        this.f_update_id = f_update_id;
    }

    public void setF_update_time(String f_update_time) {
        this.f_update_time = f_update_time;
    }

    public void setF_weight(int f_weight) {
        this.f_weight = f_weight;
    }

    public void setId(String id) {
        this.id = id;
    }
}
