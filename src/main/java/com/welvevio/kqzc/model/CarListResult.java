/*
 * An API reply whose DriverInfo list starts empty, not null.
 */
package com.welvevio.kqzc.model;

import java.util.ArrayList;

/**
 * 抢单的车辆
 */
public class CarListResult extends ApiResult {
    public ArrayList<DriverInfo> carList = new ArrayList<DriverInfo>();
}
