/*
 * Server reply that adds the account balance to the success flag and message.
 */
package com.welvevio.kqzc.b;

/**
 * 余额
 */
public class BalanceResult extends com.welvevio.kqzc.model.ApiResult {
    public double balance;
}
