/*
 * Closes the driver join date popup on click without changing any selected date.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 司机加盟：点击日期弹窗外部时关闭弹窗
 */
class PopupDismissListener3 implements View.OnClickListener {
    private final DriverJoinActivity activity;

    PopupDismissListener3(DriverJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePopup.dismiss();
    }
}
