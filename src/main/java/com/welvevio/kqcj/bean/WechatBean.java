/*
 * Carries the six string values a WeChat pay request needs exactly as received; nothing here
 * checks or builds them, they are only read back through getters.
 */
package com.welvevio.kqcj.bean;

/**
 * WeChat prepay parameters for a PayReq.
 */
public class WechatBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
