/*
 * Holds the process's single camera and its preview state. openDriver opens the camera onto a
 * surface and records the preview size, start and stop toggle the preview, and each request method
 * arms one callback that posts to a caller's handler. Requests take effect only while a camera is
 * open and previewing, so callers must open, then start, then request; close releases everything.
 * The framing rect and the luminance source both derive from the recorded preview size, so
 * openDriver must have run first.
 */
package com.welvevio.kqzc.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 扫码相机: opens the camera onto the preview surface and hands single preview frames and focus events
 * to a handler.
 */
public class CameraManager {
    private static final long AUTO_FOCUS_INTERVAL = 1500L;
    /**
     * Created once by init and returned by get; get returns null until init has run.
     */
    private static CameraManager cameraManager;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second open does nothing, so the surface and preview size stay those of the first open
        // until closeDriver.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            // Read once here and reused for every frame message and framing rect.
            previewSize = camera.getParameters().getPreviewSize();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Cleared together with the camera, so a later open starts from a stopped preview.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot frame callback is dropped before stopping, so no frame reaches
            // a handler after the preview ends.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what: obj the YUV data, arg1/arg2 its size. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // A one-shot callback delivers only the next frame, so the caller must ask again for
            // each further frame.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget();
                }
            });
        }
    }

    /** Focuses, then sends what to handler a moment later to ask again. */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // Posts even when focusing failed, so the focus retry loop keeps going; the
                    // handler receives what 1500 ms later.
                    handler.sendEmptyMessageDelayed(what, AUTO_FOCUS_INTERVAL);
                }
            });
        }
    }

    /** The centred square of the preview that is decoded, in preview pixels. */
    public Rect getFramingRect() {
        // Takes five eighths of the shorter side and centres it: a 1280x720 preview gives side
        // 450, left 415 and top 135, so Rect(415, 135, 865, 585).
        int side = Math.min(previewSize.width, previewSize.height) * 5 / 8;
        int left = (previewSize.width - side) / 2;
        int top = (previewSize.height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect();
        // Crops the frame to the framing rect. Width and height must be the frame's full size, as
        // carried in the frame message's arg1 and arg2.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
