/*
 * Server reply carrying the user id after a successful sign-in.
 */
package com.welvevio.kqzc.model;

/**
 * 登录结果
 */
public class LoginResponse extends ApiResult {
    public String userId = "";
}
