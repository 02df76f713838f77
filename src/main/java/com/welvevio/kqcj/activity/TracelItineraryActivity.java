/*
 * Hosts three ride-type tabs (intercity, car city, taxi) in a ViewPager joined to a tab strip. The
 * tab strip receives the pager, titles and fragments together. The selected tab's title is drawn
 * at size 16 and the others at 14. currentTab tracks which title is enlarged, so the listener can
 * shrink it before enlarging the new one.
 */
package com.welvevio.kqcj.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvevio.kqcj.R;

import com.jaeger.library.StatusBarUtil;
import app.ui.binding.TravelItineraryBinding;
import app.travel.home.CarCityFragment;
import app.travel.home.InterCityFragment;
import app.travel.home.TaxiFragment;

import java.util.ArrayList;

public class TracelItineraryActivity extends BaseActivity {
	public TravelItineraryBinding binding;
	public int currentTab;

	/**
	 * Index-aligned with fragments: title i labels fragment i, so both must keep the same order
	 * and length.
	 */
	public String[] tabTitles = new String[3];
	public ArrayList<Fragment> fragments = new ArrayList<>();

	public static void start(Context context) {
		Intent intent = new Intent(context, TracelItineraryActivity.class);
		context.startActivity(intent);

	}

	@Override
	public void retryStart() {

	}

	@Override
	public void initView() {
		StatusBarUtil.setLightMode(this);
		this.binding.titleLayout.titlebar.setTitle("我的行程");
		binding.titleLayout.titlebar.setLeftIcon(R.drawable.icon_white_left_back);
		binding.titleLayout.titlebar.setTitleColor(getResources().getColor(R.color.white));
		binding.titleLayout.titlebar.setBackgroundColor(getResources().getColor(R.color.cp_color_grid_item_bg1));
		tabTitles[0] = getResources().getString(R.string.intercity);
		tabTitles[1] = getResources().getString(R.string.car_city);
		tabTitles[2] = getResources().getString(R.string.taxi);
		fragments.add(InterCityFragment.newInstance());
		fragments.add(CarCityFragment.newInstance());
		fragments.add(TaxiFragment.newInstance());
		// The tab strip receives pager, titles and fragments in one call. Adding a tab means
		// extending both tabTitles and fragments before this line.
		binding.tabLayout.setViewPager(binding.viewPager, tabTitles, this, fragments);
	}

	@Override
	public View initViewBinding() {
		binding = TravelItineraryBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public int getTitleBar() {
		return R.id.titlebar;
	}

	@Override
	public void onRightClickListener(View v) {

	}

	@Override
	public void initData() {
		// currentTab starts at 0, so the first tab's title is enlarged before any page change.
		binding.tabLayout.getTitleView(currentTab).setTextSize(16);
	}

	@Override
	public void initListener() {
		binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				// The old title must shrink before currentTab is overwritten. After the assignment
				// the previous index is gone, and its title would stay at 16.
				binding.tabLayout.getTitleView(currentTab).setTextSize(14);
				currentTab = position;
				binding.tabLayout.getTitleView ( currentTab ).setTextSize ( 16 );
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void showError(Throwable e) {

	}


}
