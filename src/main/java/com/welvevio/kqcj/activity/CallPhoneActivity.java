/*
 * Alarm screen. initData starts a location request whose first answer writes the address, or a
 * failure text, and then stops the client. The call area opens a dialog whose 110 entry closes the
 * dialog and opens the dialer.
 */
package com.welvevio.kqcj.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.PhoneUtils;
import com.welvevio.kqcj.R;

import app.ui.binding.Call110Binding2;
import app.ui.binding.Pop110Binding;

/**
 * One-tap alarm: shows where the passenger is and calls 110 after a confirmation.
 */
public class CallPhoneActivity extends BaseActivity {

    public Call110Binding2 binding;
    public AMapLocationClient locationClient;

    @Override
    public View initViewBinding() {
        binding = Call110Binding2.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.topTitle.titleBar.setTitle("一键报警");
    }

    @Override
    public void initData() {
        // Created in initData, which onCreate always runs, so onDestroy can release it.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(location -> {
            // Error code 0 means the fix succeeded.
            if (location.getErrorCode() == 0) {
                binding.location.setText(location.getAddress());
            } else {
                binding.location.setText("定位失败");
            }
            // Stopped after the first answer, success or not, so the text is written once.
            locationClient.stopLocation();
        });
        locationClient.startLocation();
    }

    @Override
    public void initListener() {
        binding.call110Layout.setOnClickListener(v -> {
            Pop110Binding pop = Pop110Binding.inflate(getLayoutInflater());
            // A new dialog is built with the custom layout on every tap.
            AlertDialog dialog = new AlertDialog.Builder(this).setView(pop.getRoot()).create();
            pop.tv110.setOnClickListener(view -> {
                dialog.dismiss();
                // dial opens the dialer with 110 filled in.
                PhoneUtils.dial("110");
            });
            dialog.show();
        });
    }

    @Override
    protected void onDestroy() {
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getTitleBar() {
        // BaseActivity wires this TitleBar, so back finishes the screen.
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
