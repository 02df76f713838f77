/*
 * Bridges the navigation core's travel callbacks to the app. Each callback is wrapped in a Message
 * with a numeric code and posted to a private HandlerThread, where MessageHandler passes it to a
 * static handle method. Those methods turn core data into AMap model objects (routes into
 * NaviPath, matched positions into AMapNaviLocation, guidance events into NaviInfo), keep the
 * latest values in this object's fields and post results to the engine's UI handler. Route
 * requests the core asks to send run on TaskExecutor through RouteTask, and their replies come
 * back to the work thread as message 1 before reaching the engine. The work thread starts in the
 * constructor and stops in release, after which new callbacks are dropped.
 */
package app.navi.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.CalcRouteInfo;
import com.autonavi.ae.guide.model.NaviInfoEvent;
import com.autonavi.ae.guide.model.SoundInfo;
import com.autonavi.ae.pos.LocInfo;
import com.autonavi.ae.pos.LocMatchInfo;
import com.autonavi.ae.route.model.NaviGuideItem;
import com.autonavi.ae.route.model.POIInfo;
import com.autonavi.ae.route.route.TravelRoute;
import com.autonavi.ae.route.route.TravelRouteLink;
import com.autonavi.ae.route.route.TravelRouteSegment;
import com.autonavi.amap.navicore.AMapNaviCoreTravelObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every handle method runs on the single work thread, so core events are processed one at a time
 * in arrival order. Only sendCurrentState, reset and the getters read or write the shared fields
 * from whichever thread calls them.
 */
public final class NaviObserverImpl2 implements AMapNaviCoreTravelObserver {
    public Context context;
    /**
     * Keyed by route id (12 plus the route's index), rebuilt by initNaviPath each time route data
     * arrives with at least one route.
     */
    public Map<Integer, NaviPath> paths = new HashMap();
    public NaviPath currentPath;
    /**
     * Holds the same ids as the keys of paths, in route index order; stays null until the first
     * route data with a positive count arrives.
     */
    public int[] routeIds;
    /**
     * One instance is filled in place by each guidance update and reposted to the UI, until reset
     * replaces it.
     */
    public NaviInfo naviInfo;
    public AMapNaviLocation lastLocation;
    /**
     * Only tested for null: it marks that a guidance event has arrived since the last reset, so
     * sendCurrentState knows naviInfo holds data.
     */
    public NaviInfoEvent lastEvent;

    public HandlerThread workThread;
    /**
     * Set to null by release, which is how postMessage knows to drop later callbacks.
     */
    public MessageHandler workHandler;

    public RouteNaviEngine engine;
    public NaviUiHandler uiHandler;
    public InnerNaviInfo innerNaviInfo;

    /**
     * Starts the work thread at once, so every instance must be released to end that thread.
     */
    public NaviObserverImpl2(RouteNaviEngine engine) {
        this.engine = engine;
        this.context = engine.getContext();
        this.uiHandler = engine.getUiHandler();
        this.naviInfo = new NaviInfo();
        this.innerNaviInfo = new InnerNaviInfo();
        this.workThread = new HandlerThread("AMapNaviCoreObserverImpl Thread");
        this.workThread.start();
        this.workHandler = new MessageHandler(this.workThread.getLooper());
    }

