/*
 * Drives the home screen: each method starts one independent request through RetrofitManager, runs
 * it through RxSchedulers.applySchedulers and then handleResult, registers it with addSubscribe,
 * and forwards the emitted bean or the throwable to a method on HomeContract.View2. The methods
 * share no state beyond the view and do not call one another. Some wrap their request in
 * showLoading and dismissLoading, and those dismiss in both the success and the error callback so
 * the indicator is closed after any result. Every error path ends in showError.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.AppVersionBean;
import com.welvevio.kqcj.bean.BeginLineBean;
import com.welvevio.kqcj.bean.CalculationOrderAmountBean;
import com.welvevio.kqcj.bean.EndLineBean;
import com.welvevio.kqcj.bean.HomeCouponBean;
import com.welvevio.kqcj.bean.LoginBean;
import com.welvevio.kqcj.bean.LunboBean;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.RecentTripBean;
import com.welvevio.kqcj.bean.TravelByLineBean;
import com.welvevio.kqcj.bean.TravelDateBean;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;
import com.welvevio.kqcj.bean.UserEmergencyListBean;
import com.welvevio.kqcj.bean.UserSimpleBean;

import app.net.RetrofitManager;
import app.contract.HomeContract;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述 首页主页面Presenter
 */
public class MainPresenter extends RxPresenter<HomeContract.View2> implements HomeContract.Presenter {

