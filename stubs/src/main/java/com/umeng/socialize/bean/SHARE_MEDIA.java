// Stand-in for the UMeng SDK (com.umeng, not served by any registry): the platforms one can share to, with the keyword
// of each and the package of its app (null for those shared to without one).
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Holds only these platforms, fewer than the SDK's enum, and toSnsPlatform fills in only the
 * keyword and display name, with no icons.
 */
public enum SHARE_MEDIA {
    WEIXIN("wxsession", "微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("wxtimeline", "朋友圈", "com.tencent.mm"),
    QQ("qq", "QQ", "com.tencent.mobileqq"),
    SINA("sina", "新浪微博", "com.sina.weibo"),
    SMS("sms", "短信", null),
    EMAIL("email", "邮件", null),
    MORE("more", "更多", null),
    FLICKR("flickr", "Flickr", "com.yahoo.mobile.client.android.flickr"),
    FOURSQUARE("foursquare", "Foursquare", "com.joelapenna.foursquared"),
    TUMBLR("tumblr", "Tumblr", "com.tumblr"),
    POCKET("pocket", "Pocket", "com.ideashower.readitlater.pro"),
    PINTEREST("pinterest", "Pinterest", "com.pinterest"),
    INSTAGRAM("instagram", "Instagram", "com.instagram.android"),
    GOOGLEPLUS("gooleplus", "Google+", "com.google.android.apps.plus"),
    YNOTE("ynote", "有道云笔记", "com.youdao.note"),
    EVERNOTE("evernote", "Evernote", "com.evernote");

    private final String keyword;
    private final String showWord;
    private final String packageName;

    SHARE_MEDIA(String keyword, String showWord, String packageName) {
        this.keyword = keyword;
        this.showWord = showWord;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(keyword, showWord);
    }
}
