/*
 * Holds the picker's data as three lists with getters, and two nested row types. OtherCityListBean
 * rows carry a section string used to group them, while AreaListBean rows are only a name and a
 * code. Any list stays null when it was never set.
 */
package com.welvevio.kqcj.citypicker.model;

import java.util.List;

/**
 * The cities the picker offers: the opened cities by section (A-Z), the hot ones, and the areas a
 * search looks through.
 */
public class City {

    public List<OtherCityListBean> otherCityList;
    public List<OtherCityListBean> hotCityList;
    public List<AreaListBean> areaList;

    public List<OtherCityListBean> getOtherCityList() {
        return otherCityList;
    }

    public List<OtherCityListBean> getHotCityList() {
        return hotCityList;
    }

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public static class OtherCityListBean {

        public String name;
        public String shortname;
        public String code;
        /**
         * Coordinates are kept as strings, as received.
         */
        public String lat;
        public String lng;
        /** The index letter the row is listed under ("定位城市" and "热门城市" for the first two). */
        public String section;

        /**
         * Leaves every field null, to be filled field by field afterwards.
         */
        public OtherCityListBean() {
        }

        /**
         * lat and lng are not taken here and stay null unless a subclass sets them, as LocatedCity
         * does.
         */
        public OtherCityListBean(String name, String shortname, String code, String section) {
            this.name = name;
            this.shortname = shortname;
            this.code = code;
            this.section = section;
        }

        public String getName() {
            return name;
        }

        public String getShortname() {
            return shortname;
        }

        public String getCode() {
            return code;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getSection() {
            return section;
        }
    }

    public static class AreaListBean {

        public String name;
        public String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
