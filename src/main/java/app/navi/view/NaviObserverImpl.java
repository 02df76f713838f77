/*
 * Moves navigation-core callbacks off the core's thread onto a private HandlerThread and hands
 * them to the route manager, the listener or the engine. Most callbacks post a numbered Message,
 * using a small holder object when there are several arguments. On that thread, ObserverHandler
 * switches on the number, casts msg.obj back to the matching type and calls a dispatch method. The
 * number posted and the case that reads it must agree on the payload type. Network requests from
 * the core run as RouteTask or GuideTask on TaskExecutor, and each posts its outcome as message 1
 * or 2 so that RouteNaviEngine.networkCallback runs on the handler thread. release() and
 * postMessage share the object's monitor, so once the handler is cleared, later posts are dropped.
 */
package app.navi.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.autonavi.ae.guide.model.CalcRouteInfo;
import com.autonavi.ae.guide.model.CrossImageInfo;
import com.autonavi.ae.guide.model.CruiseCongestionInfo;
import com.autonavi.ae.guide.model.CruiseFacilityInfo;
import com.autonavi.ae.guide.model.CruiseTimeAndDistInfo;
import com.autonavi.ae.guide.model.ExitDirectionInfo;
import com.autonavi.ae.guide.model.LaneInfo;
import com.autonavi.ae.guide.model.ManeuverInfo;
import com.autonavi.ae.guide.model.NaviFacility;
import com.autonavi.ae.guide.model.NaviInfo;
import com.autonavi.ae.guide.model.NaviTravelDistanceInfo;
import com.autonavi.ae.guide.model.ServerErrorInfo;
import com.autonavi.ae.guide.model.SoundInfo;
import com.autonavi.ae.pos.LocInfo;
import com.autonavi.ae.pos.LocParallelRoads;
import com.autonavi.amap.navicore.AMapNaviCoreObserver;
import com.autonavi.amap.navicore.model.CoreNaviCongestionInfo;
import com.autonavi.amap.navicore.model.NaviCameraInfo;
import com.autonavi.amap.navicore.model.RouteNotifyData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives callbacks from the navigation core and hands them to the listeners on a worker thread.
 */
public final class NaviObserverImpl implements AMapNaviCoreObserver {
    /**
     * Used to open assets and by the network tasks; stays null if the constructor returned early.
     */
    public Context context = null;
    /**
     * Null when the constructor returned early and again after release(); postMessage checks it
     * under the monitor before each send.
     */
    public ObserverHandler handler = null;
    public HandlerThread handlerThread = null;
    /**
     * Receives the route-list events: messages 5, 6, 28, 29, 30 and 31. It may be null, and each
     * dispatch method that uses it checks first.
     */
    public NaviListener listener = null;
    /**
     * Receives most guidance events and is checked for null before each use.
     */
    public DriveRouteManager callback = null;
    /**
     * Target of the car-hailing setting and of every network result posted as message 1 or 2.
     */
    public RouteNaviEngine settings = null;


    /**
     * If context or settings is null, the constructor returns before creating the thread or
     * handler. The instance then drops every posted event, and readAssets fails and returns null.
     */
    public NaviObserverImpl(Context context, RouteNaviEngine settings, NaviListener remote, DriveRouteManager client) {
        if (context == null || settings == null) {
            return;
        }

        this.context = context;
        this.settings = settings;
        this.listener = remote;
        this.callback = client;
        // The thread must be started before getLooper(), which blocks until the thread's Looper
        // exists; otherwise the handler could not be built.
        handlerThread = new HandlerThread("AMapNaviCoreObserverImpl Thread");
        handlerThread.start();
        handler = new ObserverHandler(handlerThread.getLooper());
    }

