/*
 * Holds one room, with its ids, name, tag, zone, default flag and devices, and can be written to
 * and read back from an Android Parcel. writeToParcel and the private Parcel constructor must
 * handle the same fields in the same order: four strings, then a byte for isDefault, then the
 * typed DevicesBean list. isSelected is neither parcelled nor printed by toString, so a copy
 * rebuilt from a Parcel always starts unselected.
 */
package com.velnefen.insight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RoomsBean implements Parcelable {


    /**
     * roomId : 476158847014565888
     * name : 303
     * tag : 303
     * zoneId : default
     * isDefault : false
     * devices : [{"did":"857362","presentationModel":"DimmableLightDevice","name":"1234","tags":null,"urn":"urn:miot-spec-v2:device:outlet:0000A002:lumi-acn010:1:0000C81D","type":"OTHERS","room":"476158847014565888","home":"930911071590821888","status":2,"icon":"","property":{"on":false,"temperature":36379,"humidity":25661},"action":{"toggle":[]},"event":{"touch1click":[]}}]
     */

    public String roomId;
    public String name;
    public String tag;
    public String zoneId;
    public boolean isDefault;
    public ArrayList<DevicesBean> devices;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeString(this.name);
        dest.writeString(this.tag);
        dest.writeString(this.zoneId);
        // True is stored as byte 1 and false as 0, and the reader takes any non-zero byte as true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.devices);
    }

    public RoomsBean() {
    }

    @Override
    public String toString() {
        return "RoomsBean{" +
                "roomId='" + roomId + '\'' +
                ", name='" + name + '\'' +
                ", tag='" + tag + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", isDefault=" + isDefault +
                ", devices=" + devices +
                '}';
    }

    private RoomsBean(Parcel in) {
        this.roomId = in.readString();
        this.name = in.readString();
        this.tag = in.readString();
        this.zoneId = in.readString();
        this.isDefault = in.readByte() != 0;
        // A fresh list is made before readTypedList fills it. A null devices list, written as a -1
        // count, therefore comes back as an empty list, not null.
        this.devices = new ArrayList<DevicesBean>();
        in.readTypedList(this.devices, DevicesBean.CREATOR);
    }

    public static final Creator<RoomsBean> CREATOR = new Creator<RoomsBean>() {
        @Override
        public RoomsBean createFromParcel(Parcel source) {
            return new RoomsBean(source);
        }

        @Override
        public RoomsBean[] newArray(int size) {
            return new RoomsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
