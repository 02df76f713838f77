/*
 * City entry with name, id and code strings that can be written to an Android Parcel and rebuilt
 * from it.
 */
package com.welvevio.kqzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenCityBean implements Parcelable {

    public String name;
    public String id;
    public String code;

    /**
     * Reads the three strings in the same order that writeToParcel writes them; changing one order
     * without the other would swap the field values.
     */
    protected OpenCityBean(Parcel in) {
        name = in.readString();
        id = in.readString();
        code = in.readString();
    }

    /**
     * Leaves all three fields null.
     */
    public OpenCityBean() {
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(code);
    }

    public static final Creator<OpenCityBean> CREATOR = new Creator<OpenCityBean>() {
        @Override
        public OpenCityBean createFromParcel(Parcel in) {
            return new OpenCityBean(in);
        }

        @Override
        public OpenCityBean[] newArray(int size) {
            return new OpenCityBean[size];
        }
    };
}
