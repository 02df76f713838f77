package com.welvevio.kqzc.bean;

/**
 * 支付信息bean
 */
public class PayBean  {
    public WxPayBean wxpay; // 微信支付
    public CupsPayBean unionpay; // 银联支付
    public CMBPayBean cmb; // 招行支付
    public AliPayBean alipay;//支付宝
    public String id=""; //（支付id）
}
