/*
 * Invoice request fields, strings empty until set and amount an int, read by
 * RequestBuilder.buildInvoiceParams.
 */
package com.welvevio.kqzc.model;

/**
 * 发票申请
 */
public class InvoiceInfo {
    public String deptName = "", content = "", address = "", account = "", userId = "", type = "";
    public int amount;
}
