/*
 * Drives the node-based point picker. City headers, RootNode type 0, and their start-point
 * children, ItemNode type 1, are rendered by their own providers. Expanding and collapsing is
 * triggered from the header provider.
 */
package app.adapter;

import com.welvevio.kqcj.bean.ItemNode;
import com.welvevio.kqcj.bean.RootNode;

import java.util.List;

public class SelectPointNodeAdapter extends com.chad.library.adapter.base.BaseNodeAdapter {

    /**
     * Providers are registered for types 0 and 1, the same values getItemType returns.
     */
    public SelectPointNodeAdapter() {
        // Headers are registered as full-span so they stretch across every column when a grid
        // layout manager is used.
        addFullSpanNodeProvider(new RootSectionProvider());
        addNodeProvider(new ItemNodeProvider());
    }

    @Override
    public int getItemType(@org.jetbrains.annotations.NotNull List<? extends com.chad.library.adapter.base.entity.node.BaseNode> data, int position) {
        com.chad.library.adapter.base.entity.node.BaseNode node = data.get(position);
        if (node instanceof RootNode) {
            return 0;
        } else if (node instanceof ItemNode) {
            return 1;
        }
        // Any other node type gets -1, which no provider is registered for.
        return -1;
    }
}
