/*
 * Shows a dialog-sized card for an in-city order after it has been verified, including the
 * write-off time. initView reads orderId and type and creates the presenter. initData requests the
 * detail through loadOrderDetail. showOrderInfo fills the text fields from the reply. Unlike the
 * refund card, no QR code is drawn here.
 */
package com.welvevio.kqcj.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.OrderInsidecityInfoBean;

import app.util.LoadingDialogManager;
import app.contract.InsideCityOrderListContract;
import app.ui.binding.OrderVerificationPopBinding;
import app.payment.presenter.InsidecityOrderPresenter;

import java.util.HashMap;
import java.util.Map;

public class RideCarQRCodeVerificationActivity extends BaseActivity<InsidecityOrderPresenter> implements InsideCityOrderListContract.View2 {

    public OrderVerificationPopBinding binding;
    public String orderId;
    public int type;


    /**
     * RideCarQRCodeActivity calls this with type 1 after its refresh completes.
     */
    public static void start(Context context, String orderId, int type) {
        Intent intent = new Intent(context, RideCarQRCodeVerificationActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void showOrderListEmpty() {

    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        mPresenter.loadOrderDetail(map);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        getWindow().setLayout(ScreenUtils.getScreenWidth() - 100, ViewGroup.LayoutParams.WRAP_CONTENT);

        orderId = getIntent().getStringExtra("orderId");
        // Missing extras give type 0. Only type 1 swaps in icon_status; any other value keeps the
        // image from the layout.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            binding.statusImage.setImageResource(R.drawable.icon_status);
        }
        mPresenter = new InsidecityOrderPresenter();
    }

    @Override
    public View initViewBinding() {
        binding = OrderVerificationPopBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Fills only text fields from the order: route, operating hours, order number and the
     * write-off time.
     */
    @Override
    public void showOrderInfo(OrderInsidecityInfoBean bean) {
        binding.beginName.setText(bean.getOrder().getBeginName());
        binding.endName.setText(bean.getOrder().getEndName());
        binding.time.setText("运营时间: " + bean.getFirstTime() + " - " + bean.getLastTime());

        binding.orderNumber.setText("编号: " + bean.getOrder().getOrderNumber());

        binding.writeOffTime.setText("核销时间: " + bean.getOrder().getWriteOffTime());
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void retryStart() {

    }

    @Override
    public int getTitleBar() {
        return 0;
    }

    /**
     * super runs first, then the shared dialog is shown; dismissLoading mirrors this order.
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
