/*
 * Loads travel-date data for the parameters in the given map and passes the resulting
 * TravelDateBean to showTravelDate. The RetrofitManager request is composed with applySchedulers
 * and with handleResult, which unwraps the response to that bean, and is registered via
 * addSubscribe. The loading indicator opened before the call is closed in both callbacks, before
 * the view sees the data or the Throwable.
 */
package app.payment.presenter;

import app.net.RetrofitManager;
import app.contract.TravelDateContract;
import http.RxSchedulers;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.TravelDateBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * desc   : 出发日期
 */
public class TravelDatePresenter extends RxPresenter<TravelDateContract.View2> implements TravelDateContract.Presenter {

    @Override
    public void loadTravelDate(Map<String, String> map) {
        mView.showLoading();

        addSubscribe(RetrofitManager.getInstance().getTravelDate(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<TravelDateBean>() {
                    @Override
                    public void accept(TravelDateBean travelDateBean) throws Throwable {
                        mView.dismissLoading();
                        mView.showTravelDate(travelDateBean);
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
