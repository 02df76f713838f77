/*
 * Lists the user's city-bus ride orders in a pull-to-refresh list that loads more pages as the
 * user scrolls. initView creates the presenter and adapter, and initData points the refresh
 * layout's callbacks at this fragment and starts an automatic refresh. onRefresh resets the shared
 * pager and onLoadMore advances it, and both call loadOrders. Results come back through
 * showCityBus and failures through showError. Both use pager.isDefault() to decide whether to
 * replace the list or append to it. initListener and initData use the adapter and binding, so
 * onCreateView and initView have to run before them.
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
import com.welvevio.kqcj.activity.RideCarQRCodeRefundActivity;
import com.welvevio.kqcj.activity.RideCarQRCodeVerificationActivity;
import com.welvevio.kqcj.bean.TravelCityBusBean;

import app.contract.CityBusContract;
import app.payment.presenter.CityBusPresenter;
import app.adapter.TravelCityBusAdapter;
import app.ui.binding.CitybusBinding;
import app.util.Counter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.HashMap;
import java.util.Map;

public class CarCityFragment extends ApiErrorFragment<CityBusPresenter> implements CityBusContract.View2, OnLoadMoreListener, OnRefreshListener {

    /**
     * Takes no arguments and sets no Bundle, so a new instance always starts from the first page.
     */
    public static CarCityFragment newInstance() {
        return new CarCityFragment();
    }

    public CitybusBinding binding;
    public TravelCityBusAdapter adapter;
    /**
     * Page counter shared by loadOrders, showCityBus and showError. isDefault() marks the first
     * page, which replaces the list; any later page is appended.
     */
    public Counter pager = new Counter();

    /**
     * Each request sends the pager's current value as text and a fixed page size of 10, so a page
     * that comes back with fewer rows is still appended. Only an empty page ends loading.
     */
    private void loadOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pager.getCountText());
        params.put("pageSize", "10");
        mPresenter.loadCityBus(params);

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
                // The cast depends on the adapter holding only TravelCityBusBean.ListBean rows.
                TravelCityBusBean.ListBean item = (TravelCityBusBean.ListBean) adapter.getData().get(position);
                // An order with status 1 opens the refund screen for a result with request code
                // 100, and onActivityResult reloads when that screen returns OK. Any other status
                // opens the verification screen with mode 2 and expects no result.
                if (item.getF_order_status()==1) {
                    Intent intent = new Intent(mContext, RideCarQRCodeRefundActivity.class);
                    intent.putExtra("orderId", item.getId());
                    startActivityForResult(intent, 100);
                } else {
                    RideCarQRCodeVerificationActivity.start(mContext, item.getId(), 2);
                }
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
        // loadOrders calls the presenter without a null check, so it must be created before
        // initData triggers the first refresh.
        mPresenter = new CityBusPresenter();
        adapter = new TravelCityBusAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100, sent by the refund screen opened from a list
        // tap, reloads the list from the first page.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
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
        // The binding is set here and initView, initData and the show methods all read it, so they
        // depend on this running first.
        binding = CitybusBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();



    }

    @Override
    public void showCityBus(TravelCityBusBean data) {
        // The first page always finishes the refresh and shows content. A null bean, a null list
        // or an empty list then switches to the empty view instead of filling the adapter.
        if (pager.isDefault()) {
            binding.statusView.showContent();
            binding.refreshLayout.finishRefresh();
            if (data != null) {
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    adapter.setList(data.getList());
                } else {
                    binding.statusView.showEmpty();
                }
            } else {
                binding.statusView.showEmpty();
            }

        } else {
            // On a later page, a non-empty result is appended. A null or empty result marks that
            // there is no more data, so the layout stops offering load-more.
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
        // The statusView call is made only when the first page failed. finishRefresh is made
        // either way, and a failed later page also finishes load-more and steps the pager back.
        if (pager.isDefault()) {
            binding.statusView.showError();
        } else {
            pager.count--;
            binding.refreshLayout.finishLoadMore(false);
        }
        binding.refreshLayout.finishRefresh();
        // The error goes to the base class after the refresh and load-more states have been
        // settled.
        super.handleThrowable(throwable);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pager moves before the request; showError moves it back, so the next load-more asks
        // for the page that failed again.
        pager.increment();
        loadOrders();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting first makes the reply count as the first page, so showCityBus replaces the old
        // rows instead of appending to them.
        pager.reset();
        loadOrders();

    }
}
