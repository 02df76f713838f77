/*
 * Fills each item_board_search row with a BoardPointBean's name and address; no other fields or
 * click views are bound.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.BoardPointBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BoardPointAdapter extends BaseQuickAdapter<BoardPointBean, BaseViewHolder> {

    public BoardPointAdapter(@Nullable List<BoardPointBean> data) {
        super(R.layout.item_board_search, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BoardPointBean bean) {
        // Both setText calls chain on the holder, and the values are shown as given, with no
        // formatting.
        baseViewHolder.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_address, bean.getAddress());
    }

}
