/*
 * Lists the travel coupons that apply to one trip, paged through pull-to-refresh and load-more,
 * and can hand a tapped coupon back to the caller. initView reads the trip parameters from the
 * Intent and creates the adapter and presenter. initData wires the refresh listeners and starts a
 * refresh. onRefresh and onLoadMore move pageHelper and then call requestCoupons, which sends the
 * query through the presenter. The presenter answers with showTravelCoupons or showError.
 * pageHelper is the shared state: showTravelCoupons checks it to decide between replacing the list
 * and appending to it.
 */
package com.welvevio.kqcj.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.helper.ActivityHelper;
import app.util.Counter;
import app.adapter.UnusedCouponAdapter;
import app.contract.TravelCouponContract;
import app.payment.presenter.UserCouponPresenter;
import app.ui.binding.CouponTravelLineBinding2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.HashMap;
import java.util.Map;

public class ReceiveCouponTravelLineActivity extends BaseActivity<UserCouponPresenter> implements TravelCouponContract.View2, OnLoadMoreListener, OnRefreshListener {

    public CouponTravelLineBinding2 binding;
    /**
     * This page counter is shared by the two refresh handlers and showTravelCoupons. Reset means
     * first page, and showTravelCoupons treats isDefault as that first page.
     */
    public Counter pageHelper = new Counter();
    public UnusedCouponAdapter couponAdapter;
    /**
     * Defaults to 1 when the Intent carries no "type" extra. Only for type 1 does a tap return a
     * result; for any other value a tap does nothing.
     */
    public int type; //类型，1选中使用
    public String shiftId;
    public String planTime;
    public String lineId;
    public String ticketType;
    public String people;
    public String carType;
    public String beginGeofenceId;
    public String endGeofenceId;

    @Override
    public void initData() {
        binding.refreshLayout.setOnLoadMoreListener(this);//调用onLoadMore(RefreshLayout refreshLayout)函数来进行上拉加载。
        binding.refreshLayout.setOnRefreshListener(this);//调用 onRefresh(RefreshLayout refreshLayout)函数来进行下拉刷新。
        // autoRefresh fires onRefresh, so the first page loads without the user pulling.
        // mPresenter must already exist from initView at this point.
        binding.refreshLayout.autoRefresh();
    }

    /**
     * The page number comes from pageHelper and the page size is fixed at 10. Optional trip fields
     * are added only when non-empty, so the server sees just the filters the caller supplied.
     */
    private void requestCoupons() {
        Map<String, String> map = new HashMap<>();
        map.put("page", pageHelper.getCountText());
        map.put("pageSize", "10");

        if (!StringUtils.isEmpty(lineId)) {
            map.put("lineId", lineId);
        }
        if (!StringUtils.isEmpty(ticketType)) {
            map.put("ticketType", ticketType);

        }
        // ticketType "1" sends shiftId; any other value sends planTime instead. The chosen one is
        // put without an emptiness check, unlike the fields around it.
        if (ticketType.equals("1")) {
            map.put("shiftId", shiftId);

        } else {
            map.put("planTime", planTime);
        }

        if (!StringUtils.isEmpty(people)) {
            map.put("people", people);
        }
        if (!StringUtils.isEmpty(carType)) {

            map.put("carType", carType);
        }
        if (!StringUtils.isEmpty(beginGeofenceId)) {

            map.put("beginGeofenceId", beginGeofenceId);
        }
        if (!StringUtils.isEmpty(endGeofenceId)) {

            map.put("endGeofenceId", endGeofenceId);
        }

        mPresenter.useTravelCoupon(map);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter moves before the request so the next page is fetched. For example, one
        // load-more after a reset asks for the page after the default one.
        pageHelper.increment();

        requestCoupons();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting makes showTravelCoupons see isDefault, so the list is replaced instead of
        // appended to.
        pageHelper.reset();

        requestCoupons();

    }

    @Override
    public void initListener() {
        couponAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The adapter's data holds ListBean entries, so the cast matches what
                // showTravelCoupons put there.
                UserCouponByTravelBean.ListBean item = (UserCouponByTravelBean.ListBean) adapter.getData().get(position);

                if (type == 1) {
                    // The caller reads these three extras, couponId, coupon_amount and
                    // coupon_name, once it gets RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("couponId", item.getId());
                    intent.putExtra("coupon_amount", item.getF_coupon_amount());
                    intent.putExtra("coupon_name", item.getF_coupon_name());

                    ReceiveCouponTravelLineActivity.this.setResult(RESULT_OK, intent);
                    ReceiveCouponTravelLineActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        ActivityHelper.initStatusBar(this);
        binding.commonTitle.titleBar.setTitle("优惠券");
        binding.commonTitle.titleBar.setLeftIcon(R.drawable.icon_left_back);
        binding.commonTitle.titleBar.setTitleColor(getResources().getColor(R.color.login_color8));

        // The adapter starts with no data. The first response fills it through setList.
        couponAdapter = new UnusedCouponAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(couponAdapter);

        // initListener uses couponAdapter and initData uses mPresenter, and both are created in
        // this method. initView therefore has to run before either of them.
        type = getIntent().getIntExtra("type", 1);

        lineId = getIntent().getStringExtra("lineId");
        shiftId = getIntent().getStringExtra("shiftId");
        planTime = getIntent().getStringExtra("planTime");
        ticketType = getIntent().getStringExtra("ticketType");
        people = getIntent().getStringExtra("people");
        carType = getIntent().getStringExtra("carType");
        beginGeofenceId = getIntent().getStringExtra("beginGeofenceId");
        endGeofenceId = getIntent().getStringExtra("endGeofenceId");

        mPresenter = new UserCouponPresenter();
    }

    @Override
    public View initViewBinding() {
        binding = CouponTravelLineBinding2.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onRightClickListener(View view) {

    }

    @Override
    public void showError(Throwable e) {
        // Both finish calls are made so that whichever spinner is running stops, marked as failed.
        binding.refreshLayout.finishRefresh(false);
        binding.refreshLayout.finishLoadMore(false);
        handleThrowable(e);
    }

    @Override
    public void retryStart() {

    }

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void showTravelCoupons(UserCouponByTravelBean bean) {
        // For the first page, refresh is finished and the list is replaced, or the empty status is
        // shown. For later pages, results are appended and load-more is finished. An empty later
        // page marks the footer as having no more data.
        if (pageHelper.isDefault()) {
            // showContent runs first to clear any earlier status, and showEmpty overrides it when
            // the page has no items.
            binding.statusView.showContent();
            binding.refreshLayout.finishRefresh();

            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                couponAdapter.setList(bean.getList());
            } else {
                binding.statusView.showEmpty();
            }
        } else {

            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                couponAdapter.addData(bean.getList());
                binding.refreshLayout.finishLoadMore();
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
