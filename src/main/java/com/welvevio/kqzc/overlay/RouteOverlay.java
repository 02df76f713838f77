/*
 * Base for route overlays: it holds the map, the two endpoints and the polylines added so far, and
 * gives default line colour and width that subclasses can override. Subclasses draw through
 * addPolyline, which records each line for removePolylines. zoomToRoute fits the camera to the
 * endpoints.
 */
package com.welvevio.kqzc.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线的基础类
 */
public class RouteOverlay {
	private Context context;
	protected AMap map;
	protected LatLng startPoint;
	protected LatLng endPoint;
	protected List<Polyline> polylines;

	public RouteOverlay(Context context) {
		this.context = context;
		polylines = new ArrayList<Polyline>();
	}

	/**
	 * 删除路线
	 */
	public void removePolylines() {
		for (Polyline polyline : polylines) {
			polyline.remove();
		}
	}

	/**
	 * 移动镜头到当前的视角。
	 */
	public void zoomToRoute() {
		// A missing start point or map makes this a no-op; computeBounds also reads endPoint, and
		// a null there throws and is printed by the catch below.
		if (startPoint == null || map == null) {
			return;
		}
		try {
			LatLngBounds bounds = computeBounds();
			// The 100 is the padding in pixels kept between the bounds and the map edges.
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回路线方案的范围
	 */
	protected LatLngBounds computeBounds() {
		// The bounds cover only the two endpoints, so parts of a path that bulge beyond them can
		// fall outside the view.
		LatLngBounds.Builder b = LatLngBounds.builder();
		b.include(new LatLng(startPoint.latitude, startPoint.longitude));
		b.include(new LatLng(endPoint.latitude, endPoint.longitude));
		return b.build();
	}

	protected void addPolyline(PolylineOptions options) {
		if (options == null) {
			return;
		}
		Polyline polyline = map.addPolyline(options);
		if (polyline != null) {
			polylines.add(polyline);
		}
		polyline.setCustomTexture(BitmapDescriptorFactory.fromAsset("tracelinetexture.png"));
	}

	protected float getWidth() {
		return 18;
	}

	protected int getColor() {
		return Color.parseColor("#537edc");
	}

}
