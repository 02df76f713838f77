/*
 * Hosts a five-step driver sign-up wizard inside one fragment container. initViews reads the
 * driver id and open-city list from the intent and builds the five step fragments. It hands each
 * step that id and a reference back to this activity, then adds all five and shows the first.
 * loadData fetches the driver's saved join data, and showDriverInfo hands its driver, car and card
 * parts to the steps. Steps advance through showStep. Both the system back key and the title bar
 * back button ask for confirmation before leaving.
 */
package com.welvevio.kqzc.activitys;

import android.content.DialogInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.DriverJoinData;
import com.welvevio.kqzc.bean.OpenCityBean;
import com.welvevio.kqzc.fragments.DriverJoinStepFive;
import com.welvevio.kqzc.fragments.DriverJoinStepFour;
import com.welvevio.kqzc.fragments.DriverJoinStepOne;
import com.welvevio.kqzc.fragments.DriverJoinStepThree;
import com.welvevio.kqzc.fragments.DriverJoinStepTwo;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.DialogHelp;
import com.welvevio.kqzc.utils.ErrorHandler;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  司机加盟
 *
 */
public class DriverJoinActivity extends BaseActivity {
    /**
     * Holds the steps in order, index 0 for step one through index 4 for step five; showStep
     * indexes into it directly.
     */
    private Fragment[] fragments;
    private DriverJoinStepOne stepOne;
    private DriverJoinStepTwo stepTwo;
    private DriverJoinStepThree stepThree;
    private DriverJoinStepFour stepFour;
    private DriverJoinStepFive stepFive;

    private String driverId;
    private ArrayList<OpenCityBean> openCities;

    @Override
    public String getPageName() {
        return "DriverJoinActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driverjoin;
    }

    @Override
    protected void initViews() {
        driverId = getIntent().getStringExtra("driver_id");
        // getParcelableArrayListExtra returns null when the extra is absent, and the value is
        // passed to step one as it is.
        openCities = getIntent().getParcelableArrayListExtra("citys");

        stepOne = new DriverJoinStepOne();
        stepTwo = new DriverJoinStepTwo();
        stepThree = new DriverJoinStepThree();
        stepFour = new DriverJoinStepFour();
        stepFive = new DriverJoinStepFive();

        // Every step receives the same driver id, though each step names its setter differently.
        stepOne.setUserToken(driverId);
        stepOne.setCityList(openCities);
        stepTwo.setDriverId(driverId);
        stepThree.setDriverId(driverId);
        stepFour.setToken(driverId);
        stepFive.setDriverJoinId(driverId);




        // Each step keeps a back reference so it can call showStep on this activity.
        stepOne.setJoinActivity(this);
        stepTwo.setActivity(this);
        stepThree.setActivity(this);
        stepFour.setActivity(this);
        stepFive.setActivity(this);

        // The array order must match the step order, because showStep hides index position - 1.
        fragments = new Fragment[]{stepOne, stepTwo, stepThree, stepFour, stepFive};

        // All five steps are added at once and hidden, then step one is shown. Later switches only
        // toggle visibility, so a step keeps what the user typed.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, stepOne)
                .add(R.id.fragment_container, stepTwo)
                .add(R.id.fragment_container, stepThree)
                .add(R.id.fragment_container, stepFour)
                .add(R.id.fragment_container, stepFive)
                .hide(stepOne)
                .hide(stepTwo)
                .hide(stepThree)
                .hide(stepFour)
                .hide(stepFive)
                .show(stepOne)
                .commit();
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("司机加盟");
    }

    @Override
    protected void loadData() {
        // The blocking dialog stays up until driverJoinObserver finishes or fails.
        showWaitDialog("正在加载数据...").setCancelable(false);
        subscription = Network.newGeneralApi()
                .getDriverJoinInfo(driverId, MyApplication.getAppInstance().getCurrentTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(driverJoinObserver);


    }

    /**
     * 即时加载多个fragment页面，显示和隐藏步骤页面不重复加载
     *
     * @param position 当前显示的步骤
     */
    public void showStep(int position) {
        // position is the zero-based index of the step to show, valid from 0 to 4; the step before
        // it is hidden.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the immediately preceding step is hidden, so this handles forward moves:
        // showStep(2) hides fragments[1] and shows fragments[2], and showStep(0) hides nothing.
        if (position == 1) {
            fragmentTransaction.hide(fragments[0]);
        } else if (position == 2) {
            fragmentTransaction.hide(fragments[1]);
        } else if (position == 3) {
            fragmentTransaction.hide(fragments[2]);
        } else if (position == 4) {
            fragmentTransaction.hide(fragments[3]);
        }
        // Every step is already added in initViews, so this add only matters if a fragment has
        // been removed since.
        if (!fragments[position].isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, fragments[position]);
        }
        fragmentTransaction.show(fragments[position]).commit();
    }

    /**
     * The observer fills every step from one response and reports network failures through
     * ErrorHandler.
     */
    private Observer<DriverJoinData> driverJoinObserver = new Observer<DriverJoinData>() {
        @Override
        public void onNext(DriverJoinData userOrderData) {
            handleResult(userOrderData);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(DriverJoinActivity.this, e, false);
        }

        public void handleResult(DriverJoinData bean) {
            showDriverInfo(bean);
        }
    };

    private void showDriverInfo(DriverJoinData bean) {
        // The card section feeds three steps (three, four and five), and step four takes it
        // through a setter rather than a show method.
        stepOne.showDriverInfo(bean.driver);
        stepTwo.showCarInfo(bean.car);
        stepThree.showCardInfo(bean.card);
        stepFour.setCardInfo(bean.card);
        stepFive.showCardInfo(bean.card);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only when the user confirms in
        // the dialog.
        DialogHelp.createConfirmCancelDialog(this, "正在填写加盟信息，是否确定退出？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }
    /**
     * The title bar back button repeats the same confirmation as the system back key.
     */
    @Override
    public void back(View v) {

        DialogHelp.createConfirmCancelDialog(this, "正在填写加盟信息，是否确定退出？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }
}
