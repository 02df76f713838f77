/*
 * Server reply listing the user's saved addresses, empty by default.
 */
package com.welvevio.kqzc.model;

import java.util.ArrayList;

/**
 * 常用地址
 */
public class CommonAddressResponse extends ApiResult {
    public ArrayList<CommonAddress> addresses = new ArrayList<CommonAddress>();
}
