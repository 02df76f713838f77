/*
 * A leaf entry for the adapter library's node tree, carrying a city name, a begin city id and
 * name, and an optional line id.
 */
package com.welvevio.kqcj.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public class ItemNode extends BaseNode {
    public String cityName;
    public String lineId;
    public String beginCityId;
    public String beginName;

    /**
     * This three-argument form leaves lineId null; the four-argument form below also sets it.
     */
    public ItemNode(String cityName, String beginCityId, String beginName) {
        this.cityName = cityName;
        this.beginCityId = beginCityId;
        this.beginName = beginName;
    }

    public ItemNode(String cityName, String beginCityId, String beginName,String lineId) {
        this.cityName = cityName;
        this.beginCityId = beginCityId;
        this.beginName = beginName;
        this.lineId = lineId;
    }

    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getLineId() {
        return lineId;
    }
    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
    public String getBeginCityId() {
        return beginCityId;
    }
    public void setBeginCityId(String beginCityId) {
        this.beginCityId = beginCityId;
    }
    public String getBeginName() {
        return beginName;
    }
    public void setBeginName(String beginName) {
        this.beginName = beginName;
    }
    /**
     * Returns null, so this node reports no child list. Every instance therefore sits in the tree
     * as a leaf and has nothing to expand.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
