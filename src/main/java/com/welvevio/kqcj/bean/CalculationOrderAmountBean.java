/*
 * Holds the amounts returned for an order price calculation: base and real ticket amounts, a
 * geofence amount with its string form, a status, and the real, coupon and total amounts.
 */
package com.welvevio.kqcj.bean;

public class CalculationOrderAmountBean {
    /**
     * These four fields have getters but no setters, so they can only be filled by direct field
     * assignment.
     */
    public double baseTicketAmount;
    public double realTicketAmount;
    public double geofenceAmount;
    /**
     * Kept separately from geofenceAmount; nothing here derives one from the other.
     */
    public String geofenceAmountStr;

    public double getBaseTicketAmount() {
        return baseTicketAmount;
    }

    public double getRealTicketAmount() {
        return realTicketAmount;
    }

    public double getGeofenceAmount() {
        return geofenceAmount;
    }

    public String getGeofenceAmountStr() {
        return geofenceAmountStr;
    }

    public int status;
    public double realAmount;
    public double couponAmount;
    /**
     * Stored as given; this class never checks totalAmount against realAmount and couponAmount.
     */
    public double totalAmount;

    public double getCouponAmount() {
        return couponAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public int getStatus() {
        return status;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
