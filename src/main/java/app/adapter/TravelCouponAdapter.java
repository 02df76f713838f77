/*
 * Renders a travel line's coupons with amount, description, line, name and end date. A status of 1
 * is treated as usable, and any other status as expired. The usable or expired look comes from the
 * views' selected state rather than from separate layouts.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;

import java.util.List;

import app.util.NumberFormatUtils;

public class TravelCouponAdapter extends BaseQuickAdapter<UserCouponByTravelBean.ListBean, BaseViewHolder> {

    public TravelCouponAdapter(@org.jetbrains.annotations.Nullable List<UserCouponByTravelBean.ListBean> data) {
        super(R.layout.item_receiver_coupon_travel_line, data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, UserCouponByTravelBean.ListBean item) {
        // The amount goes through NumberFormatUtils.formatAmount; every other text is set raw or
        // with a fixed prefix.
        helper.setText(R.id.tv_coupon_amount, NumberFormatUtils.formatAmount(item.getF_coupon_amount()))
                .setText(R.id.tv_describe,item.getF_describe())
                .setText(R.id.tv_line_name,item.getBeginName()+"-"+item.getEndName())
                .setText(R.id.tv_type,item.getF_coupon_name())
                .setText(R.id.tv_use_end_date,"截止日期: "+item.getF_use_end_date());
        // Status 1 selects the six views and shows 去使用, which lets the layout's selectors switch
        // to the active look. Any other status deselects them all and shows 已过期. Because both
        // branches set every view, recycled rows never keep the previous coupon's state.
        if (item.getCouponStatus()==1){
            helper.getView(R.id.tv_type).setSelected(true);
            helper.getView(R.id.tv_line_name).setSelected(true);
            helper.getView(R.id.tv_use_end_date).setSelected(true);
            helper.getView(R.id.tv_use_status).setSelected(true);
            helper.getView(R.id.ll_left).setSelected(true);
            helper.getView(R.id.ll_right).setSelected(true);
            helper.setText(R.id.tv_use_status,"去使用");
        }else{
            helper.getView(R.id.tv_type).setSelected(false);
            helper.getView(R.id.tv_line_name).setSelected(false);
            helper.getView(R.id.tv_use_end_date).setSelected(false);
            helper.getView(R.id.tv_use_status).setSelected(false);
            helper.getView(R.id.ll_left).setSelected(false);
            helper.getView(R.id.ll_right).setSelected(false);
            helper.setText(R.id.tv_use_status,"已过期");
        }
    }
}
