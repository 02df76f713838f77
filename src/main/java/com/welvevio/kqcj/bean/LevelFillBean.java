/*
 * Holds the same five record fields as DictionaryBean plus a boolean select flag, all set and read
 * through plain accessors.
 */
package com.welvevio.kqcj.bean;

//字典表
public class LevelFillBean {
    private int id;
    private String f_type;//类型
    private String f_name;//名字
    private int f_weight;//权重
    private int f_parent_id;//父ID
    /**
     * Defaults to false; only setSelect changes it and isSelect reads it back.
     */
    private boolean select;

    public String getF_name() {
        return f_name;
    }

    public int getF_parent_id() {
        return f_parent_id;
    }

    public String getF_type() {
        return f_type;
    }

    public int getF_weight() {
        return f_weight;
    }

    public int getId() {
        return id;
    }

    /**
     * Boolean getter uses the is prefix, so tools that read bean properties see it as the property
     * select.
     */
    public boolean isSelect() {
        return select;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public void setF_parent_id(int f_parent_id) {
        this.f_parent_id = f_parent_id;
    }

    public void setF_type(String f_type) {
        this.f_type = f_type;
    }

    public void setF_weight(int f_weight) {
        this.f_weight = f_weight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
