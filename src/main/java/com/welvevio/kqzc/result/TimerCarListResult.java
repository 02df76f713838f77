/*
 * Timed-car line list; lines is filled from the lines array and otherwise stays empty.
 */
package com.welvevio.kqzc.result;

import com.welvevio.kqzc.model.TimerCarLine;

import java.util.ArrayList;

/**
 * 定时专车线路
 */
public class TimerCarListResult extends com.welvevio.kqzc.model.ApiResult {
    public ArrayList<TimerCarLine> lines = new ArrayList<TimerCarLine>();
}
