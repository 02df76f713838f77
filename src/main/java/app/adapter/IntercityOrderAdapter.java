/*
 * Binds each intercity order to an item_travelintercity row. The ticket type becomes a carpool or
 * charter label, and the creation and departure dates are parsed and reformatted for display. The
 * real amount is drawn as a price span. The order status picks the status text, its colour and the
 * price view's selected state.
 */
package app.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.OrderIntercityBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.util.NumberFormatUtils;

/**
 * 行程 - 城际专线
 */
public class IntercityOrderAdapter extends BaseQuickAdapter<OrderIntercityBean.ListBean, BaseViewHolder> {

    public IntercityOrderAdapter(@Nullable List<OrderIntercityBean.ListBean> data) {
        super(R.layout.item_travelintercity, data);
    }

    /**
     * A ticket type other than 1 or 2, or an order status outside 1 to 6, sets no text on the
     * matching view.
     */
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, OrderIntercityBean.ListBean bean) {
        //1-拼车，2-包车
        if (bean.getF_ticket_type() == 1) {
            baseViewHolder.setText(R.id.tv_ticket_type, "拼车");
        } else if (bean.getF_ticket_type() == 2) {
            baseViewHolder.setText(R.id.tv_ticket_type, "包车");
        }

        // A parse failure leaves this null, and the raw text is then shown instead.
        Date CreateTime = null;
        try {
            // DateFormat.parse reads from the start and ignores trailing text, so a value that has
            // seconds after the minutes still parses and is then shown without them.
            CreateTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(bean.getF_create_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date GoTime = null;
        try {
            // Only the date part is parsed here; the departure time comes separately from
            // getF_go_time and is appended unparsed.
            GoTime = (new SimpleDateFormat("yyyy-MM-dd")).parse(bean.getF_go_date());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The creation time is written back in the pattern it was parsed with. The go date is
        // reformatted from yyyy-MM-dd to MM月dd日, followed by a space and the go time.
        baseViewHolder.setText(R.id.tv_create_time, CreateTime == null ? bean.getF_create_time() : TimeUtils.date2String(CreateTime, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_go_date, (GoTime == null ? bean.getF_go_date() : TimeUtils.date2String(GoTime, "MM月dd日")) + " " + bean.getF_go_time())
                .setText(R.id.tv_begin_location, bean.getF_begin_location())
                .setText(R.id.tv_end_location, bean.getF_end_location());

        // No colour is set on this span. The amount is at 16 sp and 元 at 9 sp.
        SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_price))
                .append(NumberFormatUtils.formatAmount(bean.getF_real_amount()))
                .setFontSize(16, true)
                .append("元")
                .setFontSize(9, true)
                .create();

        // Statuses 1 to 4 all read 进行中 in color_green_bg, and statuses 5 and 6 read 已完成 in
        // login_unselect. Colours are looked up through the item view's context.
        if (bean.getF_order_status() == 1) {
            baseViewHolder.setText(R.id.tv_order_status, "进行中 >");
            baseViewHolder.setTextColor(R.id.tv_order_status, baseViewHolder.itemView.getContext().getResources().getColor(R.color.color_green_bg));
        } else if (bean.getF_order_status() == 2) {
            baseViewHolder.setText(R.id.tv_order_status, "进行中 >");
            baseViewHolder.setTextColor(R.id.tv_order_status, baseViewHolder.itemView.getContext().getResources().getColor(R.color.color_green_bg));
        } else if (bean.getF_order_status() == 3) {
            baseViewHolder.setText(R.id.tv_order_status, "进行中 >");
            baseViewHolder.setTextColor(R.id.tv_order_status, baseViewHolder.itemView.getContext().getResources().getColor(R.color.color_green_bg));
        } else if (bean.getF_order_status() == 4) {
            baseViewHolder.setText(R.id.tv_order_status, "进行中 >");
            baseViewHolder.setTextColor(R.id.tv_order_status, baseViewHolder.itemView.getContext().getResources().getColor(R.color.color_green_bg));
        } else if (bean.getF_order_status() == 5) {
            baseViewHolder.setText(R.id.tv_order_status, "已完成 >");
            baseViewHolder.setTextColor(R.id.tv_order_status, baseViewHolder.itemView.getContext().getResources().getColor(R.color.login_unselect));
        } else if (bean.getF_order_status() == 6) {
            baseViewHolder.setText(R.id.tv_order_status, "已完成 >");
            baseViewHolder.setTextColor(R.id.tv_order_status, baseViewHolder.itemView.getContext().getResources().getColor(R.color.login_unselect));
        }

        // The price view's selected state is cleared only for status 5. Status 6 keeps it
        // selected, like the in-progress statuses.
        if (bean.getF_order_status() == 5) {
            baseViewHolder.getView(R.id.tv_price).setSelected(false);
        } else {
            baseViewHolder.getView(R.id.tv_price).setSelected(true);
        }
    }

}
