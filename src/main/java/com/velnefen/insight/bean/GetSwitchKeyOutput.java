/*
 * Response listing switches with their buttons: each Switch has a deviceId and a list of Key
 * entries giving a button's name, buttonId, type, value and buttonKey. Only Key implements
 * Serializable.
 */
package com.velnefen.insight.bean;

import java.io.Serializable;
import java.util.List;

public class GetSwitchKeyOutput {


    /**
     * errCode : 0
     * errMsg : null
     * results : [{"deviceId":"11111","buttons":[{"name":"左键","buttonId":1,"type":"key","value":"1","buttonKey":"26f09834-0e66-4af6-9489-d896abbd3df3"},{"name":"中键","buttonId":2,"type":"key","value":"50","buttonKey":"78dc9cdd-21f5-4880-b7bf-0df90a0069db"},{"name":"右键","buttonId":3,"type":"key","value":"100","buttonKey":"0b71f7a8-fdac-43a8-8c49-56fae1b84f8e"}]}]
     */

    public int errCode;
    /**
     * Declared as Object, and the sample shows null for it rather than text.
     */
    public Object errMsg;
    public List<Switch> results;


    public static class Switch {
        /**
         * deviceId : 11111
         * buttons : [{"name":"左键","buttonId":1,"type":"key","value":"1","buttonKey":"26f09834-0e66-4af6-9489-d896abbd3df3"},{"name":"中键","buttonId":2,"type":"key","value":"50","buttonKey":"78dc9cdd-21f5-4880-b7bf-0df90a0069db"},{"name":"右键","buttonId":3,"type":"key","value":"100","buttonKey":"0b71f7a8-fdac-43a8-8c49-56fae1b84f8e"}]
         */

        public String deviceId;
        public List<Key> buttons;

        /**
         * One button of a switch; it implements Serializable on its own, unlike the classes that
         * contain it.
         */
        public static class Key implements Serializable {
            /**
             * name : 左键
             * buttonId : 1
             * type : key
             * value : 1
             * buttonKey : 26f09834-0e66-4af6-9489-d896abbd3df3
             */

            public String name;
            public String buttonId;
            public String type;
            public String value;
            public String buttonKey;
        }
    }
}
