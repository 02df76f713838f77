/*
 * Gift-package screen that lists coupon packages in a RecyclerView and lets the user claim one by
 * tapping the tv_receiver view in its row. Tapping a row sends that package's id through
 * loadCouponPackages, and at start-up initData calls loadCollectedCoupons. Presenter callbacks
 * fill the package list, swap in an empty-state layout, or show a popup listing collected coupons.
 * Confirming that popup posts a type-3 SelectionEvent and closes the screen.
 */
package com.welvevio.kqcj.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvevio.kqcj.R;
import app.adapter.ReceiverCouponAdapter;
import app.adapter.ReceiverCouponAdapter2;
import app.ui.binding.ReceiverCouponBinding2;
import app.contract.CouponListContract;
import app.travel.main.event.SelectionEvent;
import app.payment.presenter.CouponPresenter;
import com.welvevio.kqcj.bean.CollectCouponBean;
import com.welvevio.kqcj.bean.CouponPackageBean;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.zhouwei.library.CustomPopWindow;
import org.greenrobot.eventbus.EventBus;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领取礼包界面
 */
public class ReceiveCouponActivity extends BaseActivity<CouponPresenter>
        implements CouponListContract.View2 {

    public ReceiverCouponBinding2 binding;
    public ReceiverCouponAdapter2 packageAdapter;
    /**
     * Holds the latest coupon popup so its OK button can dismiss it; a new popup is built each
     * time coupons arrive.
     */
    public CustomPopWindow popup;
    public RecyclerView recyclerView;
    /**
     * Created once in initView and attached to the RecyclerView of each new popup, so coupon data
     * set on it appears in whichever popup is showing.
     */
    public ReceiverCouponAdapter collectAdapter;


    /**
     * Popup width is the app screen width minus 20 px, so a 1080 px screen gives 1060 px, centred
     * with a dimmed background.
     */
    private void showCouponPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_receiver_coupon_pop, null);
        popup = new CustomPopWindow
                .PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getAppScreenWidth() - 20, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                }).create().showAtLocation(view, Gravity.CENTER, 0, 0);

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(collectAdapter);

        TextView ok = view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popup != null) {
                    popup.dissmiss();
                }

                // Posts the same type-3 event as PersonalDataActivity, then finishes, so OK always
                // leaves this screen.
                SelectionEvent selectionEvent = new SelectionEvent();
                selectionEvent.setType(3);
                EventBus.getDefault().post(selectionEvent);
                ReceiveCouponActivity.this.finish();
            }
        });
    }

    /**
     * The count argument is not read; the status view shows the red-packet layout at full width
     * and 200 dp high (600 px at density 3) and the bottom background is swapped.
     */
    @Override
    public void showCouponCount(int count) {

        // 更新statusView
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(200)
        );
        binding.statusView.showEmpty(R.layout.layout_red_packet, layoutParams);
        binding.bottomLayout.setBackgroundResource(R.drawable.icon_receive_coupon_bottom_bg_2);
    }

    @Override
    public void showCouponPackages(List<CouponPackageBean> list) {
        packageAdapter.setList(list);
    }

    @Override
    public void showCollectedCoupons(List<CollectCouponBean> couponList) {
        // A null or empty list shows no popup; otherwise the popup opens first and the list is
        // then loaded into the adapter it displays.
        if (couponList != null && couponList.size() > 0) {
            showCouponPopup();
            collectAdapter.setList(couponList);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        handleThrowable(throwable);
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
    public void initData() {
        mPresenter.loadCollectedCoupons();
    }

    @Override
    public void initListener() {
        // Child clicks fire only for ids registered through addChildClickViewIds in initView,
        // which registers only tv_receiver.
        packageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The bean comes from the adapter's data at the clicked position, and its id is
                // sent as packageId.
                CouponPackageBean packageBean = (CouponPackageBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_receiver:
                        Map<String, String> map = new HashMap<>();
                        map.put("packageId", packageBean.getId());
                        mPresenter.loadCouponPackages(map);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        binding.commonTopTitle.titleBar.setTitle("领取礼包");
        binding.commonTopTitle.titleBar.setLeftIcon(R.drawable.icon_left_back);
        binding.commonTopTitle.titleBar.setTitleColor(getResources().getColor(R.color.login_color8));
        // Both adapters start with null data; the package list is filled later through
        // showCouponPackages.
        packageAdapter = new ReceiverCouponAdapter2(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(packageAdapter);
        packageAdapter.addChildClickViewIds(R.id.tv_receiver);

        collectAdapter = new ReceiverCouponAdapter(null);
        // The presenter is created here, after the adapters, and initData calls it to load
        // collected coupons.
        mPresenter = new CouponPresenter();
    }

    @Override
    public View initViewBinding() {
        binding = ReceiverCouponBinding2.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
