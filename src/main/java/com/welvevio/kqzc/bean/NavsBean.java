/*
 * Response that holds an integer code and a nested Data with a single loc string.
 */
package com.welvevio.kqzc.bean;

public class NavsBean {

    public int code;

    public Data data;

    public class Data{
        public String loc;
    }
}