    @Override
    public void loadBanners(Map<String, String> map) {
        // Opened before the request; both callbacks dismiss it before anything else, so it closes
        // on success and on failure alike.
        mView.showLoading();
        // Sends map to getTravelByLine and passes the resulting TravelByLineBean to
        // showTravelByLine.
        addSubscribe(RetrofitManager.getInstance().getTravelByLine(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<TravelByLineBean>() {
                    @Override
                    public void accept(TravelByLineBean bean) throws Throwable {
                        mView.dismissLoading();
                        mView.showTravelByLine(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadCouponsByTravel(Map<String, String> params) {
        mView.showLoading();
        // params goes to isNotCoupon, and what comes back is a CalculationOrderAmountBean that is
        // shown with showOrderAmount, with the loading indicator wrapped around the call.
        addSubscribe(RetrofitManager.getInstance().isNotCoupon(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<CalculationOrderAmountBean>() {
                    @Override
                    public void accept(CalculationOrderAmountBean calculationOrderAmountBean) throws Throwable {
                        mView.dismissLoading();
                        mView.showOrderAmount(calculationOrderAmountBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadHomeData() {
        // Login info is requested without parameters or a loading indicator; on success the
        // LoginBean goes to showUserLogin.
        addSubscribe(RetrofitManager.getInstance().getLoginInfo()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) throws Throwable {
                        mView.showUserLogin(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On failure the view first receives showLoginInfo with null and only then
                        // the throwable, so a view handling both sees the null state before the
                        // error.
                        mView.showLoginInfo(null);
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadRecentTrip(Map<String, String> params) {
        mView.showLoading();
        // Fetches an order with getOrder using params, inside a loading indicator, and shows the
        // OrderBean through showOrder.
        addSubscribe(RetrofitManager.getInstance().getOrder(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<OrderBean>() {
                    @Override
                    public void accept(OrderBean orderBean) throws Throwable {
                        mView.dismissLoading();
                        mView.showOrder(orderBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadUserInfo() {
        // Requests the emergency contact list with no parameters and no loading indicator; the
        // full list goes to showEmergencyContacts.
        addSubscribe(RetrofitManager.getInstance().getUserEmergencyList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<ArrayList<UserEmergencyListBean>>() {
                    @Override
                    public void accept(ArrayList<UserEmergencyListBean> list) throws Throwable {
                        mView.showEmergencyContacts(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadOrderAmount(Map<String, String> params) {

        // Requests the carousel list with getLunboList and hands it to showLunboBanners;
        // loadOrderInfo calls the same endpoint but feeds showBannerList, so the two differ only
        // in which view callback receives the list.
        addSubscribe(RetrofitManager.getInstance().getLunboList(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<List<LunboBean>>() {
                    @Override
                    public void accept(List<LunboBean> banners) throws Throwable {
                        mView.showLunboBanners(banners);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.showError(throwable);
                    }
                }));

    }

    @Override
    public void loadHomeCoupons(Map<String, String> params) {
        // Uses params to query getAppVersion and forwards the AppVersionBean to showAppVersion,
        // without a loading indicator.
        addSubscribe(RetrofitManager.getInstance().getAppVersion(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<AppVersionBean>() {
                    @Override
                    public void accept(AppVersionBean appVersionBean) throws Throwable {
                        mView.showAppVersion(appVersionBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadTravelDates(Map<String, String> params) {
        // Travel dates for the given params come from getTravelDate and go to showTravelDate, with
        // no loading indicator.
        addSubscribe(RetrofitManager.getInstance().getTravelDate(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<TravelDateBean>() {
                    @Override
                    public void accept(TravelDateBean travelDateBean) throws Throwable {
                        mView.showTravelDate(travelDateBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadTravelByLine(Map<String, String> params) {
        mView.showLoading();
        // Sends params to getUserCouponByTravel inside a loading indicator and passes the
        // UserCouponByTravelBean to showTravelCoupons.
        addSubscribe(RetrofitManager.getInstance().getUserCouponByTravel(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<UserCouponByTravelBean>() {
                    @Override
                    public void accept(UserCouponByTravelBean bean) throws Throwable {
                        mView.dismissLoading();
                        mView.showTravelCoupons(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * 出发城市列表
     * @param params
     */
    @Override
    public void loadBeginLines(Map<String, String> params) {
        mView.showLoading();
        // The begin lines arrive as a list; nothing here filters or checks it, so an empty list
        // reaches showBeginLines unchanged.
        addSubscribe(RetrofitManager.getInstance().getBeginLines(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<List<BeginLineBean>>() {
                    @Override
                    public void accept(List<BeginLineBean> bean) throws Throwable {
                        mView.dismissLoading();
                        mView.showBeginLines(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * 目的城市列表
     * @param params
     */
    @Override
    public void loadEndLines(Map<String, String> params) {
        mView.showLoading();
        // Same loading pattern as loadBeginLines, for end lines: the list from getEndLines goes to
        // showEndLines without checks, and an empty list is passed on as is.
        addSubscribe(RetrofitManager.getInstance().getEndLines(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<List<EndLineBean>>() {
                    @Override
                    public void accept(List<EndLineBean> bean) throws Throwable {
                        mView.dismissLoading();
                        mView.showEndLines(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadEmergencyContacts() {
        // Takes no parameters; the HomeCouponBean list from getHomeCoupons goes to
        // showHomeCoupons, with no loading indicator.
        addSubscribe(RetrofitManager.getInstance().getHomeCoupons()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<List<HomeCouponBean>>() {
                    @Override
                    public void accept(List<HomeCouponBean> bean) throws Throwable {
                        mView.showHomeCoupons(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadOrderInfo(Map<String, String> params) {
        // Same getLunboList request as loadOrderAmount, but the list is delivered to
        // showBannerList.
        addSubscribe(RetrofitManager.getInstance().getLunboList(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<List<LunboBean>>() {
                    @Override
                    public void accept(List<LunboBean> bean) throws Throwable {
                        mView.showBannerList(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadAppVersion() {
        // Reads a UserSimpleBean with getUserSimple and shows it via showUserInfo; no loading
        // indicator is involved.
        addSubscribe(RetrofitManager.getInstance().getUserSimple()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<UserSimpleBean>() {
                    @Override
                    public void accept(UserSimpleBean bean) throws Throwable {
                        mView.showUserInfo(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void refreshHome() {
        // Fetches the recent trip without parameters and passes the RecentTripBean to
        // showRecentTrip; a failure goes to showError only.
        addSubscribe(RetrofitManager.getInstance().getRecentTrip()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<RecentTripBean>() {
                    @Override
                    public void accept(RecentTripBean bean) throws Throwable {
                        mView.showRecentTrip(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.showError(throwable);
                    }
                }));
    }
}
