/*
 * Server reply listing chat messages, preset to an empty list.
 */
package com.welvevio.kqzc.model;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageListResult extends ApiResult {
    public ArrayList<com.welvevio.kqzc.bean.ChatMessage> messageList = new ArrayList<com.welvevio.kqzc.bean.ChatMessage>();
}
