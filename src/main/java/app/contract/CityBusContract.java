/*
 * Declares a view that accepts one TravelCityBusBean and a presenter, bound to that view by
 * BasePresenter<View2>, whose single load call takes string key-value parameters.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.TravelCityBusBean;

import java.util.Map;

public interface CityBusContract {

    interface View2 extends BaseView {
        void showCityBus(TravelCityBusBean biz);
    }

    interface Presenter extends BasePresenter<View2> {
        void loadCityBus(Map<String, String> params);

    }
}
