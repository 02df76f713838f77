/*
 * Sets up an item_travel_taxi list over TravelTaxiBean items. convert binds nothing, so each row
 * shows only what its layout holds.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.TravelTaxiBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TravelTaxiAdapter extends BaseQuickAdapter<TravelTaxiBean, BaseViewHolder> {

    public TravelTaxiAdapter(@Nullable List<TravelTaxiBean> data) {
        super(R.layout.item_travel_taxi, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, TravelTaxiBean bean) {

    }

}
