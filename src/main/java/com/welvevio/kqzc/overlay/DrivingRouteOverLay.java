/*
 * Builds one polyline for the first driving path of a route result and hands it to the base
 * overlay, which adds it to the map. drawRoute resets the line style from getColor and the width
 * field. It then chains the start point, each step's polyline points in order, and the end point,
 * so the line begins and ends at the constructor's endpoints even where the path geometry stops
 * short of them. The same coordinates are also collected in points. The width must be set before
 * drawRoute, because a line already drawn keeps its width.
 */
package com.welvevio.kqzc.overlay;

import android.content.Context;
import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 描绘地图路线
 *
 */
public class DrivingRouteOverLay extends RouteOverlay {
	/**
	 * Line width, returned through getWidth in place of the base default of 18; a value of 0 makes
	 * drawRoute draw nothing.
	 */
	private float width = 36;
	private Context context2;
	private boolean visible = true;
	private PolylineOptions polylineOptions;
	private PolylineOptions colorPolylineOptions;
	private DriveRouteResult routeResult;
	private List<LatLng> points;
	private List<TMC> tmcs;

	/**
	 * Stores the map, the result and the two endpoints in the shared base fields that zoomToRoute
	 * and computeBounds read; nothing is drawn until drawRoute.
	 */
	public DrivingRouteOverLay(@NonNull Context context, @NonNull AMap amap, @NonNull DriveRouteResult aMapDriveRouteResult, @NonNull LatLng latLonPoint1, @NonNull LatLng latLonPoint2) {
		super(context);
		this.context2 = context;
		this.map = amap;
		this.routeResult = aMapDriveRouteResult;
		this.startPoint = latLonPoint1;
		this.endPoint = latLonPoint2;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * 绘制路线
	 */
	public void drawRoute() {
		// A fresh options object on each call keeps a redraw from appending to the points of an
		// earlier line.
		resetPolylineOptions();
		try {
			if (map != null && width != 0 && routeResult != null) {
				points = new ArrayList<LatLng>();
				tmcs = new ArrayList<TMC>();
				polylineOptions.add(startPoint);
				points.add(startPoint);
				// Only the first path is drawn; an empty path list throws here and is caught
				// below, leaving nothing drawn.
				DrivePath drivePath = routeResult.getPaths().get(0);
				for (DriveStep step : drivePath.getSteps()) {
					List<LatLonPoint> latLonPoints = step.getPolyline();
					for (int i = 0; i < latLonPoints.size(); i++) {
						polylineOptions.add(new LatLng(latLonPoints.get(i).getLatitude(), latLonPoints.get(i).getLongitude()));
						points.add(new LatLng(latLonPoints.get(i).getLatitude(), latLonPoints.get(i).getLongitude()));
					}
				}
				polylineOptions.add(endPoint);
				points.add(endPoint);
				addRouteLine();
			}
		} catch (Throwable e) {
			// Any failure while building is printed and swallowed, so the caller gets no signal
			// that no line was added.
			e.printStackTrace();
		}

	}

	private void resetPolylineOptions() {
		polylineOptions = null;
		polylineOptions = new PolylineOptions();
		polylineOptions.color(getColor()).width(getWidth());
	}

	private void addRouteLine() {
		addPolyline(polylineOptions);
	}

}
