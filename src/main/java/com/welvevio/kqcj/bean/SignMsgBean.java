/*
 * Carries one string value, reachable as a public field or through its getter and setter.
 */
package com.welvevio.kqcj.bean;

public class SignMsgBean {


    public String signMsgMerTranNo;

    public String getSignMsgMerTranNo() {
        return signMsgMerTranNo;
    }

    public void setSignMsgMerTranNo(String signMsgMerTranNo) {
        this.signMsgMerTranNo = signMsgMerTranNo;
    }
}
