/*
 * Generic response envelope in which data and datas share the same payload type T.
 */
package com.welvevio.kqzc.bean;

/**
 * 服务器返回解析生命类
 */
public class BaseBean<T> {
    public int code;
    public int err;
    public long time;
    public String msg;
    public T data;
    public T datas;
}
