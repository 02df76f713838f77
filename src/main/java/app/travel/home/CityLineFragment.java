/*
 * Shows the intra-city lines of the selected city and opens payment for a tapped line. The city
 * arrives in a sticky SelectionEvent of type 1 or 9, which stores its name and code and then
 * requests lines through the presenter. onVisible repeats that request once a code is known.
 * Results come back in showCityInsideLines, which switches between the list and the empty layout.
 * A type-8 event fills the location label, and the no-service button posts a type-2 event back
 * onto the bus.
 */
package app.travel.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvevio.kqcj.activity.LoginCodeActivity;
import com.welvevio.kqcj.activity.PayCityActivity;
import com.welvevio.kqcj.bean.CityInsideLineBean;

import app.util.LoadingDialogManager;
import app.net.UserManager;
import app.adapter.CityInsideLineAdapter;
import app.contract.CityInsideLineContract;
import app.ui.binding.CarCityBinding;
import app.travel.main.event.SelectionEvent;
import app.payment.presenter.CityLinePresenter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityLineFragment extends ApiErrorFragment<CityLinePresenter> implements CityInsideLineContract.View2 {

    public static final String TAG = CityLineFragment.class.getName();

    public CarCityBinding binding;

    public CityInsideLineAdapter adapter;

    /**
     * cityCode stays null until the first city event arrives, and it is sent to the presenter as
     * the "cityId" parameter.
     */
    public String cityName,cityCode;

    private void requestCityLines() {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityCode);
        mPresenter.loadCityInsideLines(params);
    }

    public static CityLineFragment newInstance() {
        return new CityLineFragment();
    }

    /**
     * A null or empty list hides the content block and shows the empty block without touching the
     * adapter, so the previous rows stay in the adapter while hidden.
     */
    @Override
    public void showCityInsideLines(List<CityInsideLineBean> list) {
        if (list == null || list.size() <= 0){
            binding.llContent.setVisibility(View.GONE);
            binding.llEmpty.setVisibility(View.VISIBLE);
            return;
        }
        binding.llContent.setVisibility(View.VISIBLE);
        binding.llEmpty.setVisibility(View.GONE);
        adapter.setList(list);
    }

    @Override
    public int getTitleBar() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @SuppressLint("AutoDispose")
    @Override
    public void initListener() {
        binding.commonNoFindServe.button.setOnClickListener(v -> {
            SelectionEvent event = new SelectionEvent();
            event.setType(2);
            EventBus.getDefault().post(event);
        });
        // A tap needs a token. Without one the user is sent to login and the tap is dropped, so
        // they must tap the line again after logging in.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (StringUtils.isEmpty(UserManager.getToken())) {
                    startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    CityInsideLineBean cityInsideLineBean = (CityInsideLineBean) adapter.getData().get(position);
                    Intent intent = new Intent(mContext, PayCityActivity.class);
                    intent.putExtra("cityInsideLineBean", cityInsideLineBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initView() {
        // Registering first means a stored sticky event can be handled during this call, before
        // mPresenter and the adapter below are assigned.
        EventBus.getDefault().register(this);
        mPresenter = new CityLinePresenter();
        adapter = new CityInsideLineAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding =
                CarCityBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView; without it the bus would keep a reference to
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onRightClickListener(View view) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectionEvent event) {
        switch (event.getType()) {
            case 1:
            case 9:
                cityName = event.getCutCity().getCity();
                cityCode = event.getCutCity().getCode();
                LogUtils.d(TAG, "code==" + cityCode + ",city==" + cityName);
                // Posting to the view's queue defers the request until after the current handler
                // returns. When the event is delivered during register() in initView, mPresenter
                // is only assigned afterwards, so a direct call could reach a null presenter.
                binding.llContent.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCityLines();
                    }
                });

                break;
            case 8:// 获取当前位置
                AMapLocation location = event.getLocation().getaMapLocation();
                // Error code 0 means a successful fix. Any other code shows the failure text plus
                // a toast asking the user to check location permission and GPS.
                if (location.getErrorCode() == 0) {
                    binding.tvLocation.setText("当前位置：" + location.getPoiName());
                } else {
                    binding.tvLocation.setText("定位失败");
                    ToastUtils.showShort("定位失败,请检查定位权限和GPS是否正常开启");
                }
                break;

        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Skips the request until a city event has supplied a code, so becoming visible before any
        // selection sends nothing.
        if (!StringUtils.isEmpty(cityCode)){
            requestCityLines();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        handleThrowable(throwable);
    }

    /**
     * Shows the shared loading dialog on top of whatever the base class does; dismissLoading
     * mirrors this by closing it.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        LoadingDialogManager.getInstance().show(mContext);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }
}
