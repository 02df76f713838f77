/*
 * Shows a dialog-sized card with a line order's ride QR code, route, operating hours, car and
 * order number, all taken from the OrderByLineBean passed in the Intent. The refresh button sends
 * the order's ids and stop names to the presenter's refreshData. When the presenter reports
 * onRefreshComplete, the verification screen opens with type 1 and this one closes. showLoading
 * and dismissLoading pair the base behaviour with the shared LoadingDialogManager dialog.
 */
package com.welvevio.kqcj.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.OrderByLineBean;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import app.util.LoadingDialogManager;
import com.jakewharton.rxbinding4.view.RxView;
import app.contract.RefreshContract;
import app.ui.binding.RideCarQrCodeBinding;
import app.payment.presenter.OrderActionPresenter;

import kotlin.Unit;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RideCarQRCodeActivity extends BaseActivity<OrderActionPresenter> implements RefreshContract.View2 {

    public RideCarQrCodeBinding binding;
    /**
     * Set in initView from the "orderByLineBean" extra. Every other method reads it through
     * getOrderMap, so that extra has to be present.
     */
    public OrderByLineBean orderInfo;

    @Override
    public void onRefreshComplete() {
        // Type 1 makes the verification screen show icon_status. finish removes this card so back
        // does not return to a stale code.
        RideCarQRCodeVerificationActivity.start(this, orderInfo.getOrderMap().getId(), 1);
        finish();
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
        // throttleFirst lets only the first tap in each 10-second window send a request, and later
        // taps in that window are dropped. AutoDispose ends the subscription with the activity's
        // lifecycle.
        RxView.clicks(binding.refreshButton)
                .throttleFirst(10, TimeUnit.SECONDS)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit voidResult) throws Throwable {
                        Map<String,String> map = new HashMap<>();
                        map.put("orderId",orderInfo.getOrderMap().getId());
                        map.put("driverId",orderInfo.getOrderMap().getDriverId());
                        map.put("beginName",orderInfo.getOrderMap().getF_begin_name());
                        map.put("endName",orderInfo.getOrderMap().getF_end_name());

                        mPresenter.refreshData(map);

                    }
                });
    }

    @Override
    public void initView() {
        // The width is the screen width minus 100 px and the height wraps the content. On a 1080
        // px wide screen the card is 980 px wide.
        getWindow().setLayout(ScreenUtils.getScreenWidth() - 100, ViewGroup.LayoutParams.WRAP_CONTENT);

        orderInfo = (OrderByLineBean) getIntent().getSerializableExtra("orderByLineBean");

        binding.beginName.setText(orderInfo.getOrderMap().getF_begin_name());
        binding.endName.setText(orderInfo.getOrderMap().getF_end_name());
        binding.statusImage.setImageResource(R.drawable.icon_status);

        binding.time.setText("运营时间: " + orderInfo.getLineInfo().getFirstTime() + " - " + orderInfo.getLineInfo().getLastTime());

        // The car line is built only when both the plate and the driver name are non-empty. The
        // driver appears as the first character of the name followed by "师傅", both parts at 13 sp
        // in different colours.
        if (!StringUtils.isEmpty(orderInfo.getOrderMap().getCarNo()) && !StringUtils.isEmpty(orderInfo.getOrderMap().getDriverName())) {
            SpanUtils.with(binding.carInfo)
                    .append(orderInfo.getOrderMap().getCarNo())
                    .setForegroundColor(getResources().getColor(R.color.login_color7))
                    .setFontSize(13, true)
                    .append(" ")
                    .append(orderInfo.getOrderMap().getDriverName().substring(0, 1) + "师傅")
                    .setForegroundColor(getResources().getColor(R.color.login_color2))
                    .setFontSize(13, true)
                    .create();
        }

        // qrCode holds Base64 image bytes. If they do not form a valid image, decodeByteArray
        // returns null and the view shows no bitmap.
        byte[] decode = Base64.decode(orderInfo.getOrderMap().getQrCode(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        binding.codeImage.setImageBitmap(bitmap);

        binding.orderNumber.setText("订单编号: " + orderInfo.getOrderMap().getF_order_number());

        // The presenter is created last, and only the refresh button click uses it.
        mPresenter = new OrderActionPresenter();
    }

    @Override
    public View initViewBinding() {
        binding = RideCarQrCodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void showError(Throwable e) {
        handleThrowable(e);
    }

    @Override
    public void retryStart() {

    }

    @Override
    public int getTitleBar() {
        return 0;
    }


    /**
     * super runs first, then the shared dialog is shown. dismissLoading mirrors this order.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public void onRightClickListener(View view) {

    }
}
