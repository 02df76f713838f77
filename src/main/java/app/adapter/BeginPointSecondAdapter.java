/*
 * Binds the second, city level of the start-point picker. Each row shows a city name, an arrow
 * toggle and a three-column grid of start points driven by BeginPointThirdAdapter. A click on a
 * grid cell is routed through this adapter's selectListener, which the first level sets. The
 * expanded flag is stored on the ListBean item, and the arrow click flips it together with the
 * grid's visibility.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.SelectPointBeginBean;

import java.util.List;

import app.trip.listener.BeginPointSelectListener;

//市列表适配器(二级)
public class BeginPointSecondAdapter extends BaseQuickAdapter<SelectPointBeginBean.ListBean, BaseViewHolder> {

    /**
     * Read when a grid cell is clicked, not when the row is bound, so setting it after binding
     * still takes effect for clicks.
     */
    public BeginPointSelectListener selectListener;

    public BeginPointSecondAdapter(@org.jetbrains.annotations.Nullable List<SelectPointBeginBean.ListBean> data) {
        super(R.layout.item_select_point_begin_second,data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, SelectPointBeginBean.ListBean item) {
        helper.setText(R.id.tv_section_second, item.getCityName());

        ImageView arrowImageView = helper.getView(R.id.iv_arrow);
        LinearLayout arrow = helper.getView(R.id.ll_arrow);
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // A new three-column grid and a new adapter are built on every bind of a city row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        final BeginPointThirdAdapter thirdAdapter = new BeginPointThirdAdapter(item.getBeginNames());
        recyclerView.setAdapter(thirdAdapter);
        thirdAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position is the index within this city's grid, not within the outer city
                // list, so the bean is looked up from the clicked grid adapter.
                SelectPointBeginBean.ListBean.BeginNamesBean namesBean = (SelectPointBeginBean.ListBean.BeginNamesBean) adapter.getItem(position);
                if (selectListener!=null){
                    selectListener.onItemClick(view,position,namesBean);
                }
            }
        });
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has two states: expanded hides the grid and resets the arrow to 0°;
                // collapsed shows the grid and turns the arrow to 90°.
                if (item.isExpanded()) {
                    item.setExpanded(false);
                    recyclerView.setVisibility(View.GONE);
                    arrowImageView.setRotation(0);
                } else {
                    item.setExpanded(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    arrowImageView.setRotation(90);
                }
            }
        });
    }

    public void setSelectListener(BeginPointSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
