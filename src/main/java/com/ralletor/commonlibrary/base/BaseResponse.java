/*
 * Generic holder for a server answer's code, message and data, filled through setters; isSuccess
 * is true only when code is 1.
 */
package com.ralletor.commonlibrary.base;

/**
 * The envelope of every server answer: code 1 is success, msg tells why otherwise, data is the result.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        // A response built by default has code 0, so it counts as a failure.
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
