/*
 * Serves the intercity order detail screen with three independent requests, each issued through
 * RetrofitManager, passed through RxSchedulers.applySchedulers and handleResult, and registered
 * with addSubscribe. Results go to the attached view: a posted intercity order, order detail
 * fetched by parameters, and the user's emergency contact list. Only the post shows a loading
 * indicator, so it is the only method that has to dismiss one on both outcomes. Nothing in the
 * class ties the three calls to an order; they share only mView.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.OrderIntercityInfoBean;
import com.welvevio.kqcj.bean.UserEmergencyListBean;

import app.net.RetrofitManager;
import app.contract.IntercityOrderDetailContract;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

/**
 * 描述 订单信息Presenter
 */
public class IntercityOrderInfoPresenter extends RxPresenter<IntercityOrderDetailContract.View2> implements IntercityOrderDetailContract.Presenter {

    @Override
    public void loadIntercityDetail(Map<String, String> params) {
        // Opened before the request starts; both callbacks below dismiss it first, so the
        // indicator closes whether the post succeeds or fails.
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().postIntercityOrder(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.dismissLoading();
                        mView.onIntercityEmpty();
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
    public void payIntercityOrder(Map<String, String> params) {
        // Reads order detail with getOrderIntercityInfo using the given parameters and passes the
        // bean to showIntercityDetail; no loading indicator is shown.
        addSubscribe(RetrofitManager.getInstance().getOrderIntercityInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<OrderIntercityInfoBean>() {
                    @Override
                    public void accept(OrderIntercityInfoBean bean) throws Throwable {
                        mView.showIntercityDetail(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadOrderHistory() {
        // Takes no parameters; the emergency contact list is requested as is and the whole list
        // goes to showEmergencyContacts without filtering.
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
}
