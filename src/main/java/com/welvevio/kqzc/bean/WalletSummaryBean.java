package com.welvevio.kqzc.bean;

/*
"member": true,
		"no": "-",//企业会员号，MXXXXXXXXXX）
		"rname": "-",//企业会员名
		"rate": "-",//企业会员折扣=-，企业订单*折扣
		"kqcoin": "--",//
		"cxcoin": "--",//
		"wcoin": "--",
		"tickets": "0",//当前可用电子券张数
		"payteam": true
*
* */
public class WalletSummaryBean {
    public float cxcoin;
    public float kqcoin;
    public int tickets;
}
