package com.welvevio.kqzc.bean;

/**
 * Float amounts can lose cents on large sums.
 */
public class KQMoneyBean {
    public float coin;// 运营账户
	public float total_in;// "累计充值"
	public float total_coin;// "累计消费",
	public float week_in;// "最近7天充值",
	public float week_all;// "最近7天消费",
	public float total_income;// "累计收入(司机收益，不算充值)",
	public float week_income;// "最近7天收入(司机收益，不算充值)"
    public float total_award;//总奖励
    public float total_all;//总收益
    public float week_award;//周奖励
}
