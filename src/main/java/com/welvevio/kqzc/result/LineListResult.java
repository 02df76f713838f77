/*
 * Line list reply; lines stays an empty list unless the lines key holds an array.
 */
package com.welvevio.kqzc.result;

import com.welvevio.kqzc.model.LineInfo;

import java.util.ArrayList;

/**
 * 专线列表
 */
public class LineListResult extends com.welvevio.kqzc.model.ApiResult {
    public ArrayList<LineInfo> lines = new ArrayList<LineInfo>();
}
