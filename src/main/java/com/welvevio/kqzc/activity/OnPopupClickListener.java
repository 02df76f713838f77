/*
 * Dismisses the reserve collected driver time popup on click; nothing is written to the booking
 * form, so any earlier use time stays.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 预约收藏司机：点击时间弹窗外部时关闭弹窗
 */
class OnPopupClickListener implements View.OnClickListener {
    private final ReserveCollectedDriverActivity activity;

    OnPopupClickListener(ReserveCollectedDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.timePopup.dismiss();
    }
}
