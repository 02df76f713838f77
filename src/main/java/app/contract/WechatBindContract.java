/*
 * Couples a bind view with a presenter bound by BasePresenter<View2>. The view receives bank
 * cards, a WechatBean, and a result or failure String; bind and unbind take string maps, and
 * loadBankCards takes none.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.BankCardListBean;
import com.welvevio.kqcj.bean.WechatBean;

import java.util.List;
import java.util.Map;

public interface WechatBindContract {
    interface View2 extends BaseView {
        void showBankCards(List<BankCardListBean> lists);

        void showWechatInfo(WechatBean bean);

        /**
         * Success and failure both arrive as a single String, so the view tells them apart only by
         * which method is called.
         */
        void showBindResult(String successText);

        void showBindFailure(String failureMsg);
    }

    interface Presenter extends BasePresenter<View2> {
        void loadBankCards();

        void bindWechat(Map<String, String> params);

        void unbindWechat(Map<String, String> params);
    }
}