    /**
     * Rebuilds every NaviPath for the given route type from the engine, then selects the route at
     * index id. Synchronized, like postMessage and release, so a release cannot clear paths in the
     * middle of a rebuild.
     */
    private synchronized void initNaviPath(int type, int id) {
        try {
            if (this.engine == null) {
                return;
            }
            int pathCount = this.engine.getTravelPathCount(type);
            // With no routes, the earlier paths, routeIds and currentPath are all left as they
            // were, and handleCalcRoute reports the old ids again.
            if (pathCount <= 0) {
                return;
            }
            // A new routeIds array is made on each rebuild, so arrays handed out before are not
            // changed.
            this.paths.clear();
            this.routeIds = new int[pathCount];
            for (int i = 0; i < pathCount; i++) {
                AMapNaviLink naviLink;
                NaviPath path = new NaviPath();
                // a route that fails to load is still registered with what was filled in
                try {
                    TravelRoute travelRoute = this.engine.getTravelRoute(type, i);
                    if (travelRoute != null) {
                        POIInfo startPOIInfo = travelRoute.getStartInfo();
                        path.setStartPoint(new NaviLatLng(startPOIInfo.latitude, startPOIInfo.longitude));
                        POIInfo endPOIInfo = travelRoute.getEndInfo();
                        path.setEndPoint(new NaviLatLng(endPOIInfo.latitude, endPOIInfo.longitude));
                        path.setPathId(travelRoute.getPathID());
                        path.setAllLength(travelRoute.getLength());
                        path.setAllTime(travelRoute.getTravelTime());
                        path.setStepsCount(travelRoute.getSegmentCount());
                        path.setRouteType(type);
                        path.setLabels(travelRoute.getPathText());
                        path.setTrafficIncident(travelRoute.getRouteIncident());
                        List<AMapNaviStep> steps = new ArrayList();
                        List<NaviLatLng> lightList = new ArrayList();
                        List<NaviLatLng> allList = new ArrayList();
                        int guideCount = travelRoute.getSegmentCount();
                        // The box is taken from link points, not segment points; maxx and minx
                        // track latitude (the second value of each pair) and maxy and miny track
                        // longitude.
                        double maxx = Double.MIN_VALUE;
                        double maxy = Double.MIN_VALUE;
                        double minx = Double.MAX_VALUE;
                        double miny = Double.MAX_VALUE;
                        // Running count of points across all segments, so each step's start and
                        // end indexes point into the path-wide list built in allList.
                        int allIndex = 0;
                        for (int j = 0; j < guideCount; j++) {
                            TravelRouteSegment segment = travelRoute.getSegment(j);
                            AMapNaviStep naviStep2 = new AMapNaviStep();
                            naviStep2.setTime(segment.getTravelTime());
                            naviStep2.setIconType(segment.getManeuverIconID());
                            naviStep2.setLength(segment.getLength());
                            naviStep2.setStartIndex(allIndex);
                            // points are stored as longitude, latitude pairs
                            double[] segmentPoints = segment.getPoints();
                            List<NaviLatLng> coords = new ArrayList();
                            if (segmentPoints != null) {
                                int coordsLength = segmentPoints.length;
                                // Reads pairs and ignores an odd trailing value; six doubles give
                                // three coordinates, each made with the second value as latitude.
                                for (int ii = 0; ii < coordsLength - 1; ii += 2) {
                                    coords.add(new NaviLatLng(segmentPoints[ii + 1], segmentPoints[ii]));
                                    allIndex++;
                                }
                            }
                            // With a running count of 0 and three points, the step covers indexes
                            // 0 to 2 and the next step starts at 3; a segment without points ends
                            // one below its own start.
                            naviStep2.setEndIndex(allIndex - 1);
                            naviStep2.setCoords(coords);
                            allList.addAll(coords);
                            List<AMapNaviLink> linkList = new ArrayList();
                            int linkCount = segment.getLinkCount();
                            for (int k = 0; k < linkCount; k++) {
                                TravelRouteLink link = segment.getLink(k);
                                naviLink = new AMapNaviLink();
                                naviLink.setTime(link.getTravelTime());
                                naviLink.setRoadClass(link.getRoadClass());
                                naviLink.setRoadName(link.getRoadName());
                                naviLink.setOwnership(link.getOwnership());
                                naviLink.setRoadType(link.getRoadType());
                                naviLink.setTrafficLights(link.hasTrafficLight());
                                naviLink.setLength(link.getLength());
                                double[] linkPoints = link.getPoints();
                                // The light is placed at the link's last pair, reading the final
                                // value as latitude and the one before it as longitude.
                                if (link.hasTrafficLight() && linkPoints.length > 1) {
                                    lightList.add(new NaviLatLng(linkPoints[linkPoints.length - 1], linkPoints[linkPoints.length - 2]));
                                }
                                List<NaviLatLng> lk = new ArrayList();
                                int mm = 0;
                                while (mm < linkPoints.length - 1) {
                                    NaviLatLng coord = new NaviLatLng(linkPoints[mm + 1], linkPoints[mm]);
                                    lk.add(coord);
                                    double xx = linkPoints[mm + 1];
                                    double yy = linkPoints[mm];
                                    if (maxx < xx) {
                                        maxx = xx;
                                    }
                                    if (maxy < yy) {
                                        maxy = yy;
                                    }
                                    if (minx > xx) {
                                        minx = xx;
                                    }
                                    if (miny > yy) {
                                        miny = yy;
                                    }
                                    mm += 2;
                                }
                                naviLink.setCoords(lk);
                                linkList.add(naviLink);
                            }
                            naviStep2.setLinks(linkList);
                            // Must follow setLinks, since the light count is computed from the
                            // links just attached.
                            naviStep2.setTrafficLightCount(naviStep2.getTrafficLightNumber());
                            steps.add(naviStep2);
                        }
                        path.setLightList(lightList);
                        path.setListStep(steps);
                        path.setList(allList);
                        path.setMaxCoordForPath(new NaviLatLng(maxx, maxy));
                        path.setMinCoordForPath(new NaviLatLng(minx, miny));
                        path.setCenter(NaviMath.getCenter(minx, miny, maxx, maxy));
                        // LatLng takes latitude first, so minx and miny form the south-west corner
                        // and maxx and maxy the north-east one.
                        path.setBounds(new LatLngBounds(new LatLng(minx, miny), new LatLng(maxx, maxy)));
                        List<AMapNaviGuide> guideList = new ArrayList();
                        // Guides are fetched per route index i and set on the path after its steps
                        // and coordinates are filled.
                        List<NaviGuideItem> coreGuides = this.engine.getTravelNaviGuideList(i, type);
                        for (NaviGuideItem item : coreGuides) {
                            guideList.add(new AMapNaviGuide(item));
                        }
                        path.setGuideList(guideList);
                        path.setGuideGroups(travelRoute.getGuideGroups());
                    }
                } catch (Throwable pathError) {
                    pathError.printStackTrace();
                    ErrorReporter.report(pathError, "rObserver", "initNaviPath1");
                }
                // route ids start at 12
                this.routeIds[i] = i + 12;
                // Three routes give keys 12, 13 and 14, put in the same order as routeIds.
                this.paths.put(Integer.valueOf(this.routeIds[i]), path);
            }
            // Runs only after every route is stored, so the index refers to the new set of paths.
            selectPath(id);
        } catch (Throwable e) {
            ErrorReporter.report(e, "MyRouteObserver", "initNaviPath");
            e.printStackTrace();
        }
    }

