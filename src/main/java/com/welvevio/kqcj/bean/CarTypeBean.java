/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.welvevio.kqcj.bean;

public class CarTypeBean {
}
