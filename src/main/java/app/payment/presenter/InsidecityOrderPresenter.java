/*
 * Loads in-city order data through two independent requests that follow the same pattern. Each
 * shows loading, sends the caller's parameter map, unwraps the response with the shared
 * RxSchedulers transformers, then dismisses loading and hands the result or the error to the view.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.OrderInsidecityInfoBean;

import app.contract.InsideCityOrderListContract;
import app.net.RetrofitManager;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

public class InsidecityOrderPresenter  extends RxPresenter<InsideCityOrderListContract.View2> implements InsideCityOrderListContract.Presenter {


    @Override
    public void loadOrderList(Map<String, String> data) {
        mView.showLoading();
        // The list response is typed as Object and its content is never read. Any successful
        // emission only tells the view to show its empty state.
        addSubscribe(RetrofitManager.getInstance()
                .getOrderList(data)
                .compose(RxSchedulers.<Object>applySchedulers())
                .compose(RxSchedulers.<Object>handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.dismissLoading();
                        mView.showOrderListEmpty();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Loading is dismissed before the error is shown, matching the success
                        // path, so the indicator does not stay up after a failure.
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadOrderDetail(Map<String, String> data) {
        mView.showLoading();
        // The detail is unwrapped to an OrderInsidecityInfoBean and passed to showOrderInfo
        // unchanged.
        addSubscribe(RetrofitManager.getInstance()
                .getOrderDetail(data)
                .compose(RxSchedulers.<OrderInsidecityInfoBean>applySchedulers())
                .compose(RxSchedulers.<OrderInsidecityInfoBean>handleResult())
                .subscribe(new Consumer<OrderInsidecityInfoBean>() {
                    @Override
                    public void accept(OrderInsidecityInfoBean orderInsidecityInfoBean) throws Throwable {
                        mView.dismissLoading();
                        mView.showOrderInfo(orderInsidecityInfoBean);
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
