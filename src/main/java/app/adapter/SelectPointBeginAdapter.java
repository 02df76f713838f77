/*
 * Shows a list of cities where each row holds its own three-column grid of end names, built by
 * SelectPointEndAdapter. A tap on any grid cell goes to the single EndPointSelectListener set on
 * this adapter, along with the cell's EndNamesBean. Tapping a row's ll_arrow flips that item's
 * expanded flag, shows or hides its grid and turns the arrow to match.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.trip.listener.EndPointSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.SelectPointEndBean;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;
public class SelectPointBeginAdapter extends BaseQuickAdapter<SelectPointEndBean.ListBean, BaseViewHolder> {


    /**
     * Stays null until setItemClickListener is called; taps on grid cells are ignored while it is
     * null.
     */
    public EndPointSelectListener itemClickListener;

    public SelectPointBeginAdapter(@Nullable List<SelectPointEndBean.ListBean> data) {
        super(R.layout.item_select_point_begin_second, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SelectPointEndBean.ListBean item) {
        helper.setText(R.id.tv_section_second, item.getCityName());
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);
        LinearLayout ll_arrow = helper.getView(R.id.ll_arrow);
        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        // A new layout manager and inner adapter are created on every bind, so a recycled row
        // always shows the end names of the item it is now bound to.
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        SelectPointEndAdapter adapter = new SelectPointEndAdapter(item.getEndNames());
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SelectPointEndBean.ListBean.EndNamesBean data = (SelectPointEndBean.ListBean.EndNamesBean) adapter.getItem(position);
                if (itemClickListener != null) {

                    // The position passed on is the index inside this city's inner grid, not the
                    // index of the city row.
                    itemClickListener.onItemClick(view, position, data);
                }
            }
        });
        ll_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换折叠状态
                if (item.isExpanded()) {
                    item.setExpanded(false);
                    recyclerview.setVisibility(View.GONE); // 隐藏
                    iv_arrow.setRotation(0f); // 平行状态
                } else {
                    item.setExpanded(true);
                    recyclerview.setVisibility(View.VISIBLE); // 显示
                    iv_arrow.setRotation(90f); // 旋转箭头
                }
            }
        });

    }

    public void setItemClickListener(EndPointSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
