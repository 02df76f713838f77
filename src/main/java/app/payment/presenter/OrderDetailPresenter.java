/*
 * Fetches the details of one in-city order: loadInsideCityOrder sends the caller's params to
 * getInsidecityOrderInfo, passes the result through the two RxSchedulers transformers, and hands
 * the resulting bean to showOrderInfo or the error to showError.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.OrderInsidecityInfoBean;

import app.contract.InsideCityOrderContract;
import app.net.RetrofitManager;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * 订单详情页Presenter
 * 
 * 功能：加载同城订单详情
 */
public class OrderDetailPresenter extends RxPresenter<InsideCityOrderContract.View2> implements InsideCityOrderContract.Presenter {

    /**
     * 加载同城订单详情
     * 
     * @param params 请求参数
     */
    @Override
    public void loadInsideCityOrder(Map<String, String> params) {
        // The loading indicator shown here is dismissed in both the success consumer and the error
        // consumer, so it is hidden however the request ends.
        mView.showLoading();
        // The params map is sent unchanged, and handleResult yields the OrderInsidecityInfoBean
        // that the success consumer receives.
        addSubscribe(RetrofitManager.getInstance().getInsidecityOrderInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<OrderInsidecityInfoBean>() {
                    @Override
                    public void accept(OrderInsidecityInfoBean orderInsidecityInfoBean) throws Throwable {
                        mView.dismissLoading();
                        // 回调View显示订单详情
                        mView.showOrderInfo(orderInsidecityInfoBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure of the request or of the transformers arrives here, and
                        // loading is hidden before the error is shown.
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }
}
