/*
 * Holds four page address strings, all of which GlobalData also declares.
 */
package com.welvevio.kqzc.bean;

/**
 * 全局设置实体
 */
public class GlobalSettingBean {
    public String reg_page;
    public String faq_page;
    public String use_page;
    public String pay_page;
}
