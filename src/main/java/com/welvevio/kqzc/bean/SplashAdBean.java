/*
 * Splash screen ad made of an image string and a static nested action that holds a type and a
 * value.
 */
package com.welvevio.kqzc.bean;

/**
 * 启动页广告实体类
 */
public class SplashAdBean {

    /**
     * action : {"type":"content","value":""}
     */

    public ActionBean action;
    public String image;

    public static class ActionBean {
        /**
         * type : content
         * value :
         */

        public String type;
        public String value;
    }
}
