/*
 * One order with its places, driver, fare parts, track points and extra charges.
 */
package com.welvevio.kqzc.model;

import com.welvevio.kqzc.bean.CarPriceRule;
import com.welvevio.kqzc.bean.FeeItem;

import java.util.ArrayList;

/**
 * 订单：状态 -1 失效，0-2 等待中，3-5 行程中，6 完成
 */
public class OrderListInfo {
    public String orderId = "", orderNo = "", passengerPhone = "", orderTime = "", timeInfo = "", distance = "",
            duration = "";
    public int status;
    public boolean evaluated;
    public double price, totalPrice, startFee, timeFee, mileageFee;
    public LocationInfo startPoint = new LocationInfo(), endPoint = new LocationInfo();
    /**
     * Unlike the other nested objects, this starts null, so readers must check it before use.
     */
    public DriverInfo driver;
    public CarPriceRule car = new CarPriceRule();
    /**
     * Both lists start empty, not null.
     */
    public ArrayList<LocationInfo> trackPoints = new ArrayList<LocationInfo>();
    public ArrayList<FeeItem> extraFees = new ArrayList<FeeItem>();
}
