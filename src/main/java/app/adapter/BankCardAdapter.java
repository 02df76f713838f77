/*
 * Binds each BankCardListBean to one item_bank_card_list row. The bank logo is loaded by URL and
 * the account type becomes a debit or credit label. The account number is formatted by a
 * NumberFormatUtils helper chosen by its digit count.
 */
package app.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.BankCardListBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.util.ImageLoader;
import app.util.NumberFormatUtils;

/**
 * 功能：银行列表
 */
public class BankCardAdapter extends BaseQuickAdapter<BankCardListBean, BaseViewHolder> {

    public BankCardAdapter(@Nullable List<BankCardListBean> data) {
        super(R.layout.item_bank_card_list, data);
        // Called with no ids, so no child views are registered for child-click callbacks.
        addChildClickViewIds();
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BankCardListBean bean) {

        ImageLoader.getInstance().loadUrl(getContext(), bean.getBankLogo(), (ImageView) baseViewHolder.getView(R.id.iv_bank_img));
        // An empty or null type sets no label. Only "1" reads as 储蓄卡, and any other value reads as
        // 信用卡.
        if (!StringUtils.isEmpty(bean.getF_account_type())) {
            if (bean.getF_account_type().equals("1")) {
                baseViewHolder.setText(R.id.tv_bank_type, "储蓄卡");
            } else {
                baseViewHolder.setText(R.id.tv_bank_type, "信用卡");
            }
        }

        // Spaces are stripped only for counting, so "6222 0000 0000 0000 000" counts 19 and goes
        // to formatCardNumber19, but the unstripped string is what gets passed in. Lengths other
        // than 19, 16 or 17 set no text.
        if (bean.getF_account_no().replaceAll(" ", "").trim().length() == 19) {
            baseViewHolder.setText(R.id.tv_bank_card, NumberFormatUtils.formatCardNumber19(bean.getF_account_no()));
        } else if (bean.getF_account_no().replaceAll(" ", "").trim().length() == 16) {
            baseViewHolder.setText(R.id.tv_bank_card, NumberFormatUtils.formatCardNumber16(bean.getF_account_no()));
        } else if (bean.getF_account_no().replaceAll(" ", "").trim().length() == 17) {
            baseViewHolder.setText(R.id.tv_bank_card, NumberFormatUtils.formatCardNumber17(bean.getF_account_no()));
        }
    }

}
