/*
 * Handles a verification login flow for a LoginVerifyContract view: loading an image verification,
 * sending a verification code and logging in by mobile. The three methods share one pipeline:
 * showLoading, a RetrofitManager call with the caller's map, the applySchedulers and handleResult
 * transformers, and a subscription kept through addSubscribe. Every failure goes to showError
 * after loading is dismissed.
 */
package app.payment.presenter;

import app.contract.LoginVerifyContract;
import app.net.RetrofitManager;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.ImgVerifyBean;
import com.welvevio.kqcj.bean.LoginBean;
import http.RxSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

public class LoginPresenter extends RxPresenter<LoginVerifyContract.View2> implements LoginVerifyContract.Presenter {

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
    public void sendVerifyCode(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().sendVerifyCode(map)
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
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loginByMobile(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().loginByMobile(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe( new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) throws Exception {
                        mView.dismissLoading();
                        mView.showLoginResult(bean);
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
