/*
 * Feedback form: the text the user writes and how to reach them.
 */
package com.welvevio.kqzc.bean;

/**
 * 意见反馈
 */
public class FeedbackInfo {
    public String content = "", contact = "";
}