    /**
     * Turns a route index into its map key; with three paths, id 1 selects key 13, while an id of
     * 3 or more fails the size check and leaves currentPath unchanged.
     */
    private void selectPath(int id) {
        if (this.paths != null && this.paths.size() > id) {
            this.currentPath = (NaviPath) this.paths.get(Integer.valueOf(12 + id));
        }
    }

    @Override
    public final boolean isPlaying() {
        // Reads a static flag held in NaviMath, so every instance gives the same answer.
        return NaviMath.ttsPlaying;
    }

    @Override
    public final void onReroute(int routeId) {
    }

    @Override
    public final void onUpdateCurrentRoute(int routeId, boolean needSelect) {
        // The needSelect flag travels as RouteChange.force and reaches handleSelectRoute as
        // selectFailed.
        postMessage(9, new RouteChange(routeId, needSelect));
    }

    @Override
    public final void onUpdateRouteData(int type, int count, int id) {
        // The RouteDataUpdate constructor fills fields by position: pathId gets type, errorCode
        // gets count and count gets id, which handleCalcRoute then receives as vehicleId, errCode
        // and mode.
        postMessage(8, new RouteDataUpdate(type, count, id));
    }

    @Override
    public final void onRequestSend(boolean needPost, int requestType, int jId, byte[] body, String url, String star, String ver, String hmac) {
        // When needPost is false nothing is sent and no reply is posted back for that request.
        if (needPost) {
            // The request runs on the executor rather than the work thread, so network time does
            // not delay location and guidance events; url and star are joined into one address,
            // and ver is passed in the oem slot.
            TaskExecutor.getExecutor().execute(new RouteTask(requestType, jId, body, ver, hmac, url + star));
        }
    }

