/*
 * Closes the time popup on the reserve collected driver screen without writing any time, unlike
 * OnOkClickListener.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 预约收藏司机：取消选择时间
 */
class OnCancelClickListener implements View.OnClickListener {
    private final ReserveCollectedDriverActivity activity;

    OnCancelClickListener(ReserveCollectedDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.timePopup.dismiss();
    }
}
