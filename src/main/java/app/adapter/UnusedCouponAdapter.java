/*
 * Renders coupon cards in the login_color15 colour scheme. Each card shows the coupon kind, a
 * sized amount or discount span, the applicable line, the validity period and three text fields.
 * The values come from UserCouponByTravelBean.ListBean, and only the choice of wording and styling
 * happens here.
 */
package app.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;

import java.util.List;

import app.util.NumberFormatUtils;

public class UnusedCouponAdapter extends BaseQuickAdapter<UserCouponByTravelBean.ListBean, BaseViewHolder> {

    public UnusedCouponAdapter(@org.jetbrains.annotations.Nullable List<UserCouponByTravelBean.ListBean> data) {
        super(R.layout.item_receive_travel_unused_list,data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, UserCouponByTravelBean.ListBean item) {
        // Only type 1 is a reduction coupon (满减券), shown as a 14sp "¥ " plus a 23sp amount. Every
        // other value falls to 折扣券, shown as a 23sp discount with a 14sp 折 suffix.
        if (item.getF_coupon_type()==1){
            helper.setText(R.id.tv_coupon_type,"满减券");

            SpanUtils.with((TextView) helper.getView(R.id.tv_amount))
                    .append("¥ ")
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_color15))
                    .setFontSize(14,true)
                    .append(NumberFormatUtils.formatAmount(item.getF_coupon_amount()))
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_color15))
                    .setFontSize(23,true)
                    .create();
        }else{
            helper.setText(R.id.tv_coupon_type,"折扣券");
            SpanUtils.with((TextView) helper.getView(R.id.tv_amount))
                    .append(NumberFormatUtils.formatAmount(item.getDiscountStr()))
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_color15))
                    .setFontSize(23,true)
                    .append("折")
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_color15))
                    .setFontSize(14,true)
                    .create();
        }
        // "0" is shown as applying to all lines, and any other non-empty id as "begin~end". When
        // the id is empty the view is not touched, so it keeps its earlier text.
        if (!StringUtils.isEmpty(item.getF_use_line_id())){
            if (item.getF_use_line_id().equals("0")){
                helper.setText(R.id.tv_use_line_id,"适用线路: 全部");
            }else{
                helper.setText(R.id.tv_use_line_id,"适用线路: "+item.getBeginName()+"~"+item.getEndName());
            }
        }
        // Both dates must be non-empty to show a date range ending in 下单可用. A card missing either
        // date reads 永久有效, meaning it is valid permanently.
        if (!StringUtils.isEmpty(item.getF_use_begin_date()) && !StringUtils.isEmpty(item.getF_use_end_date())){
            helper.setText(R.id.tv_date,item.getF_use_begin_date()+"~"+item.getF_use_end_date()+"下单可用");
        }else{
            helper.setText(R.id.tv_date,"永久有效");
        }
        // Set unconditionally, so these fields always reflect the current item after rebinding.
        helper.setText(R.id.tv_useBuilder,item.getUseBuilder());
        helper.setText(R.id.tv_couponDesc,item.getCouponDesc());
        helper.setText(R.id.tv_coupon_name,item.getF_coupon_name());

    }
}
