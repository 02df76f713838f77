/*
 * Pairs a bank card list view with a presenter bound to it through BasePresenter<View2>; every
 * presenter call returns void, so outcomes are not handed back to the caller.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.BankCardListBean;

import java.util.List;
import java.util.Map;

public interface BankCardListContract {

    interface View2 extends BaseView{
        void showBankCards(List<BankCardListBean> lists);
        /**
         * Takes no arguments, separate from showBankCards, so the empty case gets its own callback
         * rather than an empty list.
         */
        void showBankCardEmpty();
    }

    interface Presenter extends BasePresenter<View2>{
        /**
         * Takes no parameters, while addBankCard takes a string map.
         */
        void loadBankCards();
        void addBankCard(Map<String, String> params);
    }
}
