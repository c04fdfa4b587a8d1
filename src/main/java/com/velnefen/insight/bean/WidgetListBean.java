/*
 * Holds a typed group of widget entries, identified by type and two string keys, with its list of
 * WidgetBean items, and can travel in an Intent or Bundle as a Parcelable. writeToParcel and the
 * Parcel constructor must stay in step, and CREATOR is what Android calls to rebuild an instance
 * from a Parcel.
 */
package com.velnefen.insight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WidgetListBean implements Parcelable {

    public String type;
    public String key1;
    public String key2;
    public List<WidgetBean> value;

    @Override
    public String toString() {
        return "WidgetListBean{" +
                "type='" + type + '\'' +
                ", key1='" + key1 + '\'' +
                ", key2='" + key2 + '\'' +
                ", value=" + value +
                '}';
    }

    public WidgetListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them, so adding or
        // moving a field means changing both places.
        dest.writeString(this.type);
        dest.writeString(this.key1);
        dest.writeString(this.key2);
        dest.writeTypedList(this.value);
    }

    protected WidgetListBean(Parcel in) {
        this.type = in.readString();
        this.key1 = in.readString();
        this.key2 = in.readString();
        this.value = in.createTypedArrayList(WidgetBean.CREATOR);
    }

    public static final Creator<WidgetListBean> CREATOR = new Creator<WidgetListBean>() {
        @Override
        public WidgetListBean createFromParcel(Parcel source) {
            return new WidgetListBean(source);
        }

        @Override
        public WidgetListBean[] newArray(int size) {
            return new WidgetListBean[size];
        }
    };
}
