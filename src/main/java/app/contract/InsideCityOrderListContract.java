/*
 * Couples a view with an empty-state callback and a single-order callback to a presenter, bound by
 * BasePresenter<View2>, whose list and detail loads both take string maps.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.OrderInsidecityInfoBean;

import java.util.Map;

public interface InsideCityOrderListContract {

    interface View2 extends BaseView {

        void showOrderListEmpty();

        /**
         * Takes a single OrderInsidecityInfoBean, not a list, and no list callback is declared.
         */
        void showOrderInfo(OrderInsidecityInfoBean orderInsidecityInfoBean);
    }

    interface Presenter extends BasePresenter<View2> {

        void loadOrderList(Map<String, String> params);

        void loadOrderDetail(Map<String, String> params);
    }
}
