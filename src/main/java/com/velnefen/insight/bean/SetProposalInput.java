/*
 * Request body that sends one home id with a list of property pid/value pairs. Each value is typed
 * Object, so it can hold a string, number or boolean.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class SetProposalInput {


    /**
     * properties : [{"pid":"57600","value":"女"}]
     * homeId : 344890528423174144
     */

    public List<PropertiesBean> properties;
    public String homeId;


    public static class PropertiesBean {
        /**
         * pid : 57600
         * value : 女
         */

        public String pid;
        public Object value;
    }
}
