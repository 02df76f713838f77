/*
 * Server reply with the team leader's picture, name and number, and the member list.
 */
package com.welvevio.kqzc.model;

import java.util.ArrayList;

/**
 * 团队：负责人和成员
 */
public class TeamInfoResult extends ApiResult {
    public Leader leader = new Leader();
    public ArrayList<com.welvevio.kqzc.bean.TeamMember> members = new ArrayList<com.welvevio.kqzc.bean.TeamMember>();

    public static class Leader {
        public String headerUrl = "", name = "", num = "";
    }
}
