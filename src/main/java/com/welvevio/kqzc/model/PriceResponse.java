/*
 * Server reply holding a city's fare table, preset to empty.
 */
package com.welvevio.kqzc.model;

/**
 * 城市计价规则
 */
public class PriceResponse extends ApiResult {
    public CityPriceInfo priceInfo = new CityPriceInfo();
}
