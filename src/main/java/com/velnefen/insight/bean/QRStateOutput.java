/*
 * Result of reading a QR code: type and state with errCode and errMsg, plus two info beans.
 * joinQRCodeInfo holds a homeId, and deviceQRCodeInfo holds a device's token, dId, urn, name,
 * category, nameSpace and iconUrl. Each class implements Serializable.
 */
package com.velnefen.insight.bean;

import java.io.Serializable;

public class QRStateOutput implements Serializable {


    /**
     * Declared as Object, so its JSON type is not fixed by this class.
     */
    public Object state;
    public String type;
    public int errCode;
    public Object errMsg;
    public JoinQRCodeInfoBean joinQRCodeInfo;
    public DeviceQRCodeInfoBean deviceQRCodeInfo;

    public static class JoinQRCodeInfoBean implements Serializable {
        public String homeId;
    }

    public static class DeviceQRCodeInfoBean implements Serializable {
        /**
         * token : <token>
         * dId : 2500009910
         * urn : urn:velnefen-spec:device:lock:00000005:eden-lock:0002
         * name : eden-lock
         * category :
         * nameSpace :
         * iconUrl : https://cdn.example/images/product/small/eden-lock.png
         */

        public String token;
        public String dId;
        public String urn;
        public String name;
        public String category;
        public String nameSpace;
        public String iconUrl;
    }
}
