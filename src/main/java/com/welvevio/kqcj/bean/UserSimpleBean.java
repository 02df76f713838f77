/*
 * Holds a user's summary fields: mobile, nickname, image strings, a coupon count, two dictionary
 * strings and an int sex value. All of these are public fields with pass-through accessors and no
 * validation. Unlike the list beans in this package, it does not implement Serializable.
 */
package com.welvevio.kqcj.bean;

public class UserSimpleBean {


    /**
     * mobile :
     * nickName :
     * headImg :
     * couponTotal : 0
     */

    public String mobile;
    public String nickName;
    public String headImg;
    /**
     * Defaults to 0 when unset, so it cannot tell no data apart from zero coupons.
     */
    public int couponTotal;
    /**
     * jobDicStr, ageDicStr, sex and showHeadImg are not among the keys in the sample listing
     * above.
     */
    public String jobDicStr;
    public String ageDicStr;
    /**
     * An int that defaults to 0, so an unset value reads the same as an explicit 0.
     */
    public int sex;
    /**
     * No code here links showHeadImg to headImg. Setting one leaves the other unchanged.
     */
    public String showHeadImg;

    public String getShowHeadImg() {
        return showHeadImg;
    }

    public void setShowHeadImg(String showHeadImg) {
        this.showHeadImg = showHeadImg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getCouponTotal() {
        return couponTotal;
    }

    public int getSex() {
        return sex;
    }

    public String getJobDicStr() {
        return jobDicStr;
    }

    public void setJobDicStr(String jobDicStr) {
        this.jobDicStr = jobDicStr;
    }

    public String getAgeDicStr() {
        return ageDicStr;
    }

    public void setAgeDicStr(String ageDicStr) {
        this.ageDicStr = ageDicStr;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setCouponTotal(int couponTotal) {
        this.couponTotal = couponTotal;
    }
}
