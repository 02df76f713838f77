/*
 * Runs on the decode thread's looper. A DECODE message carries a frame's bytes and size; the frame
 * is cropped to the framing rect, binarized, read with the configured hints, and the outcome is
 * posted to the screen's handler. A QUIT message stops the looper, which ends the thread.
 */
package com.welvevio.kqzc.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welvevio.kqzc.activitys.MipcaActivityCapture;
import com.welvevio.kqzc.zxing.camera.CameraManager;

import java.util.Hashtable;

/**
 * Decodes one preview frame and tells the screen's handler whether it held a code.
 */
final class DecodeHandler extends Handler {
    private final MipcaActivityCapture activity;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(MipcaActivityCapture activity, Hashtable<DecodeHintType, Object> hints) {
        this.activity = activity;
        // Hints are set once here, and every frame is read with them.
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureActivityHandler.QUIT) {
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(CameraManager.get().buildLuminanceSource(data, width, height)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Resets the reader after every attempt so state from one frame does not carry into
            // the next.
            reader.reset();
        }
        Handler screen = activity.getCaptureHandler();
        if (result != null) {
            Message.obtain(screen, CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            Message.obtain(screen, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