    @Override
    public final void onNaviStop(int type) {
        postMessage(7, Integer.valueOf(type));
    }

    @Override
    public final void onPlayTTS(SoundInfo soundInfo) {
        postMessage(5, soundInfo);
    }

    @Override
    public final void onUpdateTravelNaviInfo(NaviInfoEvent event) {
        postMessage(6, event);
    }

    @Override
    public final void onLocInfoUpdate(LocInfo loc) {
        postMessage(3, loc);
    }

    @Override
    public final void onUpdateGPSSignalStrength(int level) {
        // The level is delivered as message 10, which handleSetMode reads as its mode value.
        postMessage(10, Integer.valueOf(level));
    }

    @Override
    public final void onNewRouteError(CalcRouteInfo routeInfo) {
        postMessage(4, routeInfo);
    }

    /**
     * Drops the event once release has set workHandler to null; synchronized with release so a
     * post cannot race with that nulling.
     */
    private synchronized void postMessage(int what, Object obj) {
        if (this.workHandler != null) {
            this.workHandler.obtainMessage(what, obj).sendToTarget();
        }
    }

    public final Map<Integer, NaviPath> getPaths() {
        return this.paths;
    }

    public final int[] getRouteIds() {
        return this.routeIds;
    }

    public final NaviInfo getNaviInfo() {
        return this.naviInfo;
    }

    public final AMapNaviLocation getLastLocation() {
        return this.lastLocation;
    }

    public final NaviPath getCurrentPath() {
        return this.currentPath;
    }

