/*
 * Holds one coupon: a name, an int type, a fixed amount and a discount, a minimum-use limit, and
 * two pairs of date strings (f_begin/f_end and f_use_begin/f_use_end). It also keeps a scope and
 * line id, begin and end place names, a package id, and creation and update fields. All values are
 * public fields with plain getters and setters, and the class does no date parsing or amount
 * arithmetic.
 */
package com.welvevio.kqcj.bean;

public class CollectCouponBean {

    public String id;
    public String f_coupon_name;
    /**
     * f_is_stop is an int that stays 0 until set; the class attaches no meaning to its values.
     */
    public int f_is_stop;
    /**
     * Both f_coupon_amount and f_discount are stored whatever the type is; this class does not
     * pick which one applies.
     */
    public int f_coupon_type;
    public double f_coupon_amount;
    public double f_discount;
    /**
     * Both pairs of dates are raw strings; nothing here parses them or checks that the begin date
     * comes before the end date.
     */
    public String f_begin_date;
    public String f_end_date;
    public String f_describe;
    /**
     * A double that defaults to 0.0, so an unset limit reads the same as a limit of zero.
     */
    public double f_use_limit;
    public String f_use_scope;
    /**
     * f_use_line_id and f_use_scope are strings stored as received; nothing here checks them
     * against beginName or endName.
     */
    public String f_use_line_id;
    public String f_use_begin_date;
    public String f_use_end_date;
    /**
     * beginName and endName have no f_ prefix, unlike their neighbours, so key-based filling must
     * use these exact names.
     */
    public String beginName;
    public String endName;
    public String f_create_id;
    public String f_create_time;
    public String f_update_id;
    public String f_update_time;
    public String f_data_status;
    public String f_package_id;

    public String getBeginName() {
        return beginName;
    }

    public String getEndName() {
        return endName;
    }

    public String getF_begin_date() {
        return f_begin_date;
    }

    /**
     * Returns the stored amount with no adjustment by type, discount or limit.
     */
    public double getF_coupon_amount() {
        return f_coupon_amount;
    }

    public String getF_coupon_name() {
        return f_coupon_name;
    }

    public int getF_coupon_type() {
        return f_coupon_type;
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

    public String getF_describe() {
        return f_describe;
    }

    /**
     * Returns the discount as stored; any conversion between a rate and an amount happens outside
     * this class.
     */
    public double getF_discount() {
        return f_discount;
    }

    public String getF_end_date() {
        return f_end_date;
    }

    public int getF_is_stop() {
        return f_is_stop;
    }

    public String getF_package_id() {
        return f_package_id;
    }

    public String getF_update_id() {
        return f_update_id;
    }

    public String getF_update_time() {
        return f_update_time;
    }

    public String getF_use_begin_date() {
        return f_use_begin_date;
    }

    public String getF_use_end_date() {
        return f_use_end_date;
    }

    public double getF_use_limit() {
        return f_use_limit;
    }

    public String getF_use_line_id() {
        return f_use_line_id;
    }

    public String getF_use_scope() {
        return f_use_scope;
    }

    public String getId() {
        return id;
    }

    public void setBeginName(String beginName) {
        this.beginName = beginName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setF_begin_date(String f_begin_date) {
        this.f_begin_date = f_begin_date;
    }

    /**
     * The setters copy their values directly, so negative amounts, null strings or mismatched date
     * pairs are kept as given.
     */
    public void setF_coupon_amount(double f_coupon_amount) {
        this.f_coupon_amount = f_coupon_amount;
    }

    public void setF_coupon_name(String f_coupon_name) {
        this.f_coupon_name = f_coupon_name;
    }

    public void setF_coupon_type(int f_coupon_type) {
        this.f_coupon_type = f_coupon_type;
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

    public void setF_describe(String f_describe) {
        this.f_describe = f_describe;
    }

    public void setF_discount(double f_discount) {
        this.f_discount = f_discount;
    }

    public void setF_end_date(String f_end_date) {
        this.f_end_date = f_end_date;
    }

    public void setF_is_stop(int f_is_stop) {
        this.f_is_stop = f_is_stop;
    }

    /**
     * f_package_id is set only here; no other accessor reads or writes it.
     */
    public void setF_package_id(String f_package_id) {
        this.f_package_id = f_package_id;
    }

    public void setF_update_id(String f_update_id) {
        this.f_update_id = f_update_id;
    }

    public void setF_update_time(String f_update_time) {
        this.f_update_time = f_update_time;
    }

    public void setF_use_begin_date(String f_use_begin_date) {
        this.f_use_begin_date = f_use_begin_date;
    }

    public void setF_use_end_date(String f_use_end_date) {
        this.f_use_end_date = f_use_end_date;
    }

    public void setF_use_limit(double f_use_limit) {
        this.f_use_limit = f_use_limit;
    }

    public void setF_use_line_id(String f_use_line_id) {
        this.f_use_line_id = f_use_line_id;
    }

    public void setF_use_scope(String f_use_scope) {
        this.f_use_scope = f_use_scope;
    }

    public void setId(String id) {
        this.id = id;
    }
}
