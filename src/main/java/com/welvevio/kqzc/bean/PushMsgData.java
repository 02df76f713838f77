/*
 * Payload of a push message: image, url, text and title strings, a float money value and a long
 * time, written to and read from an Android Parcel.
 */
package com.welvevio.kqzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMsgData implements Parcelable{
    public String img;
    public String url;
    public String msg;
    public String title;
    public float money;
    public long time;

    /**
     * This is the only constructor, and it requires a Parcel. It reads the six fields in exactly
     * the order that writeToParcel writes them, so a new field must be added at the same position
     * in both methods.
     */
    protected PushMsgData(Parcel in) {
        img = in.readString();
        url = in.readString();
        msg = in.readString();
        title = in.readString();
        money = in.readFloat();
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(url);
        dest.writeString(msg);
        dest.writeString(title);
        dest.writeFloat(money);
        dest.writeLong(time);
    }

    public static final Creator<PushMsgData> CREATOR = new Creator<PushMsgData>() {
        @Override
        public PushMsgData createFromParcel(Parcel in) {
            return new PushMsgData(in);
        }

        @Override
        public PushMsgData[] newArray(int size) {
            return new PushMsgData[size];
        }
    };
}
