/*
 * Adds a location permission request to the base screen's startup. A grant starts a single
 * high-accuracy fix with address, which is delivered to the subclass's onLocationChanged. The
 * client is built once and reused by later startLocation calls, and it is stopped and released on
 * destroy. gpsStatusText maps a quality report's GPS code to a message.
 */
package com.welvevio.kqcj.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;
import com.ralletor.commonlibrary.base.BasePresenter;

/**
 * A screen that follows the device's location: once the location permission is granted it starts
 * the location client, whose fixes arrive in onLocationChanged, and stops it when destroyed.
 */
public abstract class BaseLocationActivity<P extends BasePresenter> extends BaseActivity<P> implements AMapLocationListener {

    public AMapLocationClient locationClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked after super.onCreate, so the subclass's views and presenter already exist when the
        // first fix arrives.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    // On denial no client is made and locationClient stays null.
                    if (granted) {
                        startLocation();
                    }
                });
    }

    public void startLocation() {
        // Built once. Later calls only restart it with the same options.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            // One fix per start, so a fresh position needs another startLocation call.
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Null when permission was never granted.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    public String getGPSStatusString(int statusCode) {
        return gpsStatusText(statusCode);
    }

    /** The GPS state of a location quality report as text. */
    public static String gpsStatusText(int statusCode) {
        switch (statusCode) {
            case AMapLocationQualityReport.GPS_STATUS_OK:
                return "GPS状态正常";
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER:
                return "手机中没有GPS Provider，无法进行GPS定位";
            case AMapLocationQualityReport.GPS_STATUS_OFF:
                return "GPS关闭，建议开启GPS，提高定位质量";
            case AMapLocationQualityReport.GPS_STATUS_MODE_SAVING:
                return "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION:
                return "没有GPS定位权限，建议开启gps定位权限";
            default:
                // Unknown codes give an empty string.
                return "";
        }
    }
}
