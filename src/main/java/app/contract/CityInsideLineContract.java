/*
 * Declares a view that receives the inside-city lines as one List of CityInsideLineBean and a
 * presenter, typed to that view by BasePresenter<View2>, whose load call takes string parameters.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.CityInsideLineBean;

import java.util.List;
import java.util.Map;

public interface CityInsideLineContract {


    interface View2 extends BaseView {
        void showCityInsideLines(List<CityInsideLineBean> lists);
    }

    interface Presenter extends BasePresenter<View2> {
        void loadCityInsideLines(Map<String, String> params);
    }
}
