/*
 * Runs two image-verification requests against RetrofitManager: loadImgVerify fetches an
 * ImgVerifyBean and passes it to showImgVerify, while checkImgVerify submits the caller's map and
 * reports to the view once a value arrives. Both open the loading indicator, compose
 * applySchedulers and handleResult, register the subscription with addSubscribe, and close the
 * indicator in each callback before the view is told the outcome.
 */
package app.payment.presenter;

import app.net.RetrofitManager;
import app.contract.ImgVerifyContract;
import http.RxSchedulers;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.ImgVerifyBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * desc   : 图片验证
 */
public class ImgVerifyPresenter extends RxPresenter<ImgVerifyContract.View2> implements ImgVerifyContract.Presenter {

    @Override
    public void loadImgVerify(Map<String, String> map) {
        mView.showLoading();

        // The map carries whatever parameters getImgVerify needs, and handleResult unwraps the
        // response into the ImgVerifyBean that the consumer receives.
        addSubscribe(RetrofitManager.getInstance().getImgVerify(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<ImgVerifyBean>() {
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
    public void checkImgVerify(Map<String, String> map) {
        mView.showLoading();

        // The emitted value is discarded and the success callback reacts only to its arrival,
        // while any Throwable from the chain goes to showError instead.
        addSubscribe(RetrofitManager.getInstance().checkImgVerify(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.dismissLoading();
                        mView.showImgVerifyFailure();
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
