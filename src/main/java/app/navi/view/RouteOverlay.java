/*
 * Draws one navigation route on an AMap map as two polylines built from the same points: a
 * selected-style line shown when scale is exactly 1.0f and an unselected-style line shown
 * otherwise. Both lines also get gray dotted lines at the start and end, ferry markers, and limit,
 * forbidden and incident markers. The constructor loads twelve textures and creates both polylines
 * while they are still empty. updateTrafficColors walks the path's steps and links, groups points
 * into runs of equal traffic status, and has addPointsWithTexture append each run with per-point
 * texture indexes to both option sets. The options are then pushed to the polylines.
 * addDottedLines should run before updateTrafficColors, because the final run is skipped when
 * endDottedLine already exists. destroy2 sets destroyed, which makes later synchronized updates
 * return early.
 */
package app.navi.view;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.col.stln3.il;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.NaviLimitOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses must implement releaseResources, which destroy2 calls before it removes any polyline.
 */
public abstract class RouteOverlay {

    public AMap aMap;
    public Context context;
    public AMapNaviPath naviPath;
    /**
     * Only this marker's visibility is handled here, and it follows setScale.
     */
    public Marker routeMarker;
    /**
     * Shown only while scale equals 1.0f exactly; unselectedPolyline is shown for every other
     * scale.
     */
    public Polyline selectedPolyline = null;
    public Polyline unselectedPolyline = null;
    /**
     * These options hold all route points and one texture index per point. A polyline shows
     * changes only after setOptions is called with its options.
     */
    public PolylineOptions selectedOptions = null;
    public PolylineOptions unselectedOptions = null;
    /**
     * Set by addDottedLines. Each dotted line has an unselected twin whose visibility is always
     * the opposite of its own.
     */
    public Polyline startDottedLine;
    public Polyline startDottedLineUnselected;
    public Polyline endDottedLine;
    public Polyline endDottedLineUnselected;
    public List<Marker> markers = new ArrayList();
    /**
     * One marker is added for each ferry step that updateTrafficColors handles.
     */
    public List<Marker> ferryMarkers = new ArrayList();
    /**
     * Maps traffic statuses 0 to 5 to their selected textures. addPointsWithTexture uses it only
     * to test whether a status has its own texture.
     */
    public HashMap<Integer, BitmapDescriptor> textureMap = new HashMap<>();
    /**
     * Set in the constructor to 22 dp converted to pixels; dotted lines are drawn 10 pixels
     * narrower.
     */
    public float lineWidth;
    /**
     * Set by destroy2. After that, addPointsWithTexture and updateTrafficColors return without
     * doing anything.
     */
    public boolean destroyed = false;
    /**
     * Compared with 1.0f by exact float equality, so any other value, even 0.999f, selects the
     * unselected style.
     */
    public float scale = 1.0f;
    public int zIndex = 0;
    /**
     * -1 means no run of points is open yet. updateTrafficColors resets it when it starts and
     * after each ferry step, so the next link does not trigger a flush.
     */
    public int lastTrafficStatus = -1;
    /**
     * Written only in the non-ferry branch of updateTrafficColors, so it holds the link type of
     * the last non-ferry step seen.
     */
    public int lastLinkType = 0;
    /**
     * Cleared whenever scale leaves 1.0f and redrawn by drawRestrictions when scale returns to
     * 1.0f.
     */
    public NaviLimitOverlay limitOverlay;
    public BitmapDescriptor greenTexture = null; // 绿色路线条
    public BitmapDescriptor normalTexture = null; // 普通路线条
    public BitmapDescriptor slowTexture = null; // 缓行路线条
    public BitmapDescriptor badTexture = null; // 拥堵路线条
    public BitmapDescriptor grayRedTexture = null; // 严重拥堵路线条
    public BitmapDescriptor dottedGrayTexture = null; // 灰色虚线路线条
    public BitmapDescriptor normalUnselectedTexture = null; // 普通未选中路线条
    public BitmapDescriptor greenUnselectedTexture = null; // 绿色未选中路线条
    public BitmapDescriptor slowUnselectedTexture = null; // 缓行-未选中路线条
    public BitmapDescriptor badUnselectedTexture = null; // 拥堵-未选中路线条
    public BitmapDescriptor seriousUnselectedTexture = null; // 严重拥堵-未选中路线条
    public BitmapDescriptor dottedGrayUnselectedTexture = null; // 灰色虚线-未选中路线条
    public BitmapDescriptor[] bubbleIcons = new BitmapDescriptor[3]; // 气泡icon集合

