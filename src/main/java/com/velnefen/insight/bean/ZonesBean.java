/*
 * Parcelable zone record with an id, name, tag, default flag and its list of RoomsBean rooms, so a
 * zone and its rooms can be passed between Android components. The write side at the top and the
 * read constructor must match field by field and in order.
 */
package com.velnefen.insight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ZonesBean implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zoneId);
        dest.writeString(this.name);
        dest.writeString(this.tag);
        // The flag goes into the Parcel as a single byte, 1 for true and 0 for false; the reader
        // treats any nonzero byte as true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.rooms);
    }

    public ZonesBean() {
    }

    protected ZonesBean(Parcel in) {
        this.zoneId = in.readString();
        this.name = in.readString();
        this.tag = in.readString();
        this.isDefault = in.readByte() != 0;
        this.rooms = in.createTypedArrayList(RoomsBean.CREATOR);
    }

    public static final Creator<ZonesBean> CREATOR = new Creator<ZonesBean>() {
        @Override
        public ZonesBean createFromParcel(Parcel source) {
            return new ZonesBean(source);
        }

        @Override
        public ZonesBean[] newArray(int size) {
            return new ZonesBean[size];
        }
    };

    public String zoneId;
    public String name;
    public String tag;
    public boolean isDefault;
    public List<RoomsBean> rooms;

    @Override
    public int describeContents() {
        return 0;
    }
}
