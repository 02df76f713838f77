/*
 * Starts a place search after every edit of the end-position text; the text is trimmed first and
 * blank input sends nothing.
 */
package com.welvevio.kqzc.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 终点搜索：输入关键字后搜索地点
 */
class SearchTextWatcher implements TextWatcher {
    private final EndPositionActivity activity;

    SearchTextWatcher(EndPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        // For example, "  " trims to empty and is skipped, while " mall " searches for "mall".
        if (keyword.length() > 0)
            activity.searchPoi(keyword);
    }
}
