/*
 * Keeps the home ad dots in step with the pager by passing each selected page index to the dot
 * adapter; scroll progress and scroll state changes are ignored.
 */
package com.welvevio.kqzc.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页广告翻页时更新圆点
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final MainActivity activity;

    PageChangeListener(MainActivity activity) {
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
