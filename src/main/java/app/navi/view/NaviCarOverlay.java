/*
 * Draws the navigation car on an AMap view and keeps the camera following it. drawCar creates a
 * visible car marker, a direction marker at the same spot and a hidden target marker on its first
 * usable fix. Each call then moves these markers and redraws the leader line to leaderEnd. With
 * the camera locked, the camera is recentred on the fix and the visible markers are pinned to the
 * screen pixel given by the view's anchor ratios; unlocked, they sit at the geographic point. The
 * camera bearing is 0 in navi mode 1, the compass bearing when sensors are on and lockMode is 1 or
 * 2, and the car bearing otherwise.
 */
package app.navi.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.R;
import com.amap.api.navi.core.view.BaseNaviView;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.base.ae.gmap.GLMapState;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航车标绘制
 * 在地图视图上绘制导航车标、方向标记和引导线
 */
public final class NaviCarOverlay {

    public TextureMapView mapView;
    public AMap map;
    public BaseNaviView naviView;
    /**
     * Never shown; setCameraLocked and the centring methods read its position and rotation to
     * recover the car's geographic location, because in locked mode the visible car marker is
     * placed by screen pixels.
     */
    public Marker targetMarker;//隐藏的车位置标记，用于视角定位
    public Marker carMarker;//车标记（导航模式下的车图标）
    public Marker trailMarker;//方向标记（与车标同位置）
    public BitmapDescriptor trailIcon;//方向图标
    public BitmapDescriptor carIcon;//车图标资源
    public Bitmap carIconBitmap;//车图标Bitmap
    public Bitmap trailBitmap;//方向图标Bitmap
    /**
     * Starts locked, so the first drawCar calls move the camera rather than the markers.
     */
    public boolean cameraLocked = true;//地图视角模式 true:锁定视角 false:自由视角
    /**
     * Markers are rotated by 360 minus this value; for example a bearing of 90 gives a rotate
     * angle of 270.
     */
    public float carBearing = 0;//车当前方向角度（用于旋转车图标）
    /**
     * The value -1 makes drawLeaderLine2 return without drawing, and it keeps an existing line
     * hidden in setLeaderColor, setOverlayVisible and updateLeaderVisibility.
     */
    public int leaderColor = -1;//引导线颜色（连接车标与目标点），-1表示隐藏
    public boolean leaderVisible = true;//车标与引导线可见性
    public boolean trailVisible = true;//方向标记可见性
    public LatLng leaderEnd;//引导线端点位置
    
    public Polyline leaderLine = null;//引导线（连接车标与目标点）
    /**
     * Reused buffer holding exactly two points, the car point and leaderEnd; it is cleared and
     * refilled on each draw.
     */
    public List<LatLng> leaderPoints = new ArrayList<>();//引导线点列表
    /**
     * Values 1 and 2, together with useSensor, switch the locked camera to the compass bearing;
     * other values use the car bearing.
     */
    public int lockMode = 0;//锁模式
    public float compassBearing;//指南针方向
    public boolean useSensor = true;//是否使用传感器

    /**
     * Decodes the direction and car drawables from app resources up front, so drawCar has icons
     * before any setter replaces them; no map objects are added here.
     */
    public NaviCarOverlay(final TextureMapView tme, final BaseNaviView naviView) {
        super();
        this.mapView = tme;
        this.naviView = naviView;
        this.map = tme.getMap();
        Bitmap userBitmap = BitmapFactory.decodeResource(AppContextHolder.getResources(), R.drawable.amap_navi_direction);
        trailIcon = BitmapDescriptorFactory.fromBitmap(userBitmap);
        Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.getResources(), R.drawable.amap_navi_caricon);
        carIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Draws or moves the two-point line from the car's current map point to leaderEnd. It is
     * synchronized on this overlay, so two draws cannot interleave the clear and refill of
     * leaderPoints.
     */
    private synchronized void drawLeaderLine2(IPoint nowPoint) {
        try {
            if (leaderColor == -1) {
                return;
            }
            if (!this.leaderVisible) {
                return;
            }
            // A missing endpoint hides any existing line instead of removing it, so a later
            // leaderEnd reuses the same polyline.
            if (null == leaderEnd) {
                if (leaderLine != null) {
                    leaderLine.setVisible(false);
                }
                return;
            }

            DPoint dPoint = new DPoint();
            // Converts the engine's geo point back to longitude and latitude; the DPoint x holds
            // longitude and y holds latitude, hence the swapped order in the LatLng arguments.
            GLMapState.geo2LonLat(nowPoint.x, nowPoint.y, dPoint);
            LatLng latLng = new LatLng(dPoint.y, dPoint.x, false);
            leaderPoints.clear();
            leaderPoints.add(latLng);
            leaderPoints.add(leaderEnd);

            // The first draw creates the polyline with width 5 and the current color; later draws
            // only replace its points and show it again, because a line hidden for a missing
            // endpoint must come back.
            if (leaderLine == null) {
                leaderLine = map.addPolyline(new PolylineOptions()
                        .add(latLng).add(leaderEnd).color(leaderColor).width(5f));
            } else {
                leaderLine.setPoints(leaderPoints);
                leaderLine.setVisible(true);
            }
        } catch (Throwable e) {
            // Errors are printed and reported rather than thrown, so a line failure does not
            // propagate into drawCar.
            e.printStackTrace();
            ErrorReporter.report(e, "NaviCarOverlay", "drawLeaderLine(IPoint nowPoint");
        }
    }

