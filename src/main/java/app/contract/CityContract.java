/*
 * Couples a view that takes a single City model object with a presenter bound to it through
 * BasePresenter<View2>, fed by a string parameter map.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.citypicker.model.City;

import java.util.Map;

public interface CityContract {


    interface View2 extends BaseView {
        void showCity(City city);
    }

    interface Presenter extends BasePresenter<View2> {
        void loadCity(Map<String, String> params);
    }
}
