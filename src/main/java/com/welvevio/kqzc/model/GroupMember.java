/*
 * One group member: user id, name, picture and a selection flag.
 */
package com.welvevio.kqzc.model;

/**
 * 群组成员
 */
public class GroupMember {
    public String uid = "", name = "", headerUrl = "";
    public boolean selected;
}
