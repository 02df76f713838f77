/*
 * Keeps the member rights dots in step with the pager by passing each selected page index to the
 * dot adapter; scroll progress and scroll state changes are ignored.
 */
package com.welvevio.kqzc.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * 会员权益翻页时更新圆点
 */
class RightsPageListener implements ViewPager.OnPageChangeListener {
    private final PersonCenterActivity activity;

    RightsPageListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.dotAdapter.setSelectedIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
