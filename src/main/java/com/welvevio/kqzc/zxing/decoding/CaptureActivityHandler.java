/*
 * Runs on the screen's thread and drives the scan cycle with a three-state machine. A frame
 * request goes to the decode thread, its outcome returns as DECODE_SUCCEEDED or DECODE_FAILED, and
 * a failure asks for the next frame. Autofocus repeats itself only while the state is PREVIEW.
 */
package com.welvevio.kqzc.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.welvevio.kqzc.activitys.MipcaActivityCapture;
import com.welvevio.kqzc.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * The scan screen's loop: preview frames go to the decode thread until one decodes; the result goes to
 * MipcaActivityCapture.handleDecodeResult.
 */
public final class CaptureActivityHandler extends Handler {
    public static final int AUTO_FOCUS = 1;
    public static final int DECODE = 2;
    public static final int DECODE_SUCCEEDED = 3;
    public static final int DECODE_FAILED = 4;
    public static final int RESTART_PREVIEW = 5;
    public static final int QUIT = 6;

    private enum State {PREVIEW, SUCCESS, DONE}

    private final MipcaActivityCapture activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode pass its guard and make the first frame
        // request.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // Re-arming only in PREVIEW ends the focus loop after a success or a quit.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case DECODE_SUCCEEDED:
                // No new frame is requested here; scanning resumes only on RESTART_PREVIEW.
                state = State.SUCCESS;
                activity.handleDecodeResult((Result) message.obj, null);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
        }
    }

    public void quitSynchronously() {
        // DONE is set first so that a pending AUTO_FOCUS no longer re-arms focus.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // Waits for the decode thread's looper to end after QUIT, so no decode runs past this
            // call.
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results already queued, so none reach the activity after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // Acts only from SUCCESS, so a RESTART_PREVIEW during scanning does not start a second
        // frame request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
