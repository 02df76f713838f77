/*
 * Groups a single current order with a list of recent trip entries, each a plain mutable holder of
 * strings plus one int. Every field is public and also reachable through a getter and setter that
 * only read or assign it, so neither path validates, copies or converts anything. The nested types
 * are static, so an order or trip entry can be built without an outer RecentTripBean instance.
 * Nothing links the two nested types, and callers read them independently.
 */
package com.welvevio.kqcj.bean;

import java.util.List;

public class RecentTripBean {


    /**
     * Stays null until assigned, so readers must handle the case where there is no current order.
     */
    public NowOrderBean nowOrder;
    /**
     * Holds the list reference exactly as passed in. The setter does not copy it, so later changes
     * to the caller's list show through here, and the field is null until assigned.
     */
    public List<RecentTripListBean> recentTripList;

    public NowOrderBean getNowOrder() {
        return nowOrder;
    }

    public List<RecentTripListBean> getRecentTripList() {
        return recentTripList;
    }

    public void setNowOrder(NowOrderBean nowOrder) {
        this.nowOrder = nowOrder;
    }

    public void setRecentTripList(List<RecentTripListBean> recentTripList) {
        this.recentTripList = recentTripList;
    }

    /**
     * Describes one order. Begin and end each carry a city value and a name, and the departure is
     * split into separate date and time strings that nothing here parses or checks for format.
     */
    public static class NowOrderBean {

        public String f_begin_city;
        public String f_begin_name;
        public String f_end_city;
        public String f_end_name;
        public String f_go_date;
        public String f_go_time;
        public String f_line_id;
        /**
         * This is the only primitive field in this type, so it reads 0 when never assigned, and an
         * unset status cannot be told apart from an explicit 0.
         */
        public int f_order_status;
        public String id;

        public String getF_begin_city() {
            return f_begin_city;
        }

        public String getF_begin_name() {
            return f_begin_name;
        }

        public String getF_end_city() {
            return f_end_city;
        }

        public String getF_end_name() {
            return f_end_name;
        }

        public String getF_go_date() {
            return f_go_date;
        }

        public String getF_go_time() {
            return f_go_time;
        }

        public String getF_line_id() {
            return f_line_id;
        }

        public int getF_order_status() {
            return f_order_status;
        }

        public String getId() {
            return id;
        }

        public void setF_begin_city(String f_begin_city) {
            this.f_begin_city = f_begin_city;
        }

        public void setF_begin_name(String f_begin_name) {
            this.f_begin_name = f_begin_name;
        }

        public void setF_end_city(String f_end_city) {
            this.f_end_city = f_end_city;
        }

        public void setF_end_name(String f_end_name) {
            this.f_end_name = f_end_name;
        }

        public void setF_go_date(String f_go_date) {
            this.f_go_date = f_go_date;
        }

        public void setF_go_time(String f_go_time) {
            this.f_go_time = f_go_time;
        }

        public void setF_line_id(String f_line_id) {
            this.f_line_id = f_line_id;
        }

        public void setF_order_status(int f_order_status) {
            this.f_order_status = f_order_status;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Describes one past trip with two parallel sets of begin and end values: the f_-prefixed
     * fields and the camel-case names. Nothing here derives one set from the other or keeps them
     * in step, so each must be filled separately.
     */
    public static class RecentTripListBean {


        public String beginCityName;
        public String endCityName;
        public String f_begin_city;
        public String f_begin_name;
        public String f_end_city;
        public String f_end_name;
        public String f_line_id;
        public String lineBeginName;
        public String lineEndName;

        public String getBeginCityName() {
            return beginCityName;
        }

        public String getEndCityName() {
            return endCityName;
        }

        public String getF_begin_city() {
            return f_begin_city;
        }

        public String getF_begin_name() {
            return f_begin_name;
        }

        public String getF_end_city() {
            return f_end_city;
        }

        public String getF_end_name() {
            return f_end_name;
        }

        public String getF_line_id() {
            return f_line_id;
        }

        public String getLineBeginName() {
            return lineBeginName;
        }

        public String getLineEndName() {
            return lineEndName;
        }

        public void setBeginCityName(String beginCityName) {
            this.beginCityName = beginCityName;
        }

        public void setEndCityName(String endCityName) {
            this.endCityName = endCityName;
        }

        public void setF_begin_city(String f_begin_city) {
            this.f_begin_city = f_begin_city;
        }

        public void setF_begin_name(String f_begin_name) {
            this.f_begin_name = f_begin_name;
        }

        public void setF_end_city(String f_end_city) {
            this.f_end_city = f_end_city;
        }

        public void setF_end_name(String f_end_name) {
            this.f_end_name = f_end_name;
        }

        public void setF_line_id(String f_line_id) {
            this.f_line_id = f_line_id;
        }

        public void setLineBeginName(String lineBeginName) {
            this.lineBeginName = lineBeginName;
        }

        public void setLineEndName(String lineEndName) {
            this.lineEndName = lineEndName;
        }
    }
}
