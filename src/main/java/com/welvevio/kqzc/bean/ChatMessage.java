/*
 * One customer-service message: id, text, time, kind and whether the user sent it.
 */
package com.welvevio.kqzc.bean;

/**
 * 客服消息，type 0 为文字
 */
public class ChatMessage {
    public String id = "", content = "", time = "";
    public int type;
    public boolean fromSelf;
}
