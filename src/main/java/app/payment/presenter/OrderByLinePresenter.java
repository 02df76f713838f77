/*
 * Loads order data for a line and passes the unwrapped OrderByLineBean to the view, or the error
 * if the request fails.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.OrderByLineBean;

import app.contract.ByLineOrderContract;
import app.net.RetrofitManager;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

public class OrderByLinePresenter   extends RxPresenter<ByLineOrderContract.View2> implements ByLineOrderContract.Presenter{
    @Override
    public void loadByLineOrder(Map<String, String> data) {
        // Unlike most presenters in this package, this method calls neither showLoading nor
        // dismissLoading, so the view gets no loading indicator for this request.
        addSubscribe(RetrofitManager.getInstance()
                .getOrderByLine(data)
                .compose(RxSchedulers.<OrderByLineBean>applySchedulers())
                .compose(RxSchedulers.<OrderByLineBean>handleResult())
                .subscribe(new Consumer<OrderByLineBean>() {
                    @Override
                    public void accept(OrderByLineBean orderByLineBean) throws Throwable {
                        mView.showByLineOrder(orderByLineBean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors go straight to the view with no loading state to reset.
                        mView.showError(throwable);
                    }
                }));
    }
}
