package com.welvevio.kqzc.bean;

/**
 * 微信支付
 */
public class WxPayBean {

    /*
     *       "appid": "<WECHAT_APP_ID>",     //公众号名称，由商户传入
            "partnerid": " ",     //微信支付分配的商户号
            "prepayid": "",    //微信返回的支付交易会话ID
            "package": "Sign=WXPay",     //暂填写固定值string
            "noncestr": "%",    //随机字符串，不长于32位
            "timestamp": "1399130605",     //时间戳
            "sign": "",     //签名 统一下单接口返回的 sign
     */
    public String appid = "";
    public String partnerid = "";
    public String prepayid = "";
    public String noncestr = "";
    public String timestamp = "";
    public String sign = "";
}
