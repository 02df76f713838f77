/*
 * Submits a confirmation form built by the caller and tells the view how it ended. Unlike the
 * other presenters in this package it calls neither showLoading nor dismissLoading, so the view
 * only receives onConfirmSuccess when a value arrives, or showError with the Throwable.
 */
package app.payment.presenter;

import app.net.RetrofitManager;
import app.contract.ConfirmContract;
import http.RxSchedulers;
import com.ralletor.commonlibrary.base.RxPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

public class SubmitPresenter extends RxPresenter<ConfirmContract.View2> implements ConfirmContract.Presenter {

    @Override
    public void submitConfirm(Map<String, String> map) {
        addSubscribe(RetrofitManager.getInstance().submitConfirm(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.onConfirmSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError(throwable);
                    }
                }));
    }
}
