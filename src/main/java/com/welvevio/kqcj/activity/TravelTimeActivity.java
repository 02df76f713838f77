/*
 * Lets the user pick a departure shift for one line. initView reads the line and city extras,
 * builds the presenter and adapter, and disables both day buttons. initData then requests dates
 * and shifts. Each response goes to showTravelDate, which fills the date bar and list and works
 * out button states from selectedIndex. The previous and next buttons move selectedIndex through
 * dateList and reload for the new goDate. Tapping an open shift returns goDate, planTime,
 * takeOverTime and linePlanShiftId to the caller with RESULT_OK.
 */
package com.welvevio.kqcj.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.TravelDateBean;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util.LoadingDialogManager;
import com.blankj.utilcode.util.StringUtils;
import com.jaeger.library.StatusBarUtil;
import app.adapter.TravelTimeAdapter;
import app.ui.binding.TravelTimeBinding;
import app.contract.TravelDateContract;
import app.payment.presenter.TravelDatePresenter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelTimeActivity extends BaseActivity<TravelDatePresenter> implements TravelDateContract.View2 {
	public String lineId;
	public String beginCityId;//起点
	public String beginName;//起点
	public String endCityId;//终点
	public String endName;//终点
	public String selectedGoDate;
	public TravelTimeBinding binding;
	/**
	 * Position in dateList. It starts at 0 and changes only through the day buttons, and it
	 * selects which date is shown and sent as goDate.
	 */
	public int selectedIndex;
	/**
	 * Copied from the size of the last non-empty date list. An empty response leaves it and
	 * dateList as they were.
	 */
	public int dateCount;//时间的范围
	public List<TravelDateBean.DateListBean> dateList;
	public Date today;
	public TravelTimeAdapter adapter;

	@Override
	public void initListener() {
		binding.previousDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves back only when an earlier date exists. The buttons are not updated here;
				// showTravelDate recomputes them from selectedIndex when the reload returns.
				if (selectedIndex - 1 >= 0) {
					selectedIndex--;
					binding.dateText.setText(dateList.get(selectedIndex).getRealDate());
					selectedGoDate = dateList.get(selectedIndex).getRealDate();
					//刷新数据
					requestTravelTimes();
				} else {
					binding.previousDay.setEnabled(false);
					binding.previousDay.setSelected(false);
					binding.nextDay.setSelected(true);
					binding.nextDay.setEnabled(true);
				}
			}
		});
		binding.nextDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example with dateCount 3 and selectedIndex 1: the index becomes 2, the inner
				// check 3 < 3 fails, and next is disabled while previous is enabled.
				if (selectedIndex + 1 < dateCount) {
					selectedIndex++;
					binding.previousDay.setEnabled(true);
					binding.previousDay.setSelected(true);
					if (selectedIndex + 1 < dateCount) {
						binding.nextDay.setEnabled(true);
						binding.nextDay.setSelected(true);
					} else {
						binding.nextDay.setEnabled(false);
						binding.nextDay.setSelected(false);
					}
					binding.dateText.setText(dateList.get(selectedIndex).getRealDate());
					selectedGoDate = dateList.get(selectedIndex).getRealDate();
					// 刷新数据
					requestTravelTimes();
				} else {
					binding.previousDay.setEnabled(true);
					binding.previousDay.setSelected(true);
					binding.nextDay.setSelected(false);
					binding.nextDay.setEnabled(false);
				}
			}
		});
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				TravelDateBean.PlanShiftListBean data = (TravelDateBean.PlanShiftListBean) adapter.getData().get(position);
				// Only shifts with isStop 0 can be chosen. Any other value shows a "shift is full"
				// toast and keeps the screen open.
				if (data.getIsStop() == 0) {
					Intent intent = new Intent();
					intent.putExtra("goDate", selectedGoDate);
					intent.putExtra("planTime", data.getPlanTime());
					intent.putExtra("takeOverTime", data.getTakeOverTime());
					intent.putExtra("linePlanShiftId", data.getShiftId());
					// The caller gets the chosen date and shift fields only through RESULT_OK.
					// Backing out leaves it without these extras.
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastUtils.showShort("当前班次已经满员,请选择其他班次");
				}

			}
		});
	}

	private void requestTravelTimes() {
		Map<String, String> serviceMap = new HashMap<>();
		serviceMap.put("lineId", lineId);
		serviceMap.put("beginCityId", beginCityId);
		serviceMap.put("beginName", beginName);
		serviceMap.put("endCityId", endCityId);
		serviceMap.put("endName", endName);
		// The first request has no selectedGoDate and leaves goDate out. showTravelDate then takes
		// the first returned date, and later requests send it.
		if (!StringUtils.isEmpty(selectedGoDate)) {
			serviceMap.put("goDate", selectedGoDate);
		}
		// mPresenter is created in initView, so this needs initView to have run first.
		mPresenter.loadTravelDate(serviceMap);
	}

	@Override
	public void retryStart() {

	}

	@Override
	public void initData() {
		requestTravelTimes();
	}

	@Override
	public void initView() {
		// Must be set before initData calls requestTravelTimes, and adapter before initListener
		// attaches its click listener.
		mPresenter = new TravelDatePresenter();
		StatusBarUtil.setLightMode(this);
		binding.titleLayout.titlebar.setLeftIcon(R.drawable.icon_left_back);
		binding.titleLayout.titlebar.setTitleColor(getResources().getColor(R.color.login_color8));
		binding.titleLayout.titlebar.setTitle("出行时间选择");
		adapter = new TravelTimeAdapter(null);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerView.setAdapter(adapter);
		today = TimeUtils.getNowDate();
		// Both day buttons stay disabled until the first response supplies a date list.
		binding.previousDay.setEnabled(false);
		binding.previousDay.setSelected(false);
		binding.nextDay.setSelected(false);
		binding.nextDay.setEnabled(false);
		lineId = getIntent().getStringExtra("lineId");
		beginCityId = getIntent().getStringExtra("beginCityId");
		beginName = getIntent().getStringExtra("beginName");
		endCityId = getIntent().getStringExtra("endCityId");
		endName = getIntent().getStringExtra("endName");
	}

	@Override
	public View initViewBinding() {
		binding = TravelTimeBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void showLoading() {
		super.showLoading();
		LoadingDialogManager.getInstance().show(this);
	}

	@Override
	public void dismissLoading() {
		super.dismissLoading();
		LoadingDialogManager.getInstance().dismiss();
	}

	@Override
	public void showError(Throwable e) {
		handleThrowable(e);
	}

	@Override
	public int getTitleBar() {
		return R.id.titlebar;
	}

	@Override
	public void onRightClickListener(View v) {

	}

	@Override
	public void showTravelDate(TravelDateBean travelDateBean) {
		// A null or empty date list hides the date bar. dateList, dateCount and the selection are
		// then kept from the previous response.
		if (travelDateBean.getDateList() != null && travelDateBean.getDateList().size() > 0) {
			binding.dateBar.setVisibility(View.VISIBLE);
			dateList = travelDateBean.getDateList();
			dateCount = travelDateBean.getDateList().size();
			// Only at index 0 does the response's first date replace selectedGoDate. At other
			// indexes the button handlers have already set it.
			if (selectedIndex == 0) {
				selectedGoDate = travelDateBean.getDateList().get(0).getRealDate();
				binding.dateText.setText(travelDateBean.getDateList().get(0).getRealDate());
			}
			if (dateList.size() > 1) {
				if (selectedIndex == 0) {
					binding.previousDay.setEnabled(false);
					binding.previousDay.setSelected(false);
				} else {
					binding.previousDay.setEnabled(true);
					binding.previousDay.setSelected(true);
				}
				// Next is enabled while a later date exists. With 4 dates, indexes 0 to 2 enable
				// it and index 3 disables it. With one date, both buttons stay disabled.
				if (selectedIndex < dateList.size() - 1) {
					binding.nextDay.setSelected(true);
					binding.nextDay.setEnabled(true);
				} else {
					binding.nextDay.setSelected(false);
					binding.nextDay.setEnabled(false);
				}
			} else {
				binding.previousDay.setEnabled(false);
				binding.previousDay.setSelected(false);
				binding.nextDay.setSelected(false);
				binding.nextDay.setEnabled(false);
			}
		} else {
			binding.dateBar.setVisibility(View.GONE);
		}
		// An empty shift list shows the empty state without clearing the adapter, so old rows stay
		// behind that view.
		if (travelDateBean.getPlanShiftList() != null && travelDateBean.getPlanShiftList().size() > 0) {
			binding.statusView.showContent();
			adapter.setList(travelDateBean.getPlanShiftList());
		} else {
			binding.statusView.showEmpty();
		}
	}


}
