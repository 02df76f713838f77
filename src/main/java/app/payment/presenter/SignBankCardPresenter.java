/*
 * Drives a bank-card signing flow with three independent requests: loadSignMsg fetches a
 * BankCardBean through getBankCard, signContract posts the signing form through signBankCard, and
 * loadSignStatus fetches a SignMsgBean through getSignMsg. Each opens the loading indicator,
 * composes applySchedulers and handleResult, registers with addSubscribe, and closes the indicator
 * first in every callback. Their error branches differ, each pairing showError with its own view
 * call placed either before or after it, so the view can tell which step failed.
 */
package app.payment.presenter;

import app.net.RetrofitManager;
import app.contract.SignContract;
import http.RxSchedulers;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.BankCardBean;
import com.welvevio.kqcj.bean.SignMsgBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * desc   : 签约银行卡
 */
public class SignBankCardPresenter extends RxPresenter<SignContract.View2> implements SignContract.Presenter {

    @Override
    public void loadSignMsg(Map<String, String> map) {
        mView.showLoading();

        addSubscribe(RetrofitManager.getInstance().getBankCard(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<BankCardBean>() {
                    @Override
                    public void accept(BankCardBean bankCardBeans) throws Throwable {
                        mView.dismissLoading();
                        mView.showBankCard(bankCardBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Here showSignFailure runs before showError, so the view's sign-specific
                        // handling sees the Throwable first.
                        mView.dismissLoading();
                        mView.showSignFailure(throwable);
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void signContract(Map<String, String> map) {
        mView.showLoading();

        addSubscribe(RetrofitManager.getInstance().signBankCard(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    // The value emitted on success is ignored, and only its arrival triggers
                    // onSignSuccess.
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.dismissLoading();
                        mView.onSignSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissLoading();
                        // On failure the generic error is shown first, then showSignError, the
                        // reverse of the order used in loadSignMsg.
                        mView.showError(throwable);
                        mView.showSignError(throwable);
                    }
                }));
    }

    @Override
    public void loadSignStatus(Map<String, String> map) {
        mView.showLoading();

        // This status query uses getSignMsg, while loadSignMsg above uses getBankCard.
        addSubscribe(RetrofitManager.getInstance().getSignMsg(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<SignMsgBean>() {
                    @Override
                    public void accept(SignMsgBean msgBean) throws Throwable {
                        mView.dismissLoading();
                        mView.showSignMsg(msgBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissLoading();
                        // A failed status lookup is followed by onSignStart and then showError,
                        // and the success path never calls onSignStart.
                        mView.onSignStart();
                        mView.showError(throwable);
                    }
                }));
    }
}
