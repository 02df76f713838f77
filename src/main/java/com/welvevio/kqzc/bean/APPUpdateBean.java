/*
 * Carries an app update record: version number, download url, description and a force flag.
 */
package com.welvevio.kqzc.bean;

public class APPUpdateBean {
    public int tag;
    public String name;
    public String url;
    public int ver;
    public String desc;
    public boolean force;
}
