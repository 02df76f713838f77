/*
 * City id and name, saved and restored as JSON text through JsonFields.
 */
package com.welvevio.kqzc.model;

import com.welvevio.kqzc.util.JsonFields;

import org.json.JSONObject;

/**
 * 城市
 */
public class CityInfo {
    public String id = "", name = "";

    public CityInfo() {
    }

    public CityInfo(String saved) {
        // Text that is not valid JSON is ignored, and the fields keep their defaults.
        try {
            JsonFields.fill(this, new JSONObject(saved));
        } catch (Exception e) {
        }
    }

    public String toSaveString() {
        return JsonFields.toJson(this).toString();
    }
}
