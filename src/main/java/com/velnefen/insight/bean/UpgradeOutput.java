/*
 * Response to an app update check. value holds the app name, version strings, integer versionCode,
 * description, download URL and an int enforce flag.
 */
package com.velnefen.insight.bean;

public class UpgradeOutput {

    /**
     * value : {"name":"Insight","appVersion":"1.0.0.10","versionCode":10,"version":"v2","description":"2.1","downloadUrl":"http://127.0.0.1","enforce":1}
     */

    public ValueBean value;


    public static class ValueBean {
        /**
         * name : Insight
         * appVersion : 1.0.0.10
         * versionCode : 10
         * version : v2
         * description : 2.1
         * downloadUrl : http://127.0.0.1
         * enforce : 1
         */

        public String name;
        public String appVersion;
        /**
         * Integer form of the version, simpler to compare than the dotted appVersion string.
         */
        public int versionCode;
        public String version;
        public String description;
        public String downloadUrl;
        public int enforce;
    }
}
