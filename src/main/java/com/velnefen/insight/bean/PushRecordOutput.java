/*
 * Holds one push record and is Parcelable so it can be passed in an Intent or Bundle.
 * writeToParcel and the Parcel constructor share one order: int, four strings, int, two longs.
 * createTime and updateTime are long because the sample values are too large for an int.
 */
package com.velnefen.insight.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushRecordOutput implements Parcelable {

    /**
     * id : 1
     * pushId : e3974bb7eb944f5ebb7f15d16fe0512e
     * title : 告警标题
     * content : 告警内容
     * status : 0
     * createTime : 1570695903000
     * updateTime : 1570695903000
     */

    public int id;
    public String pushId;
    public String title;
    public String content;
    /**
     * Not in the sample and kept as an unparsed string.
     */
    public String extras;
    public int status;
    public long createTime;
    public long updateTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitive fields use writeInt and writeLong, which need readInt and readLong at the same
        // position; any mismatch shifts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.pushId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.extras);
        dest.writeInt(this.status);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
    }

    public PushRecordOutput() {
    }

    protected PushRecordOutput(Parcel in) {
        this.id = in.readInt();
        this.pushId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.extras = in.readString();
        this.status = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
    }

    public static final Parcelable.Creator<PushRecordOutput> CREATOR = new Parcelable.Creator<PushRecordOutput>() {
        @Override
        public PushRecordOutput createFromParcel(Parcel source) {
            return new PushRecordOutput(source);
        }

        @Override
        public PushRecordOutput[] newArray(int size) {
            return new PushRecordOutput[size];
        }
    };
}
