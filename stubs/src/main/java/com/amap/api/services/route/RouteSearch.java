// Stand-in for the AMap search SDK (not served by any registry): plans a drive through the query's points with no road data:
// each leg goes along the parallel, then along the meridian (a city grid), at an average speed of 25 km/h.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.amap.Places;

public class RouteSearch {
    static final float SPEED = 25000f / 3600f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedBy;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            // mode, avoidPolygons and avoidRoad are ignored in this stub, unlike AMap, whose drive
            // planning follows the mode and keeps off the given areas and road.
            this.fromAndTo = fromAndTo;
            this.passedBy = passedByPoints == null ? Collections.emptyList() : passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedBy;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Plans the drive and answers on the main thread, as the network search would. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        DriveRouteResult result = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        if (query == null || query.getFromAndTo() == null || query.getFromAndTo().getFrom() == null
                || query.getFromAndTo().getTo() == null) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            List<LatLonPoint> stops = new ArrayList<>();
            stops.add(query.getFromAndTo().getFrom());
            stops.addAll(query.getPassedByPoints());
            stops.add(query.getFromAndTo().getTo());
            List<DriveStep> steps = new ArrayList<>();
            for (int i = 0; i + 1 < stops.size(); i++) {
                LatLonPoint a = stops.get(i), b = stops.get(i + 1);
                LatLonPoint corner = new LatLonPoint(a.getLatitude(), b.getLongitude());
                addStep(steps, a, corner);
                addStep(steps, corner, b);
            }
            result = new DriveRouteResult(Collections.singletonList(new DrivePath(steps)));
        }
        DriveRouteResult answer = result;
        int rCode = code;
        handler.post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(answer, rCode);
            }
        });
    }

    private static void addStep(List<DriveStep> steps, LatLonPoint a, LatLonPoint b) {
        float metres = Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        if (metres > 0) {
            steps.add(new DriveStep(Arrays.asList(a, b), metres, metres / SPEED));
        }
    }
}
