package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.ItemNode;

/**
 * Content provider for point rows; view type 1 must match what J1 returns for ItemNode.
 */
public class ItemNodeProvider extends e.f.a.d.a.d0.b {

    @Override
    public void c(@i.c.a.d_2 BaseViewHolder helper, e.f.a.d.a.z.d.b data) {
        // A null node leaves the row as it was instead of failing on the cast.
        if (data == null) {
            return;
        }
        ItemNode entity = (ItemNode) data;
        helper.setText(R.id.tv_name, entity.getBeginName());
    }

    @Override
    public int j() {
        return 1;
    }

    @Override
    public int k() {
        return R.layout.item_section_content;
    }

    @Override
    public void m(@i.c.a.d_2 BaseViewHolder helper, @i.c.a.d_2 View view, e.f.a.d.a.z.d.b data, int position) {
        super.m(helper, view, data, position);
    }

    @Override
    public void o(@i.c.a.d_2 BaseViewHolder helper, @i.c.a.d_2 View view, e.f.a.d.a.z.d.b data, int position) {
        super.o(helper, view, data, position);
    }
}
