/*
 * One user message with an id, a target flag, a boxed Long time that can be null, a title, the
 * text, a read flag and a nested action. ActionBean and ActionData are static, so each can be
 * created without an enclosing UserMessageBean.
 */
package com.welvevio.kqzc.bean;

public class UserMessageBean {

    public String id;//（消息id）
    public String target;// （是否推送）｛c:client,s:server｝
    public Long time; //(时间戳)
    public String title ;//（标题）
    public String msg = "";//（消息）
    public String read;//（是否已读）
    public ActionBean action;//	object	action

    public String type;

    public static class ActionBean {
        public String action;//（动作）
        public String type;//（类型）
        public ActionData data;//	object	data
    }

    public static class ActionData{
        public String img;
        public String url;
        public String msg;
        public String title;
        public String money;
    }

}
