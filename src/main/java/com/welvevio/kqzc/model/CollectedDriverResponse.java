/*
 * Server reply listing the user's saved drivers, empty by default.
 */
package com.welvevio.kqzc.model;

import java.util.ArrayList;

/**
 * 收藏的司机
 */
public class CollectedDriverResponse extends ApiResult {
    public ArrayList<DriverInfo> drivers = new ArrayList<DriverInfo>();
}
