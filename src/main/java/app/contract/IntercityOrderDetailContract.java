/*
 * Couples an intercity order detail view with a presenter bound by BasePresenter<View2>. The view
 * receives an OrderIntercityInfoBean, an ArrayList of emergency contacts, or an empty signal;
 * detail and pay calls take string maps.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.OrderIntercityInfoBean;
import com.welvevio.kqcj.bean.UserEmergencyListBean;

import java.util.ArrayList;
import java.util.Map;

public interface IntercityOrderDetailContract {

    interface View2 extends BaseView {
        void showIntercityDetail(OrderIntercityInfoBean infoBean);
        /**
         * Requires a concrete ArrayList, as in the other emergency contact callbacks.
         */
        void showEmergencyContacts(ArrayList<UserEmergencyListBean> emergencyContacts);
        void onIntercityEmpty();
    }

    interface Presenter extends BasePresenter<View2> {
        void loadIntercityDetail(Map<String, String> params);

        void payIntercityOrder(Map<String, String> params);

        /**
         * Takes no parameters, unlike the other two presenter calls.
         */
        void loadOrderHistory();
    }
}
