/*
 * Holds one coupon-list response for a trip as plain data, with no logic beyond storing and
 * returning values. Each field is public and has a getter and setter that only read or write that
 * field. Code that assigns a field directly and code that calls its setter therefore change the
 * same state, and neither path checks ranges, nulls or formats. Each row of the list is a
 * ListBean, a flat record of strings, ints and doubles.
 */
package com.welvevio.kqcj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of coupons for a trip. The list holds the rows returned, while total is a separate
 * count that this class never checks against the list size. Serializable, so it can go into an
 * Intent or Bundle, and the nested ListBean implements Serializable too, so a non-empty list
 * serializes as well.
 */
public class UserCouponByTravelBean implements Serializable {


    /**
     * Stays null until it is assigned, so callers that read it should expect null as well as an
     * empty list.
     */
    public List<ListBean> list;
    /**
     * Defaults to 0 when never set. A missing count and a real count of zero look the same here.
     */
    public int total;

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this object's list.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Keeps the caller's list reference, not a copy. Later edits the caller makes to that list
     * show up here, and passing null clears the field.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One coupon row. All of its state is in public fields, and each accessor below is a one-line
     * read or write of the field with the matching name.
     */
    public static class ListBean implements Serializable {

        /**
         * id :
         * f_coupon_template_id :
         * f_coupon_code : xxxx
         * f_create_time :
         * f_create_id :
         * f_update_time :
         * f_update_id :
         * f_data_status :
         * f_user_id :
         * f_get_time :
         * f_is_use : 0
         * f_coupon_package_id :
         * f_coupon_name :
         * f_describe :
         * f_coupon_type : 0
         * f_use_scope :
         * f_use_line_id :
         * f_use_car : 0
         * f_use_city_id :
         * f_use_county_id :
         * f_use_begin_date :
         * f_use_end_date :
         * f_use_begin_time :
         * f_use_end_time :
         * f_use_time :
         * f_use_limit : 0.00
         * f_end_type : 0
         * f_end_day : 0
         * f_discount :
         * f_discount_max :
         * f_coupon_amount : 0.00
         */

        public String f_create_time;
        public String f_create_id;
        /**
         * Every creation, update and use date or time in this class is a String. Nothing here
         * parses or checks them, so sorting or comparing them as dates needs parsing first.
         */
        public String f_update_time;
        public String f_update_id;
        public String f_data_status;
        public String f_user_id;
        public String f_get_time;
        public String f_use_begin_date;
        public String f_use_end_date;
        public String f_use_begin_time;
        public String f_use_end_time;
        public String f_use_time;
        /**
         * The ids are Strings, not numbers. They compare by text, so "10" sorts before "9".
         */
        public String id;
        public String f_coupon_template_id;
        public String f_coupon_code;
        public String f_coupon_package_id;
        public String f_coupon_name;
        public String f_describe;
        public String f_use_line_id;
        public String f_use_city_id;
        public String f_use_county_id;
        /**
         * This maximum is a String while f_discount below is a double. Comparing the two means
         * parsing this one first, and that parse fails on null or non-numeric text.
         */
        public String f_discount_max;
        /**
         * The int fields default to 0 when unset, so an absent value and an explicit 0 read the
         * same. The sample listing shows 0 for f_is_use, f_coupon_type, f_use_car, f_end_type and
         * f_end_day.
         */
        public int f_is_use;
        public int f_coupon_type;
        public String f_use_scope;
        public int f_use_car;
        public int f_end_type;
        public int f_end_day;
        /**
         * The sample listing shows "0.00" for f_use_limit and f_coupon_amount, but a double keeps
         * no trailing zeros: 0.00 is stored as 0.0 and prints as "0.0". A two-decimal display
         * needs explicit formatting, for example String.format("%.2f", 0.0) gives "0.00".
         */
        public double f_use_limit;
        public double f_discount;
        public double f_coupon_amount;
        /**
         * The fields from couponStatus to useBuilder are not among the keys in the sample listing.
         * No code here derives them from the f_ fields, so each one stays at its default (0, 0.0
         * or null) until something sets it.
         */
        public int couponStatus;
        public String couponDesc;
        public String cityName;
        public String countyName;
        /**
         * Holds a double, not text. String.valueOf(8.5) gives "8.5" and String.valueOf(8.0) gives
         * "8.0".
         */
        public double discountStr;
        public String beginName;
        public String endName;
        public String useBuilder;

        public String getF_create_time() {
            return f_create_time;
        }

        public void setF_create_time(String f_create_time) {
            this.f_create_time = f_create_time;
        }

        public String getF_create_id() {
            return f_create_id;
        }

        public void setF_create_id(String f_create_id) {
            this.f_create_id = f_create_id;
        }

        public String getF_update_time() {
            return f_update_time;
        }

        public void setF_update_time(String f_update_time) {
            this.f_update_time = f_update_time;
        }

        public String getF_update_id() {
            return f_update_id;
        }

        public void setF_update_id(String f_update_id) {
            this.f_update_id = f_update_id;
        }

        public String getF_data_status() {
            return f_data_status;
        }

        public void setF_data_status(String f_data_status) {
            this.f_data_status = f_data_status;
        }

