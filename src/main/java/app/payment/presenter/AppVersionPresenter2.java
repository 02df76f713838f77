/*
 * Checks the installed app version against the server and, when the server reports success and the
 * installed version compares as equal or newer, goes straight on to fetch login information. The
 * whole sequence is one reactive chain registered through addSubscribe. The version response is
 * inspected inside flatMap, which either swaps in the login request or ends the chain with an
 * ApiException. A loading indicator is shown before the request and dismissed before a result or
 * an error is handed to the view.
 */
package app.payment.presenter;

import com.blankj.utilcode.util.AppUtils;
import com.ralletor.commonlibrary.base.BaseResponse;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.ralletor.commonlibrary.http.ApiException;
import com.welvevio.kqcj.bean.AppVersionBean;
import com.welvevio.kqcj.bean.LoginBean;

import app.contract.VersionCheckContract;
import app.net.RetrofitManager;
import app.util.NumberFormatUtils;
import http.RxSchedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.Map;

public class AppVersionPresenter2 extends RxPresenter<VersionCheckContract.View2> implements VersionCheckContract.Presenter {

    @Override
    public void checkVersion(Map<String, String> data) {
        mView.showLoading();
        // The version request runs on the io scheduler and is observed on the Android main thread,
        // so the view calls inside flatMap run on the main thread.
        addSubscribe(
                RetrofitManager.getInstance()
                        .checkVersion(data)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new io.reactivex.rxjava3.functions.Function<BaseResponse<AppVersionBean>, Publisher<BaseResponse<LoginBean>>>() {
                            @Override
                            public Publisher<BaseResponse<LoginBean>> apply(BaseResponse<AppVersionBean> response) throws Throwable {
                                // A code other than 1 skips both branches and falls through to the
                                // throw, which carries the server's code and message.
                                if (response.getCode() == 1){
                                    // Installed version is not behind the server's: continue with the login request
                                    if (NumberFormatUtils.compareVersion(AppUtils.getAppVersionName(), response.getData().getAppVersion()) == 1 ||
                                            NumberFormatUtils.compareVersion(AppUtils.getAppVersionName(), response.getData().getAppVersion()) == 0){
                                        // The two compose steps below turn this request's
                                        // BaseResponse<LoginBean> into the LoginBean that the
                                        // success consumer receives.
                                        return RetrofitManager.getInstance().getLoginInfo();
                                    } else {
                                        // Any comparison result other than 1 or 0 lands here. The
                                        // version response goes to the view, and execution then
                                        // falls through to the throw, so no login request is made.
                                        mView.dismissLoading();
                                        mView.showVersionResponse(response);
                                    }
                                }
                                // Throwing from flatMap ends the chain with an error instead of a
                                // login publisher.
                                throw new ApiException(response.getCode(), response.getMsg());
                            }
                        })
                        .compose(RxSchedulers.<LoginBean>applySchedulers())
                        .compose(RxSchedulers.<LoginBean>handleResult())
                        .subscribe(new Consumer<LoginBean>() {
                            @Override
                            public void accept(LoginBean loginBean) throws Throwable {
                                mView.dismissLoading();
                                mView.showLoginResult(loginBean);
                            }

                        }, new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                // Receives errors from the version request, the ApiException
                                // thrown in flatMap, and failures of the login request. In the
                                // version-behind case, this runs after showVersionResponse.
                                mView.dismissLoading();
                                mView.showError(throwable);
                            }
                        })
        );
    }
}
