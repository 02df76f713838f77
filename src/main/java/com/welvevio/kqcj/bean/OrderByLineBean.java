/*
 * Groups two records for one line: a LineInfoBean with line-level details and prices, and an
 * OrderMapBean with one order's fields plus vehicle and driver values. The outer object only holds
 * references to the two nested objects, each with a plain getter and setter that perform no
 * checks. Either reference may be null, so callers must test it before reading inside. All three
 * classes are Serializable and the nested ones are static, so serializing the outer object also
 * writes both nested objects.
 */
package com.welvevio.kqcj.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in the nested classes, so each gets one derived from its
 * shape. Changing a field in any of the three classes breaks reading of data serialized before the
 * change.
 */
public class OrderByLineBean implements Serializable {

    /**
     * This field is null until set, so getLineInfo returns null and a chain such as
     * getLineInfo().getId() throws NullPointerException.
     */
    public LineInfoBean lineInfo;
    public OrderMapBean orderMap;

    /**
     * Returns the stored reference, not a copy, so changes made through the returned object also
     * show up in this bean.
     */
    public LineInfoBean getLineInfo() {
        return lineInfo;
    }

    /**
     * Returns the shared OrderMapBean reference, which is null when no order has been set.
     */
    public OrderMapBean getOrderMap() {
        return orderMap;
    }

    /**
     * Stores the caller's object by reference, so later changes the caller makes to it are visible
     * here. Passing null clears the link.
     */
    public void setLineInfo(LineInfoBean lineInfo) {
        this.lineInfo = lineInfo;
    }

    public void setOrderMap(OrderMapBean orderMap) {
        this.orderMap = orderMap;
    }

    /**
     * Static nested class, so it holds no hidden reference to an OrderByLineBean and can be
     * created and serialized on its own, as new OrderByLineBean.LineInfoBean().
     */
    public static class LineInfoBean implements Serializable {

        /**
         * Only baseTicketPrice and realTicketPrice are doubles; the five, seven and thing prices
         * are strings and must be parsed before comparing or summing. An unset string is null,
         * while an unset double is 0.0.
         */
        public double baseTicketPrice;
        public String beginCity;
        /**
         * Each coordinate is a single string that this class never splits or parses, so its layout
         * is whatever the writer supplied.
         */
        public String beginCoordinate;
        public String beginCounty;
        public String beginName;
        public String beginProvince;
        public String complaintTel;
        public String createId;
        public String createTime;
        public String dataStatus;
        public String endCity;
        public String endCoordinate;
        public String endCounty;
        public String endName;
        public String endProvince;
        /**
         * firstTime and lastTime are strings with no format check, and nothing here ensures
         * firstTime comes before lastTime.
         */
        public String firstTime;
        public String fiveTicketPrice;
        public String hotlineTel;
        public String id;
        /**
         * isCity, isShow and isStop are ints rather than booleans, and no allowed values are
         * defined here. An unset flag reads as 0.
         */
        public int isCity;
        public int isShow;
        public int isStop;
        public String lastTime;
        public String realFivePrice;
        public String realSevenPrice;
        public double realTicketPrice;
        public String sevenTicketPrice;
        public String thingLargePrice;
        public String thingSmallPrice;
        public String updateId;
        public String updateTime;

        /**
         * Returns the stored double as is. A price that was never set reads 0.0, which cannot be
         * told apart from a price set to zero.
         */
        public double getBaseTicketPrice() {
            return baseTicketPrice;
        }

        public String getBeginCity() {
            return beginCity;
        }

        public String getBeginCoordinate() {
            return beginCoordinate;
        }

        public String getBeginCounty() {
            return beginCounty;
        }

        public String getBeginName() {
            return beginName;
        }

        public String getBeginProvince() {
            return beginProvince;
        }

        public String getComplaintTel() {
            return complaintTel;
        }

