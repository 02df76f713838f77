/*
 * Server reply listing the cities in service, empty by default.
 */
package com.welvevio.kqzc.model;

import java.util.ArrayList;

/**
 * 开通的城市
 */
public class CityResponse extends ApiResult {
    public ArrayList<CityInfo> cities = new ArrayList<CityInfo>();
}
