/*
 * Draws a route on an AMap map and fits the camera to it. The caller sets aMap, beginPoint and
 * endPoint first. addStartAndEndMarkers places the two end markers, and addMarker and addPolyline
 * add extra shapes that are kept in lists. clear removes all of these and recycles the Bitmap
 * fields, and setVisible2 shows or hides the extra markers. Marker icons come from drawable
 * resources through BitmapDescriptorFactory, not from the Bitmap fields.
 */
package app.trip.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.welvevio.kqcj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线地图
 */
public class RouteMapHelper {

    public Context context;
    /**
     * addPolyline, addMarker and addStartAndEndMarkers call the map without a null check, so it
     * must be set before them. Only moveCameraToFit checks for null.
     */
    public AMap aMap;

    // 开始地点bitmap
    public Bitmap startIcon;
    public Bitmap endIcon;
    // 起点坐标
    public LatLng beginPoint;
    // 终点坐标
    public LatLng endPoint;

    // 起点标记
    public Marker beginMarker;
    // 终点标记
    public Marker endMarker;
    // 描点集合
    public List<Marker> markers = new ArrayList<>();
    // 线集合
    public List<Polyline> polylines = new ArrayList<>();
    /**
     * Records the last value passed to setVisible2. It affects only the markers list, not the
     * start and end markers or the polylines.
     */
    public boolean visible = true;
    public RouteMapHelper(Context context) {
        this.context = context;
    }

    /**
     * 回收bitmap
     */
    private void recycleBitmaps() {
        // Each bitmap is set to null after it is recycled, so a second call skips it.
        if (null != endIcon) {
            endIcon.recycle();
            endIcon = null;
        }
        if (null != busIcon) {
            busIcon.recycle();
            busIcon = null;
        }

        if (null != carIcon) {
            carIcon.recycle();
            carIcon = null;
        }

        if (null != startIcon) {
            startIcon.recycle();
            startIcon = null;
        }

        if (null != manIcon) {
            manIcon.recycle();
            manIcon = null;
        }
    }

    public void addPolyline(PolylineOptions options) {
        if (options == null) {
            return;
        }
        // Only non-null polylines are kept, so clear can loop over them without checks.
        Polyline polyline = aMap.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    /**
     * 添加开始和终点描点
     */
    public void addStartAndEndMarkers() {
        // The start and end markers are kept in their own fields, not in markers, so setVisible2
        // never hides them. clear removes them separately.
        beginMarker = aMap.addMarker(new MarkerOptions()
                .position(beginPoint)
                .icon(getStartIcon())
                .title("起点"));
        endMarker = aMap.addMarker(new MarkerOptions()
                .position(endPoint)
                .icon(getEndIcon())
                .title("终点"));
    }

    /**
     * 添加描点
     */
    public void addMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }

        Marker marker = aMap.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    public Bitmap busIcon;

    /**
     * 获取公交图标
     */
    public BitmapDescriptor getBusIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_bus);
    }

    /**
     * 获取公交线条颜色
     */
    public int getBusColor() {
        return Color.parseColor("#537edc");
    }

    public Bitmap carIcon;

    /**
     * 获取驾车描点
     */
    public BitmapDescriptor getCarIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_car);
    }

    /**
     * 获取驾车线条颜色
     */
    public int getCarColor() {
        return Color.parseColor("#3C992E");
    }

    /**
     * 获取终点描点
     */
    public BitmapDescriptor getEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_end);
    }

    /**
     * 构建缩放bounds
     */
    public LatLngBounds buildBounds() {
        // LatLngBounds.Builder grows to cover every included point, so the box stays valid in any
        // direction. For example, if the start lies north-east of the end, the box still spans
        // both even though the local names say south-west and north-east.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        LatLng southwestLatLng = new LatLng(beginPoint.latitude,
                beginPoint.longitude);
        LatLng northeastLatLng = new LatLng(endPoint.latitude,
                endPoint.longitude);
        builder.include(southwestLatLng);
        builder.include(northeastLatLng);
        return builder.build();
    }

    /**
     * 获取开始描点
     */
    public BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_start);
    }

    public Bitmap manIcon;

    /**
     * 获取人描点
     */
    public BitmapDescriptor getManIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_man);
    }

    /**
     * 获取步行线条颜色
     */
    public int getManColor() {
        return Color.parseColor("#3C992E");
    }

    /**
     * 获取缩放的级别
     */
    public float getZoomLevel() {
        // A fixed zoom of 18. moveCameraToFit uses bounds instead of this value.
        return 18;
    }

    /**
     * 清除线描点
     */
    public void clear() {
        // Null checks cover the case where addStartAndEndMarkers was never called.
        if (null != beginMarker) {
            beginMarker.remove();
        }
        if (null != endMarker) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }

        for (Polyline polyline : polylines) {
            polyline.remove();
        }

        // The bitmaps are recycled last, after every marker and line has been removed.
        recycleBitmaps();
    }

    public void setVisible2(boolean visible) {
        try {
            // The flag is stored before the loop, so it keeps the new value even if a marker call
            // throws. Any throwable is printed, not passed on.
            this.visible = visible;
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {

                    markers.get(i)
                            .setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户起点和终点经纬度调整地图
     */
    public void moveCameraToFit() {
        // Returns without moving when the start point or map is missing. endPoint is not checked
        // here, and buildBounds reads it inside the try block.
        if (beginPoint == null) {
            return;
        }
        if (aMap == null) {
            return;
        }

        try {
            LatLngBounds bounds = buildBounds();
            // 100 is the padding around the bounds. Any throwable from building the bounds or from
            // the animation is printed, and the camera stays where it was.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
