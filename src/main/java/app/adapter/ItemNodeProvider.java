/*
 * Draws the child rows, type 1, of the node-based point picker, each showing one ItemNode's
 * start-point name in item_section_content. SelectPointNodeAdapter registers this provider and
 * maps ItemNode to type 1, which is why the cast in convert holds.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.ItemNode;

/**
 * Content provider for point rows; view type 1 must match what getItemType returns for ItemNode.
 */
public class ItemNodeProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode data) {
        // A null node leaves the recycled row's text as it was.
        if (data == null) {
            return;
        }
        // The cast relies on type 1 being returned only for ItemNode instances.
        ItemNode entity = (ItemNode) data;
        helper.setText(R.id.tv_name, entity.getBeginName());
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_section_content;
    }

    @Override
    public void onChildClick(@org.jetbrains.annotations.NotNull BaseViewHolder helper, @org.jetbrains.annotations.NotNull View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        // Child and row clicks are passed straight to the base provider, so no extra behaviour is
        // added for item rows.
        super.onChildClick(helper, view, data, position);
    }

    @Override
    public void onClick(@org.jetbrains.annotations.NotNull BaseViewHolder helper, @org.jetbrains.annotations.NotNull View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        super.onClick(helper, view, data, position);
    }
}
