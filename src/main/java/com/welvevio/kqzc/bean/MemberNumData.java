/*
 * Response shape for member-number checks: a single Data that holds rno, plus a list of Datas
 * entries that each hold no. Both inner classes are non-static.
 */
package com.welvevio.kqzc.bean;

import java.util.List;

public class MemberNumData {
    public int code;//（成功code = 1000,出错code<1000）
    public int err;//（错误来自：0，协议;1，级别）
    public String msg;//（错误信息）
    public long time;//(服务器时间)
    public Data data;
    public List<Datas> datas;

    public class Data{
        public String rno;//会员号码，当code=1000时返回真实会员号，否则为空


    }

    public class Datas{
        public String no;

    }
}
