/*
 * Server reply listing a driver's ratings as RecordItem rows, empty by default.
 */
package com.welvevio.kqzc.model;

import java.util.ArrayList;

/**
 * 司机的评价
 */
public class EvaluationResult extends ApiResult {
    public ArrayList<RecordItem> items = new ArrayList<RecordItem>();
}
