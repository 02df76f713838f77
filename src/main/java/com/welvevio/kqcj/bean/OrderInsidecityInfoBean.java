/*
 * Carries one order record plus three extra strings, with the order's own fields grouped in the
 * static nested OrderBean. Every field is public and has a plain getter and setter, so reading or
 * writing by either route gives the same result. Nothing here validates, converts or copies
 * values. Reference fields start null and numeric fields start at zero until set, and the outer
 * object keeps the same OrderBean instance it was given.
 */
package com.welvevio.kqcj.bean;

public class OrderInsidecityInfoBean {

    /**
     * Null until setOrder is called or the field is assigned directly, so getOrder().getId()
     * throws NullPointerException on an object whose order was never filled.
     */
    public OrderBean order;
    /**
     * firstTime and lastTime are kept as raw strings, so any ordering or arithmetic needs parsing
     * first; comparing the strings themselves is lexicographic, so "9:00" sorts after "10:00".
     */
    public String firstTime;
    public String lastTime;
    /**
     * Held as a plain string; this class neither encodes nor renders it.
     */
    public String qrCode;

    public String getFirstTime() {
        return firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public OrderBean getOrder() {
        return order;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Stores the reference given, so later changes made through the caller's OrderBean show up
     * here too.
     */
    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Declared static, so an OrderBean can be created and filled on its own without an enclosing
     * OrderInsidecityInfoBean instance.
     */
    public static class OrderBean {

        public String id;
        public String beginName;
        public String departmentId;
        public String writeOffTime;
        /**
         * Money fields are double and round in binary, so 0.1 + 0.2 gives 0.30000000000000004;
         * amounts computed from realAmount, amount and couponAmount should be compared with a
         * tolerance rather than ==.
         */
        public double realAmount;
        public String couponId;
        public String endTime;
        public double amount;
        public String carId;
        public String endName;
        /**
         * orderStatus and payStatus are ints that read 0 when never set, so 0 cannot tell an unset
         * status from a real status coded as 0.
         */
        public int orderStatus;
        public double couponAmount;
        public int payStatus;
        public String lineId;
        public String startTime;
        public String driverId;
        public String paymentId;
        public String orderNumber;
        public String updateTime;
        /**
         * dataStatus is a String, unlike the int status fields, so compare it with equals rather
         * than ==.
         */
        public String dataStatus;
        public String createTime;
        public String updateId;
        public String passengerId;
        public String createId;

        public double getAmount() {
            return amount;
        }

        public String getBeginName() {
            return beginName;
        }

        public String getCarId() {
            return carId;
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

        /**
         * Setters store values unchanged, so negative or NaN amounts are accepted as given.
         */
        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setBeginName(String beginName) {
            this.beginName = beginName;
        }

        public void setCarId(String carId) {
            this.carId = carId;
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

        /**
         * Any int is accepted; which status codes are meaningful is not checked here.
         */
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

        public void setWriteOffTime(String writeOffTime) {
            this.writeOffTime = writeOffTime;
        }
    }
}
