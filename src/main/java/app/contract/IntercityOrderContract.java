/*
 * Declares a view that receives one OrderIntercityBean and a presenter, bound to that view through
 * BasePresenter<View2>, whose load call takes string key-value parameters.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.OrderIntercityBean;

import java.util.Map;

public interface IntercityOrderContract {

    interface View2 extends BaseView{
        void showIntercityOrder(OrderIntercityBean intercityBean);
    }

    interface Presenter extends BasePresenter<View2>{
        void loadIntercityOrder(Map<String, String> params);
    }
}