        public String getF_user_id() {
            return f_user_id;
        }

        public void setF_user_id(String f_user_id) {
            this.f_user_id = f_user_id;
        }

        public String getF_get_time() {
            return f_get_time;
        }

        public void setF_get_time(String f_get_time) {
            this.f_get_time = f_get_time;
        }


        public String getF_use_begin_date() {
            return f_use_begin_date;
        }

        public void setF_use_begin_date(String f_use_begin_date) {
            this.f_use_begin_date = f_use_begin_date;
        }

        public String getF_use_end_date() {
            return f_use_end_date;
        }

        public void setF_use_end_date(String f_use_end_date) {
            this.f_use_end_date = f_use_end_date;
        }

        public String getF_use_begin_time() {
            return f_use_begin_time;
        }

        public void setF_use_begin_time(String f_use_begin_time) {
            this.f_use_begin_time = f_use_begin_time;
        }

        public String getF_use_end_time() {
            return f_use_end_time;
        }

        public void setF_use_end_time(String f_use_end_time) {
            this.f_use_end_time = f_use_end_time;
        }

        public String getF_use_time() {
            return f_use_time;
        }

        public void setF_use_time(String f_use_time) {
            this.f_use_time = f_use_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getF_coupon_template_id() {
            return f_coupon_template_id;
        }

        public void setF_coupon_template_id(String f_coupon_template_id) {
            this.f_coupon_template_id = f_coupon_template_id;
        }

        public String getF_coupon_code() {
            return f_coupon_code;
        }

        public void setF_coupon_code(String f_coupon_code) {
            this.f_coupon_code = f_coupon_code;
        }

        public String getF_coupon_package_id() {
            return f_coupon_package_id;
        }

        public void setF_coupon_package_id(String f_coupon_package_id) {
            this.f_coupon_package_id = f_coupon_package_id;
        }

        public String getF_coupon_name() {
            return f_coupon_name;
        }

        public void setF_coupon_name(String f_coupon_name) {
            this.f_coupon_name = f_coupon_name;
        }

        public String getF_describe() {
            return f_describe;
        }

        public void setF_describe(String f_describe) {
            this.f_describe = f_describe;
        }

        public String getF_use_line_id() {
            return f_use_line_id;
        }

        public void setF_use_line_id(String f_use_line_id) {
            this.f_use_line_id = f_use_line_id;
        }

        public String getF_use_city_id() {
            return f_use_city_id;
        }

        public void setF_use_city_id(String f_use_city_id) {
            this.f_use_city_id = f_use_city_id;
        }

        public String getF_use_county_id() {
            return f_use_county_id;
        }

        public void setF_use_county_id(String f_use_county_id) {
            this.f_use_county_id = f_use_county_id;
        }

        public String getF_discount_max() {
            return f_discount_max;
        }

        public void setF_discount_max(String f_discount_max) {
            this.f_discount_max = f_discount_max;
        }

        public int getF_is_use() {
            return f_is_use;
        }

        /**
         * Takes any int with no range check.
         */
        public void setF_is_use(int f_is_use) {
            this.f_is_use = f_is_use;
        }

        public int getF_coupon_type() {
            return f_coupon_type;
        }

        public void setF_coupon_type(int f_coupon_type) {
            this.f_coupon_type = f_coupon_type;
        }

        public String getF_use_scope() {
            return f_use_scope;
        }

        public void setF_use_scope(String f_use_scope) {
            this.f_use_scope = f_use_scope;
        }

        public int getF_use_car() {
            return f_use_car;
        }

        public void setF_use_car(int f_use_car) {
            this.f_use_car = f_use_car;
        }

        public int getF_end_type() {
            return f_end_type;
        }

        public void setF_end_type(int f_end_type) {
            this.f_end_type = f_end_type;
        }

        public int getF_end_day() {
            return f_end_day;
        }

        public void setF_end_day(int f_end_day) {
            this.f_end_day = f_end_day;
        }

        public double getF_use_limit() {
            return f_use_limit;
        }

        /**
         * Takes any double, including negatives and NaN, without validation.
         */
        public void setF_use_limit(double f_use_limit) {
            this.f_use_limit = f_use_limit;
        }

        public double getF_discount() {
            return f_discount;
        }

        public void setF_discount(double f_discount) {
            this.f_discount = f_discount;
        }

        public double getF_coupon_amount() {
            return f_coupon_amount;
        }

        public void setF_coupon_amount(double f_coupon_amount) {
            this.f_coupon_amount = f_coupon_amount;
        }

        /**
         * Returns 0 both when the status was never set and when it was set to 0.
         */
        public int getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(int couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public double getDiscountStr() {
            return discountStr;
        }

        /**
         * Stores the number exactly as given. Rounding or formatting is left to whoever builds
         * text from it.
         */
        public void setDiscountStr(double discountStr) {
            this.discountStr = discountStr;
        }

        public String getBeginName() {
            return beginName;
        }

        public void setBeginName(String beginName) {
            this.beginName = beginName;
        }

        public String getEndName() {
            return endName;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public String getUseBuilder() {
            return useBuilder;
        }

        public void setUseBuilder(String useBuilder) {
            this.useBuilder = useBuilder;
        }
    }
}
