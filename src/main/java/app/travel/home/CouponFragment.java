/*
 * Lists the user's coupons with couponStatus "0", ten per page, with pull-to-refresh and
 * load-more. A refresh resets the Counter and a load-more increments it; each then requests the
 * page the Counter names. Both showTravelCoupons and showError use pager.isDefault() to tell
 * whether an answer belongs to a refresh or a load-more. That decides which indicator to finish
 * and whether rows are replaced or appended.
 */
package app.travel.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvevio.kqcj.bean.UserCouponByTravelBean;

import app.util.Counter;
import app.adapter.LoseCouponAdapter;
import app.contract.TravelCouponContract;
import app.ui.binding.LoseEfficacyBinding;
import app.payment.presenter.UserCouponPresenter;

import java.util.HashMap;
import java.util.Map;

public class CouponFragment extends ApiErrorFragment<UserCouponPresenter> implements TravelCouponContract.View2,
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public LoseEfficacyBinding binding;

    public LoseCouponAdapter adapter;

    /**
     * Current page number; its text form is sent as the "page" parameter.
     */
    public Counter pager = new Counter();

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    private void requestCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pager.getCountText());
        params.put("pageSize", "10");
        params.put("couponStatus", "0");

        mPresenter.loadTravelCoupons(params);
    }

    /**
     * Increments before requesting, so the request asks for the next page; showError steps the
     * counter back if that request fails.
     */
    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        pager.increment();
        requestCoupons();
    }

    @Override
    public int getTitleBar() {
        return 0;
    }

    @Override
    public void initData() {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setOnLoadMoreListener(this);
        // autoRefresh calls onRefresh, which uses mPresenter, so initView must already have run by
        // this point.
        binding.swipeRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        mPresenter = new UserCouponPresenter();
        adapter = new LoseCouponAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LoseEfficacyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onInvisible() {

    }



    /**
     * A failed load ends the running refresh or load-more indicator and steps the pager back
     * to the last loaded page.
     */
    @Override
    public void showError(Throwable throwable) {
        if (pager.isDefault()) {
            binding.swipeRefreshLayout.finishRefresh(false);
        } else {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again instead of skipping it.
            pager.count--;
            binding.swipeRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        pager.reset();
        requestCoupons();
    }

    @Override
    public void onRightClickListener(View view) {

    }

    @Override
    public void showTravelCoupons(UserCouponByTravelBean newsBean) {
        if (pager.isDefault()) {
            binding.statusView.showContent();
            binding.swipeRefreshLayout.finishRefresh();
            // An empty first page shows the empty state, and the adapter keeps whatever rows it
            // held before.
            if (newsBean == null || newsBean.getList() == null||newsBean.getList().size() <= 0) {
                binding.statusView.showEmpty();
            } else {
                adapter.setList(newsBean.getList());
            }
        } else {
            // An empty later page marks the list as having no more data, so the layout stops
            // offering load-more.
            if (newsBean == null || newsBean.getList() == null||newsBean.getList().size() <= 0) {
                binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                adapter.addData(newsBean.getList());
                binding.swipeRefreshLayout.finishLoadMore();
            }
        }
    }
}
