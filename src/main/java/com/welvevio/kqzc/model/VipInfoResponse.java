/*
 * Server reply listing membership benefits, preset to an empty list.
 */
package com.welvevio.kqzc.model;

import java.util.ArrayList;

/**
 * 会员权益
 */
public class VipInfoResponse extends ApiResult {
    public ArrayList<com.welvevio.kqzc.bean.RightItem> rights = new ArrayList<com.welvevio.kqzc.bean.RightItem>();
}
