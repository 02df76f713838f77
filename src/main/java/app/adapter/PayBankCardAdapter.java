/*
 * Binds each BankCardListBean into an item_pay_type_list row for choosing a payment card. The row
 * shows the last four characters of the account number in parentheses, the bank logo, a debit or
 * credit label, and a selection mark driven by the bean's check flag.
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

/**
 * 功能：支付显示银行
 */
public class PayBankCardAdapter extends BaseQuickAdapter<BankCardListBean, BaseViewHolder> {

    public PayBankCardAdapter(@Nullable List<BankCardListBean> data) {
        super(R.layout.item_pay_type_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BankCardListBean bean) {
        String f_account_no = bean.getF_account_no();
        // The substring keeps the final four characters, so "6222000000001234" shows "(1234)".
        // Spaces are not stripped first.
        baseViewHolder.setText(R.id.tv_bank_card, "(" + bean.getF_account_no().substring(f_account_no.length() - 4, f_account_no.length()) + ")");

        ImageLoader.getInstance().loadUrl(getContext(), bean.getBankLogo(), (ImageView) baseViewHolder.getView(R.id.iv_bank_img));

        //账号类型：1-储蓄卡，其他-信用卡
        if (!StringUtils.isEmpty(bean.getF_account_type())) {
            if (bean.getF_account_type().equals("1")) {
                baseViewHolder.setText(R.id.tv_bank_type, "储蓄卡");
            } else {
                baseViewHolder.setText(R.id.tv_bank_type, "信用卡");
            }
        }

        // isCheck only sets iv_status's selected state; nothing in this adapter changes the flag.
        if (bean.isCheck()) {
            baseViewHolder.getView(R.id.iv_status).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.iv_status).setSelected(false);
        }
    }

}
