/*
 * Contract whose view has one success callback that carries no data, paired with a presenter whose
 * submit call takes string key-value parameters.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;

import java.util.Map;

public interface ConfirmContract {

    interface View2 extends BaseView{
        void onConfirmSuccess();
    }

    interface Presenter extends BasePresenter<View2>{
        void submitConfirm(Map<String, String> params);
    }
}
