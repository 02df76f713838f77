package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.RootNode;

/**
 * Header provider for the city section rows in SelectPointNodeAdapter; its view type 0 must match
 * what getItemType returns for RootNode.
 */
public class RootSectionProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode data) {
        RootNode entity = (RootNode) data;
        helper.setText(R.id.tv_header, entity.getCityName());
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.def_section_head;
    }

    @Override
    public void onClick(@org.jetbrains.annotations.NotNull BaseViewHolder helper, @org.jetbrains.annotations.NotNull View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        // Clicking a header expands or collapses its section after the default handling.
        getAdapter().expandOrCollapse(position);
    }
}
