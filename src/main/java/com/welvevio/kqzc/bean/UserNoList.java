/*
 * Server reply listing the staff numbers to choose from, empty by default.
 */
package com.welvevio.kqzc.bean;

/**
 * 可选的工号
 */
public class UserNoList extends com.welvevio.kqzc.model.ApiResult {
    public String[] userNos = new String[0];
}
