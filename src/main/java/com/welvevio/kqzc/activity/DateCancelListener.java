/*
 * Closes the date popup without writing to the join form, so any date chosen earlier stays in
 * place.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 司机加盟：取消选择日期
 */
class DateCancelListener implements View.OnClickListener {
    private final DriverJoinActivity activity;

    DateCancelListener(DriverJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePopup.dismiss();
    }
}
