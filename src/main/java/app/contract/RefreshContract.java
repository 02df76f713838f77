/*
 * Declares a view with a single data-free completion callback and a presenter, bound by
 * BasePresenter<View2>, whose refresh takes a string parameter map.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;

import java.util.Map;

public interface RefreshContract {
    interface View2 extends BaseView {
        void onRefreshComplete();
    }

    interface Presenter extends BasePresenter<View2> {
        void refreshData(Map<String, String> params);
    }
}
