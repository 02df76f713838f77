/*
 * Couples a signing view with a presenter bound by BasePresenter<View2>; all three presenter calls
 * take a string map. The view gets a SignMsgBean, a BankCardBean, start and success signals, and
 * two Throwable-based error callbacks.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.BankCardBean;
import com.welvevio.kqcj.bean.SignMsgBean;

import java.util.Map;

public interface SignContract {

    interface View2 extends BaseView{

        void onSignStart();
        void showSignMsg(SignMsgBean bean);
        /**
         * Same Throwable parameter as showSignFailure, so the two are told apart only by name.
         */
        void showSignError(Throwable e);
        /**
         * Uses BankCardBean, not the BankCardListBean used by other contracts.
         */
        void showBankCard(BankCardBean bean);
        void onSignSuccess();
        void showSignFailure(Throwable e);
    }

    interface Presenter extends BasePresenter<View2>{
        void signContract(Map<String, String> params);

        void loadSignStatus(Map<String, String> params);

        void loadSignMsg(Map<String, String> params);
    }
}
