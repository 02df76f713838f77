/*
 * Binds the top level of the end-point picker, reusing the start-point first-level layout. Each
 * letter row hosts a nested list driven by SelectPointBeginAdapter. The EndPointSelectListener is
 * handed down at bind time, so it must be set before rows bind, or rows re-bound afterwards.
 */
package app.adapter;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.SelectPointEndBean;

import java.util.List;

import app.trip.listener.EndPointSelectListener;

public class EndPointFirstAdapter extends BaseQuickAdapter<SelectPointEndBean, BaseViewHolder> {

    /**
     * Never called here; it is only passed to each nested adapter while a row binds.
     */
    public EndPointSelectListener endPointListener;   //选择回调

    public EndPointFirstAdapter(@org.jetbrains.annotations.Nullable List<SelectPointEndBean> data) {
        super(R.layout.item_select_point_begin_first,data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, SelectPointEndBean item) {
        helper.setText(R.id.tv_section, item.getLetter());

        //这里要放第2层级
        RecyclerView chidren = helper.getView(R.id.recyclerview);
        // The nested city list is rebuilt on every bind; the divider decoration is added only once
        // per row.
        chidren.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without this check every rebind of a recycled row would add another divider.
        if (chidren.getItemDecorationCount() == 0) {
            chidren.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        }
        SelectPointBeginAdapter endPointAdapter = new SelectPointBeginAdapter(item.getList());
        chidren.setAdapter(endPointAdapter);
        // When the listener is still null at bind time, that row's nested adapter gets none, and
        // nothing updates it later.
        if (endPointListener!=null){
            endPointAdapter.setItemClickListener(endPointListener);
        }
    }

    public void setEndPointListener(EndPointSelectListener endPointListener) {
        this.endPointListener = endPointListener;
    }
}
