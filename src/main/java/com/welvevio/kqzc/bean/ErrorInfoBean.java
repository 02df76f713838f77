/*
 * Records one error event as strings: a formatted time, a tag, the exception text and related HTTP
 * content. The time comes in as a long and is converted by StringUtils.getTimeStr in both the
 * constructor and setTime. Both entry points therefore store formatted text rather than the raw
 * number, which getTime then returns.
 */
package com.welvevio.kqzc.bean;

import com.welvevio.kqzc.utils.StringUtils;

public class ErrorInfoBean {
    public String time;
    public String tag;
    public String exception;
    public String http_content;

    public ErrorInfoBean(long time, String tag, String exception, String http_content) {
        this.time = StringUtils.getTimeStr(time);
        this.tag = tag;
        this.exception = exception;
        this.http_content = http_content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = StringUtils.getTimeStr(time);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getHttp_content() {
        return http_content;
    }

    public void setHttp_content(String http_content) {
        this.http_content = http_content;
    }
}
