/*
 * Bundles one order with its car, driver, complaint and list of bill lines.
 */
package com.welvevio.kqzc.bean;

import java.util.List;

public class OrderDetailsBean {
    public OrderBean order;
    public CarInfoBean car;
    public DriverBean driver;
    public ComplainBean complain;
    public List<BillBean> bill;
}
