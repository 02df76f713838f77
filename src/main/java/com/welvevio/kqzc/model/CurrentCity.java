package com.welvevio.kqzc.model;

/**
 * 当前城市
 */
public class CurrentCity {
}
