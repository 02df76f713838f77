/*
 * Themed-car application form: applicant name, phone and department name.
 */
package com.welvevio.kqzc.model;

/**
 * 主题车申请
 */
public class ThemeCarApplyInfo {
    public String name = "", phone = "", deptName = "";
}
