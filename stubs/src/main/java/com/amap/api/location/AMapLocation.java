// Stand-in for the AMap location SDK (not served by any registry): one location report, with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String locationDetail = "";
    /**
     * Always GPS, since nothing here sets it; the real SDK reports the source it used, such as
     * Wi-Fi or cell towers.
     */
    private int locationType = LOCATION_TYPE_GPS;
    private int satellites;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";
    private String poiName = "";
    private AMapLocationQualityReport qualityReport;

    public AMapLocation(String provider) {
        super(provider);
    }

    void setError(int code, String info) {
        this.errorCode = code;
        this.errorInfo = info;
        this.locationDetail = info;
    }

    void setAddress(String country, String province, String city, String district, String cityCode, String adCode,
                    String address, String poiName) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.address = address;
        this.poiName = poiName;
    }

    void setQualityReport(AMapLocationQualityReport report, int satellites) {
        this.qualityReport = report;
        this.satellites = satellites;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getSatellites() {
        return satellites;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }
}
