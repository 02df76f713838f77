/*
 * Carries one route pairing: a begin city id and name, an end city id and name, and a line id.
 * These are five public strings with pass-through accessors.
 */
package com.welvevio.kqcj.bean;

public class ExchangeAddressesBean {

    public String beginCityId;
    public String beginName;
    public String endCityId;
    public String endName;
    /**
     * lineId, like every field here, is null until assigned, and nothing checks it against the
     * city ids.
     */
    public String lineId;

    public String getBeginCityId() {
        return beginCityId;
    }

    public String getBeginName() {
        return beginName;
    }

    public String getEndCityId() {
        return endCityId;
    }

    public String getEndName() {
        return endName;
    }

    public String getLineId() {
        return lineId;
    }

    public void setBeginCityId(String beginCityId) {
        this.beginCityId = beginCityId;
    }

    public void setBeginName(String beginName) {
        this.beginName = beginName;
    }

    public void setEndCityId(String endCityId) {
        this.endCityId = endCityId;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
