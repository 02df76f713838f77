/*
 * Fetches begin-line and end-line lists through two methods that differ only in the request and
 * the view callback. Each shows loading, sends the parameter map unchanged, unwraps the response
 * to a list with the shared RxSchedulers transformers, and dismisses loading before passing the
 * list or the error to the view. The two methods share no state in this class.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.BeginLineBean;
import com.welvevio.kqcj.bean.EndLineBean;

import app.contract.LineStationContract;
import app.net.RetrofitManager;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Map;

public class LinePresenter  extends   RxPresenter<LineStationContract.View2> implements LineStationContract.Presenter {
    @Override
    public void loadBeginLines(Map<String, String> data) {
        mView.showLoading();
        // The list goes to showBeginLines as received. An empty list counts as a success and is
        // shown rather than treated as an error.
        addSubscribe(RetrofitManager.getInstance()
                .getBeginLines(data)
                .compose(RxSchedulers.<List<BeginLineBean>>applySchedulers())
                .compose(RxSchedulers.<List<BeginLineBean>>handleResult())
                .subscribe(new Consumer<List<BeginLineBean>>() {
                    @Override
                    public void accept(List<BeginLineBean> beginLineBeans) throws Throwable {
                        mView.dismissLoading();
                        mView.showBeginLines(beginLineBeans);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Dismissing before showError keeps the loading indicator from outliving a
                        // failed request.
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadEndLines(Map<String, String> data) {
        mView.showLoading();
        // Same flow as loadBeginLines, with the end-line request and showEndLines as the callback.
        addSubscribe(RetrofitManager.getInstance()
                .getEndLines(data)
                .compose(RxSchedulers.<List<EndLineBean>>applySchedulers())
                .compose(RxSchedulers.<List<EndLineBean>>handleResult())
                .subscribe(new Consumer<List<EndLineBean>>() {
                    @Override
                    public void accept(List<EndLineBean> endLineBeans) throws Throwable {
                        mView.dismissLoading();
                        mView.showEndLines(endLineBeans);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Dismissing before showError keeps the loading indicator from outliving a
                        // failed request.
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }
}
