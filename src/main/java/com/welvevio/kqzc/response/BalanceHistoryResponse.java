/*
 * Balance history reply; list stays empty when the reply lacks that key or holds null.
 */
package com.welvevio.kqzc.response;

import com.welvevio.kqzc.model.RecordItem;

import java.util.ArrayList;

/**
 * 余额记录
 */
public class BalanceHistoryResponse extends com.welvevio.kqzc.model.ApiResult {
    public ArrayList<RecordItem> list = new ArrayList<RecordItem>();
}
