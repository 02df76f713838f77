/*
 * Holds one coupon-package record as plain mutable data with no logic: fifteen public fields, each
 * with a getter and a setter that read or write it unchanged. The fields are public, so direct
 * assignment and the accessors change the same state. Nothing here validates, converts or
 * cross-checks values; callers must do that.
 */
package com.welvevio.kqcj.bean;

public class CouponPackageBean {

    /**
     * Accessor names follow the field names exactly, including the f_ prefix and underscores.
     * Property names derived from the getters and setters therefore match the fields one to one.
     */
    public String id;
    public String f_package_name;
    public String f_describe;
    /**
     * f_is_stop is the only primitive field, so an instance that is never given a value reads 0
     * here. Every other field starts as null.
     */
    public int f_is_stop;
    /**
     * Dates and times are raw strings: nothing parses them, checks their format or orders a begin
     * against an end. A malformed value is kept and returned as given.
     */
    public String f_begin_date;
    public String f_end_date;
    public String f_use_scope;
    public String f_use_line_id;
    public String f_create_id;
    public String f_create_time;
    public String f_update_id;
    public String f_update_time;
    public String f_data_status;
    public String beginName;
    public String endName;

    public String getId() {
        return id;
    }

    public String getF_package_name() {
        return f_package_name;
    }

    public String getF_describe() {
        return f_describe;
    }

    public int getF_is_stop() {
        return f_is_stop;
    }

    public String getF_begin_date() {
        return f_begin_date;
    }

    public String getF_end_date() {
        return f_end_date;
    }

    public String getF_use_scope() {
        return f_use_scope;
    }

    public String getF_use_line_id() {
        return f_use_line_id;
    }

    public String getF_create_id() {
        return f_create_id;
    }

    public String getF_create_time() {
        return f_create_time;
    }

    public String getF_update_id() {
        return f_update_id;
    }

    public String getF_update_time() {
        return f_update_time;
    }

    public String getF_data_status() {
        return f_data_status;
    }

    public String getBeginName() {
        return beginName;
    }

    public String getEndName() {
        return endName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setF_package_name(String f_package_name) {
        this.f_package_name = f_package_name;
    }

    public void setF_describe(String f_describe) {
        this.f_describe = f_describe;
    }

    /**
     * Any int is stored as given, because no range is enforced.
     */
    public void setF_is_stop(int f_is_stop) {
        this.f_is_stop = f_is_stop;
    }

    public void setF_begin_date(String f_begin_date) {
        this.f_begin_date = f_begin_date;
    }

    public void setF_end_date(String f_end_date) {
        this.f_end_date = f_end_date;
    }

    public void setF_use_scope(String f_use_scope) {
        this.f_use_scope = f_use_scope;
    }

    public void setF_use_line_id(String f_use_line_id) {
        this.f_use_line_id = f_use_line_id;
    }

    public void setF_create_id(String f_create_id) {
        this.f_create_id = f_create_id;
    }

    public void setF_create_time(String f_create_time) {
        this.f_create_time = f_create_time;
    }

    public void setF_update_id(String f_update_id) {
        this.f_update_id = f_update_id;
    }

    public void setF_update_time(String f_update_time) {
        this.f_update_time = f_update_time;
    }

    public void setF_data_status(String f_data_status) {
        this.f_data_status = f_data_status;
    }

    public void setBeginName(String beginName) {
        this.beginName = beginName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }
}
