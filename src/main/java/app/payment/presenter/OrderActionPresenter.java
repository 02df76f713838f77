/*
 * Sends a refresh request with the caller's parameters and tells the view when it completes, with
 * a loading indicator shown until then.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;

import app.contract.RefreshContract;
import app.net.RetrofitManager;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

public class OrderActionPresenter extends RxPresenter<RefreshContract.View2> implements RefreshContract.Presenter{
    @Override
    public void refreshData(Map<String, String> data) {
        mView.showLoading();
        // The response is typed as Object and ignored. A successful emission only triggers
        // onRefreshComplete, while a failure goes to showError after loading is dismissed.
        addSubscribe(RetrofitManager.getInstance()
                .refreshData(data)
                .compose(RxSchedulers.<Object>applySchedulers())
                .compose(RxSchedulers.<Object>handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.dismissLoading();
                        mView.onRefreshComplete();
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
