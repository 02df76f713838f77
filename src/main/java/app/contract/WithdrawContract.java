/*
 * Couples a withdraw view with a presenter bound by BasePresenter<View2>. The view receives bank
 * cards, a WechatBean, a String amount, a start signal and a String failure; every presenter call
 * but loadBankCards takes a string map.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.BankCardListBean;
import com.welvevio.kqcj.bean.WechatBean;

import java.util.List;
import java.util.Map;

public interface WithdrawContract {
    interface View2 extends BaseView {
        void showBankCards(List<BankCardListBean> lists);
        void showWechatInfo(WechatBean bean);
        void showWithdrawResult(String amount);
        void onWithdrawStart();
        void showWithdrawFailure(String failureMsg);
    }

    interface Presenter extends BasePresenter<View2> {
        /**
         * Takes no parameters, the same signature as the loadBankCards in RechargeContract and
         * WechatBindContract.
         */
        void loadBankCards();
        void loadWithdrawInfo(Map<String, String> params);
        void submitWithdraw(Map<String, String> params);

        /**
         * Same signature as submitWithdraw, so an implementer must keep them apart by name alone.
         */
        void applyWithdraw(Map<String, String> params);

        void loadWithdrawRecords(Map<String, String> params);
    }
}
