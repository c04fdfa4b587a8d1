/*
 * Describes a home with its name, location, structured address parts, tag and zones. It is
 * Parcelable, so the whole tree, zones included, can move between components. writeToParcel and
 * the Parcel constructor must keep one order: twelve strings, then the zones list, then the
 * selection byte. isSelected is UI state carried together with the home's data.
 */
package com.velnefen.insight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomesBean implements Parcelable {

    public String homeId;
    public String name;
    public String location;
    public String addressVillage; //小区
    public String addressIssue; //期
    public String addressArea; //区
    public String addressBuilding; //栋
    public String addressUnit; //单元
    public String addressFloor; //层
    public String addressHouse; //户
    public String addressRoom; //号
    public String tag;

    public List<ZonesBean> zones;

    /**
     * 用来标识选中的当前家庭
     */
    public boolean isSelected;

    public HomesBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.homeId);
        dest.writeString(this.name);
        dest.writeString(this.location);
        dest.writeString(this.addressVillage);
        dest.writeString(this.addressIssue);
        dest.writeString(this.addressArea);
        dest.writeString(this.addressBuilding);
        dest.writeString(this.addressUnit);
        dest.writeString(this.addressFloor);
        dest.writeString(this.addressHouse);
        dest.writeString(this.addressRoom);
        dest.writeString(this.tag);
        // Writes a count followed by each ZonesBean through its own writeToParcel, and the reader
        // must call createTypedArrayList with ZonesBean.CREATOR at the same position. A null list
        // is written as count -1 and read back as null.
        dest.writeTypedList(this.zones);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected HomesBean(Parcel in) {
        this.homeId = in.readString();
        this.name = in.readString();
        this.location = in.readString();
        this.addressVillage = in.readString();
        this.addressIssue = in.readString();
        this.addressArea = in.readString();
        this.addressBuilding = in.readString();
        this.addressUnit = in.readString();
        this.addressFloor = in.readString();
        this.addressHouse = in.readString();
        this.addressRoom = in.readString();
        this.tag = in.readString();
        this.zones = in.createTypedArrayList(ZonesBean.CREATOR);
        // Read last because the selection byte was written after the zones list.
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<HomesBean> CREATOR = new Parcelable.Creator<HomesBean>() {
        @Override
        public HomesBean createFromParcel(Parcel source) {
            return new HomesBean(source);
        }

        @Override
        public HomesBean[] newArray(int size) {
            return new HomesBean[size];
        }
    };
}
