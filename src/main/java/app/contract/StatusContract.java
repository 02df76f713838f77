/*
 * Declares a view with three no-argument callbacks for cancel, pay and empty outcomes and a
 * presenter, bound by BasePresenter<View2>, whose three calls each take a string map.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;

import java.util.Map;

public interface StatusContract {
    interface View2 extends BaseView {
        void onCancelSuccess();

        void onPaySuccess();

        void onStatusEmpty();
    }

    interface Presenter extends BasePresenter<View2> {

        void loadOrderStatus(Map<String, String> params);

        void cancelOrder(Map<String, String> params);

        void payOrder(Map<String, String> params);
    }
}
