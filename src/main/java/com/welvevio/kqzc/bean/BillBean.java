/*
 * Holds one bill line: an item name, the amount as text, and a description.
 */
package com.welvevio.kqzc.bean;

public class BillBean {
    public String item;
    public String amount;
    public String desc;
}
