/*
 * Adds or edits one emergency contact: opened with a UserEmergencyListBean it fills the form and
 * shows delete, otherwise it is an empty add form. The ok button checks the phone number, then
 * sends add or update parameters through AccountPresenter, and delete sends the contact id. The
 * presenter reports back through onPaySuccess, onCancelSuccess or onStatusEmpty, each of which
 * closes the screen, and loading is shown through LoadingDialogManager.
 */
package com.welvevio.kqcj.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.UserEmergencyListBean;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import app.contract.StatusContract;
import app.ui.binding.LinkmanAdd;
import app.payment.presenter.AccountPresenter;
import app.util.LoadingDialogManager;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding4.view.RxView;
import kotlin.Unit;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LinkmanAddActivity extends BaseActivity<AccountPresenter> implements StatusContract.View2 {


    public LinkmanAdd binding;
    /**
     * Non-null only when the screen was opened through startEditor with a bean; it chooses update
     * over add.
     */
    public UserEmergencyListBean emergencyBean;
    /**
     * Copied from the bean in initView and left null in add mode.
     */
    public String emergencyId;

    /**
     * Sends only emergencyId through loadOrderStatus; delete is visible only in edit mode, where
     * initView has set the id.
     */
    private void deleteLinkmanRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("emergencyId", emergencyId);
        mPresenter.loadOrderStatus(params);
    }

    /**
     * Puts the bean under the same extra key that initView reads back with getSerializableExtra.
     */
    public static void startEditor(Context c, UserEmergencyListBean userEmergencyListBean) {
        Intent i = new Intent(c, LinkmanAddActivity.class);
        i.putExtra("userEmergencyListBean", userEmergencyListBean);
        c.startActivity(i);
    }

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }


    /**
     * Sends the trimmed mobile and name through payOrder; onPaySuccess closes the screen.
     */
    private void addLinkman() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", binding.mobile.getText().toString().trim());
        params.put("name", binding.name.getText().toString().trim());
        mPresenter.payOrder(params);
    }

    /**
     * Same fields as adding plus emergencyId, sent through cancelOrder; onCancelSuccess closes the
     * screen.
     */
    private void updateLinkman() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", binding.mobile.getText().toString().trim());
        params.put("name", binding.name.getText().toString().trim());
        params.put("emergencyId", emergencyId);
        mPresenter.cancelOrder(params);
    }

    @Override
    public void onPaySuccess() {
        finish();
    }

    /**
     * Pairs with showLoading: the base behaviour runs first, then the shared LoadingDialogManager
     * dialog is closed.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void onCancelSuccess() {
        finish();
    }


    @Override
    public void initListener() {

        // throttleFirst drops taps within 500 ms of the first one, so a double tap sends a single
        // request; AutoDispose ends the subscription with the activity lifecycle.
        RxView.clicks(binding.ok).throttleFirst(500, TimeUnit.MILLISECONDS).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit voidResult) throws Throwable {


                        // The mobile number must be non-empty and pass RegexUtils.isMobileSimple;
                        // the name is never checked, so an empty name is sent as an empty string.
                        if (StringUtils.isEmpty(binding.mobile.getText().toString().trim())) {
                            ToastUtils.showShort("手机号不能为空");
                            return;
                        }
                        if (!RegexUtils.isMobileSimple(binding.mobile.getText().toString().trim())) {
                            ToastUtils.showShort("请填写正确的手机号");
                            return;
                        }

                        if (emergencyBean != null) {
                            updateLinkman();
                        } else {

                            addLinkman();

                        }


                    }
                });

        // Also throttled to one tap per 500 ms.
        RxView.clicks(binding.delete).throttleFirst(500, TimeUnit.MILLISECONDS).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit voidResult) throws Throwable {

                        deleteLinkmanRequest();


                    }
                });


    }

    @Override
    public void initData() {

    }

    @Override
    public View initViewBinding() {
        binding = LinkmanAdd.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this);
        binding.titleBar.titleView.setTitle("新增紧急联系人");

        mPresenter = new AccountPresenter();

        // A missing extra gives null, which puts the screen in add mode.
        emergencyBean = (UserEmergencyListBean) getIntent().getSerializableExtra("userEmergencyListBean");


        if (emergencyBean != null) {


            binding.mobile.setText(emergencyBean.getF_mobile());
            binding.name.setText(emergencyBean.getF_name());


            emergencyId = emergencyBean.getId();

            binding.delete.setVisibility(View.VISIBLE);
        } else {
            binding.delete.setVisibility(View.GONE);
        }


    }

    @Override
    public void showError(Throwable throwable) {
        // Passes errors to the base class's handleThrowable.
        handleThrowable(throwable);
    }

    @Override
    public void onRightClickListener(View v) {

    }

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public void retryStart() {
    }

    /**
     * The presenter's empty-status reply also closes the screen.
     */
    @Override
    public void onStatusEmpty() {
        finish();
    }


}
