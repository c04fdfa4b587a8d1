/*
 * Response tree with an error code and message. Data nests homes, then rooms, then environments.
 * Each environment has a type and an id and lists entries. Each entry pairs a DevicesBean with a
 * GetSwitchKeyOutput switch key.
 */
package com.velnefen.insight.bean;

import java.util.ArrayList;
import java.util.List;

public class AllEnvironmentOutput {

    public int errCode;
    public String errMsg;
    public List<DataBean> data;

    public static class DataBean {

        public String homeId;
        public List<RoomsBean> rooms;

        public static class RoomsBean {

            public String roomId;
            public List<EnvironmentsBean> environments;

            public static class EnvironmentsBean {

                public String type;
                public String environmentId;
                public ArrayList<EnvironmentDevice> devices;

                public static class EnvironmentDevice {
                    public DevicesBean device;
                    public GetSwitchKeyOutput.Switch.Key button;
                }
            }
        }
    }
}
