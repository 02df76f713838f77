/*
 * Server reply carrying the id of the message just sent.
 */
package com.welvevio.kqzc.model;

/**
 * 发送消息结果
 */
public class SendMessageResult extends ApiResult {
    public String messageId = "";
}
