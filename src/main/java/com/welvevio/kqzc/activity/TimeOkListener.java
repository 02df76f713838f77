/*
 * Builds the use time from the date, hour and minute wheels, stores it in reserveInfo, shows it in
 * timeView and closes the popup.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 城际专线预约：确认所选的用车时间
 */
class TimeOkListener implements View.OnClickListener {
    private final CityLineReserveUseCarActivity activity;

    TimeOkListener(CityLineReserveUseCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Indexes are zero-padded, so hour 9 and minute 30 yield the selected date followed by "
        // 09:30".
        activity.reserveInfo.useTime = activity.dates[activity.dateWheel.getCurrentItem()] + " " + String.format("%02d:%02d", activity.hourWheel.getCurrentItem(), activity.minuteWheel.getCurrentItem());
        activity.timeView.setText(activity.reserveInfo.useTime);
        activity.timePopup.dismiss();
    }
}
