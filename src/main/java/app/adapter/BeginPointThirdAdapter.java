/*
 * Binds the leaf level of the start-point picker, one cell per start point showing only its name.
 * Item clicks are handled by the listener that BeginPointSecondAdapter attaches to each instance.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.SelectPointBeginBean;

import java.util.List;

public class BeginPointThirdAdapter extends BaseQuickAdapter<SelectPointBeginBean.ListBean.BeginNamesBean, BaseViewHolder> {

    public BeginPointThirdAdapter(@org.jetbrains.annotations.Nullable List<SelectPointBeginBean.ListBean.BeginNamesBean> data) {
        super(R.layout.item_select_point_begin_third,data);
        addChildClickViewIds();
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, SelectPointBeginBean.ListBean.BeginNamesBean item) {
        // Sets only the name; any other view in the cell layout keeps its layout defaults.
        helper.setText(R.id.tv_section_third,item.getBeginName());
    }
}
