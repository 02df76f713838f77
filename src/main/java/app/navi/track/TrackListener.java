/*
 * Receives tracking lifecycle notifications (start, failed start, stop, stop with error, data
 * request), each as a status code plus message text.
 */
package app.navi.track;

/**
 * 寻迹回调接口
 */
public interface TrackListener {
    void onServiceStarted(int status, String message);

    void onServiceStartFailed(int status, String message);

    void onServiceStopped(int status, String message);

    void onServiceStoppedWithError(int status, String message);

    void onDataRequested(int status, String message);
}
