/*
 * Runs the login screen's requests for a LoginContract view: password login, code login, loading
 * an image verification and sending a login code. Every method follows one pattern: showLoading,
 * the matching RetrofitManager call with the caller's map, the shared applySchedulers and
 * handleResult transformers, and then a success consumer and an error consumer that both dismiss
 * loading first. Each Disposable goes to addSubscribe, so the base presenter holds every
 * subscription.
 */
package app.payment.presenter;

import app.contract.LoginContract;
import app.net.RetrofitManager;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.ImgVerifyBean;
import com.welvevio.kqcj.bean.LoginBean;
import http.RxSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

public class AuthPresenter extends RxPresenter<LoginContract.View2> implements LoginContract.Presenter {

    @Override
    public void loginByPassword(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().loginByPassword(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe( new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        mView.dismissLoading();
                        mView.showLoginResult(loginBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissLoading();
                        mView.showLoginError(throwable);
                    }
                }));
    }

    @Override
    public void loginByCode(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().loginByCode(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String loginBean) throws Exception {
                        mView.dismissLoading();
                        mView.showLoginFailure(loginBean);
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
    public void loadLoginImgVerify(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().loadLoginImgVerify(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe( new Consumer<ImgVerifyBean>() {
                    @Override
                    public void accept(ImgVerifyBean imgVerifyBean) throws Exception {
                        mView.dismissLoading();
                        mView.showImgVerify(imgVerifyBean);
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
    public void sendLoginCode(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().sendLoginCode(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe( new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Throwable {
                        mView.dismissLoading();
                        mView.onLoginStart();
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
