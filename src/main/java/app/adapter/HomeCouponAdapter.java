/*
 * Binds each HomeCouponBean to an item_home_coupon_list row. The coupon type picks between an
 * amount-off span and a discount span. The applicable line and the validity dates are turned into
 * text, and the name, conditions and description are shown as given.
 */
package app.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.HomeCouponBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.util.NumberFormatUtils;

/**
 * 功能：首页优惠券
 */
public class HomeCouponAdapter extends BaseQuickAdapter<HomeCouponBean, BaseViewHolder> {

    public HomeCouponAdapter(@Nullable List<HomeCouponBean> data) {
        super(R.layout.item_home_coupon_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, HomeCouponBean bean) {

        //优惠券类型 1-满减 其他-折扣
        if (bean.getF_coupon_type() == 1) {
            baseViewHolder.setText(R.id.tv_coupon_type, "满减券");
            // The amount-off span shows "¥ " small at 6 sp, then the amount at 9 sp, both in
            // login_color15.
            SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_amount))
                    .append("¥ ")
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_color15))
                    .setFontSize(6, true)
                    .append(NumberFormatUtils.formatAmount(bean.getF_coupon_amount()))
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_color15))
                    .setFontSize(9, true)
                    .create();
        } else {
            baseViewHolder.setText(R.id.tv_coupon_type, "折扣券");
            // The discount span puts the number first at 9 sp and 折 after it at 6 sp, the reverse
            // of the amount-off layout. The value shown comes from getDiscountStr passed through
            // formatAmount.
            SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_amount))
                    .append(NumberFormatUtils.formatAmount(bean.getDiscountStr()))
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_color15))
                    .setFontSize(9, true)
                    .append("折")
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_color15))
                    .setFontSize(6, true)
                    .create();
        }

        //线路line_id为0时，表示全部
        if (!StringUtils.isEmpty(bean.getF_use_line_id())) {
            // An empty or null line id sets nothing. Otherwise "0" reads 全部, and any other id
            // shows the begin and end names joined by ~.
            if (bean.getF_use_line_id().equals("0")) {
                baseViewHolder.setText(R.id.tv_use_line_id, "适用线路: " + "全部");
            } else {
                baseViewHolder.setText(R.id.tv_use_line_id, "适用线路: " + bean.getBeginName() + "~" + bean.getEndName());
            }
        }

        // Both dates must be non-empty for a range to show; if either is empty, the coupon reads
        // 永久有效.
        if (!StringUtils.isEmpty(bean.getF_use_begin_date()) && !StringUtils.isEmpty(bean.getF_use_end_date())) {
            baseViewHolder.setText(R.id.tv_date, bean.getF_use_begin_date() + "~" + bean.getF_use_end_date() + "下单可用");
        } else {
            baseViewHolder.setText(R.id.tv_date, "永久有效");
        }

        baseViewHolder.setText(R.id.tv_useBuilder, bean.getUseBuilder());
        baseViewHolder.setText(R.id.tv_couponDesc, bean.getCouponDesc());

        baseViewHolder.setText(R.id.tv_coupon_name, bean.getF_coupon_name());
    }

}
