/*
 * Declares a view that receives one TravelDateBean, the same type HomeContract uses, and a
 * presenter, bound by BasePresenter<View2>, whose load call takes a string map.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.TravelDateBean;

import java.util.Map;

public interface TravelDateContract {

    interface View2 extends BaseView {
        void showTravelDate(TravelDateBean dateBean);
    }

    interface Presenter extends BasePresenter<View2> {
        void loadTravelDate(Map<String, String> params);
    }
}
