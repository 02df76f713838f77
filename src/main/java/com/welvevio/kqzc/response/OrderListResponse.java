/*
 * Order list reply; list is preset empty, so an absent list key yields no orders.
 */
package com.welvevio.kqzc.response;

import com.welvevio.kqzc.model.OrderListInfo;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class OrderListResponse extends com.welvevio.kqzc.model.ApiResult {
    public ArrayList<OrderListInfo> list = new ArrayList<OrderListInfo>();
}
