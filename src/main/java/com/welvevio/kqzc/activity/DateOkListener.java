/*
 * Reads the three date wheels of the join screen and writes the date into the form field and label
 * chosen by type. It then closes the popup.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 司机加盟：确认所选日期（0 驾驶证领证日期，1 行驶证注册日期）
 */
class DateOkListener implements View.OnClickListener {
    private final DriverJoinActivity activity;
    private final int type;

    DateOkListener(DriverJoinActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Month and day wheels are zero-based, so positions 2 and 8 give "-03-09" after the year
        // text taken from the years array.
        String date = activity.years[activity.yearWheel.getCurrentItem()] + "-"
                + String.format("%02d-%02d", activity.monthWheel.getCurrentItem() + 1, activity.dayWheel.getCurrentItem() + 1);
        // Any type other than 0 is treated as the registration date.
        if (type == 0) {
            activity.form.licenseDate = date;
            activity.driverLicenseTimeText.setText(date);
        } else {
            activity.form.registerDate = date;
            activity.registeredTimeText.setText(date);
        }
        activity.datePopup.dismiss();
    }
}
