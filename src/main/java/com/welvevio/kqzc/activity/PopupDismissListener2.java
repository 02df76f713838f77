/*
 * Closes the trip message screen's popup menu on any click of the view it is attached to.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 行程消息：点击菜单外部时关闭菜单
 */
class PopupDismissListener2 implements View.OnClickListener {
    private final OrderMessageListActivity activity;

    PopupDismissListener2(OrderMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
