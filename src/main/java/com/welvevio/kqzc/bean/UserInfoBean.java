/*
 * User profile fields that can be written to and read from an Android Parcel. The Parcel
 * constructor and writeToParcel must handle all thirteen fields in the same order, or values will
 * land in the wrong fields.
 */
package com.welvevio.kqzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息实体类
 *
 */
public class UserInfoBean implements Parcelable  {
    public String name = "";
    public String gender = ""; // gender（男男,女女）
    public String birthday; //（yyyy-mm-dd）
    public String tag; //（用户标签）
    public String industry; //（行业="Field_"+xx）
    public String professional; //职务="Profession_"+xx）
    public String avatar = "";
    public String type; //（用户类型）type=A
    public String mobile = "";//用户手机号码
    public boolean member; // 是否是会员
    public String level; // 会员等级 A:企业会员 B:特邀会员
    public String no; // 邀请码
    public String qr; // 二维码

    /**
     * This is the only constructor, and it is protected. The empty-string defaults above are
     * assigned first and then replaced by whatever is read from the Parcel.
     */
    protected UserInfoBean(Parcel in) {
        name = in.readString();
        gender = in.readString();
        birthday = in.readString();
        tag = in.readString();
        industry = in.readString();
        professional = in.readString();
        avatar = in.readString();
        type = in.readString();
        mobile = in.readString();
        // member travels as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true; for example, true is written as 1 and read back as true.
        member = in.readByte() != 0;
        level = in.readString();
        no = in.readString();
        qr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(tag);
        dest.writeString(industry);
        dest.writeString(professional);
        dest.writeString(avatar);
        dest.writeString(type);
        dest.writeString(mobile);
        dest.writeByte((byte) (member ? 1 : 0));
        dest.writeString(level);
        dest.writeString(no);
        dest.writeString(qr);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * of the given size filled with nulls.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
