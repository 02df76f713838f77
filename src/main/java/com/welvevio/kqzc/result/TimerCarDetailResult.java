/*
 * Timed-car line detail; line is preset, so it stays non-null without that key.
 */
package com.welvevio.kqzc.result;

import com.welvevio.kqzc.model.TimerCarLine;

/**
 * 定时专车线路详情
 */
public class TimerCarDetailResult extends com.welvevio.kqzc.model.ApiResult {
    public TimerCarLine line = new TimerCarLine();
}
