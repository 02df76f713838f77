/*
 * Contract between the pending-payment screen and its presenter: clear the status layout, show the
 * order, close after cancelling.
 */
package app.travel.core.contract;

import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.OrderIntercityInfoBean;

/**
 * An intercity order waiting for payment.
 */
public interface TravelPayInfoContract {

    interface IView extends BaseView {
        /** The order arrived: the status layout shows the content. */
        void clearStatus();

        void showOrderInfo(OrderIntercityInfoBean info);

        /** The order was cancelled. */
        void close();
    }
}
