/*
 * Fetches a City for the parameters in the given map and delivers it to the view through showCity.
 * It has the same shape as the other presenters here: showLoading, a RetrofitManager request
 * composed with applySchedulers and handleResult, registration via addSubscribe, and
 * dismissLoading on both the success and the error path, with errors going to showError.
 */
package app.payment.presenter;

import app.net.RetrofitManager;
import app.contract.CityContract;
import http.RxSchedulers;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.citypicker.model.City;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * desc   : 获取城市
 */
public class CityPickerPresenter extends RxPresenter<CityContract.View2> implements CityContract.Presenter {

    @Override
    public void loadCity(Map<String, String> map) {
        mView.showLoading();

        addSubscribe(RetrofitManager.getInstance().getCity(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<City>() {
                    @Override
                    public void accept(City city) throws Exception {
                        mView.dismissLoading();
                        mView.showCity(city);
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
