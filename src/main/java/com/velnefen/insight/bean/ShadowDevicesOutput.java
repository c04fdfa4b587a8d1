/*
 * Response listing devices, each with an id, an int status and a shadow list of values addressed
 * by siid and piid. Every nested class is Serializable, but value is typed Object, so whatever it
 * holds must also be serializable.
 */
package com.velnefen.insight.bean;

import java.io.Serializable;
import java.util.List;

public class ShadowDevicesOutput implements Serializable{

    public List<DevicesBean> devices;

    public static class DevicesBean  implements Serializable{
        /**
         * did : 857362
         * shadow : [{"siid":4000,"piid":4001,"value":false}]
         */

        public String did;
        public int status;
        public List<ShadowBean> shadow;

        public static class ShadowBean implements Serializable{
            public int siid;
            public int piid;
            public int status;
            public Object value;
        }
    }
}
