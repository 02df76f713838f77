/*
 * Confirms the use time picked on the wheels, storing it in the booking form and the time label,
 * then closes the popup.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 预约收藏司机：确认所选的用车时间
 */
class OnOkClickListener implements View.OnClickListener {
    private final ReserveCollectedDriverActivity activity;

    OnOkClickListener(ReserveCollectedDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hour and minute wheel indexes are zero-padded, so hour 8 and minute 5 give the chosen
        // date text followed by " 08:05".
        activity.bookingForm.useTime = activity.dateValues[activity.dateWheel.getCurrentItem()] + " " + String.format("%02d:%02d", activity.hourWheel.getCurrentItem(), activity.minuteWheel.getCurrentItem());
        activity.timeText.setText(activity.bookingForm.useTime);
        activity.timePopup.dismiss();
    }
}
