/*
 * Loads intercity orders for the given query parameters and delivers either the OrderIntercityBean
 * or the error to the attached view, with no loading indicator around the request.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.OrderIntercityBean;

import app.net.RetrofitManager;
import app.contract.IntercityOrderContract;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * 描述 城际订单Presenter
 */
public class IntercityOrderPresenter extends RxPresenter<IntercityOrderContract.View2> implements IntercityOrderContract.Presenter {

    /**
     * 加载城际订单
     * @param params
     */
    @Override
    public void loadIntercityOrder(Map<String, String> params) {
        // params goes straight to getOrderIntercity; the presenter adds no keys and runs no
        // checks, so the caller must build the whole query.
        addSubscribe(RetrofitManager.getInstance().getOrderIntercity(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<OrderIntercityBean>() {
                    @Override
                    public void accept(OrderIntercityBean orderIntercityBean) throws Throwable {
                        mView.showIntercityOrder(orderIntercityBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError(throwable);
                    }
                }));
    }
}
