/*
 * Loads the emergency contact list for an EmergencyContactContract view. Unlike the other
 * presenters it takes no parameters. It shows loading, calls RetrofitManager with no map, runs the
 * shared transformers, and passes the resulting list or error to the view after dismissing
 * loading.
 */
package app.payment.presenter;

import app.contract.EmergencyContactContract;
import app.net.RetrofitManager;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.welvevio.kqcj.bean.UserEmergencyListBean;
import http.RxSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public class EmergencyContactPresenter extends RxPresenter<EmergencyContactContract.View2> implements EmergencyContactContract.Presenter {


    @Override
    public void loadEmergencyContacts() {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().loadEmergencyContacts()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<ArrayList<UserEmergencyListBean>>() {
                    @Override
                    public void accept(ArrayList<UserEmergencyListBean> tags) throws Throwable {
                        mView.dismissLoading();
                        mView.showEmergencyContacts(tags);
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
