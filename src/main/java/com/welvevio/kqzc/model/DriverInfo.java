/*
 * One driver and car as the server sends them, with flags for saved, blocked and bookable.
 */
package com.welvevio.kqzc.model;

/**
 * 司机和车辆
 */
public class DriverInfo {
    public String id = "", name = "", headerUrl = "", feedbackRate = "", carModel = "", carType = "", carColor = "",
            plateNumber = "", priceText = "";
    public int carTypeId, personNum, carAge, sortValue;
    public boolean collected, blocked, reservable;
}
