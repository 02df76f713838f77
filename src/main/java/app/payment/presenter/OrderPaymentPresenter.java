/*
 * Runs the in-city order payment flows. Four methods share one two-step chain. First they call
 * createInsidecityPayOrder with the caller's params. Only when that response has code 1 and
 * non-null data do they make a second request built from the returned paymentId, using
 * rechargeOrder, appWXtradeOrd, cardPayTradeOrd or payTradeOrder, and the order id goes to
 * showPayFailure before that request is returned. The second result is unwrapped by
 * RxSchedulers.handleResult and sent to a callback specific to each method, while loadBankCards
 * makes a single request. Every method pairs showLoading with dismissLoading on both the success
 * and the error path.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.BaseResponse;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.ralletor.commonlibrary.http.ApiException;
import com.welvevio.kqcj.bean.BankCardListBean;
import com.welvevio.kqcj.bean.OrderInsidecityBean;
import com.welvevio.kqcj.bean.WechatBean;

import app.contract.RechargeContract;
import app.net.RetrofitManager;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单支付Presenter
 * 
 * 各支付方式都先调用createInsidecityPayOrder()获取同城订单，
 * 再用订单的paymentId调用对应的支付接口，结果回调给View。
 */
public class OrderPaymentPresenter extends RxPresenter<RechargeContract.View2> implements RechargeContract.Presenter {

