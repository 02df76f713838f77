package com.welvevio.kqzc.model;

/**
 * 发送验证码结果
 */
public class SendCodeResponse extends ApiResult {
}
