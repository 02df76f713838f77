/*
 * Server reply for one upload: the stored image address and its type.
 */
package com.welvevio.kqzc.model;

/**
 * 加盟证件上传结果
 */
public class JoinResponse extends ApiResult {
    public Info info = new Info();

    public static class Info {
        public String imageUrl = "";
        public int imageType;
    }
}
