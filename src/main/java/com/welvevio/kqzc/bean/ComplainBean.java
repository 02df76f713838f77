/*
 * Keeps a complaint subject and content in private fields; the class declares no constructor or
 * accessors for them.
 */
package com.welvevio.kqzc.bean;

public class ComplainBean {
    private String subject;//(投诉主题)
    private String content;//（内容）
}
