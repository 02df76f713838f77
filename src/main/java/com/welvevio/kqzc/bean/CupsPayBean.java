/*
 * Holds one payment info string, which starts empty rather than null.
 */
package com.welvevio.kqzc.bean;

public class CupsPayBean {
    public String info = "";
}
