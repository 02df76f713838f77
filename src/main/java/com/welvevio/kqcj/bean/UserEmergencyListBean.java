/*
 * Stores one entry of a user-linked record made of nine String fields, including the name, mobile,
 * ids and timestamps. It implements Serializable, so an instance can be written to a stream or
 * placed into a Bundle. Every getter and setter is a one-line read or write of the matching public
 * field.
 */
package com.welvevio.kqcj.bean;

import java.io.Serializable;

public class UserEmergencyListBean  implements Serializable {


    /**
     * f_create_id :
     * f_create_time :
     * f_data_status :
     * f_mobile :
     * f_name :
     * f_update_id :
     * f_update_time :
     * f_user_id :
     * id :
     */

    public String f_create_id;
    /**
     * Both timestamps and f_data_status are kept as raw text, with no parsing or range checks.
     */
    public String f_create_time;
    public String f_data_status;
    public String f_mobile;
    public String f_name;
    public String f_update_id;
    public String f_update_time;
    public String f_user_id;
    /**
     * The id is a String, and an unset id is null rather than 0.
     */
    public String id;

    public String getF_create_id() {
        return f_create_id;
    }

    public String getF_create_time() {
        return f_create_time;
    }

    public String getF_data_status() {
        return f_data_status;
    }

    /**
     * Returned as stored. Nothing in this class checks the mobile number's format or length.
     */
    public String getF_mobile() {
        return f_mobile;
    }

    public String getF_name() {
        return f_name;
    }

    public String getF_update_id() {
        return f_update_id;
    }

    public String getF_update_time() {
        return f_update_time;
    }

    public String getF_user_id() {
        return f_user_id;
    }

    public String getId() {
        return id;
    }

    public void setF_create_id(String f_create_id) {
        this.f_create_id = f_create_id;
    }

    public void setF_create_time(String f_create_time) {
        this.f_create_time = f_create_time;
    }

    public void setF_data_status(String f_data_status) {
        this.f_data_status = f_data_status;
    }

    public void setF_mobile(String f_mobile) {
        this.f_mobile = f_mobile;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public void setF_update_id(String f_update_id) {
        this.f_update_id = f_update_id;
    }

    public void setF_update_time(String f_update_time) {
        this.f_update_time = f_update_time;
    }

    public void setF_user_id(String f_user_id) {
        this.f_user_id = f_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
