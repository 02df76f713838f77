/*
 * Pairs a view that accepts one AppVersionBean with a presenter tied to that view type through
 * BasePresenter<View2>, whose version check takes string key-value parameters.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.AppVersionBean;

import java.util.Map;

public interface AppVersionContract {

    interface View2 extends BaseView {
        void showAppVersion(AppVersionBean appVersionBean);
    }

    interface Presenter extends BasePresenter<View2> {
        void checkAppVersion(Map<String, String> params);
    }
}
