// Stand-in for the AMap location SDK (not served by any registry): a location device that reports the position
// set by the system property "amap.location" ("latitude,longitude"; default 34.771518,113.675043, the code's own
// fallback), with the address of the nearest place in the search stand-in's data (server.amap.Places).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import server.amap.Places;

public class AMapLocationClient {
    public static final String SETTING = "amap.location";
    public static final String DEFAULT_LOCATION = "34.771518,113.675043";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("gps");
        location.setTime(System.currentTimeMillis());
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.setError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return location;
        }
        String[] latLng = System.getProperty(SETTING, DEFAULT_LOCATION).split(",");
        location.setLatitude(Double.parseDouble(latLng[0].trim()));
        location.setLongitude(Double.parseDouble(latLng[1].trim()));
        // Accuracy is always 10 m here; the real SDK reports the estimate of each fix.
        location.setAccuracy(10f);
        if (option.isNeedAddress()) {
            Places.Place p = Places.nearest(location.getLatitude(), location.getLongitude());
            if (p != null) {
                location.setAddress("中国", p.province, p.city, p.district, p.cityCode, p.adCode, p.address, p.name);
            }
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // GPS status is always OK and satellites and network time are 0, where the real SDK reads
        // them from the device.
        location.setQualityReport(new AMapLocationQualityReport(wifi != null && wifi.isWifiEnabled(),
                AMapLocationQualityReport.GPS_STATUS_OK, 0, network == null ? "" : network.getTypeName(), 0), 0);
        return location;
    }
}
