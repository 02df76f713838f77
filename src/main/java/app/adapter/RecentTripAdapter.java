/*
 * Lists recent trips, one row per RecentTripListBean, showing only the begin and end names.
 * Clicks, if any, are attached by whoever creates the adapter.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.RecentTripBean;

import java.util.List;

public class RecentTripAdapter extends BaseQuickAdapter<RecentTripBean.RecentTripListBean, BaseViewHolder> {

    public RecentTripAdapter(@org.jetbrains.annotations.Nullable List<RecentTripBean.RecentTripListBean> data) {
        super(R.layout.item_recent_trip, data);

    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, RecentTripBean.RecentTripListBean item) {
        // The names are set on every bind, so recycled rows never show stale endpoints.
        helper.setText(R.id.tv_begin_name, item.getF_begin_name())
                .setText(R.id.tv_end_name, item.getF_end_name());
    }
}
