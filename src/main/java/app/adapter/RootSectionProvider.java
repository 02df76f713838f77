package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.RootNode;

/**
 * Header provider for the city section rows in SelectPointNodeAdapter; its view type 0 must match
 * what J1 returns for RootNode.
 */
public class RootSectionProvider extends e.f.a.d.a.d0.b {

    @Override
    public void c(@i.c.a.d_2 BaseViewHolder helper, e.f.a.d.a.z.d.b data) {
        RootNode entity = (RootNode) data;
        helper.setText(R.id.tv_header, entity.getCityName());
    }

    @Override
    public int j() {
        return 0;
    }

    @Override
    public int k() {
        return R.layout.def_section_head;
    }

    @Override
    public void o(@i.c.a.d_2 BaseViewHolder helper, @i.c.a.d_2 View view, e.f.a.d.a.z.d.b data, int position) {
        super.o(helper, view, data, position);
        // Clicking a header passes its adapter position to e().x2 after the default handling.
        e().x2(position);
    }
}
