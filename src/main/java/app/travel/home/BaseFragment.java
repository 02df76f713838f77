/*
 * Sets up each home-tab fragment in a fixed order once its view exists: the permission helper
 * first, then the subclass hooks with the presenter attached between initView and initData. A
 * subclass that also implements the location listener is asked for fine and coarse location and,
 * if granted, receives high-accuracy fixes with addresses every ten seconds. onDestroyView stops
 * the location client and detaches the presenter, and the base also supplies the loading dialog
 * and the handling of ApiException failures.
 */
package app.travel.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.ralletor.commonlibrary.http.ApiException;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welvevio.kqcj.activity.BaseLocationActivity;
import com.welvevio.kqcj.activity.LoginCodeActivity;

import app.util.LoadingDialogManager;

/**
 * Base of the home tab. Like BaseCommonFragment (initView creates the presenter, which is then
 * attached; then initData and initListener), and a fragment that listens for locations gets them
 * from a location client started once the location permission is granted.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    /**
     * Set in onAttach; showLoading and handleThrowable use it directly, and startLocation takes
     * the application context from it.
     */
    public Context context;

    /**
     * Has to be assigned in initView; if it is still null after that, attach and detach are both
     * skipped.
     */
    public P presenter;

    public RxPermissions rxPermissions;

    public AMapLocationClient locationClient;

    public abstract int getTitleBar();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void onInvisible();

    public abstract void onRightClickListener(View view);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initView, so subclasses can already use it there.
        rxPermissions = new RxPermissions(this);
        initView();
        // Attached only after initView and before initData, so requests made in initData reach a
        // view that is already attached.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initData();
        initListener();
        // Only fragments that implement the listener ask for location permission; others never
        // create a location client.
        if (this instanceof AMapLocationListener) {
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        // On denial nothing happens: locationClient stays null and no further
                        // request is made.
                        if (granted) {
                            startLocation((AMapLocationListener) this);
                        }
                    });
        }
    }

    private void startLocation(AMapLocationListener listener) {
        // locationClient stays null until permission is granted, so any code reading it has to
        // allow for null.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // The interval is in milliseconds: 10000 gives one fix about every ten seconds while the
        // client runs.
        option.setInterval(10000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(listener);
        locationClient.startLocation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onInvisible runs only when the fragment is hidden through show and hide; becoming
        // visible again triggers nothing here.
        if (hidden) {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        // The client is stopped and destroyed before the presenter is detached, and nulled so a
        // second onDestroyView does not touch a destroyed client.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance().show(context);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.getInstance().dismiss();
    }

    public String getGpsStatusText(int statusCode) {
        // Delegates to BaseLocationActivity, so fragments and activities share one mapping from
        // status code to text.
        return BaseLocationActivity.gpsStatusText(statusCode);
    }

    /**
     * A 401 opens the login screen with request code 50; any other ApiException shows its message.
     */
    public void handleThrowable(Throwable throwable) {
        // Every throwable is printed, but only ApiException goes further, so other failures show
        // nothing to the user.
        throwable.printStackTrace();
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            if (exception.getCode() == 401) {
                // Started from the fragment, so the result with request code 50 comes back to this
                // fragment's onActivityResult.
                startActivityForResult(new Intent(context, LoginCodeActivity.class), 50);
            } else if (!TextUtils.isEmpty(exception.getDisplayMessage())) {
                ToastUtils.showShort(exception.getDisplayMessage());
            }
        }
    }
}
