/*
 * Response that lists, for each property pid, an int status and a description.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class SetProposalOutput {

    public List<PropertiesBean> properties;


    public static class PropertiesBean {
        public String description;
        /**
         * pid : 12800
         * status : 1
         */


        public String pid;
        public int status;
    }
}
