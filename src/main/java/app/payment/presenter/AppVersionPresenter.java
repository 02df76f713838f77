/*
 * Fetches app version information for an AppVersionContract view. It shows loading, calls
 * RetrofitManager.checkAppVersion with the given map, applies the shared schedulers and result
 * handler, and registers the subscription through addSubscribe.
 */
package app.payment.presenter;

import app.contract.AppVersionContract;
import app.net.RetrofitManager;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.AppVersionBean;
import http.RxSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

public class AppVersionPresenter extends RxPresenter<AppVersionContract.View2> implements AppVersionContract.Presenter {
    @Override
    public void checkAppVersion(Map<String, String> mapV) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().checkAppVersion(mapV)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<AppVersionBean>() {
                    @Override
                    public void accept(AppVersionBean appVersionBean) throws Throwable {
                        mView.dismissLoading();
                        mView.showAppVersion(appVersionBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }
}
