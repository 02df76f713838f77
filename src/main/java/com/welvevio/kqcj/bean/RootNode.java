/*
 * Expandable tree node for a city that carries its child nodes plus a name and id. It derives a
 * section key for grouping from the pinyin of the name.
 */
package com.welvevio.kqcj.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import app.util.text.pinyin.PinyinUtils;

import org.jetbrains.annotations.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RootNode extends BaseExpandNode {

    public ArrayList<BaseNode> childNode;
    public String cityName;
    public String cityId;

    public RootNode(ArrayList<BaseNode> childNode, String cityName, String cityId) {
        this.childNode = childNode;
        this.cityName = cityName;
        this.cityId = cityId;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returns the stored list itself, which may be null as the annotation allows.
        return childNode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPinyin() {
        return PinyinUtils.toPinyin(cityName);
    }

    /**
     * Each getPinyin call converts cityName again. An empty result gives "#". A first ASCII letter
     * is returned uppercased, so "shanghai" yields "S". A first character of 定 or 热 returns the
     * full pinyin string, and anything else gives "#".
     */
    public String getSectionPinyin() {
        if (TextUtils.isEmpty(getPinyin())) {
            return "#";
        }
        String header = getPinyin().substring(0, 1);
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher matcher = pattern.matcher(header);
        if (matcher.matches()) {
            return header.toUpperCase();
        }
        if (TextUtils.equals(header, "定") || TextUtils.equals(header, "热")) {
            return getPinyin();
        }
        return "#";
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
