/*
 * Runs a camera QR scanner screen that reads driverId and lineId query parameters from a scanned
 * code. It sends them to the presenter, together with the passenger's cached location when one
 * exists. Based on the reply, it opens either the ride code screen or the payment screen. The
 * camera runs between onStart and onStop, and the scan view is released in onDestroy. Scan events
 * arrive through QRCodeView.Delegate and the order reply through ByLineOrderContract.View2.
 * requestOrderInfo relies on the presenter assigned in initView.
 */
package com.welvevio.kqcj.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.OrderByLineBean;

import app.ui.binding.ScanQrcodeBinding;
import app.contract.ByLineOrderContract;
import app.travel.passenger.utils.LocationCache;
import app.payment.presenter.OrderByLinePresenter;
import app.helper.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：扫描二维码
 */
public class ScanQrcodeActivity extends BaseActivity<OrderByLinePresenter> implements QRCodeView.Delegate, ByLineOrderContract.View2  {

    /**
     * True while the torch is off; each tap on the flash image flips it together with the icon and
     * the torch.
     */
    private boolean         flashOff = true;
    private ScanQrcodeBinding binding;

    /**
     * Filled from the last scanned code; both ids are reset to null when the code has no
     * hierarchical form.
     */
    private String lineId;
    private String driverId;

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.flashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flashOff) {
                    binding.flashImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_flash_open));
                    binding.scanView.openFlashlight();
                    flashOff = false;
                } else {
                    binding.flashImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_flash_close));
                    binding.scanView.closeFlashlight();
                    flashOff = true;
                }
            }
        });
    }

    @Override
    public void initView() {
        ActivityHelper.initStatusBar(this);
        binding.commonTopTitle.titleBar.setTitle("二维码扫描");
        binding.commonTopTitle.titleBar.setLeftIcon(R.drawable.icon_left_back);
        binding.commonTopTitle.titleBar.setTitleColor(getResources().getColor(R.color.login_color8));
        binding.scanView.setDelegate(this);
        mPresenter = new OrderByLinePresenter();

    }

    @Override
    public View initViewBinding() {

        binding = ScanQrcodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onRightClickListener(View v) {

    }

    @Override
    public void retryStart() {

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The hint is appended at most once and cut off again when light returns, so repeated
        // callbacks never stack copies.
        String tipText = binding.scanView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                binding.scanView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Keeps only the text before the hint; for example, "X" plus the hint becomes "X"
                // again.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                binding.scanView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the scanner's own resources after the activity's teardown.
        binding.scanView.onDestroy();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort("打开相机出错");
        LogUtils.d(TAG, "打开相机出错");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.d(TAG, "result:" + result);
        Uri parse = Uri.parse(result);
        // 非层级结构的内容（如 tel:、WIFI:）没有查询参数
        if (parse.isHierarchical()) {
            // Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs, hence the
            // isHierarchical check above.
            driverId = parse.getQueryParameter("driverId");
            lineId = parse.getQueryParameter("lineId");
        } else {
            // Cleared so ids from an earlier scan are never reused.
            driverId = null;
            lineId = null;
        }
        LogUtils.d("uri===","driverId=="+driverId+",lineId=="+lineId);
        vibrate2();
        // Both ids must be non-empty; a code whose query is only driverId=7 gives a toast and
        // closes the screen without a request.
        if (StringUtils.isEmpty(driverId) || StringUtils.isEmpty(lineId)){
            ToastUtils.showShort("请扫描正确的二维码");
            finish();
        }else {
            requestOrderInfo();
        }
    }

    private void requestOrderInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("driverId", driverId);
        // Location is optional; without a cached fix the request still goes out with only the two
        // ids.
        if (LocationCache.currentLocation != null) {
            // Coordinates are sent as decimal strings made by concatenating the double values.
            map.put("passengerLng", "" + LocationCache.currentLocation.getLongitude());
            map.put("passengerLat", "" + LocationCache.currentLocation.getLatitude());
            LogUtils.d("passengerLng===","passengerLng=="+LocationCache.currentLocation.getLongitude()+",passengerLat=="+LocationCache.currentLocation.getLatitude());
        }
        mPresenter.loadByLineOrder(map);
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.scanView.startCamera();
        // Decoding starts only after the camera is open; results come back through
        // onScanQRCodeSuccess.
        binding.scanView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.scanView.stopCamera();
    }


    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A 200 ms pulse confirms that a code was read, whether or not it turned out to be valid.
        vibrator.vibrate(200);
    }

    @Override
    public void showError(Throwable e) {
        // Request failures go to the base activity's shared error handling.
        handleThrowable(e);
    }

    /**
     * 已有订单时跳转乘车码页面，否则跳转支付页面
     */
    @Override
    public void showByLineOrder(OrderByLineBean orderByLineBean) {
        // A non-null order map means an order already exists; both targets receive the bean under
        // the same "orderByLineBean" key.
        if (orderByLineBean.getOrderMap() != null) {
            Intent intent = new Intent(this, RideCarQRCodeActivity.class);
            intent.putExtra("orderByLineBean", orderByLineBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PayCityActivity.class);
            intent.putExtra("orderByLineBean", orderByLineBean);
            startActivity(intent);
        }
        // Closes the scanner so going back does not return to a finished scan.
        finish();
    }
}
