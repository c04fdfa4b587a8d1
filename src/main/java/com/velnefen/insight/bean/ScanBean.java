/*
 * Carries a code string and an int inch value through an Android Parcel. writeToParcel and the
 * protected Parcel constructor must keep the order code then inch, or each field would be read
 * from the other's slot.
 */
package com.velnefen.insight.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanBean implements Parcelable {
    /**
     * code : XXXXXXX
     * inch : 3
     */


    public String code;
    public int inch;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeInt(this.inch);
    }

    public ScanBean() {
    }

    protected ScanBean(Parcel in) {
        this.code = in.readString();
        this.inch = in.readInt();
    }

    public static final Creator<ScanBean> CREATOR = new Creator<ScanBean>() {
        @Override
        public ScanBean createFromParcel(Parcel source) {
            return new ScanBean(source);
        }

        @Override
        public ScanBean[] newArray(int size) {
            return new ScanBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
