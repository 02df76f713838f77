/*
 * Lists the user's travel coupons with couponStatus "1" in a pull-to-refresh list that loads more
 * pages on scroll. initData points the refresh layout's callbacks at this fragment and starts an
 * automatic refresh. onRefresh and onLoadMore set the shared pager and call loadCoupons, which
 * hands the request to the presenter. showTravelCoupons replaces the rows for the first page and
 * appends them for later pages. Rows have no click handling.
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

import app.adapter.UnusedCouponAdapter;
import app.contract.TravelCouponContract;
import app.payment.presenter.UserCouponPresenter;
import app.ui.binding.UnusedFragmentBinding;
import app.util.Counter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.HashMap;
import java.util.Map;

public class CouponUnusedFragment extends ApiErrorFragment<UserCouponPresenter> implements TravelCouponContract.View2, OnLoadMoreListener, OnRefreshListener {

    public static CouponUnusedFragment newInstance() {
        return new CouponUnusedFragment();
    }

    public UnusedFragmentBinding binding;
    public UnusedCouponAdapter adapter;
    /**
     * Shared by loadCoupons, showTravelCoupons and showError. Its default state means the first
     * page.
     */
    public Counter pager = new Counter();

    /**
     * Sends the current page as text, a page size of 10 and the fixed coupon status "1".
     */
    private void loadCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pager.getCountText());
        params.put("pageSize", "10");
        params.put("couponStatus", "1");
        mPresenter.loadTravelCoupons(params);

    }

    @Override
    public int getTitleBar() {

        return 0;
    }


    @Override
    public void onInvisible() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.refreshLayout.autoRefresh();

    }

    @Override
    public void initView() {
        // loadCoupons uses the presenter without a null check, so it has to exist before initData
        // starts the first refresh.
        mPresenter = new UserCouponPresenter();
        adapter = new UnusedCouponAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

    }

    @Override
    public void onRightClickListener(View v) {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UnusedFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void showTravelCoupons(UserCouponByTravelBean data) {
        // The first page finishes the refresh and shows content. A null bean, null list or empty
        // list then shows the empty view, otherwise the adapter's rows are replaced.
        if (pager.isDefault()) {
            binding.statusView.showContent();
            binding.refreshLayout.finishRefresh();
            if (data != null) {
                if (data != null && data.getList() != null && data.getList()
                        .size() > 0) {
                    adapter.setList(data.getList());
                } else {
                    binding.statusView.showEmpty();
                }
            } else {
                binding.statusView.showEmpty();
            }

        } else {
            // Later pages append non-empty results. An empty or null page ends loading with the
            // no-more-data state.
            if (data != null && data.getList() != null && data.getList().size() > 0) {
                adapter.addData(data.getList());
                binding.refreshLayout.finishLoadMore();
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Unlike the order tabs, a failure makes no statusView call and does not reach
     * handleThrowable; it ends the running refresh or load-more and steps a later page back.
     */
    @Override
    public void showError(Throwable throwable) {
        if (pager.isDefault()) {
            // The false flag ends the refresh as failed. The status view and the adapter keep what
            // they showed before.
            binding.refreshLayout.finishRefresh(false);
        } else {
            pager.count--;
            binding.refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request and stepped back if it fails.
        pager.increment();
        loadCoupons();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reset makes the reply count as the first page, so the list is replaced and not
        // extended.
        pager.reset();
        loadCoupons();

    }

}
