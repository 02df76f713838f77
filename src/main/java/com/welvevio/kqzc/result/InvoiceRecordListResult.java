/*
 * Invoice records reply; the records key fills a list that otherwise stays empty.
 */
package com.welvevio.kqzc.result;

import com.welvevio.kqzc.model.RecordItem;

import java.util.ArrayList;

/**
 * 发票记录
 */
public class InvoiceRecordListResult extends com.welvevio.kqzc.model.ApiResult {
    public ArrayList<RecordItem> records = new ArrayList<RecordItem>();
}
