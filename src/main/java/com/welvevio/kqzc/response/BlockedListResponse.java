/*
 * Blocked drivers reply; drivers starts empty and stays so if the key is absent or null.
 */
package com.welvevio.kqzc.response;

import com.welvevio.kqzc.model.DriverInfo;

import java.util.ArrayList;

/**
 * 黑名单司机
 */
public class BlockedListResponse extends com.welvevio.kqzc.model.ApiResult {
    public ArrayList<DriverInfo> drivers = new ArrayList<DriverInfo>();
}
