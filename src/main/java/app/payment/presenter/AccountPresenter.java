/*
 * Runs three order requests for a StatusContract.View2: status lookup, payment and cancellation.
 * Each method shows loading, sends the caller's map through the RetrofitManager singleton, applies
 * the shared applySchedulers and handleResult transformers, and gives the resulting Disposable to
 * the base presenter's addSubscribe. Both consumers dismiss loading before calling the view, so
 * the indicator closes whether a value or an error arrives.
 */
package app.payment.presenter;

import app.contract.StatusContract;
import app.net.RetrofitManager;
import com.ralletor.commonlibrary.base.RxPresenter;
import http.RxSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

public class AccountPresenter extends RxPresenter<StatusContract.View2> implements StatusContract.Presenter{

    @Override
    public void loadOrderStatus(Map<String, String> map) {
        // Loading is shown before subscribing, and only the two consumers below dismiss it, so a
        // request that ends without a value or an error leaves it shown.
        mView.showLoading();
        // The map is passed to the request unchanged; its keys are whatever
        // RetrofitManager.loadOrderStatus expects.
        addSubscribe(RetrofitManager.getInstance().loadOrderStatus(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    // The emitted value is never read; the view is only told the status is empty.
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.dismissLoading();
                        mView.onStatusEmpty();
                    }
                }, new Consumer<Throwable>() {
                    // Any error from the request or from either transformer ends here and is
                    // passed whole to showError.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void payOrder(Map<String, String> mapPay) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().payOrder(mapPay)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object pay) throws Throwable {
                        mView.dismissLoading();
                        mView.onCancelSuccess();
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
    public void cancelOrder(Map<String, String> mapCancelPay) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().cancelOrder(mapCancelPay)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object cancel) throws Throwable {
                        mView.dismissLoading();
                        mView.onPaySuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }
}
