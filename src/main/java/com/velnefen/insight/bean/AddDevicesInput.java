/*
 * Request body for adding devices in one call. Each AddDevice carries a name, ids, a token, a urn,
 * a cloud id, a room id and several role flags. addDeviceList starts as an empty list, so callers
 * can append entries without creating it.
 */
package com.velnefen.insight.bean;

import java.util.ArrayList;
import java.util.List;

public class AddDevicesInput {
    public List<AddDevice> addDeviceList = new ArrayList<>();

    public static class AddDevice {

        public String name;
        public String deviceId;
        public String deviceToken;
        public String urn;
        public String cloudId;
        public String roomId;
        public boolean isInSight13;
        public boolean isInSight5;
        public boolean isController;
        public boolean isDirectAccessor;
        public boolean isBridge;


    }
}
