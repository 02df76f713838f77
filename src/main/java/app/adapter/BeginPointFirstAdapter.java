/*
 * Binds the top level of a three-level start-point picker. Each row shows a letter heading and
 * hosts a nested city list driven by BeginPointSecondAdapter. The selectListener is handed down to
 * each nested adapter inside convert, so it has to be set before rows are bound; if it is set
 * later, rows must be re-bound to pick it up.
 */
package app.adapter;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.SelectPointBeginBean;

import java.util.List;

import app.trip.listener.BeginPointSelectListener;

public class BeginPointFirstAdapter extends BaseQuickAdapter<SelectPointBeginBean, BaseViewHolder> {

    /**
     * Read only during convert and only passed down when non-null; this adapter never invokes it
     * itself.
     */
    public BeginPointSelectListener selectListener;

    public BeginPointFirstAdapter(@org.jetbrains.annotations.Nullable List<SelectPointBeginBean> data) {
        super(R.layout.item_select_point_begin_first,data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, SelectPointBeginBean item) {
        helper.setText(R.id.tv_section, item.getLetter());

        //这里要放第2层级
        RecyclerView chidren = helper.getView(R.id.recyclerview);
        chidren.setLayoutManager(new LinearLayoutManager(getContext()));
        // Recycled rows keep their decorations, so the count check stops a second divider being
        // stacked on every rebind.
        if (chidren.getItemDecorationCount() == 0) {
            chidren.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        }

        // A fresh child adapter is created on every bind, so no nested state carries over between
        // letter groups.
        BeginPointSecondAdapter secondAdapter = new BeginPointSecondAdapter(item.getList());
        chidren.setAdapter(secondAdapter);
        if (selectListener!=null){
            secondAdapter.setSelectListener(selectListener);
        }
    }

    public void setSelectListener(BeginPointSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
