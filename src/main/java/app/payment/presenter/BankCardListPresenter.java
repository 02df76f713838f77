/*
 * Presenter that drives a bank-card screen through two network calls: loadBankCards fetches the
 * card list and addBankCard posts the caller's map of fields. Each call shows the loading
 * indicator, builds a request from RetrofitManager's singleton, composes
 * RxSchedulers.applySchedulers and handleResult so the subscriber receives the unwrapped payload,
 * and hands the subscription to addSubscribe. Both callbacks close the indicator before passing
 * the result or the Throwable to the view held in mView, which must be attached before either
 * method is called.
 */
package app.payment.presenter;

import app.net.RetrofitManager;
import app.contract.BankCardListContract;
import http.RxSchedulers;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.BankCardListBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * desc   : 银行卡列表
 */
public class BankCardListPresenter extends RxPresenter<BankCardListContract.View2> implements BankCardListContract.Presenter {

    @Override
    public void loadBankCards() {
        mView.showLoading();

        // The list type is what remains after handleResult, and the success consumer does not
        // inspect it, so an empty list reaches showBankCards as it is.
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
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void addBankCard(Map<String, String> map) {
        mView.showLoading();

        // The map is forwarded to the request as given, with no keys checked or added here, and
        // the value emitted on success is ignored.
        addSubscribe(RetrofitManager.getInstance().addBankCard(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.dismissLoading();
                        mView.showBankCardEmpty();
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
