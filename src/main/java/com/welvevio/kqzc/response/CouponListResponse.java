/*
 * Coupon reply with RecordItem entries; list defaults to an empty list.
 */
package com.welvevio.kqzc.response;

import com.welvevio.kqzc.model.RecordItem;

import java.util.ArrayList;

/**
 * 优惠券
 */
public class CouponListResponse extends com.welvevio.kqzc.model.ApiResult {
    public ArrayList<RecordItem> list = new ArrayList<RecordItem>();
}
