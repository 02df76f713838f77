/*
 * Holds a nearby place name with boxed Double coordinates and distance, any of which can be null.
 */
package com.welvevio.kqzc.bean;

public class NearPoiBean {

	public String name;
	public Double lat;
	public Double lng;
    public Double dis;
}
