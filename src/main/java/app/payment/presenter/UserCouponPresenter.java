/*
 * Handles travel coupons through two requests, one that loads them and one that uses one. Both
 * deliver the same UserCouponByTravelBean type to the same showTravelCoupons callback. Neither
 * request shows a loading indicator; results and errors go to the view directly.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;

import app.contract.TravelCouponContract;
import app.net.RetrofitManager;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

public class UserCouponPresenter extends RxPresenter<TravelCouponContract.View2> implements TravelCouponContract.Presenter {
    @Override
    public void loadTravelCoupons(Map<String, String> data) {
        // The parameter map goes to the request unchanged, and the unwrapped bean is handed to
        // showTravelCoupons.
        addSubscribe(RetrofitManager.getInstance()
                .getTravelCoupons(data)
                .compose(RxSchedulers.<UserCouponByTravelBean>applySchedulers())
                .compose(RxSchedulers.<UserCouponByTravelBean>handleResult())
                .subscribe(new Consumer<UserCouponByTravelBean>() {
                    @Override
                    public void accept(UserCouponByTravelBean userCouponByTravelBean) throws Throwable {
                        mView.showTravelCoupons(userCouponByTravelBean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No dismissLoading is needed here because this method never shows
                        // loading.
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void useTravelCoupon(Map<String, String> data) {
        // The use request answers with the same bean type and callback as the load request. The
        // view therefore cannot tell from the callback alone which of the two produced the data.
        addSubscribe(RetrofitManager.getInstance()
                .useTravelCoupon(data)
                .compose(RxSchedulers.<UserCouponByTravelBean>applySchedulers())
                .compose(RxSchedulers.<UserCouponByTravelBean>handleResult())
                .subscribe(new Consumer<UserCouponByTravelBean>() {
                    @Override
                    public void accept(UserCouponByTravelBean userCouponByTravelBean) throws Throwable {
                        mView.showTravelCoupons(userCouponByTravelBean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures of the use request reach the same showError callback as load
                        // failures.
                        mView.showError(throwable);
                    }
                }));
    }
}
