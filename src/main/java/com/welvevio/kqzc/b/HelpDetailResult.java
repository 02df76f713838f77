/*
 * Server reply holding a partner's picture, name, number and three counts.
 */
package com.welvevio.kqzc.b;

/**
 * 伙伴详情
 */
public class HelpDetailResult extends com.welvevio.kqzc.model.ApiResult {
    public String portraitUrl = "", name = "", num = "";
    public int buster, travel, membersNum;
}
