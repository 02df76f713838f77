/*
 * Lists the user's intercity ride orders in a pull-to-refresh list that loads more pages on
 * scroll. initView builds the adapter and presenter, and initData points the refresh layout's
 * callbacks at this fragment and starts an automatic refresh. onRefresh and onLoadMore move the
 * shared pager and call loadOrders. showIntercityOrder replaces the rows on the first page and
 * appends them later, and showError rolls a failed later page back. Tapping an order opens its
 * details screen, and an OK result with request code 50 reloads from the first page.
 */
package app.travel.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvevio.kqcj.activity.TravelDetailsActivity;
import com.welvevio.kqcj.bean.OrderIntercityBean;

import app.adapter.IntercityOrderAdapter;
import app.contract.IntercityOrderContract;
import app.payment.presenter.IntercityOrderPresenter;
import app.ui.binding.IntercityFragmentBinding;
import app.util.Counter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.HashMap;
import java.util.Map;

public class InterCityFragment extends ApiErrorFragment<IntercityOrderPresenter> implements IntercityOrderContract.View2, OnLoadMoreListener, OnRefreshListener {

    public static InterCityFragment newInstance() {
        return new InterCityFragment();
    }

    public IntercityFragmentBinding binding;
    public IntercityOrderAdapter adapter;
    /**
     * Shared page counter whose default state marks the first page for showIntercityOrder and
     * showError.
     */
    public Counter pager = new Counter();

    /**
     * Sends the current page as text with a fixed page size of 10.
     */
    private void loadOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pager.getCountText());
        params.put("pageSize", "10");
        mPresenter.loadIntercityOrder(params);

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
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast depends on the adapter holding only OrderIntercityBean.ListBean rows.
                // The details screen gets only the order id and is started without asking for a
                // result.
                OrderIntercityBean.ListBean item = (OrderIntercityBean.ListBean) adapter.getData().get(position);
                TravelDetailsActivity.start(mContext, item.getId());
            }
        });

    }

    @Override
    public void initData() {
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.refreshLayout.autoRefresh();

    }

    @Override
    public void initView() {
        // The adapter must exist before initListener attaches the click handler, and the presenter
        // must exist before initData's refresh calls loadOrders.
        adapter = new IntercityOrderAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);
        mPresenter = new IntercityOrderPresenter();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, or any request code other than 50, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 50) {
                pager.reset();
                binding.refreshLayout.autoRefresh();

            }
        }
    }

    @Override
    public void onRightClickListener(View v) {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView, initData and the show methods read this binding, so it has to be inflated
        // before they run.
        binding = IntercityFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void showIntercityOrder(OrderIntercityBean data) {
        // The first page always finishes the refresh and shows content. A null bean, null list or
        // empty list then shows the empty view instead of replacing the rows.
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
            // Later pages are appended when non-empty. Otherwise load-more ends in the
            // no-more-data state.
            if (data != null && data.getList() != null && data.getList().size() > 0) {
                adapter.addData(data.getList());
                binding.refreshLayout.finishLoadMore();
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // The status view changes only when the first page fails, and the error always goes to
        // handleThrowable. A failed later page steps the pager back, so it is asked for again.
        if (pager.isDefault()) {
            binding.statusView.showError();
        } else {
            pager.count--;
            binding.refreshLayout.finishLoadMore(false);
        }
        binding.refreshLayout.finishRefresh();
        super.handleThrowable(throwable);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before loading; showError steps it back if the request fails.
        pager.increment();
        loadOrders();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starting from the default page makes the reply replace the rows instead of adding to
        // them.
        pager.reset();
        loadOrders();

    }
}
