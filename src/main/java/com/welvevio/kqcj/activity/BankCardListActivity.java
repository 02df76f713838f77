/*
 * Shows the card list together with a footer row that opens CarAddActivity. The presenter is
 * created in initView so BaseActivity can attach it. Each onResume asks it to load the cards, and
 * it answers through showBankCards or showBankCardEmpty. Failures go through handleThrowable.
 */
package com.welvevio.kqcj.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.BankCardListBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BankCardAdapter;
import app.contract.BankCardListContract;
import app.payment.presenter.BankCardListPresenter;
import app.ui.binding.BankCardListBinding;
import app.ui.binding.CardListFooterBinding;
import app.util.LoadingDialogManager;

/**
 * The passenger's signed bank cards, with a row to sign another one.
 */
public class BankCardListActivity extends BaseActivity<BankCardListPresenter> implements BankCardListContract.View2 {

    public BankCardListBinding binding;
    public BankCardAdapter adapter;

    @Override
    public View initViewBinding() {
        binding = BankCardListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.commonTopTitle.titleBar.setTitle("银行卡");
        // Must be set here, because BaseActivity attaches mPresenter right after initView and
        // onResume calls it.
        mPresenter = new BankCardListPresenter();
        adapter = new BankCardAdapter(new ArrayList<>());
        // Inflated against the RecyclerView without attaching, because the adapter places it as a
        // footer.
        CardListFooterBinding footer = CardListFooterBinding.inflate(getLayoutInflater(), binding.recyclerview, false);
        footer.cardAdd.setOnClickListener(v -> startActivity(new Intent(this, CarAddActivity.class)));
        adapter.addFooterView(footer.getRoot());
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a card signed on CarAddActivity shows up.
        mPresenter.loadBankCards();
    }

    @Override
    public void showBankCards(List<BankCardListBean> lists) {
        // Replaces the whole list rather than appending.
        adapter.setList(lists);
    }

    @Override
    public void showBankCardEmpty() {
        // Clears the cards so an earlier list does not stay on screen.
        adapter.setList(new ArrayList<>());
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
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getTitleBar() {
        // The TitleBar inside commonTopTitle, so its back button finishes this screen.
        return R.id.titlebar;
    }

    @Override
    public void onRightClickListener(View view) {
    }

    @Override
    public void retryStart() {
    }

    @Override
    public void showError(Throwable e) {
        // A 401 sends the user to login, and other API errors show their message.
        handleThrowable(e);
    }
}
