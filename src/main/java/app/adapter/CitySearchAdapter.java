package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.citypicker.model.City;

import java.util.List;

/**
 * One row per matching area, showing only its name.
 */
public class CitySearchAdapter extends BaseQuickAdapter<City.AreaListBean, BaseViewHolder> {

    public CitySearchAdapter(@i.c.a.e_2 List<City.AreaListBean> data) {
        super(R.layout.item_search_city, data);
    }

    @Override
    public void convert(@i.c.a.d_2 BaseViewHolder helper, City.AreaListBean item) {
        helper.setText(R.id.tv_city_name, item.getName());
    }
}
