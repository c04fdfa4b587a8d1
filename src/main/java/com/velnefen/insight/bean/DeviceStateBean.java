/*
 * Holds a snapshot of one device's state: identity fields (deviceId, urn, category, online flag)
 * and one field for each kind of device state (light, window, sensor, other, switch). Each nested
 * class pairs sid/pid string identifiers with the value read from them, so the same object can
 * both show a value and address the property it came from. Nothing here fills the nested state
 * fields, so they start as null. The classes hold only public data and toString, with no other
 * logic.
 */
package com.velnefen.insight.bean;

import java.io.Serializable;

public class DeviceStateBean implements Serializable {

    /**
     * sid/pid address the on/off property and brightnessSid/brightnessPid a second property. min,
     * max and step give the range for currentPosition, and isBrightnessLight marks which lights
     * use it.
     */
    public static class LightState implements Serializable {
        public String sid;
        public String pid;

        public String brightnessSid;
        public String brightnessPid;

        public boolean isOpen;
        public boolean isOnline;
        public int currentPosition;

        /**
         * Private with no accessor or setter in this class, so it appears only through toString.
         */
        private String format;
        public int min;
        public int max;
        public int step;

        public boolean isBrightnessLight;

        @Override
        public String toString() {
            return "LightState{" +
                    "sid='" + sid + '\'' +
                    ", pid='" + pid + '\'' +
                    ", brightnessSid='" + brightnessSid + '\'' +
                    ", brightnessPid='" + brightnessPid + '\'' +
                    ", isOpen=" + isOpen +
                    ", isOnline=" + isOnline +
                    ", currentPosition=" + currentPosition +
                    ", format='" + format + '\'' +
                    ", min=" + min +
                    ", max=" + max +
                    ", step=" + step +
                    ", isBrightnessLight=" + isBrightnessLight +
                    '}';
        }
    }

    /**
     * sid/pid with isOpen address the open state, and specSid/specPid the level property whose
     * value is currentPosition within min to max in steps of step. onSid/onPid only apply when
     * hasContainOn is true.
     */
    public static class WindowState implements Serializable {

        public String sid;
        public String pid;
        public boolean isOpen;
        public boolean isOnline;

        public int currentPosition;  //level实际值

        private String format;
        public String specSid;  //level控制spec
        public String specPid;
        public int min;
        public int max;
        public int step;

        public boolean hasContainOn;   //开和停
        public String onSid;
        public String onPid;
    }


    /**
     * Each Sid/Pid pair addresses a property and the boolean or int beside it holds the value read
     * from it. The alarm pairs use an Eid instead, and their has... flags record whether the event
     * is present.
     */
    public static class SensorState implements Serializable {

        //故障
        public String statusFaultSid;
        public String statusFaultPid;
        public boolean isStatusFault;

        //是否检测到 人/烟/燃气
        public String detectedSid;
        public String detectedPid;
        public boolean isDetected;

        //电量
        public String batteryLevelSid;
        public String batteryLevelPid;
        public int batteryLevel;
        /**
         * Kept alongside batteryLevel because an int defaults to 0, so the level alone cannot show
         * whether a battery property exists at all.
         */
        public boolean hasBattery;

        //报警解除
        public String alarmReleasedSid;
        public String alarmReleasedEid;
        public boolean hasAlarmReleasedEvent;

        //是否报警
        public String alarmSid;
        public String alarmEid;
        public boolean hasAlarmEvent;

        @Override
        public String toString() {
            return "SensorState{" +
                    "statusFaultSid='" + statusFaultSid + '\'' +
                    ", statusFaultPid='" + statusFaultPid + '\'' +
                    ", isStatusFault=" + isStatusFault +
                    ", detectedSid='" + detectedSid + '\'' +
                    ", detectedPid='" + detectedPid + '\'' +
                    ", isDetected=" + isDetected +
                    ", batteryLevelSid='" + batteryLevelSid + '\'' +
                    ", batteryLevelPid='" + batteryLevelPid + '\'' +
                    ", batteryLevel=" + batteryLevel +
                    ", hasBattery=" + hasBattery +
                    ", alarmReleasedSid='" + alarmReleasedSid + '\'' +
                    ", alarmReleasedEid='" + alarmReleasedEid + '\'' +
                    ", hasAlarmReleasedEvent=" + hasAlarmReleasedEvent +
                    ", alarmSid='" + alarmSid + '\'' +
                    ", alarmEid='" + alarmEid + '\'' +
                    ", hasAlarmEvent=" + hasAlarmEvent +
                    '}';
        }
    }


    /**
     * propertyContain marks that an on property exists (onSid/onPid, state in isOpen), and
     * actionContain marks that an action exists (onASid/onAAid).
     */
    public static class OtherDeviceState implements Serializable {

        public boolean propertyContain;
        public boolean actionContain;

        public String onSid;
        public String onPid;
        public boolean isOpen;

        public int count;
        public String onASid;
        public String onAAid;

        @Override
        public String toString() {
            return "OtherDeviceState{" +
                    "onSid='" + onSid + '\'' +
                    ", onPid='" + onPid + '\'' +
                    ", isOpen=" + isOpen +
                    ", count=" + count +
                    ", onASid='" + onASid + '\'' +
                    ", onAAid='" + onAAid + '\'' +
                    ", propertyContain=" + propertyContain +
                    ", actionContain=" + actionContain +
                    '}';
        }
    }

    public DeviceStateBean.LightState lightState;
    public DeviceStateBean.WindowState windowState;
    public DeviceStateBean.OtherDeviceState otherDeviceState;
    public DeviceStateBean.SensorState sensorState;


    /**
     * Switch state uses SwitchSpecBean instead of a nested class of this type.
     */
    public SwitchSpecBean switchState;


    public String deviceId;
    public String urn;
    public String category;
    public boolean isOnline;


}
