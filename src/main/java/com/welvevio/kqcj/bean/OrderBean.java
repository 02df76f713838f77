/*
 * Holds one order's data as flat public fields, each paired with a getter and setter that read or
 * write it directly, with no checks or conversion. Because the fields are public, code can bypass
 * the accessors, but both paths use the same storage, so a value written either way is seen by the
 * other. The class is Serializable and its fields are only strings and primitives, so Java
 * serialization can write a whole instance.
 */
package com.welvevio.kqcj.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and bytes serialized before the change will then fail to
 * deserialize.
 */
public class OrderBean implements Serializable {

    /**
     * The money fields amount, couponAmount and realAmount are doubles. Binary floating point
     * cannot hold most decimal fractions exactly (0.1 + 0.2 gives 0.30000000000000004), so round
     * totals before showing or comparing them. Nothing here keeps realAmount equal to amount minus
     * couponAmount; each field is stored as given.
     */
    public double amount;
    /**
     * Coordinates are kept as strings, so the caller must parse them before doing arithmetic.
     * Double.parseDouble("31.5") gives 31.5, while a null field makes that call throw
     * NullPointerException.
     */
    public String beginLat;
    public String beginLng;
    public String beginLocation;
    public String beginName;
    public String carId;
    /**
     * The integer code fields carType, orderStatus, payStatus and ticketType have no mapping or
     * range check here. An unset one reads as 0, so a stored zero cannot be told apart from a
     * missing value.
     */
    public int carType;
    public double couponAmount;
    public String couponId;
    public String createId;
    /**
     * createTime, goDate, goTime, realDatetime and updateTime are plain strings with no enforced
     * format. Comparing them as strings gives chronological order only if every value uses the
     * same fixed-width, zero-padded, year-first layout.
     */
    public String createTime;
    public String dataStatus;
    public String departmentId;
    public String driverId;
    public String endLat;
    public String endLng;
    public String endLocation;
    public String endName;
    public String goDate;
    public String goTime;
    public String id;
    public String lineId;
    public String linePlanId;
    public String linePlanShiftId;
    public String orderNumber;
    public int orderStatus;
    public String passengerId;
    public String passengerMobile;
    /**
     * This count is an int with no bounds. 0 is both the default and a value that can be stored,
     * and the setter also accepts negative numbers.
     */
    public int passengerPeople;
    public int payStatus;
    public String realDatetime;
    public String paymentId;
    public double realAmount;
    public int ticketType;
    public String updateId;
    public String updateTime;

    public double getAmount() {
        return amount;
    }

    public String getBeginLat() {
        return beginLat;
    }

    public String getBeginLng() {
        return beginLng;
    }

    public String getBeginLocation() {
        return beginLocation;
    }

    public String getBeginName() {
        return beginName;
    }

    public String getCarId() {
        return carId;
    }

    public int getCarType() {
        return carType;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public String getCouponId() {
        return couponId;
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

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public String getEndName() {
        return endName;
    }

    public String getGoDate() {
        return goDate;
    }

    public String getGoTime() {
        return goTime;
    }

    public String getId() {
        return id;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLinePlanId() {
        return linePlanId;
    }

    public String getLinePlanShiftId() {
        return linePlanShiftId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getPassengerMobile() {
        return passengerMobile;
    }

    public int getPassengerPeople() {
        return passengerPeople;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public int getTicketType() {
        return ticketType;
    }

    public String getUpdateId() {
        return updateId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters assign the argument directly, with no validation, copying or rounding, so null
     * strings and negative numbers are stored as given.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBeginLat(String beginLat) {
        this.beginLat = beginLat;
    }

    public void setBeginLng(String beginLng) {
        this.beginLng = beginLng;
    }

    public void setBeginLocation(String beginLocation) {
        this.beginLocation = beginLocation;
    }

    public void setBeginName(String beginName) {
        this.beginName = beginName;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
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

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setGoDate(String goDate) {
        this.goDate = goDate;
    }

    public void setGoTime(String goTime) {
        this.goTime = goTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLinePlanId(String linePlanId) {
        this.linePlanId = linePlanId;
    }

    public void setLinePlanShiftId(String linePlanShiftId) {
        this.linePlanShiftId = linePlanShiftId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setPassengerMobile(String passengerMobile) {
        this.passengerMobile = passengerMobile;
    }

    public void setPassengerPeople(int passengerPeople) {
        this.passengerPeople = passengerPeople;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Reads the public field itself, with no cache or derived value, so the result is always the
     * latest write, whether made through the setter or by direct assignment.
     */
    public String getRealDatetime() {
        return realDatetime;
    }

    public void setRealDatetime(String realDatetime) {
        this.realDatetime = realDatetime;
    }
}
