/*
 * Serves two screens. Built with the city line reserve screen it closes that screen's time popup;
 * built with the order detail screen it closes the menu popup.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 点击弹窗外部时关闭弹窗（城际专线预约的时间弹窗、订单详情的菜单）
 */
class PopupDismissListener implements View.OnClickListener {
    private CityLineReserveUseCarActivity reserveActivity;
    private OrderContent1Activity orderActivity;

    PopupDismissListener(CityLineReserveUseCarActivity activity) {
        this.reserveActivity = activity;
    }

    PopupDismissListener(OrderContent1Activity activity) {
        this.orderActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each constructor sets only one field and leaves the other null, so the non-null reserve
        // field decides the branch.
        if (reserveActivity != null)
            reserveActivity.timePopup.dismiss();
        else
            orderActivity.menuPopup.dismiss();
    }
}
