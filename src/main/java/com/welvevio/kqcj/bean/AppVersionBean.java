/*
 * Holds one app version record: a version string, text content, a url, int flags for forcing,
 * system and source, and creation and update fields. Each value is reachable both as a public
 * field and through a plain getter and setter, which read and write the same field with no checks.
 */
package com.welvevio.kqcj.bean;

public class AppVersionBean {

    /**
     * Ids, times and dataStatus are kept as raw strings; this class never parses or compares them.
     */
    public String id;
    public String appVersion;
    public String content;
    public String url;
    /**
     * isForce, appSystem and appSource are ints that stay 0 until set; no meaning for their values
     * is defined here.
     */
    public int isForce;
    public int appSystem;
    public int appSource;
    public String createId;
    public String createTime;
    public String updateId;
    public String updateTime;
    public String dataStatus;

    /**
     * Accessors below only copy to and from the public fields, so null strings and any int value
     * pass through unchanged.
     */
    public int getAppSource() {
        return appSource;
    }

    public int getAppSystem() {
        return appSystem;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getContent() {
        return content;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public String getId() {
        return id;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getUpdateId() {
        return updateId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setAppSource(int appSource) {
        this.appSource = appSource;
    }

    public void setAppSystem(int appSystem) {
        this.appSystem = appSystem;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
