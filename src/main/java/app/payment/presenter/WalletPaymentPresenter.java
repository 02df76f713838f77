/*
 * Calls the payment endpoints directly with whatever params the caller built, without first
 * creating an order, and reports each result to the view. Each of the five methods makes a single
 * request and unwraps it with RxSchedulers.handleResult. Each hides loading in both consumers and
 * sends failures to showError, and only the success callback differs.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.BankCardListBean;
import com.welvevio.kqcj.bean.WechatBean;

import app.contract.WithdrawContract;
import app.net.RetrofitManager;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * 直接用传入的参数调用各支付接口的Presenter，结果回调给View
 */
public class WalletPaymentPresenter extends RxPresenter<WithdrawContract.View2> implements WithdrawContract.Presenter {

    /**
     * 调用appWXtradeOrd()获取微信支付参数
     * 
     * @param params 请求参数
     */
    @Override
    public void applyWithdraw(Map<String, String> params) {
        mView.showLoading();
        // params must already hold every field appWXtradeOrd needs, because, unlike
        // OrderPaymentPresenter.payByWechat, nothing such as appType, tradeType or paymentId is
        // added here.
        addSubscribe(RetrofitManager.getInstance().appWXtradeOrd(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<WechatBean>() {
                    @Override
                    public void accept(WechatBean wechatBean) throws Throwable {
                        // The WechatBean is passed to showWechatInfo without any check.
                        mView.dismissLoading();
                        // 把微信支付参数交给View
                        mView.showWechatInfo(wechatBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        // Failures reach showError only after loading is hidden, the same order
                        // that every consumer in this class follows.
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * 加载银行卡列表
     */
    @Override
    public void loadBankCards() {
        mView.showLoading();
        // The request and callbacks match loadBankCards in OrderPaymentPresenter, but they report
        // to a WithdrawContract view.
        addSubscribe(RetrofitManager.getInstance().getBankCardList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<List<BankCardListBean>>() {
                    @Override
                    public void accept(List<BankCardListBean> bankCardListBeans) throws Throwable {
                        mView.dismissLoading();
                        // 回调View更新银行卡列表
                        mView.showBankCards(bankCardListBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * 调用rechargeOrder()
     * 
     * @param params 请求参数
     */
    @Override
    public void loadWithdrawInfo(Map<String, String> params) {
        // The params go to rechargeOrder unchanged, and the String result goes to showWithdrawResult.
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().rechargeOrder(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        // dismissLoading runs before showWithdrawResult, so the view has left its
                        // loading state when it handles the result.
                        mView.dismissLoading();
                        mView.showWithdrawResult(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // A failed rechargeOrder call never reaches showWithdrawResult, and the
                        // throwable goes to showError instead.
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * 调用payTradeOrder()
     * 
     * @param params 请求参数
     */
    @Override
    public void submitWithdraw(Map<String, String> params) {
        mView.showLoading();
        // params go to payTradeOrder as given, and its String result is delivered through
        // showWithdrawFailure on the success path, the only place in this class that calls that
        // method.
        addSubscribe(RetrofitManager.getInstance().payTradeOrder(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        mView.dismissLoading();
                        mView.showWithdrawFailure(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Errors from payTradeOrder hide loading and go to showError, not to
                        // showWithdrawFailure.
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * 调用cardPayTradeOrd()进行银行卡支付
     * 
     * @param params 请求参数
     */
    @Override
    public void loadWithdrawRecords(Map<String, String> params) {
        mView.showLoading();
        // params go to cardPayTradeOrd as given, whereas payByBankCard builds paymentId and bankId
        // itself from a new order and a card id.
        addSubscribe(RetrofitManager.getInstance().cardPayTradeOrd(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        // The Object payload is ignored, and success is signalled only by
                        // onWithdrawStart.
                        mView.dismissLoading();
                        // 回调View处理支付成功
                        mView.onWithdrawStart();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Unlike the order-based card payment, a failure here calls only
                        // showError, not onPayFinished.
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }
}
