/*
 * Declares an empty bean type with no fields or methods.
 */
package com.welvevio.kqcj.bean;

public class TravelTaxiBean {

}
