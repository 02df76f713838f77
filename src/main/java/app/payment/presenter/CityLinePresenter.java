/*
 * Loads the in-city line list for the query parameters in the given map and hands it to the view.
 * The request is composed with applySchedulers and handleResult and registered through
 * addSubscribe. The loading indicator opened before the call is closed in both the success and the
 * error callback, before the view sees the list or the Throwable.
 */
package app.payment.presenter;

import app.net.RetrofitManager;
import app.contract.CityInsideLineContract;
import http.RxSchedulers;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.CityInsideLineBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * desc   : 市内线路
 */
public class CityLinePresenter extends RxPresenter<CityInsideLineContract.View2> implements CityInsideLineContract.Presenter {

    @Override
    public void loadCityInsideLines(Map<String, String> map) {
        mView.showLoading();

        // Any keys the endpoint needs must already be in map, since none are added here.
        addSubscribe(RetrofitManager.getInstance().getCityInsideLines(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<List<CityInsideLineBean>>() {
                    @Override
                    public void accept(List<CityInsideLineBean> list) throws Throwable {
                        mView.dismissLoading();
                        mView.showCityInsideLines(list);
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