    /**
     * Pending messages are removed before the looper is stopped, so queued events are not handled
     * after release; paths is cleared but routeIds is kept.
     */
    public final synchronized void release() {
        try {
            this.paths.clear();
            this.currentPath = null;
            if (this.workHandler != null) {
                this.workHandler.removeCallbacksAndMessages(null);
                this.workHandler = null;
            }
            if (this.workThread != null) {
                // quitSafely exists only from API level 18, so older systems fall back to quit.
                if (Build.VERSION.SDK_INT >= 18) {
                    this.workThread.quitSafely();
                } else {
                    this.workThread.quit();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the latest location and guidance to the UI, for example to a newly attached view; it
     * runs on the caller's thread and sends the same objects that the work thread keeps filling.
     */
    public final void sendCurrentState() {
        if (this.uiHandler != null) {
            if (this.lastLocation != null) {
                this.uiHandler.obtainMessage(22, this.lastLocation).sendToTarget();
            }
            // Guidance is resent only once an event has arrived since the last reset, so freshly
            // created NaviInfo objects are not sent.
            if (this.lastEvent != null) {
                this.uiHandler.obtainMessage(1, this.naviInfo).sendToTarget();
                this.uiHandler.obtainMessage(27, this.innerNaviInfo).sendToTarget();
            }
        }
    }

    /**
     * After this, sendCurrentState sends nothing until a new location or guidance event arrives;
     * paths and the current route are kept.
     */
    public final void reset() {
        this.lastLocation = null;
        this.lastEvent = null;
        this.naviInfo = new NaviInfo();
        this.innerNaviInfo = new InnerNaviInfo();
    }

    /**
     * Returns null when no route is selected or when reading the guides throws.
     */
    public final List<AMapNaviGuide> getGuideList() {
        try {
            if (this.currentPath != null) {
                return this.currentPath.getGuideList();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AMapNaviCoreTravelObserver", "getNaviGuideList");
        }
        return null;
    }

    /**
     * Static accessors let the inner classes reach this object's fields and posting through an
     * explicit instance.
     */
    public static RouteNaviEngine getEngine(NaviObserverImpl2 inst) {
        return inst.engine;
    }

    /**
     * Always posts code 1, which MessageHandler passes to the engine as a network reply.
     */
    public static void postRouteResult(NaviObserverImpl2 inst, Object result) {
        inst.postMessage(1, result);
    }

    public static Context getContext(NaviObserverImpl2 inst) {
        return inst.context;
    }

    /**
     * Mode 1 marks the engine as started and sends false to the UI; mode 2 sends true and marks it
     * not started; any other value gives false for both.
     */
    public static void handleSetMode(NaviObserverImpl2 inst, int mode) {
        if (inst.engine != null) {
            inst.engine.setStarted(mode == 1);
        }
        if (inst.uiHandler != null) {
            inst.uiHandler.obtainMessage(36, Boolean.valueOf(mode == 2)).sendToTarget();
        }
    }

    /**
     * Converts the core's first matched position into an AMapNaviLocation, records it as
     * lastLocation, and forwards it to LocationHelper and, when a navigation mode is set, to the
     * UI. An empty match array or missing engine throws, which is caught and reported.
     */
    public static void handleLocInfo(NaviObserverImpl2 inst, LocInfo loc) {
        Throwable e;
        try {
            // Only the first match is used; any others in the array are ignored.
            LocMatchInfo matchInfo = loc.MatchInfos[0];
            // engine coordinates are in 1/3600000 degree
            double latitude = ((double) matchInfo.stPos.lat) / 3600000.0d;
            try {
                // Same scale as latitude: a raw value of 432000000 gives 120.0 degrees.
                double longitude = ((double) matchInfo.stPos.lon) / 3600000.0d;
                try {
                    AMapNaviLocation amapLocation = new AMapNaviLocation();
                    amapLocation.setAccuracy(loc.posAcc);
                    amapLocation.setAltitude(LocationHelper.getAltitude());
                    amapLocation.setBearing(matchInfo.course);
                    amapLocation.setSpeed(loc.speed);
                    amapLocation.setCurStepIndex(matchInfo.segmCur);
                    amapLocation.setCurLinkIndex(matchInfo.linkCur);
                    amapLocation.setCurPointIndex(matchInfo.posCur);
                    // Navi mode 2 gives location type 1 and every other mode gives type 2.
                    amapLocation.setType(2 == inst.engine.getNaviMode() ? 1 : 2);
                    // Values 1 and 2 of isOnGuideRoad both count as matched to the route, and any
                    // other value as not matched.
                    amapLocation.setMatchStatus((matchInfo.isOnGuideRoad == 1 || matchInfo.isOnGuideRoad == 2) ? 1 : 0);
                    amapLocation.setCoord(new NaviLatLng(latitude, longitude));
                    amapLocation.setTime(System.currentTimeMillis());
                    // A separate field from matchStatus: only the value 128 gives location type 1.
                    amapLocation.setLocationType(matchInfo.isOnGuideRoad == 128 ? 1 : 0);
                    // Speed is cut to a whole number, so 12.9 becomes 12.
                    inst.naviInfo.setCurrentSpeed((int) loc.speed);
                    inst.lastLocation = amapLocation;
                    LocationHelper.updateLocation(amapLocation);
                    // In navi mode 0 the location is still stored and passed to LocationHelper,
                    // but the UI is not told.
                    if (!(inst.engine.getNaviMode() == 0 || inst.uiHandler == null)) {
                        inst.uiHandler.obtainMessage(22, amapLocation).sendToTarget();
                    }
                } catch (Throwable th) {
                    e = th;
                    ErrorReporter.report(e, "gObserver", "updateNaviInfo");
                    e.printStackTrace();
                }
            } catch (Throwable th2) {
                e = th2;
                ErrorReporter.report(e, "gObserver", "updateNaviInfo");
                e.printStackTrace();
            }
        } catch (Throwable th3) {
            e = th3;
            ErrorReporter.report(e, "gObserver", "updateNaviInfo");
            e.printStackTrace();
        }
    }

    /**
     * Maps a route failure to a public error code, sends the result to the UI and records a
     * statistics event. A failure to parse the REST code, or a null errorInfo, throws before
     * anything is sent; that exception is caught and printed only.
     */
    public static void handleRouteError(NaviObserverImpl2 inst, CalcRouteInfo info) {
        try {
            int errType;
            int type = info.state;
            // State 10000 means a REST service error: its info code is parsed as an integer and
            // mapped, and the fail type starts as 2.
            if (info.state == 10000) {
                int restErr = Integer.parseInt(info.errorInfo.infoCode);
                type = RouteErrorHelper.mapErrorCode(restErr);
                errType = 2;
            } else if (info.state == 13) {
                type = 19;
                errType = 3;
            } else if (info.state == 19) {
                type = 20;
                errType = 3;
            } else {
                errType = 3;
                type = info.state;
            }
            AMapCalcRouteResult result = new AMapCalcRouteResult();
            result.setCalcRouteType(NaviMath.toCalcRouteType(info.type));
            result.setErrorCode(type);
            result.setErrorDescription(info.stateText);
            // The detail text joins the raw route type, engine error code, state and REST info
            // code, so errorInfo must be set even when the state is not 10000.
            result.setErrorDetail("原始算路类型为：" + info.type + "原始引擎错误码为：" + info.errorCode + "开平错误码为：" + info.state + "rest服务错误码" + info.errorInfo.infoCode);
            RouteErrorHelper.recordError(info.errorInfo, type);
            if (inst.uiHandler != null) {
                inst.uiHandler.obtainMessage(41, result).sendToTarget();
                inst.uiHandler.obtainMessage(29, Integer.valueOf(type)).sendToTarget();
            }
            // Runs after the UI messages, so it changes only the statistics: state 13 maps to 19
            // and ends with fail type 1, while state 19 maps to 20 and keeps 3.
            if (19 == type || 2 == type) {
                errType = 1;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amap_navi_calculation", "0");
            jsonObject.put("amap_navi_calculation_fail_type", String.valueOf(errType));
            jsonObject.put("amap_navi_calculation_fail_code", String.valueOf(type));
            // Route mode 2 is reported as type 1 and every other mode as 2.
            jsonObject.put("amap_navi_type", 2 == info.mode ? "1" : "2");
            StatEvent event = new StatEvent(inst.context, "navi", "7.5.0", "O006");
            event.setContent(jsonObject.toString());
            StatReporter.report(event, inst.context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Copies a guidance event into naviInfo and innerNaviInfo and sends both to the UI; a null
     * event is ignored and leaves the previous state.
     */
    public static void handleUpdateNaviInfo(NaviObserverImpl2 inst, NaviInfoEvent event) {
        if (event != null) {
            try {
                inst.lastEvent = event;
                inst.naviInfo.pathID = event.pathID;
                // The core's type is shifted up by one, so core type 0 is reported as 1.
                inst.naviInfo.setNaviType(event.type + 1);
                inst.naviInfo.setCurrentRoadName(event.curRoadName);
                inst.naviInfo.setNextRoadName(event.nextRoadName);
                inst.naviInfo.setPathRetainDistance(event.routeRemainDist);
                inst.naviInfo.setPathRetainTime(event.routeRemainTime);
                inst.naviInfo.setCurStepRetainDistance(event.segmentRemainDist);
                inst.naviInfo.setCurStepRetainTime(event.segmentRemainTime);
                inst.naviInfo.setCurStep(event.curSegIdx);
                inst.naviInfo.setCurLink(event.curLinkIdx);
                inst.naviInfo.setCurPoint(event.curPointIdx);
                inst.naviInfo.m_Split = event.split;
                inst.naviInfo.setIconType(event.maneuverID);
                // Must run after every naviInfo field is set, since innerNaviInfo is filled from
                // it.
                inst.innerNaviInfo.setInnerNaviInfo(inst.naviInfo);
                if (inst.uiHandler != null) {
                    inst.uiHandler.obtainMessage(1, inst.naviInfo).sendToTarget();
                    inst.uiHandler.obtainMessage(27, inst.innerNaviInfo).sendToTarget();
                }
            } catch (Throwable e) {
                ErrorReporter.report(e, "MyGuideObserver", "onUpdateNaviInfo");
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the engine's route index and tells the UI the stop type shifted up by one, so core
     * type 0 arrives as 1.
     */
    public static void handleNaviStop(NaviObserverImpl2 inst, int type) {
        try {
            if (inst.engine != null) {
                inst.engine.resetRouteIndex();
            }
            if (inst.uiHandler != null) {
                inst.uiHandler.obtainMessage(9, Integer.valueOf(type + 1)).sendToTarget();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "gObserver", "onNaviStop");
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the routes, then sends their ids and a result object to the UI and logs a success
     * event. The arguments arrive from onUpdateRouteData as type, count and id.
     */
    public static void handleCalcRoute(NaviObserverImpl2 inst, int vehicleId, int errCode, int mode) {
        try {
            // The route type and selected index are passed on here; the rebuild swallows its own
            // errors, so the messages below are still sent.
            inst.initNaviPath(vehicleId, mode);
            AMapCalcRouteResult res = new AMapCalcRouteResult();
            res.setCalcRouteType(NaviMath.toCalcRouteType(errCode));
            // Can be null if no route data with a positive count has arrived yet, and then the UI
            // receives null ids.
            res.setRouteid(inst.routeIds);
            if (inst.uiHandler != null) {
                inst.uiHandler.obtainMessage(28, inst.routeIds).sendToTarget();
                inst.uiHandler.obtainMessage(40, res).sendToTarget();
            }
            StatEvent event = new StatEvent(inst.context, "navi", "7.5.0", "O006");
            JSONObject obj = new JSONObject();
            String naviMode = "2";
            obj.put("amap_navi_calculation", "1");
            // Only vehicle type 3 is logged as navi type 1; every other value is logged as 2.
            if (vehicleId == 3) {
                naviMode = "1";
            }
            obj.put("amap_navi_type", naviMode);
            event.setContent(obj.toString());
            StatReporter.report(event, inst.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects a route by index and tells the UI, adding a second message with no data when the
     * core's needSelect flag was set.
     */
    public static void handleSelectRoute(NaviObserverImpl2 inst, int routeId, boolean selectFailed) {
        try {
            inst.selectPath(routeId);
            if (inst.uiHandler != null) {
                inst.uiHandler.obtainMessage(43, Integer.valueOf(routeId)).sendToTarget();
                if (selectFailed) {
                    inst.uiHandler.obtainMessage(61).sendToTarget();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "MyRouteObserver", "onSelectRouteId");
            e.printStackTrace();
        }
    }

    public static void handlePlayTts(NaviObserverImpl2 inst, SoundInfo soundInfo) {
        try {
            // Sound type -200 is sent to the UI as 4 in arg1 and every other type as 1, with the
            // spoken text as the message object.
            int type = soundInfo.type == -200 ? 4 : 1;
            if (inst.uiHandler != null) {
                inst.uiHandler.obtainMessage(17, type, 0, soundInfo.text).sendToTarget();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "gObserver", "onPlayTTS");
            e.printStackTrace();
        }
    }

    /**
     * Runs on the work thread's looper and maps each code to one handler: 1 and 2 network replies,
     * 3 location, 4 route error, 5 speech, 6 guidance, 7 stop, 8 route data, 9 route change, 10
     * mode; unknown codes are ignored.
     */
    public final class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                // A message object of the wrong type throws ClassCastException, which the outer
                // catch prints so the looper keeps running.
                switch (msg.what) {
                    case 1:
                    case 2:
                        try {
                            RouteTaskResult r = (RouteTaskResult) msg.obj;
                            // A reply without data is reported to the engine with status 6 and one
                            // with data with status 100, along with the request id.
                            getEngine(NaviObserverImpl2.this).travelNetworkCallback(r.requestId, r.data == null ? 6 : 100, r.data, r.responseInfo);
                            return;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            return;
                        }
                    case 3:
                        NaviObserverImpl2.handleLocInfo(NaviObserverImpl2.this, (LocInfo) msg.obj);
                        return;
                    case 4:
                        NaviObserverImpl2.handleRouteError(NaviObserverImpl2.this, (CalcRouteInfo) msg.obj);
                        return;
                    case 5:
                        NaviObserverImpl2.handlePlayTts(NaviObserverImpl2.this, (SoundInfo) msg.obj);
                        return;
                    case 6:
                        NaviObserverImpl2.handleUpdateNaviInfo(NaviObserverImpl2.this, (NaviInfoEvent) msg.obj);
                        return;
                    case 7:
                        NaviObserverImpl2.handleNaviStop(NaviObserverImpl2.this, ((Integer) msg.obj).intValue());
                        return;
                    case 8:
                        RouteDataUpdate data = (RouteDataUpdate) msg.obj;
                        // Passes route type, route count and selected index in the order
                        // handleCalcRoute expects.
                        NaviObserverImpl2.handleCalcRoute(NaviObserverImpl2.this, data.pathId, data.errorCode, data.count);
                        return;
                    case 9:
                        RouteChange data2 = (RouteChange) msg.obj;
                        NaviObserverImpl2.handleSelectRoute(NaviObserverImpl2.this, data2.routeId, data2.force);
                        return;
                    case 10:
                        NaviObserverImpl2.handleSetMode(NaviObserverImpl2.this, ((Integer) msg.obj).intValue());
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one route request the core asked for and posts the reply, or a failure, back to the
     * work thread so the engine hears about every request sent.
     */
    public final class RouteTask implements Runnable {
        public int jId;
        public int requestType;
        public String url;
        public String oem;
        public String hmac;
        public byte[] body;

        /**
         * Fields are stored as received: the core's request type, its request id, the body, the
         * version value as oem, the HMAC and the full address.
         */
        public RouteTask(int vehicleId, int id, byte[] body, String oem, String hmac, String url) {
            this.requestType = vehicleId;
            this.jId = id;
            this.body = body;
            this.oem = oem;
            this.hmac = hmac;
            this.url = url;
        }

        @Override
        public final void run() {
            try {
                // A null response is allowed and is sent on as a reply with no data.
                NetResponse response = NetworkUtil.sendRequest(getContext(NaviObserverImpl2.this), this.url, this.body, this.oem, this.hmac);
                byte[] responseData = null;
                if (response != null) {
                    responseData = response.data;
                }
                // Posting as message 1 hands the reply to the engine on the work thread, not on
                // the executor thread.
                NaviObserverImpl2.postRouteResult(NaviObserverImpl2.this, new RouteTaskResult(this.jId, responseData, NetworkUtil.getResponseInfo(response), null));
            } catch (Throwable e) {
                e.printStackTrace();
                ErrorReporter.report(e, "rObserver", "RouteTask run");
                // On any failure the reply carries only the request id, which the engine receives
                // with status 6.
                NaviObserverImpl2.postRouteResult(NaviObserverImpl2.this, new RouteTaskResult(this.jId, null, null, null));
            }
        }
    }

    /**
     * Carries a route change from the core callback to the work thread; force holds the core's
     * needSelect flag.
     */
    public final class RouteChange {
        public boolean force;
        public int routeId;

        public RouteChange(int routeId, boolean force) {
            this.routeId = routeId;
            this.force = force;
        }
    }

    /**
     * Carries route data from onUpdateRouteData to the work thread; its fields hold that
     * callback's type, count and id in that order, despite their names.
     */
    public final class RouteDataUpdate {
        public int pathId;
        public int errorCode;
        public int count;

        public RouteDataUpdate(int pathId, int errorCode, int count) {
            this.pathId = pathId;
            this.errorCode = errorCode;
            this.count = count;
        }
    }
}
