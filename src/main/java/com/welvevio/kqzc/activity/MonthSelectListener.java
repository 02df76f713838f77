/*
 * Rebuilds the driver join day wheel whenever the month wheel changes; the old and new indexes are
 * unused, and only the change itself triggers updateDayItems.
 */
package com.welvevio.kqzc.activity;

import com.welvevio.kqzc.views.wheelview.OnWheelChangedListener;
import com.welvevio.kqzc.views.wheelview.WheelView;

/**
 * 司机加盟：月份改变后更新当月的天数
 */
class MonthSelectListener implements OnWheelChangedListener {
    private final DriverJoinActivity activity;

    MonthSelectListener(DriverJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateDayItems();
    }
}
