/*
 * Holds one order's data as public fields, each with a plain getter and setter that read or write
 * it with no checks or conversion. Unlike the other order beans, it does not implement
 * Serializable. Java serialization of an instance, or of a serializable object that references
 * one, therefore throws NotSerializableException.
 */
package com.welvevio.kqcj.bean;

/**
 * Fields are public, so a direct assignment and a setter call write to the same storage, and each
 * getter returns the latest value from either path.
 */
public class OrderInsidecityBean {

    public double amount;
    public String beginName;
    public String carId;
    /**
     * couponAmount is an int here, while amount and realAmount are doubles, so fractional coupon
     * values cannot be held. Copying a double in needs a cast, and (int) 2.5 gives 2.
     */
    public int couponAmount;
    public String couponId;
    public String createId;
    public String createTime;
    public String dataStatus;
    public String departmentId;
    public String driverId;
    public String endName;
    /**
     * startTime, endTime and writeOffTime are strings with no format check, and null means the
     * value was never set.
     */
    public String endTime;
    public String id;
    public String lineId;
    public String orderNumber;
    /**
     * orderStatus and payStatus are int codes with no mapping defined here, and an unset one reads
     * as 0.
     */
    public int orderStatus;
    public String passengerId;
    public int payStatus;
    public String paymentId;
    public double realAmount;
    public String startTime;
    public String updateId;
    public String updateTime;
    public String writeOffTime;

    public double getAmount() {
        return amount;
    }

    public String getBeginName() {
        return beginName;
    }

    public String getCarId() {
        return carId;
    }

    public int getCouponAmount() {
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

    public String getEndName() {
        return endName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getLineId() {
        return lineId;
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

    public int getPayStatus() {
        return payStatus;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateId() {
        return updateId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWriteOffTime() {
        return writeOffTime;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBeginName(String beginName) {
        this.beginName = beginName;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * Accepts any int, including negatives, and stores it unchanged.
     */
    public void setCouponAmount(int couponAmount) {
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

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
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

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * Stores the value as given; nothing recomputes it from amount and couponAmount.
     */
    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Plain assignment, so passing null clears a previously stored value.
     */
    public void setWriteOffTime(String writeOffTime) {
        this.writeOffTime = writeOffTime;
    }
}
