/*
 * List response made of a summary Data, which holds the counts and amounts of accepted and
 * unaccepted packets, plus a list of Datas entries. Unlike RedBean, every entry field here is a
 * string, including time, create, expire and state.
 */
package com.welvevio.kqzc.bean;

import java.util.List;

public class RedListBean {
    public int code;
    public String time;
    public Data data;
    public List<Datas> datas;

    public class Data{
        public String UN_ACCEPT_AMOUNT;//(未抢到金额)
        public String UN_ACCEPT_TOTAL; //(未抢到个数)
        public String ACCEPT_AMOUNT; //(已抢到金额)
        public String ACCEPT_TOTAL; //(已抢到个数)
    }

    public class Datas{
        public String id; //（红包id）
        public String coin;
        public String desc;
        public String order_id;
        public String time;
        public String create;//（创建时间）
        public String expire;//（到期时间）
        public String state;//（未抢到 设为灰色 已抢到 设为 蓝色）
    }
}
