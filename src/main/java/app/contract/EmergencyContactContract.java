/*
 * Declares a view that receives contacts as a concrete ArrayList of UserEmergencyListBean and a
 * presenter, bound to it by BasePresenter<View2>, whose load call takes no parameters.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.UserEmergencyListBean;

import java.util.ArrayList;

public interface EmergencyContactContract {
    interface View2 extends BaseView {
        void showEmergencyContacts(ArrayList<UserEmergencyListBean> contacts);
    }

    interface Presenter extends BasePresenter<View2> {
        void loadEmergencyContacts();
    }
}
