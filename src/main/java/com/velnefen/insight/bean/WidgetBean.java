/*
 * Describes one widget: its id, type, position, title, empty state, linked device, and the lists
 * of elements, notifications, devices and environment readings it shows. Environment elements are
 * held twice, as raw text in elements and as ElementWidget objects in elementList. writeToParcel
 * and the Parcel constructor move eight scalar fields and three typed lists in one order.
 * notificationCount and notificationList are not parcelled, so a copy rebuilt from a Parcel has 0
 * and null there. toString leaves out elementList and both notification fields.
 */
package com.velnefen.insight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WidgetBean implements Parcelable {

    /**
     * widgetId : 1
     * type : environment
     * location : 0
     * elements : ["temperature","humidity"]
     * title : 小米米家传感器
     * isEmpty : true
     * emptyType : empty
     */

    public int widgetId;
    public String type;
    public int location;
    public String elements;//保存的风向温湿度in string
    public List<ElementWidget> elementList;//保存的风向温湿度in list
    public String title;
    public boolean isEmpty;
    public String emptyType;
    public String deviceId;
    public int notificationCount;
    public List<PushRecordOutput> notificationList;
    public List<DevicesBean> devicesList;
    public List<EnvironmentBean> environmentList;


    /**
     * One chosen reading: the room, device, urn, sid and pid it comes from, plus its label and
     * category. Its eight strings are parcelled in declaration order.
     */
    public static class ElementWidget implements Parcelable{

        /**
         * roomId : 971911131299639296
         * environment : temperature
         * did : 180925086
         * urn : urn:miot-spec-v2:device:temperature-humidity-sensor:0000A008:framboshi-mijtemp3:1
         * sid : 2
         * pid : 16
         * name : 湿度传感器 2
         * category : sensor
         */

        public String roomId;
        public String environment;
        public String did;
        /**
         * Kept as text. Urn(UrnType.DEVICE, urn) parses the seven-part form in the sample as a V2
         * Urn with version 1.
         */
        public String urn;
        public String sid;
        public String pid;
        public String name;
        public String category;


        @Override
        public String toString() {
            return "ElementWidget{" +
                    "roomId='" + roomId + '\'' +
                    ", environment='" + environment + '\'' +
                    ", did='" + did + '\'' +
                    ", urn='" + urn + '\'' +
                    ", sid='" + sid + '\'' +
                    ", pid='" + pid + '\'' +
                    ", name='" + name + '\'' +
                    ", category='" + category + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.roomId);
            dest.writeString(this.environment);
            dest.writeString(this.did);
            dest.writeString(this.urn);
            dest.writeString(this.sid);
            dest.writeString(this.pid);
            dest.writeString(this.name);
            dest.writeString(this.category);
        }

        public ElementWidget() {
        }

        protected ElementWidget(Parcel in) {
            this.roomId = in.readString();
            this.environment = in.readString();
            this.did = in.readString();
            this.urn = in.readString();
            this.sid = in.readString();
            this.pid = in.readString();
            this.name = in.readString();
            this.category = in.readString();
        }

        public static final Creator<ElementWidget> CREATOR = new Creator<ElementWidget>() {
            @Override
            public ElementWidget createFromParcel(Parcel source) {
                return new ElementWidget(source);
            }

            @Override
            public ElementWidget[] newArray(int size) {
                return new ElementWidget[size];
            }
        };
    }

    public WidgetBean() {
    }

    @Override
    public String toString() {
        // elements is printed without quotes, unlike the other string fields.
        return "WidgetBean{" +
                "widgetId=" + widgetId +
                ", type='" + type + '\'' +
                ", location=" + location +
                ", deviceId='" + deviceId + '\'' +
                ", elements=" + elements +
                ", title='" + title + '\'' +
                ", isEmpty=" + isEmpty +
                ", emptyType='" + emptyType + '\'' +
                ", devicesList=" + devicesList +
                ", environmentList=" + environmentList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.widgetId);
        dest.writeString(this.type);
        dest.writeInt(this.location);
        // deviceId goes fourth, ahead of elements, although it is declared later. The constructor
        // reads it from the same slot.
        dest.writeString(this.deviceId);
        dest.writeString(this.elements);
        dest.writeString(this.title);
        // Stored as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
        dest.writeString(this.emptyType);
        // Each list is written with its own count. A null list goes as -1 and comes back null from
        // createTypedArrayList, while an empty list comes back empty.
        dest.writeTypedList(this.elementList);
        dest.writeTypedList(this.devicesList);
        dest.writeTypedList(this.environmentList);
    }

    protected WidgetBean(Parcel in) {
        this.widgetId = in.readInt();
        this.type = in.readString();
        this.location = in.readInt();
        this.deviceId = in.readString();
        this.elements = in.readString();
        this.title = in.readString();
        this.isEmpty = in.readByte() != 0;
        this.emptyType = in.readString();
        // Lists must be read in the written order elementList, devicesList, environmentList.
        // Swapping two would hand one type's data to another type's CREATOR.
        this.elementList = in.createTypedArrayList(ElementWidget.CREATOR);
        this.devicesList = in.createTypedArrayList(DevicesBean.CREATOR);
        this.environmentList = in.createTypedArrayList(EnvironmentBean.CREATOR);
    }

    public static final Creator<WidgetBean> CREATOR = new Creator<WidgetBean>() {
        @Override
        public WidgetBean createFromParcel(Parcel source) {
            return new WidgetBean(source);
        }

        @Override
        public WidgetBean[] newArray(int size) {
            return new WidgetBean[size];
        }
    };
}
