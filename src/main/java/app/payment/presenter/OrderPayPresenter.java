/*
 * Creates an in-city order and, in the same chain, fetches what is needed to pay for it; it also
 * loads the bank card list. bindWechat and unbindWechat both call createInsideCityOrder with the
 * caller's map, check the BaseResponse by hand inside flatMap, and use the order's paymentId to
 * request either a pay-order string or WechatBean parameters. The order id goes to the view
 * through showBindFailure before the second request starts, and the final payload, unwrapped by
 * handleResult, reaches showBindResult or showWechatInfo. A failure in either request ends in
 * dismissLoading followed by showError.
 */
package app.payment.presenter;

import app.net.RetrofitManager;
import app.contract.WechatBindContract;
import http.RxSchedulers;
import com.ralletor.commonlibrary.base.BaseResponse;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.ralletor.commonlibrary.http.ApiException;
import com.welvevio.kqcj.bean.BankCardListBean;
import com.welvevio.kqcj.bean.OrderInsidecityBean;
import com.welvevio.kqcj.bean.WechatBean;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 订单支付
 */
public class OrderPayPresenter extends RxPresenter<WechatBindContract.View2> implements WechatBindContract.Presenter {

    @Override
    public void bindWechat(Map<String, String> map) {
        mView.showLoading();

        addSubscribe(RetrofitManager.getInstance().createInsideCityOrder(map)
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponse<OrderInsidecityBean>, Publisher<BaseResponse<String>>>() {
                    @Override
                    public Publisher<BaseResponse<String>> apply(BaseResponse<OrderInsidecityBean> orderInsidecityBeanBaseResponse) throws Throwable {
                        // The first response is checked here rather than by handleResult because
                        // its data is needed to build the second request: code 1 with non-null
                        // data continues, while anything else, such as code 0 or code 1 with null
                        // data, throws.
                        if (orderInsidecityBeanBaseResponse.getCode() == 1 && orderInsidecityBeanBaseResponse.getData() != null) {
                            // A fresh map holding only paymentId; the caller's map is not reused,
                            // and this local name shadows the parameter.
                            Map<String, String> map = new HashMap<>();
                            map.put("paymentId", orderInsidecityBeanBaseResponse.getData().getPaymentId());
                            mView.showBindFailure(orderInsidecityBeanBaseResponse.getData().getId());
                            return RetrofitManager.getInstance().getPayOrderString(map);
                        } else {
                            // Throwing inside apply makes the Flowable signal onError, so this
                            // ApiException with code 500 skips the second request and lands in the
                            // error consumer below.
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
                        // s is the String payload unwrapped from the BaseResponse returned by
                        // getPayOrderString.
                        mView.showBindResult(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void unbindWechat(Map<String, String> map) {
        mView.showLoading();

        addSubscribe(RetrofitManager.getInstance().createInsideCityOrder(map)
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponse<OrderInsidecityBean>, Publisher<BaseResponse<WechatBean>>>() {
                    @Override
                    public Publisher<BaseResponse<WechatBean>> apply(BaseResponse<OrderInsidecityBean> orderInsidecityBeanBaseResponse) throws Throwable {
                        if (orderInsidecityBeanBaseResponse.getCode() == 1 && orderInsidecityBeanBaseResponse.getData() != null) {
                            Map<String, String> map = new HashMap<>();
                            // Unlike bindWechat, this second request carries two fixed values,
                            // appType 1 and tradeType 3, alongside the paymentId.
                            map.put("appType", "1");
                            map.put("tradeType", "3");
                            map.put("paymentId", orderInsidecityBeanBaseResponse.getData().getPaymentId());
                            mView.showBindFailure(orderInsidecityBeanBaseResponse.getData().getId());
                            return RetrofitManager.getInstance().getWechatPayParams(map);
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
                        mView.dismissLoading();
                        mView.showWechatInfo(wechatBean);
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
     * Requests the bank card list and delivers it via showBankCards.
     */
    @Override
    public void loadBankCards() {
        mView.showLoading();

        // Same request and callbacks as BankCardListPresenter.loadBankCards, with dismissLoading
        // preceding the view update on each branch.
        addSubscribe(RetrofitManager.getInstance().getBankCardList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<List<BankCardListBean>>() {
                    @Override
                    public void accept(List<BankCardListBean> list) throws Throwable {
                        mView.dismissLoading();
                        mView.showBankCards(list);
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
