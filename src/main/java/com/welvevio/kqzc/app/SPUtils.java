/*
 * Declares an empty class with no fields or methods.
 */
package com.welvevio.kqzc.app;

public class SPUtils {}
