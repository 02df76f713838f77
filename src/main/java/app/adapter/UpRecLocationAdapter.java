/*
 * Lists the locations from TravelByLineBean.UpRecBean, showing name, address and, once a user
 * location is set, the straight-line distance in kilometres (公里) or metres. setUserLocation must
 * be called before binding for distances to appear.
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

public class UpRecLocationAdapter extends BaseQuickAdapter<TravelByLineBean.UpRecBean, BaseViewHolder> {

    /**
     * When this is null the distance text is not written, so tv_distance keeps its layout or
     * recycled value.
     */
    public LatLng userLocation;       //当前位置

    public UpRecLocationAdapter(@org.jetbrains.annotations.Nullable List<TravelByLineBean.UpRecBean> data) {
        super(R.layout.item_location_select_search,data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, TravelByLineBean.UpRecBean item) {
        helper.setText(R.id.tv_rec_name,item.getF_rec_name()).
                setText(R.id.tv_rec_address,item.getF_rec_address());
        if (userLocation!=null && !StringUtils.isEmpty(item.getF_rec_locations())){
            // The location string is "longitude,latitude": "113.3,23.1" is split and passed as
            // LatLng(23.1, 113.3), latitude first.
            String[] xy = item.getF_rec_locations().split(",");
            double distance = AMapUtils.calculateLineDistance(userLocation,new LatLng(Double.valueOf(xy[1]),Double.valueOf(xy[0])));
            // The distance is in metres. For example, 1800 becomes formatDistance(1.8) followed by
            // 公里, while exactly 1000 or less stays in 米.
            if (distance>1000){
                helper.setText(R.id.tv_distance,"距您"+NumberFormatUtils.formatDistance(distance/1000)+"公里");
            }else{
                helper.setText(R.id.tv_distance,"距您"+NumberFormatUtils.formatDistance(distance)+"米");
            }
        }
    }

    public void setUserLocation(LatLng userLocation) {
        this.userLocation = userLocation;
    }
}
