/*
 * Renders coupon cards in the login_unselect colour scheme. Each card shows the coupon kind, a
 * styled amount or discount, the applicable line, the validity window and three free-text fields.
 * Every value comes straight from UserCouponByTravelBean.ListBean, with only small formatting
 * decisions made here.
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

public class LoseCouponAdapter extends BaseQuickAdapter<UserCouponByTravelBean.ListBean, BaseViewHolder> {

    public LoseCouponAdapter(@org.jetbrains.annotations.Nullable List<UserCouponByTravelBean.ListBean> data) {
        super(R.layout.item_receive_travel_lose_list,data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, UserCouponByTravelBean.ListBean item) {
        // Type 1 is labelled 满减券 and shows a 14sp "¥ " before the 23sp amount. Any other type is
        // labelled 折扣券 and shows a 23sp discount value followed by a 14sp 折, so the large figure
        // sits on the number in both cases.
        if (item.getF_coupon_type()==1){
            helper.setText(R.id.tv_coupon_type,"满减券");

            SpanUtils.with((TextView) helper.getView(R.id.tv_amount))
                    .append("¥ ")
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_unselect))
                    .setFontSize(14,true)
                    .append(NumberFormatUtils.formatAmount(item.getF_coupon_amount()))
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_unselect))
                    .setFontSize(23,true)
                    .create();
        }else{
            helper.setText(R.id.tv_coupon_type,"折扣券");
            SpanUtils.with((TextView) helper.getView(R.id.tv_amount))
                    .append(NumberFormatUtils.formatAmount(item.getDiscountStr()))
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_unselect))
                    .setFontSize(23,true)
                    .append("折")
                    .setForegroundColor(getContext().getResources().getColor(R.color.login_unselect))
                    .setFontSize(14,true)
                    .create();
        }
        // A line id of "0" means every line (全部); any other id shows "begin~end". An empty or null
        // id skips tv_use_line_id entirely, leaving its previous text.
        if (!StringUtils.isEmpty(item.getF_use_line_id())){
            if (item.getF_use_line_id().equals("0")){
                helper.setText(R.id.tv_use_line_id,"适用线路: 全部");
            }else{
                helper.setText(R.id.tv_use_line_id,"适用线路: "+item.getBeginName()+"~"+item.getEndName());
            }
        }
        // Both dates must be present to show "begin~end下单可用". If either one is missing the card
        // reads 永久有效, so a coupon with only an end date is still shown as permanent.
        if (!StringUtils.isEmpty(item.getF_use_begin_date()) && !StringUtils.isEmpty(item.getF_use_end_date())){
            helper.setText(R.id.tv_date,item.getF_use_begin_date()+"~"+item.getF_use_end_date()+"下单可用");
        }else{
            helper.setText(R.id.tv_date,"永久有效");
        }
        // These three fields are set unconditionally on every bind, so a recycled row never keeps
        // an earlier coupon's text in them.
        helper.setText(R.id.tv_useBuilder,item.getUseBuilder());
        helper.setText(R.id.tv_couponDesc,item.getCouponDesc());
        helper.setText(R.id.tv_coupon_name,item.getF_coupon_name());
    }
}
