/*
 * Fetches city bus travel data through the shared RetrofitManager and passes either the resulting
 * bean or the error to the attached CityBusContract.View2, with no loading indicator around the
 * request.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.TravelCityBusBean;

import app.net.RetrofitManager;
import app.contract.CityBusContract;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * 描述 城市巴士Presenter类
 */
public class CityBusPresenter extends RxPresenter<CityBusContract.View2> implements CityBusContract.Presenter {

    /**
     * 请求接口加载数据
     * @param params
     */
    @Override
    public void loadCityBus(Map<String, String> params) {
        // applySchedulers runs before handleResult, and what handleResult emits is what the
        // success consumer receives as a TravelCityBusBean; addSubscribe keeps the subscription
        // with the presenter.
        addSubscribe(RetrofitManager.getInstance().getTravelCityBus(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<TravelCityBusBean>() {
                    @Override
                    public void accept(TravelCityBusBean bean) throws Throwable {
                        mView.showCityBus(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError(throwable);
                    }
                }));
    }
}
