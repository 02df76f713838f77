/*
 * Runs the two requests of the pending-payment screen through the shared Retrofit client, each
 * wrapped in the loading dialog. A loaded order clears the status layout and is shown; a
 * successful cancel closes the screen; any failure only dismisses the dialog and shows the error.
 * Subscriptions go to the base's addSubscribe.
 */
package app.travel.core.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;

import java.util.Map;

import app.net.RetrofitManager;
import app.travel.core.contract.TravelPayInfoContract;
import http.RxSchedulers;

/**
 * Loads an order waiting for payment (orderId), or cancels it.
 */
public class TravelPayInfoPresenter extends RxPresenter<TravelPayInfoContract.IView> {

    public void getOrderInfo(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().getOrderIntercityInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(info -> {
                    mView.dismissLoading();
                    // clearStatus runs before showOrderInfo, so the content is already visible
                    // when it is filled.
                    mView.clearStatus();
                    mView.showOrderInfo(info);
                }, throwable -> {
                    mView.dismissLoading();
                    mView.showError(throwable);
                }));
    }

    public void cancelOrder(Map<String, String> params) {
        mView.showLoading();
        // Cancelling posts through postIntercityOrder; the reply is not read, only its success
        // closes the screen.
        addSubscribe(RetrofitManager.getInstance().postIntercityOrder(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(result -> {
                    mView.dismissLoading();
                    // Dismissed before close, so the dialog does not outlive the screen.
                    mView.close();
                }, throwable -> {
                    mView.dismissLoading();
                    mView.showError(throwable);
                }));
    }
}
