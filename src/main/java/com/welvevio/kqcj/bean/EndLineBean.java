/*
 * Groups end-point entries under a city for an alphabetical index. The outer city record holds a
 * list of nested end-name entries, and both types turn their own cityName into pinyin and take an
 * index section from its first character. Both implement Serializable, so a city can be serialized
 * together with its populated endNames list.
 */
package com.welvevio.kqcj.bean;

import android.text.TextUtils;

import app.util.text.pinyin.PinyinUtils;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public class EndLineBean implements Serializable {

    public String cityName;
    public String cityId;
    public List<EndNamesBean> endNames;

    /**
     * Sets only the city fields, so endNames stays null until setEndNames or direct assignment
     * fills it. Code that iterates it must handle null.
     */
    public EndLineBean(String cityName,String cityId){
        this.cityName=cityName;
        this.cityId=cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public List<EndNamesBean> getEndNames() {
        return endNames;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setEndNames(List<EndNamesBean> endNames) {
        this.endNames = endNames;
    }

    /**
     * The pinyin is recomputed on every call and not cached, so one getSection call may convert
     * the same name up to three times.
     */
    public String getPinyin() {
        return PinyinUtils.toPinyin(cityName);
    }

    /**
     * An empty pinyin gives "#". An ASCII first letter gives that letter upper-cased, so "beijing"
     * yields "B". A first character equal to either listed Chinese character returns the whole
     * pinyin. Anything else, such as a digit, gives "#".
     */
    public String getSection() {
        if (TextUtils.isEmpty(getPinyin())) {
            return "#";
        }
        // Taking one character cannot fail here, because TextUtils.isEmpty has already returned
        // for null and for zero length.
        String selection = getPinyin().substring(0, 1);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        // matches() requires the whole one-character string to be an ASCII letter, so accented or
        // full-width letters fall through.
        if (pattern.matcher(selection).matches()) {
            return selection.toUpperCase();
        }
        // This test runs only after the letter test, so these two characters are the only
        // non-letter starts that get their own section instead of "#".
        if (TextUtils.equals(selection, "定") || TextUtils.equals(selection, "热")) {
            return getPinyin();
        }
        return "#";
    }

    /**
     * One end point of a line. Its pinyin and section follow the outer rules but read this entry's
     * own cityName, which is null unless set.
     */
    public static class EndNamesBean implements Serializable{

        public String lineId;
        public String endCityId;
        public String endName;
        public String cityName;

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getLineId() {
            return lineId;
        }

        public String getEndCityId() {
            return endCityId;
        }

        public String getEndName() {
            return endName;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public void setEndCityId(String endCityId) {
            this.endCityId = endCityId;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public String getPinyin() {
            return PinyinUtils.toPinyin(cityName);
        }

        public String getSection() {
            if (TextUtils.isEmpty(getPinyin())) {
                return "#";
            }
            String selection = getPinyin().substring(0, 1);
            // 正则表达式，判断首字母是否是英文字母
            Pattern pattern = Pattern.compile("[a-zA-Z]");
            if (pattern.matcher(selection).matches()) {
                return selection.toUpperCase();
            }
            if (TextUtils.equals(selection, "定") || TextUtils.equals(selection, "热")) {
                return getPinyin();
            }
            return "#";
        }

    }
}
