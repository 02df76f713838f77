/*
 * Drives coupon views through two requests. One first asks how many coupons the user has collected
 * and fetches the coupon packages only when that count is zero. The other submits a collect
 * request and shows the coupons it returns. Both are reactive chains registered through
 * addSubscribe; they show a loading indicator first and dismiss it before passing a result or an
 * error to the view.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.BaseResponse;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.ralletor.commonlibrary.http.ApiException;
import com.welvevio.kqcj.bean.CollectCouponBean;
import com.welvevio.kqcj.bean.CouponPackageBean;

import app.contract.CouponListContract;
import app.net.RetrofitManager;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import org.reactivestreams.Publisher;

import java.util.List;
import java.util.Map;

public class CouponPresenter  extends RxPresenter<CouponListContract.View2> implements CouponListContract.Presenter {

    @Override
    public void loadCollectedCoupons() {
        mView.showLoading();
        // The count response is unwrapped by the first pair of compose steps, so flatMap receives
        // a plain Integer rather than a BaseResponse.
        addSubscribe(RetrofitManager.getInstance()
                .getCollectedCouponCount()
                .compose(RxSchedulers.<Integer>applySchedulers())
                .compose(RxSchedulers.<Integer>handleResult())
                .flatMap(new io.reactivex.rxjava3.functions.Function<Integer, Publisher<BaseResponse<List<CouponPackageBean>>>>() {


                    @Override
                    public Publisher<BaseResponse<List<CouponPackageBean>>> apply(Integer integer) throws Throwable {
                        // Coupon packages are only offered while none has been collected yet
                        if (integer == 0) {
                            // Only a count of exactly 0 swaps in the package request. Its
                            // BaseResponse is unwrapped to the package list by the second pair of
                            // compose steps below.
                            return RetrofitManager.getInstance().getCouponPackages();
                        } else {
                            // Any non-zero count, for example 3, is shown through showCouponCount.
                            // The chain then ends with an ApiException of code 500, so the package
                            // request is never sent.
                            mView.dismissLoading();
                            mView.showCouponCount(integer);
                            throw new ApiException(500, "您已领取过优惠券");
                        }
                    }
                }).compose(RxSchedulers.<List<CouponPackageBean>>applySchedulers())
                .compose(RxSchedulers.<List<CouponPackageBean>>handleResult())
                .subscribe(new Consumer<List<CouponPackageBean>>() {
                    @Override
                    public void accept(List<CouponPackageBean> couponPackageBeans) throws Throwable {
                        mView.dismissLoading();
                        mView.showCouponPackages(couponPackageBeans);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Also reached by the ApiException from the non-zero count branch, so in
                        // that case showError follows showCouponCount.
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    @Override
    public void loadCouponPackages(Map<String, String> data) {
        // Sends the collect request with the caller's map as given and shows the returned
        // CollectCouponBean list. Unlike loadCollectedCoupons, no count check precedes it.
        mView.showLoading();addSubscribe(RetrofitManager.getInstance()
                .collectCoupons(data)
                .compose(RxSchedulers.<List<CollectCouponBean>>applySchedulers())
                .compose(RxSchedulers.<List<CollectCouponBean>>handleResult())
                .subscribe(new Consumer<List<CollectCouponBean>>() {
                    @Override
                    public void accept(List<CollectCouponBean> list) throws Throwable {
                        mView.dismissLoading();
                        mView.showCollectedCoupons(list);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));}

}
