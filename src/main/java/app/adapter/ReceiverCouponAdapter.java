/*
 * Fills each item_receiver_coupon_pop row of a coupon-collect list with the amount, description,
 * applicable line and end date from a CollectCouponBean.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.CollectCouponBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.util.NumberFormatUtils;

/**
 * 功能：领取优惠券
 */
public class ReceiverCouponAdapter extends BaseQuickAdapter<CollectCouponBean, BaseViewHolder> {

    public ReceiverCouponAdapter(@Nullable List<CollectCouponBean> data) {
        super(R.layout.item_receiver_coupon_pop, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, CollectCouponBean bean) {

        // The amount goes through Double.valueOf before formatAmount. The line shows the begin and
        // end names joined by a hyphen, and the end date is shown as given.
        baseViewHolder.setText(R.id.tv_coupon_amount, NumberFormatUtils.formatAmount(Double.valueOf(bean.getF_coupon_amount())))
                .setText(R.id.tv_describe, bean.getF_describe())
                .setText(R.id.tv_line_name, "适用线路: " + bean.getBeginName() + "-" + bean.getEndName())
                .setText(R.id.tv_use_end_date, "截止日期: " + bean.getF_use_end_date());

    }

}
