/*
 * Wraps one AMapLocation so it can be passed on as a single object; the constructor keeps the
 * reference it is given.
 */
package com.welvevio.kqcj.bean;

import com.amap.api.location.AMapLocation;

/**
 * A location fix passed on to the screens that follow it.
 */
public class LocationBean {

    public AMapLocation aMapLocation;

    public LocationBean(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }
}
