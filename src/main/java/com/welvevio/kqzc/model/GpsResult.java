/*
 * Server reply holding a driver's current position as a LocationInfo.
 */
package com.welvevio.kqzc.model;

/**
 * 司机位置
 */
public class GpsResult extends ApiResult {
    public LocationInfo location = new LocationInfo();
}
