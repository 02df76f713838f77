/*
 * Group reply holding a leader object and a member list, both preset so neither is null after
 * parsing.
 */
package com.welvevio.kqzc.response;

import com.welvevio.kqzc.model.TeamInfoResult;

/**
 * 我的群组
 */
public class GroupResponse extends com.welvevio.kqzc.model.ApiResult {
    public TeamInfoResult.Leader leader = new TeamInfoResult.Leader();
    public java.util.ArrayList<com.welvevio.kqzc.model.GroupMember> members = new java.util.ArrayList<>();
}
