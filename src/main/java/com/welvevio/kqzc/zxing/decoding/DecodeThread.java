/*
 * Starts a looper thread whose handler decodes frames. The handler is created inside run, so
 * getHandler blocks other threads on a latch until it exists.
 */
package com.welvevio.kqzc.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.welvevio.kqzc.activitys.MipcaActivityCapture;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread the frames are decoded on.
 */
final class DecodeThread extends Thread {
    private final MipcaActivityCapture activity;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        // A null or empty format list and a null character set add no hint, which leaves the
        // reader's defaults.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            // Blocks until run has made the handler; if interrupted, it returns whatever handler
            // is set, possibly null.
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Counted down after the handler exists and before loop, which runs until the handler
        // quits the looper.
        handlerReady.countDown();
        Looper.loop();
    }
}
