/*
 * Response with a code and one nested Data, in which create and expire are longs and state is a
 * boolean.
 */
package com.welvevio.kqzc.bean;

public class RedBean {
    public int code;
    public Data data;

    public class Data{
        public String coin;
        public String id; //（红包id）
        public String desc;
        public String order_id;
        public long time;
        public boolean state;
        public long create; //（创建时间）
        public long expire; //（到期时间）

    }
}
