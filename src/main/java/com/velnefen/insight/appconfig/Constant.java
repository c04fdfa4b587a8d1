/*
 * String constants shared across device handling: lower-case hyphenated service and property keys,
 * event names, switch binding types, the custom-scene prefix and the sensor status texts shown in
 * the UI.
 */
package com.velnefen.insight.appconfig;

/**
 * 设备规格名称与传感器状态文字
 */
public class Constant {
    // 服务类型名
    public static final String SERVICE_NAME_LIGHT = "light";
    /**
     * A second light service key alongside SERVICE_NAME_LIGHT; code that compares service names
     * needs both.
     */
    public static final String SERVICE_NAME_LIGHT_1 = "lightbulb";
    public static final String SERVICE_NAME_WINDOW_COVERING = "window-covering";
    /**
     * Same text as the window-covering service key plus a -settings suffix, so a startsWith test
     * on the service key also matches this one.
     */
    public static final String SETTINGS_NAME_WINDOW_COVERING = "window-covering-settings";

    // 属性名
    public static final String ON = "on";
    /**
     * Holds the same text as ON, so either constant matches the same key.
     */
    public static final String PROPERTY_ON = "on";
    public static final String BRIGHTNESS = "brightness";
    public static final String HUE = "hue";
    public static final String SATURATION = "saturation";
    public static final String COLOR = "color";
    /**
     * Curtain position comes as a pair: the reported current value and the requested target value.
     */
    public static final String CURRENT_POSITION = "current-position";
    public static final String TARGET_POSITION = "target-position";
    public static final String STATUS_FAULT = "status-fault";
    public static final String MOTION_DETECTED = "motion-detected";
    public static final String LEAK_DETECTED = "leak-detected";
    public static final String SMOKE_DETECTED = "smoke-detected";
    public static final String CONTACT_SENSOR_STATE = "contact-sensor-state";
    public static final String BATTERY_LEVEL = "battery-level";

    // 事件名
    public static final String SENSOR_ALARM = "alarm";
    /**
     * Because "alarm-released" begins with "alarm", a startsWith test on SENSOR_ALARM also matches
     * this event; exact comparison tells them apart.
     */
    public static final String SENSOR_ALARM_RELEASED = "alarm-released";

    // 开关按键绑定类型
    public static final String DUMMY = "dummy";
    /**
     * DUMMY and SMART are the only two binding type values defined here.
     */
    public static final String SMART = "smart";

    // 自定义场景（服务描述小写前缀）
    public static final String SCENE = "scene";

    // 传感器状态文字
    public static final String SENSOR_OFFLINE_ITEM = "离线";
    /**
     * The _ITEM, plain and _TIP variants hold different wordings of one status; pick the one that
     * fits the space available.
     */
    public static final String SENSOR_OFFLINE = "设备已离线";
    public static final String TEAR_DOWN = "设备拆卸";
    public static final String TEAR_DOWN_TIP = "设备已被拆卸，请检查设备";
    public static final String WINDOW_SENSOR_OPEN = "打开";
    public static final String WINDOW_SENSOR_CLOSE = "关闭";
    public static final String NO_EXCEPTION = "无异常";
    public static final String MONITORING = "监测中";
    public static final String SENSOR_WARNING = "告警";
    public static final String SENSOR_LEAKING_WATER = "漏水";
    public static final String SENSOR_WATER_WARNING_TIP = "检测到漏水，请及时处理";
    public static final String SENSOR_SMOKE_WARNING_TIP = "检测到烟雾，请及时处理";
    public static final String SENSOR_GAS_WARNING_TIP = "检测到燃气泄漏，请及时处理";
    public static final String SENSOR_WARNING_MONITORING_TIP = "持续监测中";
}
