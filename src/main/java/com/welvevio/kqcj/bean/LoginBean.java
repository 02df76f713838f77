/*
 * Holds three login-related strings, jwtToken, unionId and userMobile, with pass-through
 * accessors. The token text is stored as given and is never parsed or checked here.
 */
package com.welvevio.kqcj.bean;

public class LoginBean {

    public String jwtToken;
    public String unionId;
    public String userMobile;

    public String getJwtToken() {
        return jwtToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
