/*
 * Line detail reply; line is preset, so it is never null, even without a line key.
 */
package com.welvevio.kqzc.result;

import com.welvevio.kqzc.model.LineInfo;

/**
 * 专线详情
 */
public class LineDetailResult extends com.welvevio.kqzc.model.ApiResult {
    public LineInfo line = new LineInfo();
}
