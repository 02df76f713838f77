/*
 * Profile and form data for the signed-in user, restored from and saved to JSON text through
 * JsonFields.
 */
package com.welvevio.kqzc.model;

import com.welvevio.kqzc.util.JsonFields;

import org.json.JSONObject;

/**
 * 登录的用户，以及登录、注册、修改资料、司机加盟时填的表
 */
public class DriverForm {
    /**
     * Static, so one value is shared by every instance.
     */
    public static String deviceId = "";
    private static final String[] LEVEL_NAMES = {"普通用户", "会员"};

    public String userId = "", phone = "", checkCode = "", codeType = "", name = "", birthday = "", tag = "",
            industry = "", career = "", headerUrl = "", headerData = "", address = "", nickname = "", account = "",
            recommendId = "", userNo = "", certificatePhoto = "", certificateData = "", portraitPhoto = "",
            portraitData = "", licenseDate = "", registerDate = "";
    public int sex, level, coinNum, moneyNum, ticketNum;
    public double invoiceableAmount;

    public DriverForm() {
    }

    /**
     * 从保存的 JSON 恢复
     */
    public DriverForm(String json) {
        try {
            // Text that is not valid JSON is ignored, and the fields keep their defaults.
            JsonFields.fill(this, new JSONObject(json));
        } catch (Exception e) {
        }
    }

    public String getLevelName() {
        // level is clamped to the table, so -1 gives 普通用户 and 5 gives 会员.
        return LEVEL_NAMES[Math.min(Math.max(level, 0), LEVEL_NAMES.length - 1)];
    }

    public String toJson() {
        JSONObject json = JsonFields.toJson(this);
        // The three *Data fields are dropped from the saved text; the rest stay.
        json.remove("headerData");
        json.remove("certificateData");
        json.remove("portraitData");
        return json.toString();
    }
}
