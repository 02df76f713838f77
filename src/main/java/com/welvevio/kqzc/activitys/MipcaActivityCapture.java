/*
 * Hosts the scan screen: a live camera preview decoded by CaptureActivityHandler, plus a title-bar
 * button that picks an album image and decodes it as a QR code on a worker thread. Both paths end
 * in processScanResult, which opens the text as a web page, opens the member join page with a
 * number pulled from the text, or rejects it. The camera is opened by onResume when a surface
 * already exists, otherwise by surfaceCreated, and closed in onPause, which also drops the decode
 * handler so the next open builds a new one. The beep player and inactivity timer live for the
 * whole activity and are released in onDestroy.
 */
package com.welvevio.kqzc.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.utils.ImageUtils;
import com.welvevio.kqzc.zxing.camera.CameraManager;
import com.welvevio.kqzc.zxing.decoding.CaptureActivityHandler;
import com.welvevio.kqzc.zxing.decoding.InactivityTimer;
import com.welvevio.kqzc.zxing.decoding.RGBLuminanceSource;
import com.welvevio.kqzc.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {

    public static final String TAG = MipcaActivityCapture.class.getSimpleName();
    /**
     * Non-null only between a successful camera open in initCameraAndHandler and the next onPause;
     * getCaptureHandler hands out this reference, so callers can see null while the camera is
     * closed.
     */
    private CaptureActivityHandler captureHandler;

    private ViewfinderView viewfinderView;

    /**
     * Records whether the preview surface currently exists, so onResume can open the camera at
     * once instead of waiting for surfaceCreated.
     */
    private boolean hasSurface;

    private Vector<BarcodeFormat> decodeFormats;

    private String characterSet;

    private InactivityTimer inactivityTimer;

    private MediaPlayer mediaPlayer;

    private boolean playBeep;

    private static final float BEEP_VOLUME = 0.1F;

    private boolean vibrate;

    private static final long VIBRATE_DURATION = 200L;

    /**
     * Set on the main thread before the worker thread starts, then read by that thread.
     */
    private String photoPath;

    /**
     * Written by decodeImagePath on the worker thread and later read on the main thread by
     * resultHandler.
     */
    private Bitmap scanBitmap;

    private static final int SUCCESS_CODE = 100;

    /**
     * Message codes read by resultHandler.
     */
    private static final int MSG_DECODE_SUCCEEDED = 300;//decode success

    private static final int MSG_DECODE_FAILED = 303;//decode failed

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initTitleBar() {
        setTitleText("扫一扫");
        showBackButton();
        setCompleteText("相册");
        showCompleteButton();
    }

    @Override
    public void complete(View v) {
        super.complete(v);
        // The right-hand title button picks an image; the chosen image comes back through
        // onActivityResult.
        ImageUtils.pickImage(this);
    }

    @Override
    protected void initViews() {
        // Must run before any CameraManager.get() call made by onResume, onPause or
        // initCameraAndHandler.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing, and any request code other than 16 is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 16://album
                    // Path lookup tries getImagePath first and then falls back to queryImagePath;
                    // if every attempt gives null, the user gets a toast and no decode is started.
                    if (data.getData() == null) {
                        showLongToast("选择照片失败");
                        return;
                    }
                    photoPath = com.welvevio.kqzc.utils.ImageUtils.getImagePath(data.getData());
                    if (photoPath == null) {
                        photoPath = com.welvevio.kqzc.utils.ImageUtils.queryImagePath(data.getData(), this);
                    }
                    if (photoPath == null) {
                        photoPath = com.welvevio.kqzc.utils.ImageUtils.queryImagePath(data.getData(), this);
                    }
                    if (photoPath == null) {
                        showLongToast("读取照片失败");
                        return;
                    }
                    // The dialog cannot be dismissed by the user; resultHandler hides it whichever
                    // outcome the worker thread reports.
                    showWaitDialog("正在扫描...").setCancelable(false);
                    // Decoding happens off the main thread, and the outcome comes back as a
                    // message because only the main thread may touch the views.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Result result = decodeImagePath(photoPath);
                            if (result != null) {
                                Message m = resultHandler.obtainMessage();
                                m.what = MSG_DECODE_SUCCEEDED;
                                m.obj = result.getText();
                                resultHandler.sendMessage(m);
                            } else {
                                Message m = resultHandler.obtainMessage();
                                m.what = MSG_DECODE_FAILED;
                                m.obj = "扫描失败";
                                resultHandler.sendMessage(m);
                            }
                        }
                    });
                    thread.start();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the file as a bitmap, wraps it as a luminance source, binarizes it with
     * HybridBinarizer and runs QRCodeReader, so only QR codes are found. It returns null for an
     * empty path and when the reader throws not-found, checksum or format errors; it also leaves
     * the loaded bitmap in scanBitmap.
     */
    public Result decodeImagePath(String photoPath) {
        Result result = null;
        if (!TextUtils.isEmpty(photoPath)) {
            Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内部字符串编码
            scanBitmap = com.welvevio.kqzc.utils.ImageUtils.getBitmapFromPath(photoPath);
            RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                result = reader.decode(bitmap1, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface outlived the pause, the camera opens immediately; otherwise this
        // activity registers as the callback and surfaceCreated opens it later.
        if (hasSurface) {
            initCameraAndHandler(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces were needed for camera preview on older Android releases; newer
            // releases set the type themselves and ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // These two are only ever assigned null in this class, so CaptureActivityHandler always
        // receives nulls for them.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off, and the check is repeated on every
        // resume.
        if ((audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the decode handler before the driver closes; clearing the field lets
        // initCameraAndHandler, which only builds a handler when the field is null, create a new
        // one on the next resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Entry point for a decoded camera frame: resets the inactivity timer, gives beep/vibration
     * feedback, then reuses the same routing as the album path.
     */
    public void handleDecodeResult(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        processScanResult(resultString, barcode);
    }

    private void processScanResult(String resultString, Bitmap bitmap) {
        // Empty text shows a toast and keeps the screen open for another try; any other text
        // always finishes the activity after routing.
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(MipcaActivityCapture.this, "扫描失败", Toast.LENGTH_SHORT).show();
        } else {
            // Order matters: text containing "http" always opens as a URL, even when it would also
            // pass the member-link check below.
            if (resultString.contains("http")) {
                openUrl(resultString);
            } else if (resultString.contains("rideapp.example") && resultString.contains("&no=")) {
                openJoinMemberPage(resultString);
            } else {
                showLongToast("无效二维码");
            }
            finish();
        }
    }

    private void openJoinMemberPage(String resultString) {
        // Takes everything after the last '=', so text ending in "&no=A12" yields "A12", which is
        // appended to join_member_page as the recommendNo parameter.
        String recommendNo = resultString.substring(resultString.lastIndexOf("=") + 1);
        startActivity(new Intent(this, HtmlActivity.class)
                .putExtra("url", MyApplication.globalData.join_member_page + "&recommendNo=" + recommendNo));
    }

    private void openUrl(String resultString) {
        startActivity(new Intent(this, HtmlActivity.class).putExtra("url", resultString));
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and can safely update views.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideWaitDialog();
            switch (msg.what) {
                case MSG_DECODE_SUCCEEDED:
                    String result = (String) msg.obj;
                    processScanResult(result, scanBitmap);
                    break;
                case MSG_DECODE_FAILED:
                    Toast.makeText(MipcaActivityCapture.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * If the driver fails to open, the method returns without a handler and live decoding never
     * starts for this resume. An existing handler is reused rather than replaced.
     */
    private void initCameraAndHandler(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice when onResume already did so for a surface that
        // still exists.
        if (!hasSurface) {
            hasSurface = true;
            initCameraAndHandler(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag; the camera itself is closed in onPause.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    private void initBeepSound() {
        // The player is created at most once, so if the first resume happens in silent mode it is
        // only created on a later resume with a normal ringer.
        if (playBeep && mediaPlayer == null) {
            // Volume keys adjust the music stream, the stream the beep plays on, while this screen
            // is showing.
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves mediaPlayer null, so playBeepAndVibrate plays no sound but
                // can still vibrate.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // Vibration does not depend on the beep flag; vibrate is set to true on every resume.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

}
