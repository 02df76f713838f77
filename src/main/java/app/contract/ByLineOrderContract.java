/*
 * Declares a view that accepts one OrderByLineBean and a presenter, typed to that view by
 * BasePresenter<View2>, whose single request takes string key-value parameters.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.OrderByLineBean;

import java.util.Map;

public interface ByLineOrderContract {

    interface View2 extends BaseView{
        void showByLineOrder(OrderByLineBean bean);
    }

    interface Presenter extends BasePresenter<View2>{
        void loadByLineOrder(Map<String, String> params);
    }
}
