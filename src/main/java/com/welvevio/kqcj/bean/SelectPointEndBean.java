/*
 * Mirrors the begin-point structure for end points: one letter groups city entries, and each city
 * lists its end points, each tied to a line id. All levels implement Serializable, so any List
 * stored here must also have a serializable runtime type for Java serialization to succeed.
 * Accessors only read or assign public fields.
 */
package com.welvevio.kqcj.bean;

import java.io.Serializable;
import java.util.List;

public class SelectPointEndBean implements Serializable {


    /**
     * Independent of the letter on each ListBean, and no code here keeps the two equal.
     */
    public String letter;
    public List<ListBean> list;

    public String getLetter() {
        return letter;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        public List<EndNamesBean> endNames;
        public String cityId;
        public String cityName;
        public String letter;
        /**
         * Left out of the constructor, so it starts false and changes only through setExpanded or
         * direct field access.
         */
        public boolean isExpanded;

        /**
         * Takes cityName before cityId, and both are Strings, so a swap compiles. The endNames
         * reference is kept without copying and may be null.
         */
        public ListBean(String cityName, String cityId, String letter, List<EndNamesBean> endNames) {
            this.cityName = cityName;
            this.cityId = cityId;
            this.letter = letter;
            this.endNames = endNames;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public List<EndNamesBean> getEndNames() {
            return endNames;
        }

        public String getLetter() {
            return letter;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setEndNames(List<EndNamesBean> endNames) {
            this.endNames = endNames;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public static class EndNamesBean implements Serializable {

            public String cityName;
            /**
             * The only line id in this structure sits on each end point, not on the city entry.
             */
            public String lineId;
            public String endCityId;
            public String endName;

            /**
             * Takes four String parameters in the order cityName, lineId, endCityId, endName. The
             * compiler cannot catch a misordered call, and this is the only constructor.
             */
            public EndNamesBean(String cityName, String lineId, String endCityId, String endName) {
                this.cityName = cityName;
                this.lineId = lineId;
                this.endCityId = endCityId;
                this.endName = endName;
            }

            public String getCityName() {
                return cityName;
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

            public void setCityName(String cityName) {
                this.cityName = cityName;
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
    }
}
