/*
 * Server reply with a user form and a driver holding its driverNo.
 */
package com.welvevio.kqzc.model;

/**
 * 注册结果：乘客注册得到用户，司机注册得到司机编号
 */
public class CheckCodeResult extends ApiResult {
    public DriverForm userForm = new DriverForm();
    public Driver driver = new Driver();

    public static class Driver {
        public String driverNo = "";
    }
}
