/*
 * Server reply with one notice, its text and link, preset to empty values.
 */
package com.welvevio.kqzc.b;

/**
 * 公告
 */
public class NoticeResult extends com.welvevio.kqzc.model.ApiResult {
    public Notice notice = new Notice();

    public static class Notice {
        public String content = "", linkUrl = "";
    }
}
