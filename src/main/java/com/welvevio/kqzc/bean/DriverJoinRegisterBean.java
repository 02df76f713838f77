/*
 * Wraps one driver_id string, which is null until it is assigned.
 */
package com.welvevio.kqzc.bean;

public class DriverJoinRegisterBean {
    public String driver_id;
}