    /**
     * Acts only in locked mode and only after drawCar has created the target marker. It moves the
     * camera to the target's position at the view's zoom with tilt and bearing 0, then turns the
     * car icon to 360 minus carBearing.
     */
    public final void centerOnCar() {
        if (!cameraLocked || targetMarker == null) {
            return;
        }
        CameraPosition cameraPosition = new CameraPosition(targetMarker.getPosition(), naviView.getZoom(), 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        map.moveCamera(cameraUpdate);
        carMarker.setRotateAngle(360 - this.carBearing);
    }

    /**
     * Only stores the value; it takes effect on the next drawCar, setCameraLocked or
     * refreshCarPosition when the sensor rule applies.
     */
    public final void setCompassBearing(float bearing) {
        this.compassBearing = bearing;
    }

    /**
     * Stores the color for the next draw and updates an existing line at once: -1 hides it, and
     * any other color shows it only if leaderVisible allows.
     */
    public final void setLeaderColor(int color) {
        leaderColor = color;
        if (leaderLine != null) {
            if (color == -1) {
                leaderLine.setVisible(false);
            } else {
                leaderLine.setVisible(leaderVisible);
                leaderLine.setColor(color);
            }
        }
    }

    /**
     * An existing car marker switches icons immediately; otherwise drawCar uses the new icon when
     * it creates the marker. The hidden target marker keeps the icon it was created with.
     */
    public final void setCarIconBitmap(Bitmap bitmap) {
        this.carIconBitmap = bitmap;
        carIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
        if (carMarker != null && carIcon != null) {
            carMarker.setIcon(carIcon);
        }
    }

    /**
     * Takes effect at the next drawCar; a null endpoint hides the line then.
     */
    public final void setLeaderEnd(LatLng leaderEnd) {
        this.leaderEnd = leaderEnd;
    }

    /**
     * Called with each position fix. It returns without drawing when the position or the car icon
     * is missing.
     */
    public final void drawCar(LatLng latLng, float bearing) {
        if(latLng == null || carIcon == null){
            return;
        }
        try {
            // Markers are created once and reused. setZIndex to Integer.MAX_VALUE puts the car and
            // direction icons above overlays with lower z values, and the car's visibility follows
            // leaderVisible.
            if (carMarker == null) {
                carMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).setFlat(true).icon(carIcon).position(latLng).zIndex(1));
                carMarker.setZIndex(Integer.MAX_VALUE);
                carMarker.setVisible(leaderVisible);
            }
            if (targetMarker == null) {
                // The target marker is created hidden and stays hidden; it records the real
                // position and rotation for mode switches and recentring.
                targetMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).setFlat(true).icon(carIcon).position(latLng));
                targetMarker.setRotateAngle(bearing);
                targetMarker.setVisible(false);
            }
            if (trailMarker == null) {
                trailMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).setFlat(true).icon(trailIcon).position(latLng).zIndex(1));
                trailMarker.setVisible(this.trailVisible);
                trailMarker.setZIndex(Integer.MAX_VALUE);
            }

            // Pooled point used for the coordinate conversion and recycled at the end of the try
            // block.
            IPoint nowPoint = IPoint.obtain();

            // Converts longitude and latitude into the engine's geo point, which both marker
            // placement and the camera updates take.
            GLMapState.lonlat2Geo(latLng.longitude, latLng.latitude, nowPoint);
            if (carMarker != null) {
                this.carBearing = bearing;
                // Free camera: the markers move on the map and the camera stays where it is.
                if (!this.cameraLocked) {
                    carMarker.setGeoPoint(nowPoint);
                    carMarker.setFlat(true);
                    carMarker.setRotateAngle(360 - this.carBearing);
                    if (trailMarker != null) {
                        trailMarker.setGeoPoint(nowPoint);
                    }
                } else {
                    // Navi mode 1 keeps the map north up and flat by centring with bearing 0 and
                    // then setting tilt 0.
                    if (naviView.getNaviMode() == 1) {
                        CameraUpdate changeBearingGeoCenter = CameraUpdateFactory.changeBearingGeoCenter(
                                0, nowPoint);
                        map.moveCamera(changeBearingGeoCenter);
                        CameraUpdate changeTilt = CameraUpdateFactory.changeTilt(0);
                        map.moveCamera(changeTilt);
                    } else {
                        CameraUpdate changeBearingGeoCenter = null;
                        // Otherwise the map rotates to the compass bearing when sensors are on and
                        // lockMode is 1 or 2, and to the car's own bearing in every other case.
                        if (this.useSensor && (lockMode == 1 || lockMode == 2)) {
                            changeBearingGeoCenter = CameraUpdateFactory.changeBearingGeoCenter(
                                    this.compassBearing, nowPoint);
                        } else {
                            changeBearingGeoCenter = CameraUpdateFactory.changeBearingGeoCenter(
                                    this.carBearing, nowPoint);
                        }
                        map.moveCamera(changeBearingGeoCenter);
                    }
                    // Pins the car to a fixed screen spot from the view's anchor ratios; for
                    // example a 1080 by 1920 view with anchors 0.5 and 0.75 gives pixel (540,
                    // 1440), and the int cast drops any fraction.
                    int carX = (int) (this.mapView.getWidth() * naviView
                            .getAnchorX());
                    int carY = (int) (this.mapView.getHeight() * naviView
                            .getAnchorY());
                    this.carMarker.setPositionByPixels(carX, carY);

                    this.carMarker.setRotateAngle(360 - this.carBearing);
                    this.carMarker.setFlat(true);
                    if (trailMarker != null) {
                        trailMarker.setPositionByPixels(carX, carY);
                        trailMarker.setVisible(this.trailVisible);
                    }
                }

                // The hidden target marker is updated in both camera modes, so setCameraLocked and
                // the centring methods see the latest fix.
                if (targetMarker != null) {
                    targetMarker.setGeoPoint(nowPoint);
                    targetMarker.setRotateAngle(360 - this.carBearing);
                }
                
                // The leader line starts at the geographic fix even in locked mode, where the car
                // icon is placed by pixels.
                drawLeaderLine2(nowPoint);
            }
            nowPoint.recycle();
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviCarOverlay", "draw()");
        }
    }

    /**
     * Does nothing when the mode is unchanged. The new mode is stored before the marker checks, so
     * a switch made before the first drawCar still applies to later draws.
     */
    public final void setCameraLocked(boolean locked) {
        if (this.cameraLocked == locked) {
            return;
        }
        this.cameraLocked = locked;
        if (map == null || carMarker == null || trailMarker == null) {
            return;
        }
        if (targetMarker == null) {
            return;
        }
        // Locking rebuilds the whole camera from the target marker's position and the view's zoom.
        // In navi mode 1 the bearing and tilt are 0; otherwise the tilt is the view's lock tilt
        // and the bearing is the car or compass bearing, chosen by the same rule as drawCar.
        if (locked) {
            CameraUpdate cameraUpdate = null;
            LatLng target = targetMarker.getPosition();
            if (naviView.getNaviMode() == 1) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                                      .target(target)
                                      .bearing(0)
                                      .tilt(0)
                                      .zoom(naviView.getZoom())
                                      .build();
                cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            } else {
                if (!this.useSensor || (this.lockMode != 1 && this.lockMode != 2)) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                                          .target(target)
                                          .bearing(carBearing)
                                          .tilt(naviView.getLockTilt())
                                          .zoom(naviView.getZoom())
                                          .build();
                    cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                } else {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                                          .target(target)
                                          .bearing(this.compassBearing)
                                          .tilt(naviView.getLockTilt())
                                          .zoom(naviView.getZoom())
                                          .build();
                    cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                }
            }
            map.moveCamera(cameraUpdate);
            
            // Same anchor-pixel placement as in drawCar, so the car lands where the following
            // draws will keep it.
            int carX = (int) (this.mapView.getWidth() * naviView.getAnchorX());
            int carY = (int) (this.mapView.getHeight() * naviView.getAnchorY());
            carMarker.setPositionByPixels(carX, carY);
            carMarker.setFlat(true);
            trailMarker.setVisible(trailVisible);
        } else {
            // Unlocking moves the car and direction markers back to the geographic point and
            // rotation stored on the hidden target marker, because in locked mode they were placed
            // only by pixels.
            carMarker.setFlat(true);
            carMarker.setGeoPoint(targetMarker.getGeoPoint());
            carMarker.setRotateAngle(targetMarker.getRotateAngle());
            trailMarker.setGeoPoint(targetMarker.getGeoPoint());
        }
    }

    /**
     * Like centerOnCar, but the camera takes carBearing and the view's lock tilt, whatever the
     * navi mode or compass settings.
     */
    public final void centerOnCarTilted() {
        if (!cameraLocked || targetMarker == null) {
            return;
        }
        CameraPosition cameraPosition = new CameraPosition(targetMarker.getPosition(), naviView.getZoom(), naviView.getLockTilt(),
                                    carBearing);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        map.moveCamera(cameraUpdate);
        carMarker.setFlat(true);
        carMarker.setRotateAngle(360 - this.carBearing);
    }

    public final void setLockMode(int mode) {
        this.lockMode = mode;
    }

    /**
     * Same pattern as setCarIconBitmap, applied to the direction marker.
     */
    public final void setTrailBitmap(Bitmap bitmap) {
        this.trailBitmap = bitmap;
        trailIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
        if (trailMarker != null && trailIcon != null) {
            trailMarker.setIcon(trailIcon);
        }
    }

    public final void setUseSensor(boolean useSensor) {
        this.useSensor = useSensor;
    }

    /**
     * Sets both visibility flags so later draws follow them, and applies the change to existing
     * objects now; the leader line stays hidden while its color is -1.
     */
    public final void setOverlayVisible(boolean visible) {
        this.leaderVisible = visible;
        this.trailVisible = visible;
        if (carMarker != null) {
            carMarker.setVisible(visible);
        }
        if (trailMarker != null) {
            trailMarker.setVisible(visible);
        }
        if (leaderLine != null) {
            leaderLine.setVisible(visible && leaderColor != -1);
        }
    }

    public final boolean isCameraLocked() {
        return cameraLocked;
    }

    /**
     * Removes every map object and nulls its reference, so the next drawCar recreates them; color,
     * visibility, mode and bearing settings are kept.
     */
    public final void clearOverlays() {
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
        if (trailMarker != null) {
            trailMarker.remove();
            trailMarker = null;
        }
        if (targetMarker != null) {
            targetMarker.remove();
            targetMarker = null;
        }
        if (leaderLine != null) {
            leaderLine.remove();
            leaderLine = null;
        }
    }

    /**
     * Applies the same line visibility rule as setOverlayVisible without changing any flags.
     */
    public final void updateLeaderVisibility() {
        if (leaderLine != null) {
            leaderLine.setVisible(leaderVisible && leaderColor != -1);
        }
    }

    /**
     * Re-applies the locked layout from stored state without a new fix; it acts only when a car
     * marker exists and the camera is locked.
     */
    public final void refreshCarPosition() {
        if (carMarker == null) {
            return;
        }
        if (!cameraLocked) {
            return;
        }
        int carX = (int) (mapView.getWidth() * naviView.getAnchorX());
        int carY = (int) (mapView.getHeight() * naviView.getAnchorY());
        // Navi mode 1 turns the map north up without recentring and sets the car icon non-flat
        // before rotating it.
        if (naviView.getNaviMode() == 1) {
            CameraUpdate changeBearing = CameraUpdateFactory.changeBearing(0);
            map.moveCamera(changeBearing);
            carMarker.setPositionByPixels(carX, carY);
            carMarker.setFlat(false);
            carMarker.setRotateAngle(360 - carBearing);
        } else {
            CameraUpdate changeBearing = null;
            // Other modes rotate to the car or compass bearing by the same rule as drawCar, then
            // recentre on the hidden target marker before pinning the car to the anchor pixel.
            if (!this.useSensor || (this.lockMode != 1 && this.lockMode != 2)) {
                changeBearing = CameraUpdateFactory.changeBearing(this.carBearing);
            } else {
                changeBearing = CameraUpdateFactory.changeBearing(this.compassBearing);
            }
            map.moveCamera(changeBearing);
            CameraUpdate changeLatLng = CameraUpdateFactory.changeLatLng(targetMarker.getPosition());
            map.moveCamera(changeLatLng);
            carMarker.setPositionByPixels(carX, carY);
        }
        if (trailMarker != null) {
            trailMarker.setPositionByPixels(carX, carY);
            trailMarker.setVisible(trailVisible);
        }
    }
}
