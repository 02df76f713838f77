/*
 * Holds three strings for the dialog shown after a cancel request; flg selects the case.
 */
package com.welvevio.kqzc.bean;

public class CancelAskBean {
    public String flg;//（弹框标识）exist，内容为:有司机接单;timeout，内容为：点击可申请费用返还；receive，内容为：取消成功
    public String desc;//（弹框标题）
    public String info;//（弹框标题）
}
