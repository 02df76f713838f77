/*
 * Groups city entries under one letter, with each city holding the named begin points within it,
 * and every level implements Serializable. For Java serialization to succeed, each List assigned
 * here must itself have a serializable runtime type, because the field type List does not
 * guarantee it. Fields are public, and the accessors only read or assign them.
 */
package com.welvevio.kqcj.bean;

import java.io.Serializable;
import java.util.List;

public class SelectPointBeginBean implements Serializable{


    /**
     * The outer letter and each ListBean's letter are separate fields, and nothing here checks
     * that they match.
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

    public static class ListBean implements Serializable{
        public List<BeginNamesBean> beginNames;
        public String cityId;
        public String cityName;
        public String letter;
        /**
         * Not set by the constructor, so each new entry starts false until setExpanded is called.
         */
        public boolean isExpanded;


        /**
         * The only constructor takes cityName before cityId, and both are Strings, so swapped
         * arguments compile silently. beginNames is stored as passed, without copying.
         */
        public ListBean(String cityName, String cityId,String letter, List<BeginNamesBean> beginNames) {
            this.cityName = cityName;
            this.cityId = cityId;
            this.letter = letter;
            this.beginNames = beginNames;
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

        public String getLetter() {
            return letter;
        }

        public boolean isExpanded() {
            return isExpanded;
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

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public static class BeginNamesBean implements Serializable{
            public String beginCityId;
            public String beginName;
            public String cityName;


            /**
             * Argument order is cityName, beginCityId, beginName, all Strings, so the compiler
             * cannot catch a swapped pair. There is no no-argument constructor.
             */
            public BeginNamesBean(String cityName,String beginCityId, String beginName) {
                this.cityName = cityName;
                this.beginCityId = beginCityId;
                this.beginName = beginName;
            }

            public String getBeginCityId() {
                return beginCityId;
            }

            public String getBeginName() {
                return beginName;
            }

            public String getCityName() {
                return cityName;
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
}
