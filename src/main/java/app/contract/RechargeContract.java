/*
 * Couples a recharge view with a presenter bound by BasePresenter<View2>. The view gets bank
 * cards, a WechatBean, String results, messages and start and finish signals. All presenter calls
 * take a string map except loadBankCards.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.BankCardListBean;
import com.welvevio.kqcj.bean.WechatBean;

import java.util.List;
import java.util.Map;

public interface RechargeContract {
    interface View2 extends BaseView {
        void showBankCards(List<BankCardListBean> lists);

        void showWechatPayInfo(WechatBean bean);

        /**
         * The amount arrives as a String, not a number.
         */
        void showPayResult(String amount);

        /**
         * Takes a String message, distinct from showPayMessage, which also takes one String.
         */
        void showPayFailure(String failureMsg);

        void onRechargeStart();

        void showPayMessage(String message);

        void onPayFinished();
    }

    interface Presenter extends BasePresenter<View2> {

        void loadBankCards();

        void loadRechargeInfo(Map<String, String> params);

        void createRechargeOrder(Map<String, String> params);

        void payByWechat(Map<String, String> params);

        /**
         * Only presenter call with a second argument, a separate phone string beside the map.
         */
        void payByBankCard(Map<String, String> params, String phone);
    }
}
