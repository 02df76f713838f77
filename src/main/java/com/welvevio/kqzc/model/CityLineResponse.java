/*
 * Server reply holding either a list of lines or one line.
 */
package com.welvevio.kqzc.model;

import java.util.ArrayList;

/**
 * 城际线路列表或详情
 */
public class CityLineResponse extends ApiResult {
    public ArrayList<CityLine> lines = new ArrayList<CityLine>();
    public CityLine line = new CityLine();
}
