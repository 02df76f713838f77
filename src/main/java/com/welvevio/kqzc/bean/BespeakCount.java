/*
 * Wraps a single integer count, which is zero until it is assigned.
 */
package com.welvevio.kqzc.bean;

public class BespeakCount {
    public int count;//（预约用车单数）
}
