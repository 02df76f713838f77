/*
 * Base of server replies: a success flag and a message, empty by default.
 */
package com.welvevio.kqzc.model;

/**
 * 服务器回复：是否成功和提示信息
 */
public class ApiResult {
    public boolean success;
    public String message = "";
}
