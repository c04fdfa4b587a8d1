/*
 * Holds one environment reading for a room (a type string, a value string and roomId) and is
 * Parcelable so it can be passed in an Intent or Bundle. writeToParcel and the Parcel constructor
 * use the same order for the three strings.
 */
package com.velnefen.insight.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EnvironmentBean implements Parcelable {
    public String environmentType;
    public String value;
    public String roomId;

    public EnvironmentBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.environmentType);
        dest.writeString(this.value);
        dest.writeString(this.roomId);
    }

    /**
     * Reads environmentType, value and roomId in the order they were written; a string written as
     * null comes back as null.
     */
    protected EnvironmentBean(Parcel in) {
        this.environmentType = in.readString();
        this.value = in.readString();
        this.roomId = in.readString();
    }

    public static final Parcelable.Creator<EnvironmentBean> CREATOR = new Parcelable.Creator<EnvironmentBean>() {
        @Override
        public EnvironmentBean createFromParcel(Parcel source) {
            return new EnvironmentBean(source);
        }

        @Override
        public EnvironmentBean[] newArray(int size) {
            return new EnvironmentBean[size];
        }
    };
}
