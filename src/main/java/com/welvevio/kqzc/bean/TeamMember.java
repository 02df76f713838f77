/*
 * One team member: user id, name and head picture address.
 */
package com.welvevio.kqzc.bean;

/**
 * 团队成员
 */
public class TeamMember {
    public String uid = "", name = "", headerUrl = "";
}
