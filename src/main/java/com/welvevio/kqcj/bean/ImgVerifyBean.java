/*
 * Holds a verification code and its Base64 text as two strings. Nothing here decodes or compares
 * them; callers handle both.
 */
package com.welvevio.kqcj.bean;

public class ImgVerifyBean {

    public String verifyCode;
    public String verifyCodeBase64;

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getVerifyCodeBase64() {
        return verifyCodeBase64;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setVerifyCodeBase64(String verifyCodeBase64) {
        this.verifyCodeBase64 = verifyCodeBase64;
    }
}
