/*
 * Pages through a fixed list of prebuilt views. Each page object is the View itself, so
 * isViewFromObject is an identity check and instantiateItem/destroyItem attach and detach that
 * same instance.
 */
package com.welvevio.kqzc.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;

/**
 * 翻页显示一组视图（首页广告菜单、会员权益）
 */
public class AdPagerAdapter extends PagerAdapter {
    private final ArrayList<View> views;

    public AdPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem has to remove it before the pager adds
        // it again at this position.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
