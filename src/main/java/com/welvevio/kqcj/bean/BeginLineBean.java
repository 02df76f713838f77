/*
 * Groups a city with its list of starting points and derives an index section from the city name's
 * pinyin. Both this class and the nested BeginNamesBean are Serializable, so a whole line can go
 * through Java serialization with its list. getSection turns the first pinyin character into an
 * upper-case letter, keeps the whole pinyin for two special leading characters, and returns "#"
 * otherwise.
 */
package com.welvevio.kqcj.bean;

import android.text.TextUtils;

import app.util.text.pinyin.PinyinUtils;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public class BeginLineBean implements Serializable {

    public String cityName;
    public String cityId;
    public List<BeginNamesBean> beginNames;

    /**
     * Only name and id are set; beginNames stays null until setBeginNames is called.
     */
    public BeginLineBean(String cityName, String cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public List<BeginNamesBean> getBeginNames() {
        return beginNames;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Converted again on every call, and getSection calls it up to three times per section lookup.
     */
    public String getPinyin() {
        return PinyinUtils.toPinyin(cityName);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either gives "#". For example, "beijing"
     * gives "B" and a pinyin starting with "3" gives "#".
     */
    public String getSection() {
        if (TextUtils.isEmpty(getPinyin())) {
            return "#";
        } else {
            String first = getPinyin().substring(0, 1);
            if (Pattern.compile("[a-zA-Z]").matcher(first).matches()) {
                return first.toUpperCase();
            } else if (TextUtils.equals(first, "定") || TextUtils.equals(first, "热")) {
                return getPinyin();
            } else {
                return "#";
            }
        }
    }

    public void setBeginNames(List<BeginNamesBean> beginNames) {
        this.beginNames = beginNames;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Serializable as well, because the outer class's beginNames list can only be serialized if
     * its elements are.
     */
    public static class BeginNamesBean implements Serializable {

        public String beginCityId;
        public String cityName;
        public String beginName;

        public String getBeginCityId() {
            return beginCityId;
        }

        public String getBeginName() {
            return beginName;
        }

        public String getCityName() {
            return cityName;
        }

        /**
         * Built from cityName, not beginName, so start points are sectioned by their city.
         */
        public String getPinyin() {
            return PinyinUtils.toPinyin(cityName);
        }

        /**
         * Uses the same rules as the outer getSection: a leading letter is upper-cased, 定 or 热
         * keeps the full pinyin, and anything else, including empty, gives "#".
         */
        public String getSection() {
            if (TextUtils.isEmpty(getPinyin())) {
                return "#";
            } else {
                String first = getPinyin().substring(0, 1);
                if (Pattern.compile("[a-zA-Z]").matcher(first).matches()) {
                    return first.toUpperCase();
                } else if (TextUtils.equals(first, "定") || TextUtils.equals(first, "热")) {
                    return getPinyin();
                } else {
                    return "#";
                }
            }
        }

        public void setBeginCityId(String beginCityId) {
            this.beginCityId = beginCityId;
        }

        public void setBeginName(String beginName) {
            this.beginName = beginName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
