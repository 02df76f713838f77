/*
 * Binds each CityInsideLineBean to an item_car_city row. Operating status drives the status box,
 * its label and the fixed-price tag. The endpoints and service hours are shown as text. The fare
 * is drawn as a two-size span, using the real price when it is positive and the base price
 * otherwise.
 */
package app.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.CityInsideLineBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.util.NumberFormatUtils;

/**
 * 功能：城内专线
 */
public class CityInsideLineAdapter extends BaseQuickAdapter<CityInsideLineBean, BaseViewHolder> {

    public CityInsideLineAdapter(@Nullable List<CityInsideLineBean> data) {
        super(R.layout.item_car_city, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, CityInsideLineBean bean) {
        // Only status 1 counts as running; any other value shows 已结束 and hides tv_fixed_price. The
        // selected state on ll_operateStatus is true only in the running case.
        if (bean.getOperateStatus() == 1) {
            baseViewHolder.getView(R.id.ll_operateStatus).setSelected(true);
            baseViewHolder.setText(R.id.tv_operateStatus, "运营中");
            baseViewHolder.setGone(R.id.tv_fixed_price,false);
        } else {
            baseViewHolder.getView(R.id.ll_operateStatus).setSelected(false);
            baseViewHolder.setText(R.id.tv_operateStatus, "已结束");
            baseViewHolder.setGone(R.id.tv_fixed_price, true);
        }

        // Times are joined as given, so a first time of 06:30 and a last time of 22:00 give "运营时间:
        // 06:30 - 22:00".
        baseViewHolder.setText(R.id.tv_begin_name, bean.getF_begin_name())
                .setText(R.id.tv_end_name, bean.getF_end_name())
                .setText(R.id.tv_time, "运营时间: " + bean.getF_first_time() + " - " + bean.getF_last_time());

        // A real price of 0 or below falls back to the base price, so a real price of 0 with a
        // base price of 12.5 shows the base amount. Both branches build the same span in
        // color_474F70: the amount at 16 and 元 at 11, in sp because the second argument is true.
        if (bean.getF_real_ticket_price() > 0) {
            double f_real_ticket_price = bean.getF_real_ticket_price();
            SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_price))
                    .append(NumberFormatUtils.formatAmount(f_real_ticket_price))
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_474F70))
                    .setFontSize(16, true)
                    .append("元")
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_474F70))
                    .setFontSize(11, true)
                    .create();
        } else {
            double f_base_ticket_price = bean.getF_base_ticket_price();
            SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_price))
                    .append(NumberFormatUtils.formatAmount(f_base_ticket_price))
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_474F70))
                    .setFontSize(16, true)
                    .append("元")
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_474F70))
                    .setFontSize(11, true)
                    .create();
        }
    }

}
