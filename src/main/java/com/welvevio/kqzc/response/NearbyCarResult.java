/*
 * Nearby cars reply; carCount and minutes stay 0 and cars stays empty when their keys are absent.
 */
package com.welvevio.kqzc.response;

import com.welvevio.kqzc.model.LocationInfo;

import java.util.ArrayList;

/**
 * 附近的车
 */
public class NearbyCarResult extends com.welvevio.kqzc.model.ApiResult {
    public int carCount, minutes;
    public ArrayList<LocationInfo> cars = new ArrayList<LocationInfo>();
}
