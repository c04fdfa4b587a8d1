/*
 * Describes a device within a room and is passed between Android components as a Parcelable.
 * writeToParcel, readFromParcel and the Parcel constructor must handle the same seventeen fields
 * in the same order (six strings, then eight booleans as bytes, then three strings), because a
 * Parcel is read back by position. Adding a field means changing all three methods together.
 * isSelected and the switch-binding fields carry UI state together with the device's identity
 * fields.
 */
package com.velnefen.insight.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicesBean implements Parcelable {

    public String roomId;

    public String deviceId;
    public String name;
    public String tag;
    public String urn;
    public String category;

    public boolean isBridge;
    public boolean isInSight5;
    public boolean isInSight13;
    public boolean isInSight10;
    public boolean isInSight10c;

    /**
     * 用来标识选中的设备,用于判断 "添加/删除" 操作标识
     */
    private boolean isSelected;


    /**
     * 用于选择设备绑定开关
     */
    public boolean useForAdd;
    public boolean isWidgetSwitch;
    public String switchId;
    public String switchRoomId;

    public String cloudId;

    public DevicesBean() {

    }


    @Override
    public String toString() {
        return "DevicesBean{" +
                "roomId='" + roomId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", name='" + name + '\'' +
                ", tag='" + tag + '\'' +
                ", urn='" + urn + '\'' +
                ", category='" + category + '\'' +
                ", isBridge=" + isBridge +
                ", isInSight5=" + isInSight5 +
                ", isInSight13=" + isInSight13 +
                ", isInSight10=" + isInSight10 +
                ", isInSight10c=" + isInSight10c +
                ", isSelected=" + isSelected +
                ", useForAdd=" + useForAdd +
                ", isWidgetSwitch=" + isWidgetSwitch +
                ", switchId='" + switchId + '\'' +
                ", switchRoomId='" + switchRoomId + '\'' +
                ", cloudId='" + cloudId + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeString(this.deviceId);
        dest.writeString(this.name);
        dest.writeString(this.tag);
        dest.writeString(this.urn);
        dest.writeString(this.category);
        // Each boolean is written as one byte, 1 for true and 0 for false; the readers treat any
        // nonzero byte as true.
        dest.writeByte(this.isBridge ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInSight5 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInSight13 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInSight10 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInSight10c ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useForAdd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWidgetSwitch ? (byte) 1 : (byte) 0);
        dest.writeString(this.switchId);
        dest.writeString(this.switchRoomId);
        dest.writeString(this.cloudId);
    }

    /**
     * Fills an existing instance in the same order as writeToParcel. It repeats the Parcel
     * constructor, so the two must change together.
     */
    public void readFromParcel(Parcel source) {
        this.roomId = source.readString();
        this.deviceId = source.readString();
        this.name = source.readString();
        this.tag = source.readString();
        this.urn = source.readString();
        this.category = source.readString();
        this.isBridge = source.readByte() != 0;
        this.isInSight5 = source.readByte() != 0;
        this.isInSight13 = source.readByte() != 0;
        this.isInSight10 = source.readByte() != 0;
        this.isInSight10c = source.readByte() != 0;
        this.isSelected = source.readByte() != 0;
        this.useForAdd = source.readByte() != 0;
        this.isWidgetSwitch = source.readByte() != 0;
        this.switchId = source.readString();
        this.switchRoomId = source.readString();
        this.cloudId = source.readString();
    }

    /**
     * Used by CREATOR. The read order must match writeToParcel exactly, or every later field gets
     * another field's data.
     */
    protected DevicesBean(Parcel in) {
        this.roomId = in.readString();
        this.deviceId = in.readString();
        this.name = in.readString();
        this.tag = in.readString();
        this.urn = in.readString();
        this.category = in.readString();
        this.isBridge = in.readByte() != 0;
        this.isInSight5 = in.readByte() != 0;
        this.isInSight13 = in.readByte() != 0;
        this.isInSight10 = in.readByte() != 0;
        this.isInSight10c = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.useForAdd = in.readByte() != 0;
        this.isWidgetSwitch = in.readByte() != 0;
        this.switchId = in.readString();
        this.switchRoomId = in.readString();
        this.cloudId = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances from a parcel;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<DevicesBean> CREATOR = new Parcelable.Creator<DevicesBean>() {
        @Override
        public DevicesBean createFromParcel(Parcel source) {
            return new DevicesBean(source);
        }

        @Override
        public DevicesBean[] newArray(int size) {
            return new DevicesBean[size];
        }
    };
}
