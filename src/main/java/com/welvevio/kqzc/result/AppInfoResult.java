/*
 * Latest-version reply; downloadUrl stays empty when the key is missing or null.
 */
package com.welvevio.kqzc.result;

/**
 * 最新版本
 */
public class AppInfoResult extends com.welvevio.kqzc.model.ApiResult {
    public String downloadUrl = "";
}
