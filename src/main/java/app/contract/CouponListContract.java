/*
 * Couples a coupon view with a presenter bound to it by BasePresenter<View2>. The view gets
 * collected coupons and coupon packages as separate lists, plus a count as a plain int.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.CollectCouponBean;
import com.welvevio.kqcj.bean.CouponPackageBean;

import java.util.List;
import java.util.Map;

public interface CouponListContract {

    interface View2 extends BaseView{
        void showCollectedCoupons(List<CollectCouponBean> couponList);
        void showCouponPackages(List<CouponPackageBean> packageList);
        /**
         * The count arrives on its own, so nothing in this contract ties it to the size of either
         * list.
         */
        void showCouponCount(int couponCount);
    }

    interface Presenter extends BasePresenter<View2>{
        /**
         * Takes no parameters, whereas loadCouponPackages takes a string map.
         */
        void loadCollectedCoupons();
        void loadCouponPackages(Map<String,String> map);
    }
}
