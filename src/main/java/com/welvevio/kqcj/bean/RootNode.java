package com.welvevio.kqcj.bean;

import android.text.TextUtils;

import e.f.a.d.a.z.d.a;
import e.f.a.d.a.z.d.b;
import app.util.r;

import i.c.a.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tree root for one city in a grouped city list; the children are the b nodes passed in.
 */
public class RootNode extends a {

    public ArrayList<b> childNode;
    public String cityName;
    public String cityId;

    public RootNode(ArrayList<b> childNode, String cityName, String cityId) {
        this.childNode = childNode;
        this.cityName = cityName;
        this.cityId = cityId;
    }

    /**
     * Returns the list passed in, not a copy, so changes made through it affect this node.
     */
    @e_2
    @Override
    public List<b> getChildNode() {
        return childNode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPinyin() {
        return r.a(cityName);
    }

    /**
     * Section key for the index: an uppercase first letter, the whole pinyin when it starts with 定
     * or 热, otherwise "#". Pinyin is computed again on each call.
     */
    public String getSectionPinyin() {
        // Empty or null pinyin goes to "#" before substring, which would throw on an empty string.
        if (TextUtils.isEmpty(getPinyin())) {
            return "#";
        }
        String header = getPinyin().substring(0, 1);
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher matcher = pattern.matcher(header);
        if (matcher.matches()) {
            return header.toUpperCase();
        }
        // For a header of 定 or 热 the full string is returned, not one character, so those rows get
        // their own sections.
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
