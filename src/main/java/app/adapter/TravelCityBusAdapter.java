/*
 * Binds each city-bus ticket to an item_travel_citybus row. Order status 1 marks the ticket usable
 * and selects the status and price views; any other status marks it written off. The route,
 * purchase time, price span and write-off time are then filled in.
 */
package app.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.TravelCityBusBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.util.NumberFormatUtils;

public class TravelCityBusAdapter extends BaseQuickAdapter<TravelCityBusBean.ListBean, BaseViewHolder> {

        public TravelCityBusAdapter(@Nullable List<TravelCityBusBean.ListBean> data) {
        super(R.layout.item_travel_citybus, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, TravelCityBusBean.ListBean bean) {
        // Only status 1 is usable. Every other value shows 已核销 and clears the selected state of
        // both tv_status and tv_price.
        if (bean.getF_order_status() == 1) {
            baseViewHolder.getView(R.id.tv_status).setSelected(true);
            baseViewHolder.getView(R.id.tv_price).setSelected(true);

            baseViewHolder.setText(R.id.tv_status, "可使用 >");
        } else {
            baseViewHolder.getView(R.id.tv_status).setSelected(false);
            baseViewHolder.getView(R.id.tv_price).setSelected(false);

            baseViewHolder.setText(R.id.tv_status, "已核销 >");
        }

        baseViewHolder.setText(R.id.tv_begin_name, bean.getF_begin_name())
                .setText(R.id.tv_end_name, bean.getF_end_name())
                .setText(R.id.tv_create_time, "购买时间: " + bean.getF_create_time());

        // The amount is at 16 sp and 元 at 9 sp, with no colour set on the span.
        SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_price))
                .append(NumberFormatUtils.formatAmount(bean.getF_real_amount()))
                .setFontSize(16, true)
                .append("元")
                .setFontSize(9, true)
                .create();

        // An empty or null write-off time shows a dash, as "核销时间: -".
        if (StringUtils.isEmpty(bean.getF_write_off_time())) {
            baseViewHolder.setText(R.id.tv_write_off_time, "核销时间: -");
        } else {
            baseViewHolder.setText(R.id.tv_write_off_time, "核销时间: " + bean.getF_write_off_time());
        }
    }

}