        public String getCreateId() {
            return createId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDataStatus() {
            return dataStatus;
        }

        public String getEndCity() {
            return endCity;
        }

        public String getEndCoordinate() {
            return endCoordinate;
        }

        public String getEndCounty() {
            return endCounty;
        }

        public String getEndName() {
            return endName;
        }

        public String getEndProvince() {
            return endProvince;
        }

        public String getFirstTime() {
            return firstTime;
        }

        public String getFiveTicketPrice() {
            return fiveTicketPrice;
        }

        public String getHotlineTel() {
            return hotlineTel;
        }

        public String getId() {
            return id;
        }

        public int getIsCity() {
            return isCity;
        }

        public int getIsShow() {
            return isShow;
        }

        public int getIsStop() {
            return isStop;
        }

        public String getLastTime() {
            return lastTime;
        }

        public String getRealFivePrice() {
            return realFivePrice;
        }

        public String getRealSevenPrice() {
            return realSevenPrice;
        }

        public double getRealTicketPrice() {
            return realTicketPrice;
        }

        public String getSevenTicketPrice() {
            return sevenTicketPrice;
        }

        public String getThingLargePrice() {
            return thingLargePrice;
        }

        public String getThingSmallPrice() {
            return thingSmallPrice;
        }

        public String getUpdateId() {
            return updateId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * No range check is made, so negative, NaN and infinite values are stored unchanged.
         */
        public void setBaseTicketPrice(double baseTicketPrice) {
            this.baseTicketPrice = baseTicketPrice;
        }

        public void setBeginCity(String beginCity) {
            this.beginCity = beginCity;
        }

        public void setBeginCoordinate(String beginCoordinate) {
            this.beginCoordinate = beginCoordinate;
        }

        public void setBeginCounty(String beginCounty) {
            this.beginCounty = beginCounty;
        }

        public void setBeginName(String beginName) {
            this.beginName = beginName;
        }

        public void setBeginProvince(String beginProvince) {
            this.beginProvince = beginProvince;
        }

        public void setComplaintTel(String complaintTel) {
            this.complaintTel = complaintTel;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDataStatus(String dataStatus) {
            this.dataStatus = dataStatus;
        }

        public void setEndCity(String endCity) {
            this.endCity = endCity;
        }

        public void setEndCoordinate(String endCoordinate) {
            this.endCoordinate = endCoordinate;
        }

        public void setEndCounty(String endCounty) {
            this.endCounty = endCounty;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public void setEndProvince(String endProvince) {
            this.endProvince = endProvince;
        }

        public void setFirstTime(String firstTime) {
            this.firstTime = firstTime;
        }

        public void setFiveTicketPrice(String fiveTicketPrice) {
            this.fiveTicketPrice = fiveTicketPrice;
        }

        public void setHotlineTel(String hotlineTel) {
            this.hotlineTel = hotlineTel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsCity(int isCity) {
            this.isCity = isCity;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setIsStop(int isStop) {
            this.isStop = isStop;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public void setRealFivePrice(String realFivePrice) {
            this.realFivePrice = realFivePrice;
        }

        public void setRealSevenPrice(String realSevenPrice) {
            this.realSevenPrice = realSevenPrice;
        }

        public void setRealTicketPrice(double realTicketPrice) {
            this.realTicketPrice = realTicketPrice;
        }

        public void setSevenTicketPrice(String sevenTicketPrice) {
            this.sevenTicketPrice = sevenTicketPrice;
        }

        public void setThingLargePrice(String thingLargePrice) {
            this.thingLargePrice = thingLargePrice;
        }

        public void setThingSmallPrice(String thingSmallPrice) {
            this.thingSmallPrice = thingSmallPrice;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Static nested class, like LineInfoBean, holding one order with its vehicle and driver
     * values. Fields keep the f_ prefix and underscores, and each getter and setter repeats that
     * exact spelling, so a rename must change the field and both accessors together.
     */
    public static class OrderMapBean implements Serializable {

        /**
         * carId and f_car_id are separate fields, as are driverId and f_driver_id. Setting one
         * leaves the other unchanged, and nothing here checks that the pair match.
         */
        public String carId;
        /**
         * carNo and driverName are separate strings stored beside the ids; they are not derived
         * from carId or driverId.
         */
        public String carNo;
        public String driverId;
        public String driverName;
        /**
         * f_amount, f_coupon_amount and f_real_amount are doubles with no relation enforced
         * between them; each is stored exactly as set.
         */
        public double f_amount;
        public String f_begin_name;
        public String f_car_id;
        public double f_coupon_amount;
        public String f_coupon_id;
        public String f_create_id;
        public String f_create_time;
        public String f_data_status;
        public String f_department_id;
        public String f_driver_id;
        public String f_end_name;
        /**
         * f_start_time, f_end_time and f_write_off_time are strings, and null means the value was
         * never set. Nothing checks that the start comes before the end.
         */
        public String f_end_time;
        public String f_line_id;
        public String f_order_number;
        /**
         * Status codes are ints with no mapping defined here, and 0 is the default for an unset
         * value.
         */
        public int f_order_status;
        public String f_passenger_id;
        public int f_pay_status;
        public String f_payment_id;
        public double f_real_amount;
        public String f_start_time;
        public String f_update_id;
        public String f_update_time;
        public String f_write_off_time;
        public String id;
        /**
         * Held as a plain string and returned unchanged; this class neither builds nor checks its
         * content.
         */
        public String qrCode;

        public String getCarId() {
            return carId;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getDriverId() {
            return driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public double getF_amount() {
            return f_amount;
        }

        public String getF_begin_name() {
            return f_begin_name;
        }

        public String getF_car_id() {
            return f_car_id;
        }

        public double getF_coupon_amount() {
            return f_coupon_amount;
        }

        public String getF_coupon_id() {
            return f_coupon_id;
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

        public String getF_department_id() {
            return f_department_id;
        }

        public String getF_driver_id() {
            return f_driver_id;
        }

        public String getF_end_name() {
            return f_end_name;
        }

        public String getF_end_time() {
            return f_end_time;
        }

        public String getF_line_id() {
            return f_line_id;
        }

        public String getF_order_number() {
            return f_order_number;
        }

        public int getF_order_status() {
            return f_order_status;
        }

        public String getF_passenger_id() {
            return f_passenger_id;
        }

        public int getF_pay_status() {
            return f_pay_status;
        }

        public String getF_payment_id() {
            return f_payment_id;
        }

        public double getF_real_amount() {
            return f_real_amount;
        }

        public String getF_start_time() {
            return f_start_time;
        }

        public String getF_update_id() {
            return f_update_id;
        }

        public String getF_update_time() {
            return f_update_time;
        }

        public String getF_write_off_time() {
            return f_write_off_time;
        }

        public String getId() {
            return id;
        }

        public String getQrCode() {
            return qrCode;
        }

        /**
         * Sets only carId. f_car_id keeps its own value and must be set through setF_car_id.
         */
        public void setCarId(String carId) {
            this.carId = carId;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setF_amount(double f_amount) {
            this.f_amount = f_amount;
        }

        public void setF_begin_name(String f_begin_name) {
            this.f_begin_name = f_begin_name;
        }

        public void setF_car_id(String f_car_id) {
            this.f_car_id = f_car_id;
        }

        public void setF_coupon_amount(double f_coupon_amount) {
            this.f_coupon_amount = f_coupon_amount;
        }

        public void setF_coupon_id(String f_coupon_id) {
            this.f_coupon_id = f_coupon_id;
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

        public void setF_department_id(String f_department_id) {
            this.f_department_id = f_department_id;
        }

        public void setF_driver_id(String f_driver_id) {
            this.f_driver_id = f_driver_id;
        }

        public void setF_end_name(String f_end_name) {
            this.f_end_name = f_end_name;
        }

        public void setF_end_time(String f_end_time) {
            this.f_end_time = f_end_time;
        }

        public void setF_line_id(String f_line_id) {
            this.f_line_id = f_line_id;
        }

        public void setF_order_number(String f_order_number) {
            this.f_order_number = f_order_number;
        }

        public void setF_order_status(int f_order_status) {
            this.f_order_status = f_order_status;
        }

        public void setF_passenger_id(String f_passenger_id) {
            this.f_passenger_id = f_passenger_id;
        }

        public void setF_pay_status(int f_pay_status) {
            this.f_pay_status = f_pay_status;
        }

        public void setF_payment_id(String f_payment_id) {
            this.f_payment_id = f_payment_id;
        }

        public void setF_real_amount(double f_real_amount) {
            this.f_real_amount = f_real_amount;
        }

        public void setF_start_time(String f_start_time) {
            this.f_start_time = f_start_time;
        }

        public void setF_update_id(String f_update_id) {
            this.f_update_id = f_update_id;
        }

        public void setF_update_time(String f_update_time) {
            this.f_update_time = f_update_time;
        }

        public void setF_write_off_time(String f_write_off_time) {
            this.f_write_off_time = f_write_off_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Stores the argument as is, including null or an empty string.
         */
        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }
    }
}
