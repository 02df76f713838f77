/*
 * Declares a view that receives one OrderInsidecityInfoBean and a presenter, bound to it by
 * BasePresenter<View2>, whose load call takes a string parameter map.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.OrderInsidecityInfoBean;

import java.util.Map;

public interface InsideCityOrderContract {

    interface View2 extends BaseView{
        void showOrderInfo(OrderInsidecityInfoBean bean);
    }

    interface Presenter extends BasePresenter<View2>{
        void loadInsideCityOrder(Map<String, String> params);
    }
}
