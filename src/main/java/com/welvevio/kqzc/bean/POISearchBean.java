/*
 * One place-search result with province, city and area names and codes, coordinates as doubles,
 * and an address snippet.
 */
package com.welvevio.kqzc.bean;

public class POISearchBean {

    public String province;
    public String cityCode;
    public String name;
    public String adCode;
    public String city;
    /**
     * The sample below gives location as a single lng,lat string, while this class holds the two
     * values as separate doubles.
     */
    public double lng;
    public double lat;
    public String snippet;
    public String ad;
    /*
     "province":"北京",//省会
            "cityCode":"010",//城市编码
            "name":"",//POI名称
            "adcode":"110105",//区域编码
            "city":"北京市",//城市名称，例如:北京市
            "location":"",//经纬度。格式如 lng,lat
            "snippet":"",//地址描述
            "ad":"朝阳区",//区县名称，例如:北京:朝阳区
"distance":"310",//离查询地点的距离
"nextable":"0"//是否还有下一页，0表示没有，1表示有。用于分页加载，具体参考下面的分页介绍
     *
     * */
}
