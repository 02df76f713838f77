/*
 * Keeps the emergency contact list in step with the presenter: EmergencyContactPresenter loads the
 * contacts and calls back into showEmergencyContacts, which refills the adapter and switches the
 * status view between its empty and content states. Tapping a row hands that row's bean to
 * LinkmanAddActivity.startEditor, while the add button opens the same screen with no bean. Loading
 * shows the base class's indicator plus the shared LoadingDialogManager dialog, and errors go to
 * handleThrowable.
 */
package com.welvevio.kqcj.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.UserEmergencyListBean;

import java.util.ArrayList;

import app.adapter.EmergencyContactAdapter;
import app.contract.EmergencyContactContract;
import app.payment.presenter.EmergencyContactPresenter;
import app.ui.binding.LinkmanList;
import app.util.LoadingDialogManager;

/**
 * The emergency contacts: tap one to edit or delete it, or add another.
 */
public class LinkmanListActivity extends BaseActivity<EmergencyContactPresenter> implements EmergencyContactContract.View2 {

    public LinkmanList binding;
    public EmergencyContactAdapter adapter;

    @Override
    public View initViewBinding() {
        binding = LinkmanList.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.commonTopTitle.titleBar.setTitle("紧急联系人");
        // Must be set before onResume calls loadEmergencyContacts on it.
        mPresenter = new EmergencyContactPresenter();
        // Starts with an empty list so the RecyclerView has an adapter before the first load
        // returns.
        adapter = new EmergencyContactAdapter(new ArrayList<>());
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return from the add/edit screen.
        mPresenter.loadEmergencyContacts();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.tvAdd.setOnClickListener(v -> startActivity(new Intent(this, LinkmanAddActivity.class)));
        // position indexes the adapter's current data, so the bean passed is always the row from
        // the last list that was set.
        adapter.setOnItemClickListener((a, view, position) ->
                LinkmanAddActivity.startEditor(this, adapter.getData().get(position)));
    }

    @Override
    public void showEmergencyContacts(ArrayList<UserEmergencyListBean> contacts) {
        // The list is handed to the adapter before the empty check, so an empty result also
        // replaces the rows shown before.
        adapter.setList(contacts);
        if (contacts == null || contacts.isEmpty()) {
            binding.statusView.showEmpty();
        } else {
            binding.statusView.showContent();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Shown in addition to whatever the base class does, and closed again in dismissLoading.
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public int getTitleBar() {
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
        handleThrowable(e);
    }
}
