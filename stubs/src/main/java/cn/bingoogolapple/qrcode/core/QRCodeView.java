// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode, not served by any registry): the scanning view. Its camera is a device stand-in:
// it sees the image file named by the system property "qrcode.camera" (no camera opens when that is unset or
// unreadable). While spotting, it looks at a frame every 500 ms, reports the ambient brightness when it changes and
// the first code it decodes, then stops spotting.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public abstract class QRCodeView extends FrameLayout {
    public static final String SETTING = "qrcode.camera";
    private static final long FRAME_MS = 500;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;
    private boolean flashlight;
    private Boolean dark;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!spotting || !cameraOpen) {
                return;
            }
            Bitmap image = capture();
            if (image == null) {
                postDelayed(this, FRAME_MS);
                return;
            }
            int w = image.getWidth(), h = image.getHeight();
            int[] pixels = new int[w * h];
            image.getPixels(pixels, 0, w, 0, 0, w, h);
            long sum = 0;
            for (int p : pixels) {
                sum += ((p >> 16 & 0xff) * 299 + (p >> 8 & 0xff) * 587 + (p & 0xff) * 114) / 1000;
            }
            boolean isDark = !flashlight && sum / Math.max(1, pixels.length) < 60;
            if (dark == null || dark != isDark) {
                dark = isDark;
                if (delegate != null) {
                    delegate.onCameraAmbientBrightnessChanged(isDark);
                }
            }
            String result = decode(pixels, w, h);
            if (result == null) {
                postDelayed(this, FRAME_MS);
            } else {
                spotting = false;
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The code in the frame's pixels (ARGB), or null. */
    protected abstract String decode(int[] pixels, int width, int height);

    /**
     * Reads the image file as one camera frame, so every frame is the same picture; the library's
     * QRCodeView takes its frames from the device camera's preview.
     */
    private static Bitmap capture() {
        String path = System.getProperty(SETTING);
        try {
            byte[] image = path == null ? null : Files.readAllBytes(Paths.get(path));
            return image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        } catch (IOException e) {
            return null;
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        if (cameraOpen) {
            return;
        }
        cameraOpen = capture() != null;
        if (!cameraOpen && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
        flashlight = false;
    }

    public void startSpotAndShowRect() {
        startCamera();
        scanBoxView.setVisibility(VISIBLE);
        spotting = true;
        removeCallbacks(frame);
        post(frame);
    }

    public void stopSpot() {
        spotting = false;
        removeCallbacks(frame);
    }

    /**
     * Only sets a flag, which makes every frame count as bright; the library's openFlashlight
     * turns on the camera's torch.
     */
    public void openFlashlight() {
        flashlight = cameraOpen;
    }

    public void closeFlashlight() {
        flashlight = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