    public void setCarHailingType(AMapNaviOnlineCarHailingType type) {
        try {
            // While CarHailingFlag.enabled is false, any requested type is replaced by NONE. If
            // the flag is on and type is null, getValue throws, and the catch below reports it.
            AMapNaviOnlineCarHailingType checked = CarHailingFlag.enabled ? type : AMapNaviOnlineCarHailingType.NONE;
            settings.setOnlineCarHailingType(checked.getValue());
        } catch (Throwable t) {
            ErrorReporter.report(t, "AMapNaviCoreObserverImpl", "setAMapNaviOnlineCarHailingType");
            t.printStackTrace();
        }
    }

    /**
     * Holds the same monitor as postMessage, so no post can slip in between clearing the queue and
     * nulling the handler.
     */
    public synchronized void release() {
        try {
            if (handler != null) {
                // A null token removes every pending callback and message, so events already
                // queued are discarded rather than dispatched.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (handlerThread != null) {
                // quitSafely only exists from API 18; older devices fall back to quit(). Both end
                // the thread's loop once the queue is empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    handlerThread.quitSafely();
                } else {
                    handlerThread.quit();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        // Reads the static flag NaviMath.playing and no state of this instance.
        return NaviMath.playing;
    }

    @Override
    public void onHasUpdateTMCLightBar() {
        postMessage(15, null);

    }

    @Override
    public void onHideCrossImage(int index) {
        // The int is boxed into an Integer here; case 11 unboxes it with an (int) cast.
        postMessage(11, index);

    }

    @Override
    public void onHideNaviLaneInfo() {
        postMessage(13, null);

    }

    @Override
    public void onLocInfoUpdate(LocInfo locInfo) {
        postMessage(3, locInfo);
    }

    @Override
    public void onNaviStop(int type) {
        // Posted unchanged; dispatchNaviStop adds one before it reaches the callback.
        postMessage(17, type);
    }

    @Override
    public void onNewRouteError(CalcRouteInfo calcRouteInfo) {
        postMessage(5, calcRouteInfo);
    }

    @Override
    public void onNewRouteNotifyData(RouteNotifyData routeNotifyData) {
        postMessage(6, routeNotifyData);
    }

    @Override
    public void onNotRouteRestServerError(ServerErrorInfo serverErrorInfo) {
        postMessage(33, serverErrorInfo);

    }

    @Override
    public void onParallelRoadUpdate(LocParallelRoads locParallelRoads) {
        postMessage(4, locParallelRoads);
    }

    @Override
    public void onPlayRing(int index) {
        postMessage(8, index);

    }

    @Override
    public void onPlayTTS(SoundInfo soundInfo) {
        postMessage(7, soundInfo);
    }

    @Override
    public void onRequestSend(boolean isRoute, int type, int taskId, byte[] content, String serverUrl, String path) {
        if (isRoute) {
            TaskExecutor.get().execute(new RouteTask(type, taskId, content, serverUrl + path));
        } else {
            TaskExecutor.get().execute(new GuideTask(type, taskId, content, serverUrl + path));
        }
    }

    @Override
    public void onReroute(int reason) {
        postMessage(22, reason);
    }

    @Override
    public void onShowCrossImage(CrossImageInfo crossImageInfo) {
        postMessage(10, crossImageInfo);

    }

    @Override
    public void onShowNaviCamera(NaviCameraInfo[] naviCameraInfos) {
        postMessage(19, naviCameraInfos);

    }

    @Override
    public void onShowNaviIntervalCamera(NaviCameraInfo naviCameraInfo1, NaviCameraInfo naviCameraInfo2, int type) {
        IntervalCameraData data = new IntervalCameraData(naviCameraInfo1, naviCameraInfo2, type);
        // A Message carries a single obj, so multi-argument callbacks pack their arguments into a
        // holder that the handler unpacks.
        postMessage(20, data);

    }

    @Override
    public void onShowNaviLaneInfo(LaneInfo laneInfo) {
        postMessage(12, laneInfo);

    }

    @Override
    public void onShowNaviManeuver(ManeuverInfo maneuverInfo, boolean isSpecial) {
        ManeuverData data = new ManeuverData(maneuverInfo, isSpecial);
        postMessage(14, data);

    }

    @Override
    public void onSuggestChangePath(long toPathId, long nowPathId, int type, String naviGuide) {
        SuggestChangeData data = new SuggestChangeData(toPathId, nowPathId, type, naviGuide);
        // The holder keeps the positional order of the arguments, so toPathId is the first id that
        // callback.suggestChangePath receives.
        postMessage(23, data);
    }

    @Override
    public void onUpdateBackupRoute(long[] routeIDList) {
        postMessage(29, routeIDList);

    }

    @Override
    public void onUpdateCruiseCongestionInfo(CruiseCongestionInfo cruiseCongestionInfo) {
        postMessage(26, cruiseCongestionInfo);

    }

    @Override
    public void onUpdateCruiseFacility(CruiseFacilityInfo[] cruiseFacilityInfos) {
        postMessage(24, cruiseFacilityInfos);

    }

    @Override
    public void onUpdateCruiseTimeAndDist(CruiseTimeAndDistInfo cruiseTimeAndDistInfo) {
        postMessage(25, cruiseTimeAndDistInfo);

    }

    @Override
    public void onUpdateCurrentRoute(int currentRouteID, boolean isMainRoute) {
        CurrentRouteData data = new CurrentRouteData(currentRouteID, isMainRoute);
        // Both values travel together so the handler can raise the main-route event right after
        // the current-route event.
        postMessage(28, data);
    }

    @Override
    public void onUpdateElecCameraInfo(CruiseFacilityInfo[] cruiseFacilityInfos) {
        postMessage(27, cruiseFacilityInfos);

    }

    @Override
    public void onUpdateGPSSignalStrength(int intensity) {
        postMessage(32, intensity);

    }

    @Override
    public void onUpdateMutiRouteData(int routeID, boolean isEndupRoute, String multiRouteData) {
        MutiRouteData data = new MutiRouteData(routeID, isEndupRoute, multiRouteData);
        postMessage(30, data);
    }

    @Override
    public void onUpdateNaviInfo(NaviInfo[] naviInfos, ExitDirectionInfo edi, NaviTravelDistanceInfo travelDistance) {
        NaviInfoData data = new NaviInfoData(naviInfos, edi, travelDistance);
        postMessage(9, data);
    }

    @Override
    public void onUpdateNotMutiRouteData(int routeID, int rm, int routeDetailRm, String routeAvoidReason) {
        // rm and routeDetailRm are stored as errorCode and subCode, and routeAvoidReason as
        // message. These three are the fields the handler passes on.
        NotMutiRouteData data = new NotMutiRouteData(routeID, rm, routeDetailRm, routeAvoidReason);
        postMessage(31, data);
    }

    @Override
    public void onUpdateSAPA(NaviFacility[] naviFacilities) {
        postMessage(16, naviFacilities);

    }

    @Override
    public void onUpdateTMCCongestionInfo(CoreNaviCongestionInfo coreNaviCongestionInfo) {
        postMessage(21, coreNaviCongestionInfo);

    }

    @Override
    public void onUpdateViaPass(long color) {
        // The long is boxed as a Long; case 18 unboxes it with a (long) cast, and dispatchViaPass
        // narrows it to int.
        postMessage(18, color);

    }

    @Override
    public byte[] readResourceFile(String name) {
        try {
            String newName = "navi/" + name;
            ResourceInit.init();
            return readAssets(newName);
        } catch (Throwable e) {
            ErrorReporter.report(e, "AMapNaviCoreObserverImpl", "readResourceFile");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called from the core's thread and from TaskExecutor threads. The synchronized block pairs
     * with release(), so a post either reaches a live handler or is skipped. obtainMessage sets
     * what to type and obj to the payload.
     */
    private void postMessage(int type, Object obj) {
        synchronized (this) {
            if (handler != null) {
                handler.obtainMessage(type, obj).sendToTarget();
            }
        }
    }

    /**
     * Returns the whole asset as bytes, or null for an empty name or any read error.
     * OutOfMemoryError is caught separately, so an oversized asset yields null instead of ending
     * the thread.
     */
    private byte[] readAssets(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        byte[] readAssets = null;
        try {
            is = context.getAssets().open(fileName);
            baos = new ByteArrayOutputStream();
            int count;
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read signals the end. A 2500-byte asset takes reads
            // of 1024, 1024 and 452 bytes, then -1 stops the loop.
            while ((count = is.read(buf, 0, buf.length)) > 0) {
                baos.write(buf, 0, count);
            }
            readAssets = baos.toByteArray();
            StringBuilder buff = new StringBuilder();
            buff.append("readAssets===>");
            buff.append("fileName:" + fileName + ", result success!!!!");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, so they are released on the success, exception
            // and out-of-memory paths alike.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return readAssets;
    }

    /**
     * Runs on handlerThread's Looper and reads the outer instance's settings, callback and
     * listener fields when each message is handled.
     */
    public final class ObserverHandler extends Handler {

        public ObserverHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                    // Results from both task types end up here. Status is 100 when response bytes
                    // are present and 6 otherwise. For example, a task whose request threw posts
                    // RouteTaskResult(id, null, null, null), which becomes networkCallback(id, 6,
                    // null, null, null).
                    case 2: {
                        try {
                            if (msg.obj != null) {
                                // Both checks skip the result silently, so a null engine or
                                // payload means the request never gets a callback.
                                if (settings != null) {
                                    RouteTaskResult result = (RouteTaskResult) msg.obj;
                                    settings.networkCallback(result.requestId, result.data != null ? 100 : 6, result.data,
                                            result.message, result.routeData);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // The order of cases does not affect dispatch; 33 is matched only by its own
                    // number.
                    case 33:
                        ServerErrorInfo info = (ServerErrorInfo) msg.obj;
                        dispatchServerError(info);
                        break;
                    case 3:
                        LocInfo locInfo = (LocInfo) msg.obj;
                        dispatchLocInfo(locInfo);
                        break;
                    case 4:
                        LocParallelRoads locParallelRoads = (LocParallelRoads) msg.obj;
                        dispatchParallelRoads(locParallelRoads);
                        break;
                    case 5:
                        CalcRouteInfo calcRouteInfo = (CalcRouteInfo) msg.obj;
                        dispatchNewRouteError(calcRouteInfo);
                        break;
                    case 6:
                        RouteNotifyData notifyData = (RouteNotifyData) msg.obj;
                        dispatchRouteNotify(notifyData);
                        break;
                    case 7:
                        SoundInfo soundInfo = (SoundInfo) msg.obj;
                        dispatchPlayTts(soundInfo);
                        break;
                    case 8:
                        int index = (int) msg.obj;
                        dispatchPlayRing(index);
                        break;
                    case 9:
                        NaviInfoData infoData = (NaviInfoData) msg.obj;
                        // The NaviInfoData holder is split back into its three parts;
                        // dispatchNaviUpdate passes them on in two separate calls.
                        dispatchNaviUpdate(infoData.naviInfos, infoData.exitDirection, infoData.travelDistance);
                        break;
                    case 10:
                        CrossImageInfo imageInfo = (CrossImageInfo) msg.obj;
                        dispatchCrossImageInfo(imageInfo);
                        break;
                    case 11:
                        int type = (int) msg.obj;
                        dispatchHideCrossImage(type);
                        break;
                    case 12:
                        LaneInfo laneInfo = (LaneInfo) msg.obj;
                        dispatchLaneInfo(laneInfo);
                        break;
                    case 13:
                        dispatchHideLaneInfo();
                        break;
                    case 14:
                        ManeuverData maneuverData = (ManeuverData) msg.obj;
                        dispatchManeuverInfo(maneuverData.maneuver, maneuverData.isSpecial);
                        break;
                    case 15:
                        dispatchHasTMCLightBar();
                        break;
                    case 16:
                        NaviFacility[] facilities = (NaviFacility[]) msg.obj;
                        dispatchSapa(facilities);
                        break;
                    case 17:
                        int stopType = (int) msg.obj;
                        dispatchNaviStop(stopType);
                        break;
                    case 18:
                        long remoteTime = (long) msg.obj;
                        dispatchViaPass(remoteTime);
                        break;
                    case 19:
                        NaviCameraInfo[] naviCameraInfo = (NaviCameraInfo[]) msg.obj;
                        dispatchCameraInfo(naviCameraInfo);
                        break;
                    case 20:
                        IntervalCameraData cameraData = (IntervalCameraData) msg.obj;
                        // Unpacks the pair of cameras and their type in the order
                        // onShowNaviIntervalCamera received them.
                        dispatchIntervalCamera(cameraData.cameraA, cameraData.cameraB, cameraData.intervalType);
                        break;
                    case 21:
                        CoreNaviCongestionInfo congestionInfo = (CoreNaviCongestionInfo) msg.obj;
                        dispatchTmcCongestion(congestionInfo);
                        break;
                    case 22:
                        int reason = (int) msg.obj;
                        dispatchReroute(reason);
                        break;
                    case 23:
                        SuggestChangeData changeData = (SuggestChangeData) msg.obj;
                        dispatchSuggestChange(changeData.fromId, changeData.toId, changeData.pathType, changeData.pathData);
                        break;
                    case 24:
                        CruiseFacilityInfo[] facilityInfo = (CruiseFacilityInfo[]) msg.obj;
                        dispatchCruiseFacility(facilityInfo);
                        break;
                    case 25:
                        CruiseTimeAndDistInfo distInfo = (CruiseTimeAndDistInfo) msg.obj;
                        dispatchCruiseTimeAndDist(distInfo);
                        break;
                    case 26:
                        CruiseCongestionInfo cruiseCongestionInfo = (CruiseCongestionInfo) msg.obj;
                        dispatchCruiseCongestion(cruiseCongestionInfo);
                        break;
                    case 27:
                        CruiseFacilityInfo[] infoList = (CruiseFacilityInfo[]) msg.obj;
                        dispatchElecCameraInfo(infoList);
                        break;
                    case 28:
                        CurrentRouteData routeData = (CurrentRouteData) msg.obj;
                        dispatchCurrentRoute(routeData.routeId, routeData.isMain);
                        break;
                    case 29:
                        long[] backupRouteList = (long[]) msg.obj;
                        dispatchBackupRoute(backupRouteList);
                        break;
                    case 30:
                        MutiRouteData mutiRouteData = (MutiRouteData) msg.obj;
                        dispatchMutiRouteData(mutiRouteData.routeId, mutiRouteData.isMain, mutiRouteData.routeData);
                        break;
                    case 31:
                        NotMutiRouteData notMutiRouteData = (NotMutiRouteData) msg.obj;
                        // Only errorCode, subCode and message are forwarded; the route id stored
                        // in the holder stays here.
                        dispatchNotMutiRouteData(notMutiRouteData.errorCode, notMutiRouteData.subCode, notMutiRouteData.message);
                        break;
                    case 32:
                        int signal = (int) msg.obj;
                        dispatchGpsSignalStrength(signal);
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchServerError(ServerErrorInfo info) {
        // The null check only gates the call. reportServerError is invoked on the class, not on
        // the callback instance.
        if (callback != null) {
            DriveRouteManager.reportServerError(info);
        }
    }

    private void dispatchIntervalCamera(NaviCameraInfo cameraInfo1, NaviCameraInfo cameraInfo2, int type) {
        if (callback != null) {
            callback.showIntervalCamera(cameraInfo1, cameraInfo2, type);
        }
    }

    private void dispatchLocInfo(LocInfo locInfo) {
        if (callback != null) {
            callback.updateLocInfo(locInfo);
        }
    }

    private void dispatchParallelRoads(LocParallelRoads locParallelRoads) {
        if (callback != null) {
            callback.updateParallelRoads(locParallelRoads);
        }
    }

    private void dispatchTmcCongestion(CoreNaviCongestionInfo congestionInfo) {
        if (callback != null) {
            callback.updateTmcCongestion(congestionInfo);
        }
    }

    private void dispatchGpsSignalStrength(int strength) {
        if (callback != null) {
            callback.updateGpsSignalStrength(strength);
        }
    }

    private void dispatchNotMutiRouteData(int errorCode, int subCode, String message) {
        if (listener != null) {
            listener.updateNotMutiRouteData(errorCode, subCode, message);
        }
    }

    private void dispatchMutiRouteData(int routeID, boolean isEndupRoutet, String multiRouteData) {
        if (listener != null) {
            listener.updateMutiRouteData(routeID, isEndupRoutet, multiRouteData);
        }
    }

    /**
     * The current-route update is always sent first, when a listener exists. updateMainRoute
     * follows only when isMainRoute is true.
     */
    private void dispatchCurrentRoute(int routeId, boolean isMainRoute) {
        if (listener != null) {
            listener.updateCurrentRoute(routeId);
        }
        if (isMainRoute) {
            if (listener != null) {
                listener.updateMainRoute();
            }
        }
    }

    private void dispatchBackupRoute(long[] backupRouteList) {
        if (listener != null) {
            listener.updateBackupRoute(backupRouteList);
        }
    }

    private void dispatchCruiseFacility(CruiseFacilityInfo[] facilityInfo) {
        if (callback != null) {
            callback.updateCruiseFacility(facilityInfo);
        }
    }

    private void dispatchCruiseTimeAndDist(CruiseTimeAndDistInfo distInfo) {
        if (callback != null) {
            callback.updateCruiseTimeAndDist(distInfo);
        }
    }

    private void dispatchCruiseCongestion(CruiseCongestionInfo cruiseCongestionInfo) {
        if (callback != null) {
            callback.updateCruiseCongestion(cruiseCongestionInfo);
        }
    }

    private void dispatchElecCameraInfo(CruiseFacilityInfo[] infoList) {
        if (callback != null) {
            callback.updateElecCameraInfo(infoList);
        }
    }

    private void dispatchSuggestChange(long fromId, long toId, int type, String pathData) {
        if (callback != null) {
            callback.suggestChangePath(fromId, toId, type, pathData);
        }

    }

    private void dispatchReroute(int reason) {
        if (callback != null) {
            callback.reroute(reason);
        }
    }

    private void dispatchCameraInfo(NaviCameraInfo[] naviCameraInfos) {
        if (callback != null) {
            callback.updateCameraInfo(naviCameraInfos);
        }
    }

    private void dispatchViaPass(long remoteTime) {
        if (callback != null) {
            // The cast keeps the low 32 bits, so a value above Integer.MAX_VALUE wraps; for
            // example, 4294967297L arrives as 1.
            callback.updateViaPass((int) remoteTime);
        }

    }

    private void dispatchSapa(NaviFacility[] naviFacilities) {
        if (callback != null) {
            callback.updateSapa(naviFacilities);
        }
    }

    private void dispatchHasTMCLightBar() {
        if (callback != null) {
            callback.hasTmcLightBar();
        }
    }

    private void dispatchManeuverInfo(ManeuverInfo maneuverInfo, boolean isSpecial) {
        if (callback != null) {
            callback.showManeuver(maneuverInfo, isSpecial);
        }
    }

    private void dispatchHideCrossImage(int type) {
        if (callback != null) {
            callback.hideCrossImage(type);
        }
    }

    private void dispatchLaneInfo(LaneInfo laneInfo) {
        if (callback != null) {
            callback.showLaneInfo(laneInfo);
        }
    }

    private void dispatchHideLaneInfo() {
        if (callback != null) {
            callback.hideNaviLaneInfo();
        }
    }

    private void dispatchCrossImageInfo(CrossImageInfo crossImageInfo) {
        if (callback != null) {
            callback.showCrossImage(crossImageInfo);
        }
    }

    private void dispatchPlayRing(int index) {
        if (callback != null) {
            callback.playRing(index);
        }
    }

    private void dispatchPlayTts(SoundInfo soundInfo) {
        if (callback != null) {
            callback.playTts(soundInfo);
        }
    }

    private void dispatchRouteNotify(RouteNotifyData notifyData) {
        if (listener != null) {
            listener.updateRouteNotify(notifyData);
        }
    }

    private void dispatchNewRouteError(CalcRouteInfo calcRouteInfo) {
        if (listener != null) {
            listener.handleNewRouteError(calcRouteInfo);
        }
    }

    private void dispatchNaviStop(int type) {
        if (callback != null) {
            // The callback receives the core's type shifted up by one, so a core type of 0 arrives
            // as 1.
            callback.naviStop(type + 1);
        }
    }

    private void dispatchNaviUpdate(NaviInfo[] naviInfo, ExitDirectionInfo edi, NaviTravelDistanceInfo travelDistance) {
        if (callback != null) {
            // Travel information is delivered before the exit direction, and both come from the
            // same core callback.
            callback.updateNaviInfo(naviInfo, travelDistance);
            callback.updateExitDirection(edi);
        }
    }

    /**
     * Holds the four onUpdateNotMutiRouteData arguments in their original order.
     */
    public final class NotMutiRouteData {
        public int routeType;
        public int errorCode;
        public int subCode;
        public String message;

        public NotMutiRouteData(int routeType, int errorCode, int subCode, String message) {
            this.routeType = routeType;
            this.errorCode = errorCode;
            this.subCode = subCode;
            this.message = message;
        }
    }

    /**
     * Holds the route id, the end-route flag and the multi-route string for message 30.
     */
    public final class MutiRouteData {
        public int routeId;
        public boolean isMain;
        public String routeData;

        public MutiRouteData(int routeId, boolean isMain, String routeData) {
            this.routeId = routeId;
            this.isMain = isMain;
            this.routeData = routeData;
        }
    }

    /**
     * Holds the route id and main-route flag for message 28.
     */
    public final class CurrentRouteData {
        public int routeId;
        public boolean isMain;

        public CurrentRouteData(int routeId, boolean isMain) {
            this.routeId = routeId;
            this.isMain = isMain;
        }
    }

    /**
     * Holds onSuggestChangePath's two ids, the type and the guide string, in the order received.
     */
    public final class SuggestChangeData {
        public long fromId;
        public long toId;
        public int pathType;
        public String pathData;

        public SuggestChangeData(long fromId, long toId, int pathType, String pathData) {
            this.fromId = fromId;
            this.toId = toId;
            this.pathType = pathType;
            this.pathData = pathData;
        }
    }

    /**
     * Holds both interval cameras and their type for message 20.
     */
    public final class IntervalCameraData {
        public NaviCameraInfo cameraA;
        public NaviCameraInfo cameraB;
        public int intervalType;

        public IntervalCameraData(NaviCameraInfo infoA, NaviCameraInfo infoB, int type) {
            this.cameraA = infoA;
            this.cameraB = infoB;
            this.intervalType = type;
        }
    }

    /**
     * Holds the three onUpdateNaviInfo arguments for message 9.
     */
    public final class NaviInfoData {
        public NaviInfo[] naviInfos;
        public ExitDirectionInfo exitDirection;
        public NaviTravelDistanceInfo travelDistance;

        public NaviInfoData(NaviInfo[] infos, ExitDirectionInfo direction, NaviTravelDistanceInfo distanceInfo) {
            this.naviInfos = infos;
            this.exitDirection = direction;
            this.travelDistance = distanceInfo;
        }
    }

    /**
     * Holds the maneuver and its special flag for message 14.
     */
    public final class ManeuverData {
        public ManeuverInfo maneuver;
        public boolean isSpecial;

        public ManeuverData(ManeuverInfo maneuver, boolean isSpecial) {
            this.maneuver = maneuver;
            this.isSpecial = isSpecial;
        }
    }

    /**
     * Runs on a TaskExecutor thread. It sends the core's request and always answers with message
     * 1, carrying the same requestId, on both the normal and the exception path. This ensures the
     * engine hears back about every route request that reaches run().
     */
    public final class RouteTask implements Runnable {
        public int requestType;
        public int requestId;
        public String url;
        public final byte[] body;

        public RouteTask(int requestType, int requestId, byte[] data, String url) {
            this.requestType = requestType;
            this.requestId = requestId;
            this.body = data;
            this.url = url;
        }

        @Override
        public final void run() {
            try {
                byte[] data = body;
                NetResponse net = null;
                // A null body throws here and takes the failure path. Decoding and re-encoding as
                // UTF-8 reproduces valid UTF-8 unchanged but replaces malformed byte sequences.
                String json = new String(data, "UTF-8");
                RouteData routeData = null;

                // Type 2 sends the body as is. Type 3 also parses route data from the response.
                // Every other type is encoded with version "1.0" before sending.
                if (requestType == 2) {
                    net = NetworkUtil.request(context, url, requestType, json.getBytes("UTF-8"));
                } else if (requestType == 3) {
                    net = NetworkUtil.request(context, url, requestType, json.getBytes("UTF-8"));
                    routeData = RouteErrorHelper.parseRouteData(net);
                } else {
                    byte[] enc = NetworkUtil.encode("1.0", json.getBytes("UTF-8"));
                    net = NetworkUtil.request(context, url, requestType, enc);
                }

                // When net is null, result is null, so the handler reports status 6.
                byte[] result = net != null ? net.data : null;
                // routeResult can only be non-null for type 3, the one branch that fills
                // routeData.
                byte[] routeResult = routeData != null ? routeData.toBytes() : null;
                String message = NetworkUtil.getResponseMessage(net);

                postMessage(1, new RouteTaskResult(requestId, result, message, routeResult));
            } catch (Throwable e) {
                e.printStackTrace();
                ErrorReporter.report(e, "rObserver", "RouteTask run");

                postMessage(1, new RouteTaskResult(requestId, null, null, null));
            }
        }
    }

    /**
     * Runs on a TaskExecutor thread and answers with message 2, on the normal and the exception
     * path, with no route data. Types 2 and 4 are sent raw as a signed request; all other types
     * are encoded and sent as a plain GuideRequest.
     */
    public final class GuideTask implements Runnable {
        public int requestType;
        public int requestId;
        public String url;
        public final byte[] body;

        public GuideTask(int requestType, int requestId, byte[] data, String url) {
            this.requestType = requestType;
            this.requestId = requestId;
            this.body = data;
            this.url = url;
        }

        @Override
        public final void run() {
            try {
                byte[] data = body;

                // The same condition is tested again below, so encoding applies to exactly the
                // requests sent without signature parameters.
                if (requestType != 2 && requestType != 4) {
                    data = NetworkUtil.encode("1.0", data);
                }

                NetResponse net;
                if (requestType != 2 && requestType != 4) {
                    net = NetworkClient.send(new GuideRequest(context, url, data, null));
                } else {
                    // these requests carry the key, a timestamp and a signature as parameters
                    Map<String, String> params = new HashMap<>();
                    params.put("key", KeyUtil.getApiKey(context));
                    String ts = SignUtil.timestamp();
                    // When the signature is computed, the map holds only the key. ts and scode are
                    // added afterwards, so the signed string covers the key parameter together
                    // with the timestamp passed separately.
                    String scode = SignUtil.sign(context, ts, ParamUtil.toParamString(params));
                    params.put("ts", ts);
                    params.put("scode", scode);
                    net = NetworkClient.send(new SignedGuideRequest(context, url, data, null, params));
                }
                byte[] result = net != null ? net.data : null;
                String message = NetworkUtil.getResponseMessage(net);

                postMessage(2, new RouteTaskResult(requestId, result, message, null));
            } catch (Throwable e) {
                e.printStackTrace();
                // Type and id are included in the report to identify which request failed.
                ErrorReporter.report(e, "gObserver", "GuideTask run(" + requestType + "," + requestId + ")");

                postMessage(2, new RouteTaskResult(requestId, null, null, null));
            }
        }
    }
}
