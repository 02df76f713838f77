/*
 * Shows a dialog-sized card for an in-city order and lets the user request a refund. initData
 * loads the order detail by the orderId from the Intent. showOrderInfo fills the card, decodes the
 * QR code and keeps the paymentId. The refund button asks for confirmation and then sends that
 * paymentId through the presenter's loadOrderList. The showOrderListEmpty callback is treated as
 * refund success: the success dialog appears, and its button returns RESULT_OK and closes the
 * screen.
 */
package com.welvevio.kqcj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.OrderInsidecityInfoBean;
import com.welvevio.kqcj.widget.CustomAlertDialog;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import app.util.LoadingDialogManager;
import com.jakewharton.rxbinding4.view.RxView;
import app.contract.InsideCityOrderListContract;
import app.ui.binding.OrderCarCodePopBinding;
import app.payment.presenter.InsidecityOrderPresenter;

import kotlin.Unit;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RideCarQRCodeRefundActivity extends BaseActivity<InsidecityOrderPresenter> implements InsideCityOrderListContract.View2 {

    public OrderCarCodePopBinding binding;
    public String orderId;
    /**
     * Filled only in showOrderInfo, so the refund request carries a real value only after the
     * order detail has loaded.
     */
    public String paymentId;

    @Override
    public void showOrderListEmpty() {
        // This screen treats the callback as a completed refund and shows the success dialog.
        showSuccessDialog();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void initData() {
        // Uses the orderId and presenter set in initView, so initView must run first.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        mPresenter.loadOrderDetail(map);
    }

    @Override
    public void initListener() {
        // A 3-second throttle keeps a burst of taps from stacking several confirmation dialogs.
        RxView.clicks(binding.refundButton)
                .throttleFirst(3, TimeUnit.SECONDS)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit voidResult) throws Throwable {
                        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(RideCarQRCodeRefundActivity.this);
                        builder.setTitle("订单退款").setMessage("此订单无时间限制，不限往返，可在该线 路运营期间随时使用，您是否确定进行退 款操作？")
                                .setButtons(new String[]{"退款", "再想想"}, new CustomAlertDialog.OnDialogButtonListener() {
                                    @Override
                                    public void onFirstClick() {
                                        // The request is sent only from the first button, "退款",
                                        // with appType "1" and the stored paymentId. The second
                                        // button does nothing here.
                                        Map<String,String> map =new HashMap<>();
                                        map.put("appType","1");
                                        map.put("paymentId",paymentId);
                                        mPresenter.loadOrderList(map);

                                    }

                                    @Override
                                    public void onSecondClick() {

                                    }

                                    @Override
                                    public void onThirdClick() {

                                    }
                                }).create().show();
                    }
                });
    }

    @Override
    public void initView() {
        // Same sizing as the other cards: screen width minus 100 px, with a wrapping height.
        getWindow().setLayout(ScreenUtils.getScreenWidth() - 100, ViewGroup.LayoutParams.WRAP_CONTENT);

        orderId = getIntent().getStringExtra("orderId");
        mPresenter = new InsidecityOrderPresenter();
    }

    @Override
    public View initViewBinding() {
        binding = OrderCarCodePopBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void showOrderInfo(OrderInsidecityInfoBean bean) {
        // Stored for the refund request built in initListener.
        paymentId=bean.getOrder().getPaymentId();
        binding.beginName.setText(bean.getOrder().getBeginName());
        binding.endName.setText(bean.getOrder().getEndName());
        binding.time.setText("运营时间: " + bean.getFirstTime() + " - " + bean.getLastTime());

        // The Base64 payload becomes the QR bitmap. Bytes that do not form an image give a null
        // bitmap and an empty view.
        byte[] decode = Base64.decode(bean.getQrCode(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        binding.codeImage.setImageBitmap(bitmap);

        binding.orderNumber.setText("编号: " + bean.getOrder().getOrderNumber());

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

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingDialogManager.getInstance().show(this);
    }

    /**
     * A single "好的" button whose handler does nothing, so the dialog only informs the user.
     */
    private void showFailureDialog() {
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(this);
        dialog.setTitle("退款失败").setMessage("您的操作过于频繁，请稍后再试").
                setFirstButtonColor(getResources().getColor(R.color.color_common_bg)).setButtons(new String[]{"好的"},
                new CustomAlertDialog.OnDialogButtonListener() {
                    @Override
                    public void onFirstClick() {

                    }

                    @Override
                    public void onSecondClick() {

                    }

                    @Override
                    public void onThirdClick() {

                    }
                }).create().show();
    }

    /**
     * The "好的" button sets RESULT_OK with an empty Intent and finishes, so the launching screen
     * learns the refund went through.
     */
    private void showSuccessDialog() {
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(this);
        dialog.setTitle("订单成功").setMessage("退款会在1-3个工作日内原路返回至您的支 付账户，请注意查收。").
                setFirstButtonColor(getResources().getColor(R.color.color_common_bg)).setButtons(new String[]{"好的"},
                new CustomAlertDialog.OnDialogButtonListener() {
                    @Override
                    public void onFirstClick() {
                       Intent intent = new Intent();
                        RideCarQRCodeRefundActivity.this.setResult(RESULT_OK, intent);
                        RideCarQRCodeRefundActivity.this.finish();
                    }

                    @Override
                    public void onSecondClick() {

                    }

                    @Override
                    public void onThirdClick() {

                    }
                }).create().show();
    }

    @Override
    public void onRightClickListener(View view) {

    }

}
