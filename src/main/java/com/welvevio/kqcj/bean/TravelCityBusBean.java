/*
 * Holds city bus order results: a total count next to a list of order records. Neither class
 * implements Serializable, unlike the line beans, so instances cannot go through Java object
 * serialization as they stand. All fields are public, with getters and setters that store and
 * return references unchanged.
 */
package com.welvevio.kqcj.bean;

import java.util.List;

public class TravelCityBusBean {

    /**
     * Set on its own rather than derived from list, so it can differ from list.size(); for
     * example, a total of 25 with a list of 10 entries is accepted here. Defaults to 0.
     */
    public int total;
    /**
     * Null until set, so callers that iterate it must check for null first.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One order record made of string ids, money doubles, int status codes and time strings. Every
     * field may be left at its default, and no id is checked for presence.
     */
    public static class ListBean {

        public String f_order_number;
        public String id;
        public String f_payment_id;
        /**
         * The three money doubles are stored independently, and nothing computes f_real_amount
         * from f_amount minus f_coupon_amount. With f_amount 20.0 and f_coupon_amount 5.0,
         * f_real_amount stays at whatever was set, or 0.0 by default.
         */
        public double f_amount;
        public double f_real_amount;
        public String f_coupon_id;
        public double f_coupon_amount;
        /**
         * f_pay_status and f_order_status are raw ints that default to 0, and no constants or
         * checks here limit their values.
         */
        public int f_pay_status;
        public String f_line_id;
        public String f_department_id;
        public String f_passenger_id;
        public String f_create_id;
        public String f_create_time;
        public String f_update_id;
        public String f_update_time;
        public String f_data_status;
        /**
         * The write-off, start and end times are unparsed strings, so an empty or null value stays
         * exactly as given.
         */
        public String f_write_off_time;
        public String f_driver_id;
        public String f_car_id;
        public int f_order_status;
        public String f_start_time;
        public String f_end_time;
        /**
         * The begin and end names are plain text held in the order itself; nothing here ties them
         * to a line record through f_line_id.
         */
        public String f_begin_name;
        public String f_end_name;

        public String getF_order_number() {
            return f_order_number;
        }

        public void setF_order_number(String f_order_number) {
            this.f_order_number = f_order_number;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getF_payment_id() {
            return f_payment_id;
        }

        public void setF_payment_id(String f_payment_id) {
            this.f_payment_id = f_payment_id;
        }

        public double getF_amount() {
            return f_amount;
        }

        public void setF_amount(double f_amount) {
            this.f_amount = f_amount;
        }

        public double getF_real_amount() {
            return f_real_amount;
        }

        public void setF_real_amount(double f_real_amount) {
            this.f_real_amount = f_real_amount;
        }

        public String getF_coupon_id() {
            return f_coupon_id;
        }

        public void setF_coupon_id(String f_coupon_id) {
            this.f_coupon_id = f_coupon_id;
        }

        public double getF_coupon_amount() {
            return f_coupon_amount;
        }

        public void setF_coupon_amount(double f_coupon_amount) {
            this.f_coupon_amount = f_coupon_amount;
        }

        public int getF_pay_status() {
            return f_pay_status;
        }

        public void setF_pay_status(int f_pay_status) {
            this.f_pay_status = f_pay_status;
        }

        public String getF_line_id() {
            return f_line_id;
        }

        public void setF_line_id(String f_line_id) {
            this.f_line_id = f_line_id;
        }

        public String getF_department_id() {
            return f_department_id;
        }

        public void setF_department_id(String f_department_id) {
            this.f_department_id = f_department_id;
        }

        public String getF_passenger_id() {
            return f_passenger_id;
        }

        public void setF_passenger_id(String f_passenger_id) {
            this.f_passenger_id = f_passenger_id;
        }

        public String getF_create_id() {
            return f_create_id;
        }

        public void setF_create_id(String f_create_id) {
            this.f_create_id = f_create_id;
        }

        public String getF_create_time() {
            return f_create_time;
        }

        public void setF_create_time(String f_create_time) {
            this.f_create_time = f_create_time;
        }

        public String getF_update_id() {
            return f_update_id;
        }

        public void setF_update_id(String f_update_id) {
            this.f_update_id = f_update_id;
        }

        public String getF_update_time() {
            return f_update_time;
        }

        public void setF_update_time(String f_update_time) {
            this.f_update_time = f_update_time;
        }

        public String getF_data_status() {
            return f_data_status;
        }

        public void setF_data_status(String f_data_status) {
            this.f_data_status = f_data_status;
        }

        public String getF_write_off_time() {
            return f_write_off_time;
        }

        public void setF_write_off_time(String f_write_off_time) {
            this.f_write_off_time = f_write_off_time;
        }

        public String getF_driver_id() {
            return f_driver_id;
        }

        public void setF_driver_id(String f_driver_id) {
            this.f_driver_id = f_driver_id;
        }

        public String getF_car_id() {
            return f_car_id;
        }

        public void setF_car_id(String f_car_id) {
            this.f_car_id = f_car_id;
        }

        public int getF_order_status() {
            return f_order_status;
        }

        public void setF_order_status(int f_order_status) {
            this.f_order_status = f_order_status;
        }

        public String getF_start_time() {
            return f_start_time;
        }

        public void setF_start_time(String f_start_time) {
            this.f_start_time = f_start_time;
        }

        public String getF_end_time() {
            return f_end_time;
        }

        public void setF_end_time(String f_end_time) {
            this.f_end_time = f_end_time;
        }

        public String getF_begin_name() {
            return f_begin_name;
        }

        public void setF_begin_name(String f_begin_name) {
            this.f_begin_name = f_begin_name;
        }

        public String getF_end_name() {
            return f_end_name;
        }

        public void setF_end_name(String f_end_name) {
            this.f_end_name = f_end_name;
        }
    }
}
