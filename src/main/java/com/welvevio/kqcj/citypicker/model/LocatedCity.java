/*
 * Uses the city name as both name and short name, fixes the section to "定位城市", and then sets lat
 * and lng directly because the parent constructor does not take them.
 */
package com.welvevio.kqcj.citypicker.model;

/**
 * The city the device was located in, shown as the first row of the picker.
 */
public class LocatedCity extends City.OtherCityListBean {

    public LocatedCity(String name, String code, String lat, String lng) {
        super(name, name, code, "定位城市");
        this.lat = lat;
        this.lng = lng;
    }
}
