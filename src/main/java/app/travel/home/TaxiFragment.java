/*
 * Shows a taxi-ride tab whose list always starts empty. initView attaches an adapter with no data
 * and switches the status view to its empty state straight away. This file makes no request and
 * sets up no refresh or paging, so the list stays as it was created. Row taps and errors are
 * accepted but cause no change.
 */
package app.travel.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvevio.kqcj.bean.TravelTaxiBean;

import app.adapter.TravelTaxiAdapter;
import app.ui.binding.FragmentTravelTaxiBinding;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.ArrayList;

/**
 * Extends ApiErrorFragment without a type argument, since it uses no presenter.
 */
public class TaxiFragment extends ApiErrorFragment  {

    public static TaxiFragment newInstance() {
        return new TaxiFragment();
    }

    public FragmentTravelTaxiBinding binding;
    public TravelTaxiAdapter adapter;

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

            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The adapter starts with null data, and nothing here fills it later.
        adapter = new TravelTaxiAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);
        // The empty state is shown as soon as the view is built, before any data could arrive.
        binding.statusView.showEmpty();
    }

    @Override
    public void onRightClickListener(View v) {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView and initListener read this binding, so it must be inflated first.
        binding = FragmentTravelTaxiBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public ArrayList<TravelTaxiBean> taxiList = new ArrayList<>();

    /**
     * Errors are ignored, and the view stays in its empty state.
     */
    @Override
    public void showError(Throwable throwable) {

    }

}
