/*
 * Lists planned shifts in item_travel_time rows, showing the departure time, the pick-up start
 * time and the departure place. A stop tag is shown or hidden by the shift's isStop flag.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.TravelDateBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 功能：选择时间
 */
public class TravelTimeAdapter extends BaseQuickAdapter<TravelDateBean.PlanShiftListBean, BaseViewHolder> {

    public TravelTimeAdapter(@Nullable List<TravelDateBean.PlanShiftListBean> data) {
        super(R.layout.item_travel_time, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, TravelDateBean.PlanShiftListBean bean) {
        // Each label is followed by a full-width space, not an ASCII one, before its time.
        baseViewHolder.setText(R.id.tv_planTime, "发车时间　" + bean.getPlanTime())
                .setText(R.id.tv_takeOverTime, "开始接人　" + bean.getTakeOverTime())
                .setText(R.id.tv_depName, bean.getDepName());

        // An isStop of 0 hides tv_Stop, and any other value shows it.
        if (bean.getIsStop() == 0) {
            baseViewHolder.setGone(R.id.tv_Stop, true);
        } else {
            baseViewHolder.setGone(R.id.tv_Stop, false);
        }

    }

}
