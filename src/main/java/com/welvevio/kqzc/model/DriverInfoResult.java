/*
 * Server reply holding one driver's details, preset to an empty DriverInfo.
 */
package com.welvevio.kqzc.model;

/**
 * 司机资料
 */
public class DriverInfoResult extends ApiResult {
    public DriverInfo driver = new DriverInfo();
}
