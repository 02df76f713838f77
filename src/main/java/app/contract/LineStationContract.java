/*
 * Declares a view that receives begin lines and end lines as separate lists and a presenter, bound
 * by BasePresenter<View2>, with a string-map loader for each. Both pairs have the same signatures
 * as HomeContract's.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.BeginLineBean;
import com.welvevio.kqcj.bean.EndLineBean;

import java.util.List;
import java.util.Map;

public interface LineStationContract {

    interface View2 extends BaseView {
        void showBeginLines(List<BeginLineBean> lists);

        void showEndLines(List<EndLineBean> lists);
    }

    interface Presenter extends BasePresenter<View2> {

        void loadBeginLines(Map<String, String> params);

        void loadEndLines(Map<String, String> params);
    }
}
