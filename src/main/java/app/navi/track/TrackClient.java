/*
 * Public facade for tracking: the constructor builds one TrackService from the given Context, and
 * every other instance method forwards its arguments unchanged to that service and returns what it
 * returns. Remote requests carry a RequestCallback for the reply, while startTrack and stopTrack
 * take a TrackParam plus a TrackListener. Configuration setters and listener registrations reach
 * the service in the order the caller makes them, and no state is kept here beyond the service
 * reference.
 */
package app.navi.track;

import android.content.Context;

import com.amap.api.track.TrackParam;

import app.navi.track.remote.request.RequestCallback;
import app.navi.track.remote.request.SyncRequest;
import app.navi.track.remote.request.TerminalAddRequest;
import app.navi.track.remote.request.TerminalCreateRequest;
import app.navi.track.remote.request.TrackConfigQuery;
import app.navi.track.remote.request.TrackDataRequest;
import app.navi.track.remote.request.TrackQuery;
import app.navi.track.remote.request.TrackStatusQuery;

public final class TrackClient {
    /**
     * Public and non-final, so code holding a client can read or replace the delegate; each
     * forwarded call goes to whatever it references at that moment.
     */
    public TrackService service;

    public TrackClient(Context context) {
        service = new TrackService(context);
    }

    /**
     * Returns a fixed string; the service is not consulted.
     */
    public static String getVersion() {
        return "1.3.0";
    }

    public final void queryData(TrackDataRequest request, RequestCallback callback) {
        service.queryData(request, callback);
    }

    /**
     * Returns the service's value directly, with no caching in this client.
     */
    public final long getServerTime() {
        return service.getServerTime();
    }

    public final void addTerminal(TerminalAddRequest request, RequestCallback callback) {
        service.addTerminal(request, callback);
    }

    public final void createTerminal(TerminalCreateRequest request, RequestCallback callback) {
        service.createTerminal(request, callback);
    }

    public final void queryTrackRecord(TrackQuery request, RequestCallback callback) {
        service.queryTrackRecord(request, callback);
    }

    public final void queryTrackStatus(TrackStatusQuery request, RequestCallback callback) {
        service.queryTrackStatus(request, callback);
    }

    public final void queryConfig(TrackConfigQuery request, RequestCallback callback) {
        service.queryConfig(request, callback);
    }

    public final void setInterval(int interval) {
        service.setInterval(interval);
    }

    /**
     * Both bounds are handed over as given; no check that minInterval is below maxInterval happens
     * here.
     */
    public final void setSamplingRange(int minInterval, int maxInterval) {
        service.setSamplingRange(minInterval, maxInterval);
    }

    public final void setMode(int mode) {
        service.setMode(mode);
    }

    public final void setExtraParamsProvider(ExtraParamsProvider provider) {
        service.setExtraParamsProvider(provider);
    }

    public final void registerListener(TrackListener listener) {
        service.registerListener(listener);
    }

    public final void setPriority(int priority) {
        service.setPriority(priority);
    }

    public final void setStartTime(long startTime) {
        service.setStartTime(startTime);
    }

    public final void unregisterListener(TrackListener listener) {
        service.unregisterListener(listener);
    }

    public final void startTrack(TrackParam param, TrackListener listener) {
        service.startTrack(param, listener);
    }

    /**
     * Forwards to a different service method than unregisterListener, so which registrations each
     * one removes is decided by TrackService.
     */
    public final void unregisterTrackListener(TrackListener listener) {
        service.unregisterTrackListener(listener);
    }

    public final void stopTrack(TrackParam request, TrackListener listener) {
        service.stopTrack(request, listener);
    }

    public final void syncTrack(SyncRequest request, RequestCallback callback) {
        service.syncTrack(request, callback);
    }
}
