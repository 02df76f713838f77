/*
 * Shows each EndNamesBean's end name in tv_section_third. It serves as the inner grid adapter in
 * each city row of SelectPointBeginAdapter, which attaches the click handling.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.SelectPointEndBean;

import java.util.List;

public class SelectPointEndAdapter extends BaseQuickAdapter<SelectPointEndBean.ListBean.EndNamesBean, BaseViewHolder> {
    public SelectPointEndAdapter(@Nullable List<SelectPointEndBean.ListBean.EndNamesBean> data) {
        super(R.layout.item_select_point_begin_third, data);
        // Called with no ids, so no child views are registered for child clicks.
        addChildClickViewIds();

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SelectPointEndBean.ListBean.EndNamesBean item) {
        helper.setText(R.id.tv_section_third,item.getEndName());
    }

}