    /**
     * 获取同城订单后，用其paymentId调用rechargeOrder()
     * 
     * @param params 获取订单用的参数
     */
    @Override
    public void createRechargeOrder(Map<String, String> params) {
        mView.showLoading();
        // observeOn(Schedulers.io()) makes the flatMap below, and with it the building of the
        // second request, run on the io scheduler rather than on the thread that delivered the
        // order response.
        addSubscribe(RetrofitManager.getInstance().createInsidecityPayOrder(params)
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponse<OrderInsidecityBean>, Publisher<BaseResponse<String>>>() {
                    @Override
                    public Publisher<BaseResponse<String>> apply(BaseResponse<OrderInsidecityBean> result) throws Throwable {
                        // Both checks are needed, because a response with code 1 but null data
                        // would otherwise fail at getPaymentId(). For example, code 0 with data
                        // present and code 1 with null data both take the else branch.
                        if (result.getCode() == 1 && null != result.getData()) {
                            // This new map shadows the method's params, so the second request
                            // carries only paymentId and none of the caller's order fields.
                            Map<String, String> params = new HashMap<>();
                            params.put("paymentId", result.getData().getPaymentId());
                            // 把订单id交给View
                            mView.showPayFailure(result.getData().getId());
                            // Returning the second request from flatMap chains it after the order
                            // call, so the subscriber sees only the rechargeOrder result and never
                            // the order response.
                            return RetrofitManager.getInstance().rechargeOrder(params);
                        } else {
                            // An exception thrown inside the flatMap function becomes an onError
                            // signal, so this ApiException(500, ...) reaches the error consumer
                            // below and no payment request is sent.
                            throw new ApiException(500, "获取订单失败");
                        }
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        mView.dismissLoading();
                        // The String passed to showPayResult is the unwrapped rechargeOrder
                        // result, delivered as is.
                        mView.showPayResult(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        // Errors from either request arrive here, including the ApiException
                        // thrown above. If the failure came from the second request,
                        // showPayFailure has already received the order id.
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * 微信支付流程
     * 
     * 获取同城订单后调用appWXtradeOrd()获取微信支付参数，交给View
     * 
     * @param params 获取订单用的参数
     */
    @Override
    public void payByWechat(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().createInsidecityPayOrder(params)
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponse<OrderInsidecityBean>, Publisher<BaseResponse<WechatBean>>>() {
                    @Override
                    public Publisher<BaseResponse<WechatBean>> apply(BaseResponse<OrderInsidecityBean> result) throws Throwable {
                        // This is the same success test as in createRechargeOrder, and any other
                        // response stops the flow before appWXtradeOrd is called.
                        if (result.getCode() == 1 && null != result.getData()) {
                            Map<String, String> params = new HashMap<>();
                            // appType and tradeType are fixed values added on every call of this
                            // method, alongside the paymentId taken from the new order.
                            params.put("appType", "1");
                            params.put("tradeType", "3");
                            params.put("paymentId", result.getData().getPaymentId());
                            mView.showPayFailure(result.getData().getId());
                            // 调用微信支付接口获取支付参数
                            return RetrofitManager.getInstance().appWXtradeOrd(params);
                        } else {
                            throw new ApiException(500, "获取订单失败");
                        }
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<WechatBean>() {
                    @Override
                    public void accept(WechatBean wechatBean) throws Throwable {
                        // The WechatBean here is the unwrapped data of the appWXtradeOrd response,
                        // not the order.
                        mView.dismissLoading();
                        // 把微信支付参数交给View
                        mView.showWechatPayInfo(wechatBean);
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
     * 银行卡支付流程
     * 
     * 1. 获取同城订单
     * 2. 调用cardPayTradeOrd()使用指定银行卡支付
     * 3. 成功回调onRechargeStart()，失败回调onPayFinished()
     * 
     * @param params 获取订单用的参数
     * @param bankCardId 银行卡ID
     */
    @Override
    public void payByBankCard(Map<String, String> params, String bankCardId) {
        mView.showLoading();
        // bankCardId is read only inside the flatMap, after the order response has passed the
        // check, and it goes out as bankId next to paymentId.
        addSubscribe(RetrofitManager.getInstance().createInsidecityPayOrder(params)
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponse<OrderInsidecityBean>, Publisher<BaseResponse<Object>>>() {
                    @Override
                    public Publisher<BaseResponse<Object>> apply(BaseResponse<OrderInsidecityBean> result) throws Throwable {
                        if (result.getCode() == 1 && null != result.getData()) {
                            Map<String, String> params = new HashMap<>();
                            params.put("paymentId", result.getData().getPaymentId());
                            // 指定支付用的银行卡
                            params.put("bankId", bankCardId);
                            mView.showPayFailure(result.getData().getId());
                            // 调用银行卡支付接口
                            return RetrofitManager.getInstance().cardPayTradeOrd(params);
                        } else {
                            throw new ApiException(500, "获取订单失败");
                        }
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        // The Object payload of cardPayTradeOrd is discarded, and success is
                        // signalled only by onRechargeStart.
                        mView.dismissLoading();
                        // 回调View处理支付成功
                        mView.onRechargeStart();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // The error path runs dismissLoading, then onPayFinished, then
                        // showError. A failure to create the order also triggers onPayFinished.
                        mView.dismissLoading();
                        // 支付失败回调onPayFinished()
                        mView.onPayFinished();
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
        // This is a single request with no order step. The list from getBankCardList goes straight
        // to showBankCards, and an empty list is passed on like any other.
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
     * 获取同城订单后，用其paymentId调用payTradeOrder()
     * 
     * @param params 获取订单用的参数
     */
    @Override
    public void loadRechargeInfo(Map<String, String> params) {
        mView.showLoading();
        // This is the same order-then-pay chain as createRechargeOrder, but the second call is
        // payTradeOrder and its String result goes to showPayMessage instead of showPayResult.
        addSubscribe(RetrofitManager.getInstance().createInsidecityPayOrder(params)
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponse<OrderInsidecityBean>, Publisher<BaseResponse<String>>>() {
                    @Override
                    public Publisher<BaseResponse<String>> apply(BaseResponse<OrderInsidecityBean> result) throws Throwable {
                        if (result.getCode() == 1 && null != result.getData()) {
                            Map<String, String> params = new HashMap<>();
                            params.put("paymentId", result.getData().getPaymentId());
                            mView.showPayFailure(result.getData().getId());
                            return RetrofitManager.getInstance().payTradeOrder(params);
                        } else {
                            // The same ApiException as in the other order flows is thrown here, so
                            // the error consumer handles a failed order exactly like a failed
                            // payment request.
                            throw new ApiException(500, "获取订单失败");
                        }
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        mView.dismissLoading();
                        mView.showPayMessage(s);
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
