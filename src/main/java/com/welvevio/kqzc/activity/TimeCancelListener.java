/*
 * Closes the city line reserve time popup without writing a time into the reservation.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 城际专线预约：取消选择时间
 */
class TimeCancelListener implements View.OnClickListener {
    private final CityLineReserveUseCarActivity activity;

    TimeCancelListener(CityLineReserveUseCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.timePopup.dismiss();
    }
}
