/*
 * Stand-in for the app's cloud backend (not rebuilt: a small in-memory replacement).
 * The product catalogue it serves: device types with their spec (services / properties / events),
 * default values, value checks and the app-config entry (getConfig) of each.
 */
package com.velnefen.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeviceCatalog {
    static final String NS = "velnefen-spec";

    static final class P {
        int siid, piid;
        String name, zh, format, unit;
        boolean write;
        Double min, max, step;
        Object def;
    }

    static final class S {
        int iid;
        String name, zh, en;
        List<P> props = new ArrayList<>();
        String[] events;
    }

    static final class T {
        String key, category, model, hex, zh, en, urn, onSvc = "", onProp = "";
        int detail;
        List<S> svcs = new ArrayList<>();

        P prop(int siid, int piid) {
            for (S s : svcs) for (P p : s.props) if (s.iid == siid && p.piid == piid) return p;
            return null;
        }

        P prop(String name) {
            for (S s : svcs) for (P p : s.props) if (p.name.equals(name)) return p;
            return null;
        }

        List<P> props() {
            List<P> l = new ArrayList<>();
            for (S s : svcs) l.addAll(s.props);
            return l;
        }

        boolean insight() { return category.startsWith("insight-"); }
    }

    static final Map<String, T> BY_KEY = new LinkedHashMap<>(), BY_URN = new LinkedHashMap<>();
    private static T ct;
    private static S cs;

    private static void t(String key, String cat, String hex, String model, String zh, String en, int detail) {
        ct = new T();
        ct.key = key; ct.category = cat; ct.hex = hex; ct.model = model; ct.zh = zh; ct.en = en; ct.detail = detail;
        ct.urn = "urn:" + NS + ":device:" + cat + ":" + hex + ":" + model + ":1";
        BY_KEY.put(key, ct);
        BY_URN.put(ct.urn, ct);
    }

    private static void s(int iid, String name, String zh, String en, String... events) {
        cs = new S();
        cs.iid = iid; cs.name = name; cs.zh = zh; cs.en = en; cs.events = events;
        ct.svcs.add(cs);
    }

    private static void p(int piid, String name, String zh, String format, boolean write, Object def, Number... range) {
        P p = new P();
        p.siid = cs.iid; p.piid = piid; p.name = name; p.zh = zh; p.format = format; p.write = write; p.def = def;
        if (range.length > 0) {
            p.min = range[0].doubleValue(); p.max = range[1].doubleValue(); p.step = range[2].doubleValue();
        }
        cs.props.add(p);
    }

    private static void sensor(String key, String zh, String en, String hex, String prop, String propZh, String fmt, Object def, String... events) {
        t(key, key, hex, "velnefen-" + key.replace("-sensor", "") + "1", zh, en, 1);
        s(2, key, zh, en.toLowerCase(), events);
        if (fmt.equals("bool")) p(1, prop, propZh, fmt, false, def);
        else p(1, prop, propZh, fmt, false, def, 0, 1, 1);
        p(2, "status-fault", "故障", "bool", false, false);
        s(3, "battery", "电池", "battery");
        p(1, "battery-level", "电量", "uint8", false, 100, 0, 100, 1);
    }

    static {
        t("light", "light", "0000A001", "velnefen-bulb1", "灯", "Light", 1);
        s(2, "light", "灯", "light");
        p(1, "on", "开关", "bool", true, false);
        p(2, "brightness", "亮度", "uint8", true, 100, 1, 100, 1);
        p(3, "color-temperature", "色温", "uint16", true, 4000, 2700, 6500, 1);
        p(4, "hue", "色调", "float", true, 0.0, 0, 360, 1);
        p(5, "saturation", "饱和度", "float", true, 0.0, 0, 100, 1);
        t("lightbulb", "lightbulb", "0000A00E", "velnefen-bulb0", "灯泡", "Lightbulb", 1);
        s(2, "lightbulb", "灯泡", "lightbulb");
        p(1, "on", "开关", "bool", true, false);
        String[][] keys = {{"switch"}, {"left switch", "right switch"}, {"left switch", "middle switch", "right switch"}};
        String[][] zhs = {{"开关"}, {"左键", "右键"}, {"左键", "中键", "右键"}};
        for (int n = 1; n <= 3; n++) {
            t("switch" + n, "switch", "0000A00" + (1 + n), "velnefen-sw" + n, n == 1 ? "单键开关" : n == 2 ? "双键开关" : "三键开关", "Switch", 1);
            for (int i = 0; i < n; i++) {
                s(2 + i, "switch", zhs[n - 1][i], keys[n - 1][i]);
                p(1, "on", "开关", "bool", true, false);
            }
        }
        t("switch4", "switch", "0000A00F", "velnefen-sw4", "四键开关", "Switch", 1);
        for (int i = 1; i <= 4; i++) {
            s(1 + i, "switch", "键" + i, "switch");
            p(1, "on", "开关", "bool", true, false);
        }
        t("window-covering", "window-covering", "0000A005", "velnefen-curtain1", "窗帘", "Curtain", 1);
        s(2, "window-covering", "窗帘", "window covering");
        p(1, "current-position", "当前位置", "uint8", false, 0, 0, 100, 1);
        p(2, "target-position", "目标位置", "uint8", true, 0, 0, 100, 1);
        t("curtain", "window-covering", "0000A012", "velnefen-curtain0", "窗帘", "Curtain", 1); // a spec with no value ranges
        s(2, "window-covering", "窗帘", "window covering");
        p(1, "current-position", "当前位置", "uint8", false, 0);
        p(2, "target-position", "目标位置", "uint8", true, 0);
        sensor("motion-sensor", "人体传感器", "Motion Sensor", "0000A006", "motion-detected", "有人移动", "bool", false, "alarm", "alarm-released");
        sensor("smoke-sensor", "烟雾传感器", "Smoke Sensor", "0000A007", "smoke-detected", "烟雾", "bool", false);
        sensor("water-sensor", "水浸传感器", "Water Sensor", "0000A008", "leak-detected", "漏水", "bool", false);
        sensor("gas-sensor", "燃气传感器", "Gas Sensor", "0000A009", "leak-detected", "燃气泄漏", "bool", false);
        sensor("door-window-sensor", "门窗传感器", "Door Window Sensor", "0000A00A", "contact-sensor-state", "门窗状态", "uint8", 1L);
        t("temperature-humidity-sensor", "temperature-humidity-sensor", "0000A00B", "velnefen-th1", "温湿度传感器", "Temperature Humidity Sensor", 2);
        s(2, "temperature-humidity-sensor", "温湿度", "temperature humidity sensor");
        p(1, "current-temperature", "温度", "float", false, 25.0, -20, 60, 0.1);
        p(2, "current-relative-humidity", "湿度", "float", false, 50.0, 0, 100, 1);
        t("air-monitor", "air-monitor", "0000A010", "velnefen-am1", "空气检测仪", "Air Monitor", 2);
        s(2, "environment", "空气质量", "environment");
        p(1, "pm2.5-density", "PM2.5", "uint16", false, 35L, 0, 1000, 1);
        t("outlet", "outlet", "0000A00C", "velnefen-plug1", "插座", "Outlet", 2);
        ct.onSvc = "outlet"; ct.onProp = "on";
        s(2, "outlet", "插座", "outlet");
        p(1, "on", "开关", "bool", true, false);
        t("air-conditioner", "air-conditioner", "0000A00D", "velnefen-ac1", "空调", "Air Conditioner", 2);
        ct.onSvc = "air-conditioner"; ct.onProp = "on";
        s(2, "air-conditioner", "空调", "air conditioner");
        p(1, "on", "开关", "bool", true, false);
        p(2, "mode", "模式", "uint8", true, 0L, 0, 4, 1);
        p(3, "target-temperature", "目标温度", "float", true, 26.0, 16, 30, 0.5);
        t("button-panel", "button-panel", "0000A011", "velnefen-scene6", "场景面板", "Scene Panel", 2);
        String[][] spots = {{"Left", "左"}, {"Middle", "中"}, {"Right", "右"}}, rows = {{"Top", "上"}, {"Bottom", "下"}};
        for (int i = 0; i < 6; i++)
            s(2 + i, "button", spots[i % 3][1] + rows[i / 3][1] + "键", spots[i % 3][0] + " " + rows[i / 3][0], "click");
        String[] panels = {"insight-5", "insight-10", "insight-10c", "insight-13"};
        for (int i = 0; i < panels.length; i++)
            t(panels[i], panels[i], "0000A10" + i, "velnefen-" + panels[i].replace("-", ""), "InSight " + panels[i].substring(8), "InSight", 2);
    }

    static Map<String, Object> desc(String zh, String en) {
        return J.m("zh-CN", zh, "en-US", en, "zh-TW", zh);
    }

    static Map<String, Object> spec(T t) {
        Map<String, Object> svcs = new LinkedHashMap<>();
        for (S s : t.svcs) {
            Map<String, Object> props = new LinkedHashMap<>(), events = new LinkedHashMap<>();
            for (P p : s.props) {
                Map<String, Object> o = J.m("iid", p.piid, "type", J.m("type", "PROPERTY", "name", p.name, "ns", NS),
                        "description", desc(p.zh, p.name), "format", p.format, "access", J.m("value", p.write ? 7 : 5),
                        "value", J.m("format", p.format, "isOldValueAvailable", false, "isChanged", false, "oldValue", J.m()));
                if (p.min != null) o.put("constraintValue", J.m("minValue", J.m("value", num(p, p.min)), "maxValue", J.m("value", num(p, p.max)),
                        "stepValue", J.m("value", num(p, p.step)), "hasStep", true, "format", p.format));
                props.put(String.valueOf(p.piid), o);
            }
            for (int i = 0; i < s.events.length; i++)
                events.put(String.valueOf(i + 1), J.m("iid", i + 1, "type", J.m("type", "EVENT", "name", s.events[i], "ns", NS), "description", desc(s.events[i], s.events[i])));
            svcs.put(String.valueOf(s.iid), J.m("iid", s.iid, "type", J.m("type", "SERVICE", "name", s.name, "ns", NS),
                    "description", desc(s.zh, s.en), "properties", props, "actions", J.m(), "events", events));
        }
        return J.m("urn", t.urn, "type", J.m("type", "DEVICE", "name", t.category, "ns", NS, "value", Integer.parseInt(t.hex, 16),
                "style", "V2", "model", t.model, "version", 1), "description", desc(t.zh, t.en), "services", svcs);
    }

    static Map<String, Object> config(T t) {
        Map<String, Object> icons = J.m("iconOpen", "", "iconClose", "", "iconOffline", "", "iconOpenDark", "", "iconCloseDark", "", "iconOfflineDark", "");
        return J.m("detailType", t.detail, "deviceTypeUrn", t.urn, "service", t.onSvc, "property", t.onProp, "voiceDesc", "",
                "iconList", icons, "iconDetail", new LinkedHashMap<>(icons));
    }

    static Object num(P p, double d) {
        return p.format.equals("float") ? (Object) d : (Object) Math.round(d);
    }

    /** The value a device takes for p, or null when v does not fit its format and range. */
    static Object coerce(P p, Object v) {
        if (v == null) return null;
        if (p.format.equals("bool")) {
            if (v instanceof Boolean) return v;
            if (v instanceof Number) return ((Number) v).doubleValue() != 0;
            String s = v.toString().trim();
            return s.equals("true") || s.equals("1") ? Boolean.TRUE : s.equals("false") || s.equals("0") ? Boolean.FALSE : null;
        }
        if (p.format.equals("string")) return v.toString();
        double d;
        if (v instanceof Number) d = ((Number) v).doubleValue();
        else if (v instanceof Boolean) d = (Boolean) v ? 1 : 0;
        else try { d = Double.parseDouble(v.toString().trim()); } catch (NumberFormatException e) { return null; }
        if (p.min != null && (d < p.min || d > p.max)) return null;
        return num(p, d);
    }
}
