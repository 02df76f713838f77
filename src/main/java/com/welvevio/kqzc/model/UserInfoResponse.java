/*
 * Server reply holding the user's profile as a DriverForm, preset empty.
 */
package com.welvevio.kqzc.model;

/**
 * 用户资料
 */
public class UserInfoResponse extends ApiResult {
    public DriverForm userInfo = new DriverForm();
}
