/*
 * Lists the locations from TravelByLineBean.DownRecBean with name, address and, when a user
 * location is known, the straight-line distance to it. The location is set through setUserLocation
 * and read on every bind.
 */
package app.adapter;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.TravelByLineBean;

import java.util.List;

import app.util.NumberFormatUtils;

public class DownRecLocationAdapter extends BaseQuickAdapter<TravelByLineBean.DownRecBean, BaseViewHolder> {

    /**
     * When this is null no distance is written, so tv_distance keeps whatever the layout or a
     * recycled row last held.
     */
    public LatLng userLocation;       //当前位置

    public DownRecLocationAdapter(@org.jetbrains.annotations.Nullable List<TravelByLineBean.DownRecBean> data) {
        super(R.layout.item_location_select_search,data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, TravelByLineBean.DownRecBean item) {
        helper.setText(R.id.tv_rec_name,item.getF_rec_name()).
                setText(R.id.tv_rec_address,item.getF_rec_address());

        if (userLocation!=null && !StringUtils.isEmpty(item.getF_rec_locations())){
            // The string is split as "longitude,latitude": xy[1] becomes the latitude and xy[0]
            // the longitude, so "120.1,30.2" gives LatLng(30.2, 120.1).
            String[] xy = item.getF_rec_locations().split(",");
            double distance = AMapUtils.calculateLineDistance(userLocation,new LatLng(Double.valueOf(xy[1]),Double.valueOf(xy[0])));
            // The distance is in metres. For example, 2500 becomes formatDistance(2.5) followed by
            // 千米, while exactly 1000 stays in metres.
            if (distance>1000){
                helper.setText(R.id.tv_distance,"距您"+NumberFormatUtils.formatDistance(distance/1000)+"千米");
            }else{
                helper.setText(R.id.tv_distance,"距您"+NumberFormatUtils.formatDistance(distance)+"米");
            }
        }
    }

    public void setUserLocation(LatLng userLocation) {
        this.userLocation = userLocation;
    }
}
