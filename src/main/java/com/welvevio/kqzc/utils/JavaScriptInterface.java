/*
 * Methods the embedded web pages can call on the native side. They show messages, read login,
 * device and signing values, open pages, shares, payments and updates, and return plain strings,
 * numbers and booleans to the page.
 */
package com.welvevio.kqzc.utils;

/**
 * What the web pages call on the JS object webViewListener (HtmlActivity).
 */
public interface JavaScriptInterface {
    void showLongMessage(String mes);
    void showShortMessage(String mes);
    String getToken();
    String getUserId_2();
    boolean isLogin();
    long getTime();
    String getVersion();
    String signTime(String time, String nonce);
    String getClient();
    String getArea();
    String getBaseUrl();
    void startPayActionTeamid(int moneyNum, String action, String teamId);
    String getDeviceId_2();
    void openWebUrl(String webUrl);
    void openShareImageUrlShareUrlTitleDesc(String shareImgUrl, String shareUrl, String shareTitle, String shareDesc);
    /**
     * Each goPay method comes in a float form and an int form with otherwise the same parameters,
     * so an implementation supplies both.
     */
    void goPayWithAmountActionReferrerMemberno(float amount, String action, String referrerNo, String memberNo);
    void goPayWithAmountActionReferrerMemberno(int amount, String action, String referrerNo, String memberNo);
    void goPayWithAmountActionReferrerMembernoTeamidUrl(float amount, String action, String referrerNo, String memberNo, String teamId, String url);
    void goPayWithAmountActionReferrerMembernoTeamidUrl(int amount, String action, String referrerNo, String memberNo, String teamId, String url);
    String getHeaderVersion();
    String getSignInfo();
    void startUpdate(String sUrl);
}
