/*
 * Holds session data: the user id, a token, and an expiry timestamp stored as a long.
 */
package com.welvevio.kqzc.bean;

public class LoginInfo {
    public String uid;
    public String token;
    public long expire;//到期时间戳
}
