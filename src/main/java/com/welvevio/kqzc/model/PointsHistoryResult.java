/*
 * Server reply listing spending and reward rows, empty by default.
 */
package com.welvevio.kqzc.model;

import java.util.ArrayList;

/**
 * 消费和奖励记录
 */
public class PointsHistoryResult extends ApiResult {
    public ArrayList<RecordItem> items = new ArrayList<RecordItem>();
}
