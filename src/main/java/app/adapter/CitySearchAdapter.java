/*
 * Shows city search results as plain rows, each holding one AreaListBean's name. Click handling,
 * if any, is attached by whoever creates the adapter.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.citypicker.model.City;

import java.util.List;

public class CitySearchAdapter extends BaseQuickAdapter<City.AreaListBean, BaseViewHolder> {

    public CitySearchAdapter(@org.jetbrains.annotations.Nullable List<City.AreaListBean> data) {
        super(R.layout.item_search_city, data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, City.AreaListBean item) {
        helper.setText(R.id.tv_city_name, item.getName());
    }
}
