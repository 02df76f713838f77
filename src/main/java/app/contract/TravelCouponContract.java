/*
 * Declares a view that receives one UserCouponByTravelBean, the same type as HomeContract's
 * showTravelCoupons, and a presenter whose load and use calls both take string maps.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;

import java.util.Map;

public interface TravelCouponContract {

    interface View2 extends BaseView {
        void showTravelCoupons(UserCouponByTravelBean couponByTravelBean);
    }

    interface Presenter extends BasePresenter<View2> {
        void loadTravelCoupons(Map<String, String> params);

        void useTravelCoupon(Map<String,String> params);
    }
}
