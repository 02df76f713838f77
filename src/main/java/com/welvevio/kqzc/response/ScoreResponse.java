/*
 * Four point counters, each left at 0 when its key is missing.
 */
package com.welvevio.kqzc.response;

/**
 * 优行币
 */
public class ScoreResponse extends com.welvevio.kqzc.model.ApiResult {
    public int wealthPoints, inOutingNum, totalOutingNum, helpPointsNum;
}
