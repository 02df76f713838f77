/*
 * Shows a two-tab coupon screen, with unused coupons on the first tab and expired ones on the
 * second, backed by a ViewPager. The selected tab's title is drawn larger than the rest. initView
 * fills tabTitles and fragments and hands both to the tab layout. initData enlarges the starting
 * tab's title. From then on the page-change listener keeps selectedTab in step with the pager.
 * Every init method dereferences binding, so initViewBinding must have inflated it first.
 */
package com.welvevio.kqcj.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvevio.kqcj.R;

import app.helper.ActivityHelper;
import app.travel.home.CouponFragment;
import app.travel.home.CouponUnusedFragment;
import app.ui.binding.CouponTravelBinding;

import java.util.ArrayList;

public class ReceiveCouponTravelActivity extends BaseActivity {

    /**
     * Starts at 0, so the first tab is the one enlarged at start. The listener reads it before
     * overwriting it, so it always names the tab whose title has to shrink.
     */
    public int selectedTab; //记录原来选中的Tab
    public CouponTravelBinding binding;
    public String[] tabTitles = new String[2];
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ReceiveCouponTravelActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // 16 is the selected title size and 14 the unselected one. The title views are looked up
        // by index, so this depends on the tabs being set up in initView.
        binding.tabLayout.getTitleView(selectedTab).setTextSize(16);

    }

    @Override
    public void initListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The old title must shrink before selectedTab is overwritten. For example, swiping
            // from page 0 to page 1 sets tab 0 to 14, stores 1, then sets tab 1 to 16.
            @Override
            public void onPageSelected(int position) {
                //缩小原来选中的文字
                binding.tabLayout.getTitleView(selectedTab).setTextSize(14);

                //记录当前选中的Tab
                selectedTab = position;

                //放大当前选中的文字
                binding.tabLayout.getTitleView(selectedTab).setTextSize(16);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initView() {
        ActivityHelper.initStatusBar(this);
        binding.commonTitle.titleBar.setTitle("优惠券");
        binding.commonTitle.titleBar.setLeftIcon(R.drawable.icon_left_back);
        binding.commonTitle.titleBar.setTitleColor(getResources().getColor(R.color.login_color8));

        // Titles pair with fragments by index: title 0 goes with CouponUnusedFragment and title 1
        // with CouponFragment. The array has exactly two slots, so adding a tab means resizing it.
        tabTitles[0] = "未使用";
        tabTitles[1] = "已失效";

        fragments.add(CouponUnusedFragment.newInstance());
        fragments.add(CouponFragment.newInstance());

        binding.tabLayout.setViewPager(binding.viewPager, tabTitles, this, fragments);

    }

    @Override
    public View initViewBinding() {
        binding = CouponTravelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void onRightClickListener(View view) {

    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void retryStart() {

    }
}
