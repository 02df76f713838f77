/*
 * Sends each booking-form request through the shared Retrofit client: the params map goes out
 * unchanged, applySchedulers and then handleResult are composed onto the reply, and the answer or
 * error goes back to the attached view. Each subscription is handed to the base's addSubscribe.
 * Only createOrder shows a loading dialog, and only the price and order requests also reset a
 * submit button on failure.
 */
package app.travel.client.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.TravelDateBean;

import java.util.Map;

import app.net.RetrofitManager;
import app.travel.client.contract.info.TravelInfoFillView;
import http.RxSchedulers;

/**
 * The booking form's calls: shifts, coupon, price, order.
 */
public class TravelInfoFillPresenter extends RxPresenter<TravelInfoFillView> {

    public void getTravelDate(Map<String, String> params) {
        // Errors from the request or from handleResult end in showError; this lookup shows no
        // loading dialog.
        addSubscribe(RetrofitManager.getInstance().getTravelDate(params)
                .compose(RxSchedulers.<TravelDateBean>applySchedulers())
                .compose(RxSchedulers.<TravelDateBean>handleResult())
                .subscribe(data -> mView.onTravelDateLoaded(data), throwable -> mView.showError(throwable)));
    }

    public void getUserCouponByTravel(Map<String, String> params) {
        // Same chain as the shift lookup, with the coupon answer passed on to onCouponLoaded.
        addSubscribe(RetrofitManager.getInstance().getUserCouponByTravel(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(data -> mView.onCouponLoaded(data), throwable -> mView.showError(throwable)));
    }

    public void calculateOrderAmount(Map<String, String> params) {
        // The price comes from the isNotCoupon call with the same params map, and its answer is
        // passed on as the calculated price.
        addSubscribe(RetrofitManager.getInstance().isNotCoupon(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(data -> mView.onPriceCalculated(data), throwable -> {
                    // The button is reset before the error is shown, so the form can be submitted
                    // again after a failed price check.
                    mView.resetSubmitButton();
                    mView.showError(throwable);
                }));
    }

    public void createOrder(Map<String, String> params) {
        // The dialog opens before subscribing, and both paths dismiss it first, so it does not
        // stay up after an answer or an error.
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().getOrder(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(data -> {
                    mView.dismissLoading();
                    mView.onOrderCreated(data);
                }, throwable -> {
                    mView.dismissLoading();
                    // Uses the order-specific reset, kept apart from the one the price failure
                    // calls.
                    mView.resetSubmitButtonOnError();
                    mView.showError(throwable);
                }));
    }
}