    /**
     * 构造函数
     */
    public RouteOverlay(AMap amap, AMapNaviPath aMapNaviPath, Context context) {
        // Every step runs inside one try block. If any decode or map call throws, the error is
        // logged and reported, the later fields keep their defaults, and the object is still
        // returned.
        try {
            this.aMap = amap;
            this.naviPath = aMapNaviPath;
            this.context = context;
            // 22 dp becomes 22 times the screen density in pixels; on a density of 3 that gives a
            // 66-pixel line and 56-pixel dotted lines.
            this.lineWidth = NaviMath.dpToPx(this.context, 22);
            limitOverlay = new NaviLimitOverlay(this.context, amap);
            // 获取导航线条的样式
            this.greenTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_green));
            this.normalTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture));
            this.slowTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_slow));
            this.badTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_bad));
            this.grayRedTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_grayred));
            this.dottedGrayTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_dott_gray));
            this.normalUnselectedTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_no_unselected));
            this.greenUnselectedTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_green_unselected));
            this.slowUnselectedTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_slow_unselected));
            this.badUnselectedTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_bad_unselected));
            this.seriousUnselectedTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_serious_unselected));
            this.dottedGrayUnselectedTexture = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_lbs_custtexture_dott_gray_unselected));

            // Keys 0 to 5 match the first six entries of the texture list below, so a traffic
            // status can be used directly as a polyline texture index.
            this.textureMap.put(Integer.valueOf(0), this.normalTexture);
            this.textureMap.put(Integer.valueOf(1), this.greenTexture);
            this.textureMap.put(Integer.valueOf(2), this.slowTexture);
            this.textureMap.put(Integer.valueOf(3), this.badTexture);
            this.textureMap.put(Integer.valueOf(4), this.grayRedTexture);
            this.textureMap.put(Integer.valueOf(5), this.dottedGrayTexture);

            // 气泡样式
            bubbleIcons[0] = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_bubble_midd1));
            bubbleIcons[1] = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_bubble_midd2));
            bubbleIcons[2] = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(AppContextHolder.getResources(),
                            R.drawable.amap_navi_bubble_midd3));
            // The order of this list is a contract. Index s is the selected style for status s,
            // and s+6 is its unselected style; both addPointsWithTexture and the ferry branch
            // depend on that offset. For example, status 3 maps to badTexture at 3 and
            // badUnselectedTexture at 9.
            List<BitmapDescriptor> texture = new ArrayList<>();
            texture.add(normalTexture);// 普通缺省路线条(索引值0)
            texture.add(greenTexture);// 绿色缺省路线条(索引值1)
            texture.add(slowTexture);// 缓行路线条(索引值2)
            texture.add(badTexture);// 拥堵路线条(索引值3)
            texture.add(grayRedTexture);// 严重拥堵路线条(索引值4)
            texture.add(dottedGrayTexture);// 灰色虚线路线条(索引值5)

            texture.add(normalUnselectedTexture);// 普通缺省未选中路线条(索引值0+6)
            texture.add(greenUnselectedTexture);// 绿色缺省未选中路线条(索引值1+6)
            texture.add(slowUnselectedTexture);// 缓行未选中路线条(索引值2+6)
            texture.add(badUnselectedTexture);// 拥堵未选中路线条(索引值3+6)
            texture.add(seriousUnselectedTexture);// 严重拥堵未选中路线条(索引值4+6)
            texture.add(dottedGrayUnselectedTexture);// 灰色虚线未选中路线条(索引值5+6)

            // 创建分段颜色的点集
            if (selectedOptions == null) {
                selectedOptions = new PolylineOptions();
            }
            // Both polylines get the full twelve-texture list and differ only in which half of it
            // their point indexes use.
            selectedOptions.setCustomTextureList(texture);
            selectedOptions.width(lineWidth);
            selectedOptions.zIndex(zIndex);
            if (selectedPolyline == null) {
                // The polyline is added to the map with no points yet; points arrive later through
                // addPoints or updateTrafficColors.
                selectedPolyline = aMap.addPolyline(selectedOptions);
            } else {
                selectedPolyline.setOptions(selectedOptions);
            }
            if (unselectedOptions == null) {
                unselectedOptions = new PolylineOptions();
            }
            unselectedOptions.setCustomTextureList(texture);
            unselectedOptions.width(lineWidth);
            unselectedOptions.zIndex(zIndex);
            if (unselectedPolyline == null) {
                unselectedPolyline = aMap.addPolyline(unselectedOptions);
            } else {
                unselectedPolyline.setOptions(unselectedOptions);
            }
        } catch (Throwable e) {
            NaviMath.logThrowable(e);
            ErrorReporter.reportError(e, "RouteOverLay",
                    "init(AMap amap, AMapNaviPath aMapNaviPath)");
        }
    }

    public static LatLng toLatLng(NaviLatLng naviLatLng) {
        if (naviLatLng == null) {
            return null;
        }
        return new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude());
    }

    /**
     * 添加用于显示的路线坐标点集
     */

    private synchronized void addPointsWithTexture(List<LatLng> list, int i) {
        if (this.destroyed) {
            return;
        }
        BitmapDescriptor bitmapDescriptor = this.textureMap.get(i);
        List<LatLng> points = selectedOptions.getPoints();
        // The points already in the options are copied in first, so the list passed to setPoints
        // holds the whole route so far and not just this run.
        il<LatLng> customList = new il<>();
        customList.addAll(points);
        List<Integer> selectedIndexes = new ArrayList<>();
        List<Integer> unselectedIndexes = new ArrayList<>();
        for (LatLng latLng : list) {
            // An index is recorded only when add returns true, which keeps the number of new
            // indexes equal to the number of points accepted.
            if (customList.add(latLng)) {
                if (bitmapDescriptor != null) {
                    selectedIndexes.add(Integer.valueOf(i));
                    unselectedIndexes.add(Integer.valueOf(i + 6));
                } else {
                    selectedIndexes.add(0);
                    unselectedIndexes.add(6);
                }
            }
        }
        // Both option sets receive the same point list, and each appends its new indexes to those
        // it already holds. Points and indexes therefore stay aligned on both lines.
        selectedOptions.setPoints(customList);
        List<Integer> customTextureIndex = selectedOptions.getCustomTextureIndex();
        customTextureIndex.addAll(selectedIndexes);
        selectedOptions.setCustomTextureIndex(customTextureIndex);

        unselectedOptions.setPoints(customList);
        List<Integer> unselectedTextureIndex = unselectedOptions.getCustomTextureIndex();
        unselectedTextureIndex.addAll(unselectedIndexes);
        unselectedOptions.setCustomTextureIndex(unselectedTextureIndex);

        // The caller's list is emptied so that it can collect the next run.
        list.clear();
    }

    /**
     * Appends a link's coordinates, skipping any point equal to the current last entry. For
     * example, if the list ends at A and the link's coordinates are A, B, B, C, only B and C are
     * added.
     */
    public static void addLinkPoints(List<LatLng> list, AMapNaviLink aMapNaviLink) {
        LatLng latLng = null;
        for (NaviLatLng naviLatLng : aMapNaviLink.getCoords()) {
            latLng = new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude(), false);
            if (list.size() == 0 || !list.get(list.size() - 1).equals(latLng)) {
                list.add(latLng);
            }
        }
    }

    /**
     * 设置缩放比例，控制选中与未选中线路的显示
     *
     * @param f 缩放比例
     */
    public final void setScale(float f) {
        try {
            this.scale = f;
            if (this.scale == 1.0f) {
                drawRestrictions();
            } else if (this.limitOverlay != null) {
                this.limitOverlay.removeAllMarker();
            }
            if (this.routeMarker != null) {
                this.routeMarker.setVisible(this.scale == 1.0f);
            }
            if (this.selectedOptions != null) {
                // Visibility is also stored on the options, because a later setOptions call would
                // otherwise apply whatever visibility the options still hold.
                this.selectedOptions.visible(this.scale == 1.0f);
            }
            if (this.selectedPolyline != null) {
                this.selectedPolyline.setVisible(this.scale == 1.0f);
            }
            if (this.unselectedOptions != null) {
                this.unselectedOptions.visible(this.scale != 1.0f);
            }
            if (this.unselectedPolyline != null) {
                this.unselectedPolyline.setVisible(this.scale != 1.0f);
            }
            if (this.startDottedLine != null) {
                this.startDottedLine.setVisible(this.scale == 1.0f);
            }
            if (this.endDottedLine != null) {
                this.endDottedLine.setVisible(this.scale == 1.0f);
            }
            if (this.startDottedLineUnselected != null) {
                this.startDottedLineUnselected.setVisible(this.scale != 1.0f);
            }
            if (this.endDottedLineUnselected != null) {
                this.endDottedLineUnselected.setVisible(this.scale != 1.0f);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 给多段线和虚线设置Zindex
     *
     * @param i
     */
    public final void setZIndex2(int i) {
        try {
            this.zIndex = i;
            if (selectedOptions != null) {
                selectedOptions.zIndex(zIndex);
            }
            if (selectedPolyline != null) {
                selectedPolyline.setZIndex(zIndex);
            }
            if (unselectedOptions != null) {
                unselectedOptions.zIndex(zIndex);
            }
            if (unselectedPolyline != null) {
                unselectedPolyline.setZIndex(zIndex);
            }
            if (startDottedLine != null) {
                startDottedLine.setZIndex(zIndex);
            }
            if (endDottedLine != null) {
                endDottedLine.setZIndex(zIndex);
            }
            if (startDottedLineUnselected != null) {
                startDottedLineUnselected.setZIndex(zIndex);
            }
            if (endDottedLineUnselected != null) {
                endDottedLineUnselected.setZIndex(zIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects two gray dotted paths. The first holds leading links named 内部道路 (internal road) or
     * 无名道路 (unnamed road) with road class 10, up to the first link that fails that test. The
     * second holds every coordinate from the matched car-to-foot point onward, and only when the
     * path start is more than 1000 from that point. The distance uses this.naviPath's start point,
     * while the steps come from the aMapNaviPath argument.
     */
    public final void addDottedLines(AMap aMap, AMapNaviPath aMapNaviPath) {
        try {
            NaviLatLng carToFootPoint = aMapNaviPath.getCarToFootPoint();

            List<NaviLatLng> startDottedList = new ArrayList();
            List<NaviLatLng> endDottedList = new ArrayList();
            boolean dottedLineStart = false;
            // Declared outside both loops, so once a coordinate matches, every coordinate of every
            // later link is also added to the end list.
            int count = -1;
            // Stays -1 when there is no car-to-foot point, so the greater-than-1000 test fails and
            // no end list is built.
            float length = -1.0F;
            if (carToFootPoint != null) {
                length = NaviMath.calculateDistance(this.naviPath.getStartPoint(), carToFootPoint);
            }
            List<AMapNaviStep> steps = aMapNaviPath.getSteps();
            for (int i = 0; i < steps.size(); i++) {
                List<AMapNaviLink> links = steps.get(i).getLinks();
                for (int k = 0; k < links.size(); k++) {
                    AMapNaviLink aMapNaviLink = links.get(k);

                    int roadClass = aMapNaviLink.getRoadClass();
                    String roadName = aMapNaviLink.getRoadName();
                    List<NaviLatLng> coords = aMapNaviLink.getCoords();
                    // A link joins the start list only while no ordinary link has been seen yet,
                    // its name is one of the two names, and its class is 10. The first link that
                    // fails any of these sets dottedLineStart, and every later link then takes
                    // this branch.
                    if (dottedLineStart || !("内部道路".equals(roadName) || "无名道路".equals(roadName)) ||
                            roadClass != 10 ) {
                        if (carToFootPoint != null) {
                            for (int i5 = 0; i5 < coords.size(); i5++) {
                                NaviLatLng naviLatLng = coords.get(i5);
                                if (length > 1000) {
                                    // A coordinate matches when both latitude and longitude are
                                    // within 5.0E-6 degrees of the car-to-foot point.
                                    if (Math.abs(naviLatLng.getLatitude() - carToFootPoint.getLatitude()) < 5.0E-6d) {
                                        if (Math.abs(naviLatLng.getLongitude() - carToFootPoint.getLongitude()) < 5.0E-6d) {
                                            count = i5;
                                        }
                                    }
                                }
                                if (count >= 0) {
                                    endDottedList.add(naviLatLng);
                                }
                            }
                        }
                        dottedLineStart = true;
                    } else {
                        startDottedList.addAll(coords);
                    }
                }
            }
            List<LatLng> startDottedLatLngs = new ArrayList();
            List<LatLng> endDottedLatLngs = new ArrayList();
            for (NaviLatLng naviLatLng : startDottedList) {
                startDottedLatLngs.add(toLatLng(naviLatLng));
            }
            for (NaviLatLng naviLatLng : endDottedList) {
                endDottedLatLngs.add(toLatLng(naviLatLng));
            }
            // Each dotted line gets the current zIndex and a visibility matching the current
            // scale, so it agrees with the main polylines without another setScale call.
            if (startDottedLatLngs.size() > 0) {
                this.startDottedLine = aMap.addPolyline(new PolylineOptions().setDottedLine(true).addAll(startDottedLatLngs).
                        setCustomTexture(dottedGrayTexture).width(lineWidth - 10));
                startDottedLine.setZIndex(zIndex);
                startDottedLine.setVisible(scale == 1.0f);
                startDottedLineUnselected = aMap.addPolyline(new PolylineOptions().setDottedLine(true).addAll(startDottedLatLngs).
                        setCustomTexture(dottedGrayUnselectedTexture).width(lineWidth - 10));
                startDottedLineUnselected.setZIndex(zIndex);
                startDottedLineUnselected.setVisible(scale != 1.0f);
            }
            if (endDottedLatLngs.size() > 0) {
                this.endDottedLine = aMap.addPolyline(new PolylineOptions().setDottedLine(true).addAll(endDottedLatLngs).
                        setCustomTexture(dottedGrayTexture).width(lineWidth - 10));
                endDottedLine.setZIndex(zIndex);
                endDottedLine.setVisible(scale == 1.0f);

                endDottedLineUnselected = aMap.addPolyline(new PolylineOptions().setDottedLine(true).addAll(endDottedLatLngs).
                        setCustomTexture(dottedGrayUnselectedTexture).width(lineWidth - 10));
                endDottedLineUnselected.setZIndex(zIndex);
                endDottedLineUnselected.setVisible(scale != 1.0f);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于显示当前路线拥堵状态
     */
    public final synchronized void updateTrafficColors(List<AMapTrafficStatus> list) {
        try {
            if (this.destroyed || list == null || list.size() <= 0) {
                return;
            }
            this.lastTrafficStatus = -1;
            List<LatLng> pointList = new il<>();
            List<AMapNaviStep> steps = this.naviPath.getSteps();
            boolean dottedLineStart = false;
            boolean first = false;
            NaviLatLng carToFootPoint = this.naviPath.getCarToFootPoint();
            for (int i = 0; i < steps.size(); i++) {
                List<Integer> selectedIndexes;
                AMapNaviStep aMapNaviStep = steps.get(i);
                List<AMapNaviLink> links = aMapNaviStep.getLinks();
                // Whether a step is a ferry step is decided from its first link alone.
                AMapNaviLink aMapNaviLink = aMapNaviStep.getLinks().get(0);
                // 轮渡路段
                if (aMapNaviLink.getLinkType() == 1) {
                    // Pending ordinary points are flushed with the current lastTrafficStatus. A
                    // run with status 2 gets indexes 2 and 8, and a status of -1 falls back to 0
                    // and 6.
                    if (pointList.size() > 1) {
                        addPointsWithTexture(pointList, this.lastTrafficStatus);
                    }
                    if (aMapNaviLink.getLinkType() != this.lastLinkType) {
                        NaviLatLng naviLatLng = aMapNaviStep.getCoords().get(0);
                        // The marker sits at the step's first coordinate, centered on it, with its
                        // icon decoded from resources on each call.
                        Marker addMarker = this.aMap.addMarker(new MarkerOptions().position(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude())).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(AppContextHolder.getResources(), R.drawable.amap_navi_bubble_car_ferry))));
                        this.ferryMarkers.add(addMarker);
                    }
                    List<LatLng> ferryPoints = new ArrayList();

                    selectedIndexes = new ArrayList();
                    List<Integer> unselectedIndexes = new ArrayList();
                    // Each ferry point is compared only with the previous ferry point. Each one
                    // kept gets index 5 on the selected line and 11 on the unselected line, which
                    // are the two dotted-gray textures.
                    for (int i3 = 0; i3 < links.size(); i3++) {
                        AMapNaviLink ferryLink = links.get(i3);
                        for (int i4 = 0; i4 < ferryLink.getCoords().size(); i4++) {
                            LatLng latLng = new LatLng(ferryLink.getCoords().get(i4).getLatitude(), ferryLink.getCoords().get(i4).getLongitude(), false);
                            if (ferryPoints.size() == 0 || !ferryPoints.get(ferryPoints.size() - 1).equals(latLng)) {
                                ferryPoints.add(latLng);
                                selectedIndexes.add(Integer.valueOf(5));
                                unselectedIndexes.add(Integer.valueOf(5 + 6));
                            }
                        }
                    }
                    // Ferry points are appended directly instead of through addPointsWithTexture,
                    // so the points and index lists each grow by the same count.
                    this.selectedOptions.addAll(ferryPoints);
                    List<Integer> selectedTextureIndex = this.selectedOptions.getCustomTextureIndex();
                    selectedTextureIndex.addAll(selectedIndexes);
                    this.selectedOptions.setCustomTextureIndex(selectedTextureIndex);
                    this.unselectedOptions.addAll(ferryPoints);
                    List<Integer> unselectedTextureIndex = this.unselectedOptions.getCustomTextureIndex();
                    unselectedTextureIndex.addAll(unselectedIndexes);
                    this.unselectedOptions.setCustomTextureIndex(unselectedTextureIndex);
                    // A single pending point that was not flushed above is discarded here.
                    // Resetting the status means the next ordinary link opens a new run without
                    // flushing.
                    pointList.clear();
                    this.lastTrafficStatus = -1;
                } else {
                    this.lastLinkType = aMapNaviLink.getLinkType();
                    // This value is used only to tell whether a car-to-foot point exists, by
                    // comparing it with -1.
                    float distance = carToFootPoint != null ? NaviMath.calculateDistance(this.naviPath.getStartPoint(), carToFootPoint) : -1.0f;
                    for (int i5 = 0; i5 < links.size(); i5++) {
                        AMapNaviLink link = links.get(i5);
                        int roadClass = link.getRoadClass();
                        final String roadName = link.getRoadName();
                        final int trafficStatus = link.getTrafficStatus();
                        // A run is flushed before the current link's points are added. For
                        // example, links with statuses 1, 1, 3 give one flush with status 1, and
                        // the third link's points then start a new run.
                        if (pointList.size() > 0 && this.lastTrafficStatus != -1 && this.lastTrafficStatus != trafficStatus) {
                            addPointsWithTexture(pointList, this.lastTrafficStatus);
                        }
                        // 起点处的内部道路或无名道路不参与着色
                        if (dottedLineStart || !("内部道路".equals(roadName) || "无名道路".equals(roadName)) || roadClass != 10) {
                            // Once first is set, this loop gathers nothing from any later link.
                            // Everything after the car-to-foot point is left to the end dotted
                            // line.
                            for (int i6 = 0; i6 < link.getCoords().size() && !first; i6++) {
                                NaviLatLng coord = link.getCoords().get(i6);
                                LatLng latLng = new LatLng(coord.getLatitude(), coord.getLongitude(), false);
                                if (carToFootPoint != null && distance != -1.0f && Math.abs(latLng.latitude - carToFootPoint.getLatitude()) < 5.0E-6d && Math.abs(latLng.longitude - carToFootPoint.getLongitude()) < 5.0E-6d) {
                                    pointList.add(latLng);
                                    first = true;
                                    break;
                                } else {
                                    if (pointList.size() == 0 || !pointList.get(pointList.size() - 1).equals(latLng)) {
                                        // Coordinates of the last link of the last step are not
                                        // added here, because addLinkPoints appends them below.
                                        if (!(i == steps.size() - 1 && i5 == links.size() - 1)) {
                                            pointList.add(latLng);
                                        }
                                    }
                                }
                            }
                            // The status is recorded even when no coordinate was added, so the
                            // next link compares against it.
                            this.lastTrafficStatus = link.getTrafficStatus();
                            // This is true only for the last link of the last step.
                            if (!(i < steps.size() - 1 || i5 < links.size() - 1)) {
                                boolean isDottedRoad = "内部道路".equals(roadName) || "无名道路".equals(roadName) || roadClass == 10;
                                // The final run is drawn unless the final link is a dotted-style
                                // road and an end dotted line already exists.
                                if (!isDottedRoad || this.endDottedLine == null) {
                                    addLinkPoints(pointList, link);
                                    addPointsWithTexture(pointList, trafficStatus);
                                }
                            }
                            dottedLineStart = true;
                        }
                    }
                }
            }
            // The first texture index of each list is dropped before both option sets are pushed
            // to their polylines.
            this.unselectedOptions.getCustomTextureIndex().remove(0);
            this.unselectedPolyline.setOptions(this.unselectedOptions);
            this.selectedOptions.getCustomTextureIndex().remove(0);
            this.selectedPolyline.setOptions(this.selectedOptions);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制路径上的限行、禁行及交通事件信息
     */
    public final void drawRestrictions() {
        try {
            if (limitOverlay != null && this.naviPath != null) {
                this.limitOverlay.removeAllMarker();
                if (this.naviPath.getLimitInfos() != null) {
                    this.limitOverlay
                            .drawLimitInfo(this.naviPath.getLimitInfos());
                }
                if (this.naviPath.getForbiddenInfos() != null) {
                    this.limitOverlay
                            .drawForbiddenInfo(this.naviPath.getForbiddenInfos());
                }

                if (this.naviPath.getTrafficIncidentInfo() != null) {
                    this.limitOverlay
                            .drawIncidentInfo(this.naviPath.getTrafficIncidentInfo());
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the given points and appends them with status 0, so they get the normal selected
     * and unselected textures. Both polylines are then refreshed at once. An empty list changes
     * nothing.
     */
    public final void addPoints(List<NaviLatLng> list) {
        List<LatLng> latLngs = new ArrayList();
        for (NaviLatLng latLng : list) {
            latLngs.add(new LatLng(latLng.getLatitude(), latLng.getLongitude(), false));
        }
        if (latLngs.size() > 0) {
            addPointsWithTexture(latLngs, 0);
            this.selectedPolyline.setOptions(this.selectedOptions);
            this.unselectedPolyline.setOptions(this.unselectedOptions);
        }
    }

    /**
     * Gives both option sets fresh, empty point and index lists so they stay aligned at zero, then
     * pushes them so both polylines show nothing.
     */
    public final void clearPoints() {
        if (this.selectedOptions != null) {
            this.selectedOptions.setPoints(new ArrayList());
            this.selectedOptions.setCustomTextureIndex(new ArrayList());
        }
        if (this.selectedPolyline != null) {
            this.selectedPolyline.setOptions(this.selectedOptions);
        }
        if (this.unselectedOptions != null) {
            this.unselectedOptions.setPoints(new ArrayList());
            this.unselectedOptions.setCustomTextureIndex(new ArrayList());
        }
        if (this.unselectedPolyline != null) {
            this.unselectedPolyline.setOptions(this.unselectedOptions);
        }
    }

    /**
     * Returns the ids of up to six polylines in a fixed order. Absent lines are skipped, so a
     * position in the list does not identify a particular line.
     */
    public final List<String> getPolylineIds() {
        List<String> ids = new ArrayList();
        if (this.selectedPolyline != null) {
            ids.add(this.selectedPolyline.getId());
        }
        if (this.unselectedPolyline != null) {
            ids.add(this.unselectedPolyline.getId());
        }
        if (this.startDottedLine != null) {
            ids.add(this.startDottedLine.getId());
        }
        if (this.endDottedLine != null) {
            ids.add(this.endDottedLine.getId());
        }
        if (this.startDottedLineUnselected != null) {
            ids.add(this.startDottedLineUnselected.getId());
        }
        if (this.endDottedLineUnselected != null) {
            ids.add(this.endDottedLineUnselected.getId());
        }
        return ids;
    }

    /**
     * Subclass hook that runs first in destroy2, while the polylines, textureMap and limitOverlay
     * still exist.
     */
    public abstract void releaseResources();

    /**
     * Removes the two main polylines, clears textureMap, destroys limitOverlay and drops the path.
     * Because this method is synchronized, no addPointsWithTexture or updateTrafficColors call can
     * be running while destroyed is set.
     */
    public final synchronized void destroy2() {
        // If releaseResources or any later step throws, the remaining steps are skipped and
        // destroyed stays false.
        try {
            releaseResources();
            if (this.selectedPolyline != null) {
                this.selectedPolyline.remove();
                this.selectedPolyline = null;
            }
            if (this.unselectedPolyline != null) {
                this.unselectedPolyline.remove();
                this.unselectedPolyline = null;
            }
            if (this.textureMap != null) {
                this.textureMap.clear();
            }
            if (this.limitOverlay != null) {
                this.limitOverlay.destroy();
            }
            this.naviPath = null;
            this.destroyed = true;
        } catch (Throwable e) {
            NaviMath.logThrowable(e);
            ErrorReporter.reportError(e, "RouteOverLay", "destroy()");
        }
    }

    /**
     * Callback with one method for limit info and one for forbidden info.
     */
    public interface OverlayInfoListener {
        void onLimitInfo(AMapNaviLimitInfo aMapNaviLimitInfo);

        void onForbiddenInfo(AMapNaviForbiddenInfo aMapNaviForbiddenInfo);

    }

}
