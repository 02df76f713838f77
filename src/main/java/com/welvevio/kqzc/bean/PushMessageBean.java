/*
 * Push message with integer type and action codes and a nested PushMsgData payload, written to and
 * rebuilt from an Android Parcel.
 */
package com.welvevio.kqzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageBean implements Parcelable{
    public int type;//类型：1=推送消息 2=推送用户message 3=景区主动消息
    public int action;
    public PushMsgData data;

    /**
     * This is the only constructor, and it is protected, so code outside this package and its
     * subclasses gets new instances through CREATOR.
     */
    protected PushMessageBean(Parcel in) {
        type = in.readInt();
        action = in.readInt();
        // Passes PushMsgData's class loader so the nested Parcelable can be rebuilt; type, action
        // and data must be read in the same order that writeToParcel writes them.
        data = in.readParcelable(PushMsgData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(action);
        dest.writeParcelable(data, flags);
    }

    public static final Creator<PushMessageBean> CREATOR = new Creator<PushMessageBean>() {
        @Override
        public PushMessageBean createFromParcel(Parcel in) {
            return new PushMessageBean(in);
        }

        @Override
        public PushMessageBean[] newArray(int size) {
            return new PushMessageBean[size];
        }
    };
}
